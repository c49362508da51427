/*
 * Runs the bookmark list end to end: the empty state, two bookmarks added through a page's options
 * dialog, opening one of them, and deletes that are first cancelled and then confirmed. Bookmarks
 * live in the app's database file, so they carry across activities within the test. Each list is
 * read when its BookmarksActivity starts, which is why a second one is opened from the menu after
 * bookmarking. bookmark, count and answer are small steps the test repeats.
 */
package com.calnevio.org.ibnemaaja.activities;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calnevio.org.ibnemaaja.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.calnevio.org.ibnemaaja.Screens.choose;
import static com.calnevio.org.ibnemaaja.Screens.currentPage;
import static com.calnevio.org.ibnemaaja.Screens.follow;
import static com.calnevio.org.ibnemaaja.Screens.idle;
import static com.calnevio.org.ibnemaaja.Screens.latestDialog;
import static com.calnevio.org.ibnemaaja.Screens.openPage;
import static com.calnevio.org.ibnemaaja.Screens.row;
import static com.calnevio.org.ibnemaaja.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    private static void bookmark(int chapter, int hadith) {
        // Tapping the coloured Arabic card of the page opens the list dialog that holds the save
        // option.
        currentPage(openPage(chapter, hadith)).findViewById(R.id.arabic_color_card).performClick();
        choose("Save Bookmark");
    }

    private static int count(BookmarksActivity bookmarks) {
        // Counts the adapter's items, not the laid-out children, so rows off screen are counted
        // too.
        return ((RecyclerView) bookmarks.findViewById(R.id.recycler_view_bookmark)).getAdapter().getItemCount();
    }

    private static void answer(View deleteIcon, int button) {
        deleteIcon.performClick();
        AlertDialog dialog = latestDialog();
        // The message is checked before the button is pressed, so a different dialog fails here
        // instead of being answered.
        assertEquals("Are you sure?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void bookmarksListOpenAndDelete() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_bookmark);
        BookmarksActivity empty = follow(main, BookmarksActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_bookmarks).getVisibility());
        assertEquals(0, count(empty));

        // Chapter 1621 hadith 7 and chapter 1626 hadith 500. The rows below are expected in the
        // order these were saved.
        bookmark(1621, 7);
        bookmark(1626, 500);
        shadowOf(main).clickMenuItem(R.id.action_bookmark);
        BookmarksActivity bookmarks = follow(main, BookmarksActivity.class);
        assertEquals(View.GONE, bookmarks.findViewById(R.id.no_bookmarks).getVisibility());
        assertEquals("کتاب السنۃ  حدیث نمبر 7", text(row(bookmarks, R.id.recycler_view_bookmark, 0), R.id.bookmark_name));
        assertEquals("کتاب الزکاۃ  حدیث نمبر 500", text(row(bookmarks, R.id.recycler_view_bookmark, 1), R.id.bookmark_name));

        // Tapping the name opens ViewActivity, and the pager title confirms it landed on hadith
        // 500.
        row(bookmarks, R.id.recycler_view_bookmark, 1).findViewById(R.id.bookmark_name).performClick();
        ViewActivity opened = follow(bookmarks, ViewActivity.class);
        ViewPager pager = opened.findViewById(R.id.pager);
        assertEquals("حدیث  نمبر 500", pager.getAdapter().getPageTitle(pager.getCurrentItem()));

        // The negative button leaves both rows. The positive one then removes row 0, so the hadith
        // 500 bookmark moves up to position 0.
        answer(row(bookmarks, R.id.recycler_view_bookmark, 0).findViewById(R.id.delete_bookmark), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, count(bookmarks));
        answer(row(bookmarks, R.id.recycler_view_bookmark, 0).findViewById(R.id.delete_bookmark), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, count(bookmarks));
        assertEquals("کتاب الزکاۃ  حدیث نمبر 500", text(row(bookmarks, R.id.recycler_view_bookmark, 0), R.id.bookmark_name));
        answer(row(bookmarks, R.id.recycler_view_bookmark, 0).findViewById(R.id.delete_bookmark), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, count(bookmarks));
        // Deleting the last row brings back the empty-state view.
        assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.no_bookmarks).getVisibility());
    }
}
