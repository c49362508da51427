package com.calnevio.org.ibnemaaja.models;

/**
 * One row of the chapters table: the chapter id, its topic, the book it belongs to and how many
 * hadiths it holds.
 */
public class Chapter {

	/**
	 * All fields are null until set, so callers that unbox them must first check for null.
	 */
	private Integer id;
	private String topic;
	private String book;
	private Integer hadithCount;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getBook() {
		return book;
	}

	public void setBook(String book) {
		this.book = book;
	}

	public Integer getHadithCount() {
		return hadithCount;
	}

	public void setHadithCount(Integer hadithCount) {
		this.hadithCount = hadithCount;
	}

}
