/*
 * Holds one hadith's numbering and its chapter, Urdu, English and Arabic texts, including coloured
 * markup variants, and cleans the text lazily inside the getters. Missing or blank text comes back
 * as the literal string "null" rather than null. Most getters write the cleaned value back into
 * the field, so later calls work on text that has already been cleaned. The coloured getters fall
 * back to the plain Urdu or Arabic field when their own value is absent.
 */
package com.calnevio.org.ibnemaaja.models;

public class Hadith {

	private static final long serialVersionUID = 1L;
	private Integer hadithNumber;
	private Integer id;
	private Integer part;
	private Integer topic;
	private String chapter;
	private String urduText;
	private String englishText;
	private String arabicText;
	private String urduTextColor;
	private String arabicTextColor;

	public Integer getHadithNumber() {
		return hadithNumber;
	}

	public void setHadithNumber(Integer hadithNumber) {
		this.hadithNumber = hadithNumber;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getPart() {
		return part;
	}

	public void setPart(Integer part) {
		this.part = part;
	}

	public Integer getTopic() {
		return topic;
	}

	public void setTopic(Integer topic) {
		this.topic = topic;
	}

	public String getChapter() {
		// An absent chapter yields an empty string, unlike the text getters, which yield "null".
		if (chapter == null)
			return "";

		// The parenthesised honorific becomes the single Unicode ligature U+FDFA and is stored
		// back, so a second call finds nothing more to replace.
		chapter = chapter.replace("(صلی اللہ علیہ وآلہ وسلم)",
				"\uFDFA");

		return chapter;
	}

	public void setChapter(String chapter) {
		this.chapter = chapter;
	}

	public String getUrduText() {

		// Both null and whitespace-only text map to the same "null" string, so callers can compare
		// against one value.
		if (urduText == null)
			return "null";
		else if (urduText.trim().equals(""))
			return "null";

		urduText = urduText.replace("(صلی اللہ علیہ وآلہ وسلم)",
				"\uFDFA");

		return urduText;
	}

	public void setUrduText(String urduText) {
		this.urduText = urduText;
	}

	public String getEnglishText() {

		if (englishText == null)
			return "null";
		else if (englishText.trim().equals(""))
			return "null";

		String sItem = englishText;

		// Literal backslash-r-backslash-n escape pairs become spaces before lone backslashes are
		// stripped on the next step; in the other order "\r\n" would survive as "rn".
		sItem = sItem.replace("\\r\\n", " ");
		sItem = sItem.replace("-r-n", " ");
		sItem = sItem.replace("\\", "");
		// Pipe-escaped quotes such as |" are restored to plain quote characters.
		sItem = sItem.replace("|\"", "\"");
		sItem = sItem.replace("|'", "'");
		sItem = sItem.replaceAll("quot;", "");
		// Runs after the "quot;" removal, so "&quot;" disappears entirely while "&nbsp;" still
		// leaves "nbsp;" for the next step.
		sItem = sItem.replace("&", "");
		sItem = sItem.replace("nbsp;", "");
		sItem = sItem.replace("»", "");
		sItem = sItem.replace("«", "");
		// The trimmed result replaces the raw field, so the raw English text cannot be recovered
		// afterwards.
		englishText = sItem.trim();

		return englishText;
	}

	public void setEnglishText(String englishText) {
		this.englishText = englishText;
	}

	public String getArabicText() {
		if (arabicText == null)
			return "null";
		else if (arabicText.trim().equals(""))
			return "null";

		return arabicText;
	}

	public void setArabicText(String arabicText) {
		this.arabicText = arabicText;
	}

	public String getUrduTextColor() {

		// Falls back to the plain Urdu field unchanged, without its honorific replacement, or to
		// "null" when that is missing too, as the other text getters do.
		if (urduTextColor == null || urduTextColor.trim().equals(""))
			return urduText == null ? "null" : urduText;

		String urduColor = urduTextColor;

		// Uses the same cleanup sequence as the English text, then applies the honorific
		// replacement after trimming.
		urduColor = urduColor.replace("\\r\\n", " ");
		urduColor = urduColor.replace("-r-n", " ");

		urduColor = urduColor.replace("\\", "");
		urduColor = urduColor.replace("|\"", "\"");
		urduColor = urduColor.replace("|'", "'");

		urduColor = urduColor.replaceAll("quot;", "");
		urduColor = urduColor.replace("&", "");
		urduColor = urduColor.replace("nbsp;", "");
		urduColor = urduColor.replace("»", "");
		urduColor = urduColor.replace("«", "");
		urduColor = urduColor.trim();

		urduColor = urduColor.replace("(صلی اللہ علیہ وآلہ وسلم)",
				"\uFDFA");

		// Stored back like the other cleaned fields, so the fallback check above only sees the
		// original markup on the first call.
		this.urduTextColor = urduColor;

		return this.urduTextColor;
	}

	public void setUrduTextColor(String urduTextColor) {
		this.urduTextColor = urduTextColor;
	}

	public String getArabicTextColor() {

		// A placeholder "missing" div counts as absent, so the plain Arabic field is returned
		// instead, or "null" when that is missing too.
		if (arabicTextColor == null || arabicTextColor.contains("<div>missing</div>")
				|| arabicTextColor.trim().equals(""))
			return arabicText == null ? "null" : arabicText;

		String araColor = arabicTextColor;

		araColor = araColor.replace("\\r\\n", " ");
		araColor = araColor.replace("-r-n", " ");
		araColor = araColor.replace("\\", "");
		araColor = araColor.replace("|\"", "\"");
		araColor = araColor.replace("|'", "'");
		// Unlike the English path, "&nbsp;" is removed whole here before bare ampersands are
		// stripped.
		araColor = araColor.replace("&nbsp;", "");

		araColor = araColor.replaceAll("quot;", "");
		araColor = araColor.replace("&", "");
		// Drops only this exact font-face attribute and leaves the surrounding tag in place.
		araColor = araColor.replace(
				"face=\"KFGQPC Uthman Taha Naskh\"",
				"");

		araColor = araColor.trim();
		this.arabicTextColor = araColor;

		return this.arabicTextColor;
	}

	public void setArabicTextColor(String arabicTextColor) {
		this.arabicTextColor = arabicTextColor;
	}

}
