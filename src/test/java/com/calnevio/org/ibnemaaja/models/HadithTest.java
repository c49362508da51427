/*
 * Plain JUnit checks that the Hadith getters clean raw text and fall back when a text is blank or
 * unset.
 */
package com.calnevio.org.ibnemaaja.models;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HadithTest {

    private static final String HONORIFIC = "(صلی اللہ علیہ وآلہ وسلم)";

    @Test
    public void textsAreCleanedOfEscapesEntitiesAndHonorificBrackets() {
        Hadith hadith = new Hadith();
        // The Java escapes put a literal backslash-r backslash-n into the text. That, the
        // entities, -r-n and the « » marks reduce to words split by single spaces, with the ends
        // trimmed.
        hadith.setEnglishText(" He said:\\r\\n&quot;Pray&quot;&nbsp;-r-n«now» ");
        hadith.setUrduText("رسول اللہ " + HONORIFIC + " نے فرمایا");
        hadith.setChapter("نبی " + HONORIFIC + " کی سنت");
        // Escaped quotes become plain quotes, and the bracketed phrase becomes U+FDFA, as in the
        // plain texts.
        hadith.setUrduTextColor("<font color=\\\"red\\\">اردو</font>\\r\\n" + HONORIFIC + "&nbsp;");
        hadith.setArabicTextColor("<font face=\"KFGQPC Uthman Taha Naskh\" color=\"red\">عربي</font>&nbsp;");

        assertEquals("He said: Pray now", hadith.getEnglishText());
        assertEquals("رسول اللہ \uFDFA نے فرمایا", hadith.getUrduText());
        assertEquals("نبی \uFDFA کی سنت", hadith.getChapter());
        assertEquals("<font color=\"red\">اردو</font> \uFDFA", hadith.getUrduTextColor());
        // Only the face attribute is cut, so both spaces around it stay.
        assertEquals("<font  color=\"red\">عربي</font>", hadith.getArabicTextColor());
    }

    @Test
    public void missingTextsFallBack() {
        Hadith hadith = new Hadith();
        hadith.setEnglishText("  ");
        hadith.setArabicText("عربي");
        hadith.setArabicTextColor("<div>missing</div>");
        hadith.setUrduTextColor(" ");

        // Blank or unset English, Urdu and Urdu colour texts give the string null, while an unset
        // chapter gives an empty string. Arabic colour text with no font tag falls back to the
        // plain Arabic text.
        assertEquals("null", hadith.getEnglishText());
        assertEquals("null", hadith.getUrduText());
        assertEquals("", hadith.getChapter());
        assertEquals("عربي", hadith.getArabicTextColor());
        assertEquals("null", hadith.getUrduTextColor());
    }
}
