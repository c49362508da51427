/*
 * Tests the main menu's jump dialog, which takes a jild number and a hadith number. A valid pair
 * opens ViewActivity on that hadith. A number out of range shows a toast and replaces the dialog
 * with a fresh empty one. A number that passes the range check but has no row shows a not-found
 * toast and keeps the same dialog. jump reuses whatever dialog is showing, so the case loop keeps
 * typing into each replacement dialog without going back to the menu.
 */
package com.calnevio.org.ibnemaaja.activities;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calnevio.org.ibnemaaja.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.calnevio.org.ibnemaaja.Screens.currentPage;
import static com.calnevio.org.ibnemaaja.Screens.follow;
import static com.calnevio.org.ibnemaaja.Screens.idle;
import static com.calnevio.org.ibnemaaja.Screens.latestDialog;
import static com.calnevio.org.ibnemaaja.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JumpToHadithTest {

    /**
     * Depth first, so fields are collected in layout order. jump relies on the first being the
     * jild and the second the hadith.
     */
    private static void editTexts(View view, List<EditText> found) {
        if (view instanceof EditText)
            found.add((EditText) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                editTexts(((ViewGroup) view).getChildAt(i), found);
    }

    /** Opens the menu's Jump to Hadith dialog, or uses the one showing, and jumps. */
    private static AlertDialog jump(MainActivity main, String jild, String hadith) {
        // A dialog still showing, such as the fresh one left after bad input, is reused. Otherwise
        // the menu item opens a new one.
        if (!latestDialogShowing())
            shadowOf(main).clickMenuItem(R.id.action_goto);
        AlertDialog dialog = latestDialog();
        List<EditText> fields = new ArrayList<>();
        editTexts(dialog.getWindow().getDecorView(), fields);
        fields.get(0).setText(jild);
        fields.get(1).setText(hadith);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    private static boolean latestDialogShowing() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void goodPairOpensThatHadithInThatJild() throws Exception {
        String[] chapters = {"جلد اول - کتاب: کتاب السنۃ", "جلد دوم - کتاب: کتاب الصیام", "جلد سوم - کتاب: کتاب التجارات"};
        for (int jild = 1; jild <= 3; jild++) {
            // Each jild gets a new MainActivity, so its follow sees only the intent started by
            // this round's jump.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            jump(main, String.valueOf(jild), "5");
            ViewActivity view = follow(main, ViewActivity.class);
            ViewPager pager = view.findViewById(R.id.pager);
            assertEquals("حدیث  نمبر 5", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
            // chapters is indexed by jild - 1, so jild 2 expects the second entry.
            assertEquals(chapters[jild - 1], text(currentPage(view), R.id.chapter_text));
        }
    }

    @Test
    public void badInputGivesItsToastAndAFreshDialog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each case gives the jild text, the hadith text and the expected toast. The upper limits
        // are 1845, 1279 and 1222 for jilds 1 to 3, and each hadith case is one above its limit.
        String[][] cases = {
                {"", "5", "Invalid Input: Enter Jild Number between 1 and 3"},
                {"4", "5", "Invalid Input: Enter Jild Number between 1 and 3"},
                {"1", "", "Invalid Input: Enter Hadith Number"},
                {"1", "1846", "Invalid Input: Enter Hadith Number between 1 and 1845 for Jild (Book) No. 1"},
                {"2", "1280", "Invalid Input: Enter Hadith Number between 1 and 1279 for Jild (Book) No. 2"},
                {"3", "1223", "Invalid Input: Enter Hadith Number between 1 and 1222 for Jild (Book) No. 3"},
        };
        for (String[] c : cases) {
            AlertDialog used = jump(main, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // Bad input dismisses the used dialog and shows a new one, so the next jump call types
            // into that new dialog.
            assertNotSame(used, latestDialog());
            assertTrue(latestDialog().isShowing());
            List<EditText> fresh = new ArrayList<>();
            editTexts(latestDialog().getWindow().getDecorView(), fresh);
            // Concatenating both fields gives "" only when both are empty.
            assertEquals("", fresh.get(0).getText().toString() + fresh.get(1).getText());
        }
        assertNull(shadowOf(main).getNextStartedActivity());

        // Hadith 0 is not caught by the range message. It gets the not-found toast instead, and
        // the same dialog stays open.
        AlertDialog used = jump(main, "1", "0");
        assertEquals("Invalid Input: No Hadith Found", ShadowToast.getTextOfLatestToast());
        assertSame(used, latestDialog());
        assertNull(shadowOf(main).getNextStartedActivity());

        // A number that jild 2 lacks is not found there, though jilds 1 and 3 have it.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("ibnemaaja.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // The row is removed straight from the app's copied database file before the jump.
        db.delete("hadith", "part = ? AND parthno = ?", new String[]{"2", "5"});
        db.close();
        // The dialog from the hadith 0 attempt is still showing, so this jump reuses it.
        jump(main, "2", "5");
        assertEquals("Invalid Input: No Hadith Found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
