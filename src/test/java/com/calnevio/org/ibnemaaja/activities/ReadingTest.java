/*
 * Follows the reading path through the app. It covers chapter search, moving from a chapter to its
 * hadith list, hadith search, the contents of a page, saving of last read, the last-read button,
 * and the page options dialog (bookmark, share, copy, full screen), plus Mark Last Read depending
 * on auto save. MainActivity and HadithListActivity both lay out a list with the id recycler_view,
 * so one count helper serves both. Database and preference changes made in one test are not
 * assumed by another.
 */
package com.calnevio.org.ibnemaaja.activities;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.calnevio.org.ibnemaaja.R;
import com.calnevio.org.ibnemaaja.data.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.calnevio.org.ibnemaaja.Screens.choose;
import static com.calnevio.org.ibnemaaja.Screens.currentPage;
import static com.calnevio.org.ibnemaaja.Screens.follow;
import static com.calnevio.org.ibnemaaja.Screens.idle;
import static com.calnevio.org.ibnemaaja.Screens.openPage;
import static com.calnevio.org.ibnemaaja.Screens.row;
import static com.calnevio.org.ibnemaaja.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private int count(android.app.Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    @Test
    public void chapterSearchNarrowsByTopicAndClearingShowsAll() {
        MainActivity main = start();
        EditText search = main.findViewById(R.id.editTextSearch);

        // Filters chapters by topic, and exactly one chapter title contains this text.
        search.setText("الصلاۃ");
        assertEquals(1, count(main));
        assertEquals("کتاب الصلاۃ", text(row(main, R.id.recycler_view, 0), R.id.name));

        search.setText("");
        // Clearing the field restores all ten chapters.
        assertEquals(10, count(main));

        // A finger on the list puts the window in touch mode; scrolling down past a small
        // distance then takes the focus off the search field.
        main.getWindow().getDecorView().getViewRootImpl().touchModeChanged(true);
        // idle lets the touch-mode change reach the views before focus is requested.
        idle();
        search.requestFocus();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // 15 pixels alone keeps focus, while 30 in total drops it, so the distance that clears
        // focus lies between the two.
        list.scrollBy(0, 15);
        assertTrue(search.hasFocus());
        list.scrollBy(0, 15);
        assertFalse(search.hasFocus());
    }

    @Test
    public void chapterOpensItsHadithsAndHadithSearchNarrowsByBaabOrNumber() throws Exception {
        MainActivity main = start();
        // Row 1 is the second chapter in the list.
        row(main, R.id.recycler_view, 1).performClick();
        HadithListActivity list = follow(main, HadithListActivity.class);

        assertEquals(462, count(list));
        View first = row(list, R.id.recycler_view, 0);
        // The name carries 463, one past the first chapter's 462 hadiths, while the number field
        // counts rows from 1.
        assertEquals("حدیث نمبر 463", text(first, R.id.name));
        assertEquals("1", text(first, R.id.number));
        assertEquals("وضو کا بیان", text(first, R.id.subInfo));

        EditText search = list.findViewById(R.id.editTextSearch);
        // "924" matches a single hadith by number, and the text typed next matches 98 by their
        // baab.
        search.setText("924");
        assertEquals(1, count(list));
        search.setText("وضو");
        assertEquals(98, count(list));
        search.setText("");
        assertEquals(462, count(list));
    }

    @Test
    public void tappedHadithOpensItsPageAndPagingSavesLastRead() throws Exception {
        MainActivity main = start();
        row(main, R.id.recycler_view, 0).performClick();
        HadithListActivity list = follow(main, HadithListActivity.class);
        // Row position 4 holds hadith 5 of chapter 1621.
        row(list, R.id.recycler_view, 4).performClick();
        ViewActivity view = follow(list, ViewActivity.class);

        ViewPager pager = view.findViewById(R.id.pager);
        assertEquals(462, pager.getAdapter().getCount());
        // The page title has two spaces before the word for number, unlike the list row's name,
        // and is matched exactly.
        assertEquals("حدیث  نمبر 5", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        View page = currentPage(view);
        assertEquals("جلد اول - کتاب: کتاب السنۃ", text(page, R.id.chapter_text));
        assertEquals("نص عربي للحديث 5", text(page, R.id.arabic_color_text));
        assertEquals("Sample English text of hadith 5 in jild 1.", text(page, R.id.english_text));
        // Opening the page with auto save on stores last read as "chapter:hadith".
        assertEquals("1621:5", Util.getLastRead(view));

        // Because pages run in reverse, one index lower is the next hadith, so last read moves to
        // 6.
        pager.setCurrentItem(pager.getCurrentItem() - 1);
        assertEquals("1621:6", Util.getLastRead(view));
    }

    @Test
    public void lastReadButtonOpensTheSavedHadith() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.lastread_fab).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // With nothing saved, the button opens the default of chapter 1621, hadith 1.
        assertEquals("1621", intent.getStringExtra("chapterNumber"));
        assertEquals("1", intent.getStringExtra("hadithNumber"));

        // Saved directly, then the hadith list's button opens this saved hadith even though the
        // list shows chapter 1621.
        Util.saveLastRead(main, 1626, 500);
        row(main, R.id.recycler_view, 0).performClick();
        HadithListActivity list = follow(main, HadithListActivity.class);
        list.findViewById(R.id.lastread_fab).performClick();
        ViewActivity view = follow(list, ViewActivity.class);
        assertEquals("حدیث  نمبر 500", ((ViewPager) view.findViewById(R.id.pager)).getAdapter()
                .getPageTitle(((ViewPager) view.findViewById(R.id.pager)).getCurrentItem()));
    }

    @Test
    public void pageOptionsBookmarkShareCopyAndFullScreen() {
        ViewActivity view = openPage(1621, 3);
        View card = currentPage(view).findViewById(R.id.english_card);

        card.performClick();
        choose("Save Bookmark");
        assertEquals("Bookmark created successfully", ShadowToast.getTextOfLatestToast());
        card.performClick();
        choose("Save Bookmark");
        // A second save of the same hadith is refused with its own toast.
        assertEquals("Already Bookmarked", ShadowToast.getTextOfLatestToast());
        // Each check and save closes the database it opened.
        for (SQLiteDatabase db : ReflectionHelpers.<List<SQLiteDatabase>>callStaticMethod(SQLiteDatabase.class, "getActiveDatabases"))
            assertFalse(db.getPath(), db.isOpen());

        // Share and copy produce the same text: the app name, chapter, jild and baab, and number,
        // then the Arabic, Urdu and English texts separated by blank lines.
        String expected = "سنن ابن ماجہ\nکتاب: کتاب السنۃ\nجلد اول - باب: نیت کا بیان\nحدیث نمبر: 3\n\n"
                + "نص عربي للحديث 3\n\nاردو ترجمہ جلد 1 حدیث 3\n\nSample English text of hadith 3 in jild 1.";
        card.performClick();
        choose("Share Hadith");
        Intent chooser = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(expected, share.getStringExtra(Intent.EXTRA_TEXT));

        card.performClick();
        choose("Copy Hadith");
        ClipboardManager clipboard = (ClipboardManager) view.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        card.performClick();
        choose("Toggle Full Screen");
        assertEquals(View.GONE, view.findViewById(R.id.tool_bar).getVisibility());
        assertTrue((view.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Tapping the chapter card leaves full screen, bringing back the toolbar and clearing the
        // flag.
        currentPage(view).findViewById(R.id.chapter_card).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.tool_bar).getVisibility());
        assertFalse((view.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // A hadith with no Arabic or Urdu text in either form still shares with the coloured options.
        ContentValues none = new ContentValues();
        for (String column : new String[]{"arabic", "arabiccolor", "urdu", "urducolor"})
            none.putNull(column);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(view.getDatabasePath("ibnemaaja.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Clears all four Arabic and Urdu columns for the row with topic 1621 and parthno 3, the
        // hadith on screen.
        db.update("hadith", none, "topic = ? AND parthno = ?", new String[]{"1621", "3"});
        db.close();
        card.performClick();
        choose("Share Hadith");
        // Only that a chooser starts is checked here, not the shared text.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(view).getNextStartedActivity().getAction());
    }

    @Test
    public void markLastReadIsOfferedOnlyWithAutoSaveDisabled() {
        // Set before the page opens, so opening 1622:470 leaves last read at the default 1621:1.
        Util.setAutoSave(org.robolectric.RuntimeEnvironment.getApplication(), Util.AUTO_SAVE_DISABLED);
        ViewActivity view = openPage(1622, 470);
        assertEquals("1621:1", Util.getLastRead(view));

        // The coloured Urdu card opens the same options dialog.
        currentPage(view).findViewById(R.id.urdu_color_card).performClick();
        choose("Mark Last Read");
        assertEquals("1622:470", Util.getLastRead(view));

        Util.setAutoSave(view, Util.AUTO_SAVE_ENABLED);
        currentPage(view).findViewById(R.id.urdu_color_card).performClick();
        // choose throws AssertionError when the option is missing, which the empty catch expects.
        // If the option is offered, the IllegalStateException escapes and fails the test.
        try {
            choose("Mark Last Read");
            throw new IllegalStateException("offered with auto save on");
        } catch (AssertionError expected) {
        }
    }
}
