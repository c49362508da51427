/*
 * Holds a bookmark as three nullable Integer values: its own id, a hadith number and a chapter
 * number. Plain getters and setters store and return them without any checks.
 */
package com.calnevio.org.ibnemaaja.models;

public class Bookmark  {

	private static final long serialVersionUID = 1L;
	private Integer id;
	private Integer hadithNumber;
	private Integer chapterNumber;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getHadithNumber() {
		return hadithNumber;
	}

	public void setHadithNumber(Integer hadithNumber) {
		this.hadithNumber = hadithNumber;
	}

	public Integer getChapterNumber() {
		return chapterNumber;
	}

	public void setChapterNumber(Integer chapterNumber) {
		this.chapterNumber = chapterNumber;
	}

}
