/*
 * Checks that TextService deletes a bookmark only when both its hadith number and its chapter
 * number match.
 */
package com.calnevio.org.ibnemaaja.data;

import android.content.Context;

import com.calnevio.org.ibnemaaja.models.Bookmark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TextServiceTest {

    @Test
    public void deleteBookmarkRemovesOnlyTheHadithAndChapterPair() {
        Context context = RuntimeEnvironment.getApplication();
        TextService textService = new TextService();
        // Called before any bookmark call, and its result is unused.
        textService.getChapters(context);
        textService.saveBookmark(context, 5, 1621);
        textService.saveBookmark(context, 5, 1622);
        textService.saveBookmark(context, 6, 1621);

        // Takes the numbers as strings, hadith first, in the same order saveBookmark takes them as
        // ints. Both bookmarks that share just one number must survive, in the order they were
        // saved.
        textService.deleteBookmark(context, "5", "1621");

        List<Bookmark> left = textService.getBookmarks(context);
        assertEquals(2, left.size());
        assertEquals("5:1622", left.get(0).getHadithNumber() + ":" + left.get(0).getChapterNumber());
        assertEquals("6:1621", left.get(1).getHadithNumber() + ":" + left.get(1).getChapterNumber());
    }
}
