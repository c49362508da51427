/*
 * Helpers that drive Robolectric screens the way a user would: run pending main-looper work, read
 * a text, fetch a list row, follow an activity that was started, pick an item in a list dialog,
 * and open a hadith page directly. Most of them call idle after acting, so posted work such as
 * list layout or adapter updates has finished before the test reads the screen. follow must come
 * after an action that started an activity, and choose and latestDialog act on the most recent
 * dialog Robolectric recorded.
 */
package com.calnevio.org.ibnemaaja;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calnevio.org.ibnemaaja.activities.MainActivity;
import com.calnevio.org.ibnemaaja.activities.ViewActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the tests do on the screens, the way a user does it. */
public class Screens {

    public static void idle() {
        // Runs every task queued on the main looper, so posted layout and adapter changes take
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // The row has to be scrolled to and laid out first, because
        // findViewHolderForAdapterPosition returns null for a position with no bound view, and the
        // itemView access would then throw.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Starts the activity that the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        // The class comes from the intent's explicit component, so an intent that names no
        // component fails here with a NullPointerException.
        Class<T> started = (Class<T>) Class.forName(intent.getComponent().getClassName());
        if (!started.equals(expected))
            throw new AssertionError("started " + started.getName());
        // The activity is built with the very intent it was started with, so its extras reach it,
        // and setup takes it through create, start and resume.
        T activity = Robolectric.buildActivity(started, intent).setup().get();
        idle();
        return activity;
    }

    public static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return (AlertDialog) dialog;
    }

    /** Taps the item with this label in the latest list dialog. */
    public static void choose(String label) {
        AlertDialog dialog = latestDialog();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i).toString())) {
                // Clicks with a null view, passing the matched index as both position and id.
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no option " + label);
    }

    /** Starts the app, then opens a chapter's page of a hadith as a tap in the hadith list does. */
    public static ViewActivity openPage(int chapter, int hadith) {
        // The launch screen is set up first, as it would be before any hadith page is reached. The
        // numbers then go into the extras as strings, not ints.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = new Intent()
                .putExtra("chapterNumber", String.valueOf(chapter))
                .putExtra("hadithNumber", String.valueOf(hadith));
        return Robolectric.buildActivity(ViewActivity.class, intent).setup().get();
    }

    public static View currentPage(Activity viewActivity) {
        ViewPager pager = viewActivity.findViewById(R.id.pager);
        // Asks the adapter for the item at the current position and casts it to Fragment, so the
        // pager's items must be fragments whose views already exist.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }
}
