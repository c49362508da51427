/*
 * Drives each main menu item, and the up arrow on every inner screen, then checks the intent
 * started, the clipboard or the toast. installAppFor registers a stand-alone resolving activity
 * for one intent. Combined with checkActivities(true), this makes Robolectric start only intents
 * that something answers, which lets the rate test reach the web-page branch. The contact test
 * shows the menu itself checks for a mail handler, since it starts nothing until one is
 * registered.
 */
package com.calnevio.org.ibnemaaja.activities;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.calnevio.org.ibnemaaja.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.calnevio.org.ibnemaaja.Screens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * The link both the share text and the copied clip must end with or equal.
     */
    private static final String STORE_PAGE = "http://play.google.com/store/apps/details?id=com.calnevio.org.ibnemaaja";

    private MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Makes an app on this device answer the intent. */
    private static void installAppFor(Intent intent) {
        // The package and class names are arbitrary. Only that the intent resolves to some
        // activity matters.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "some.other.app";
        info.activityInfo.name = "some.other.app.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    @Test
    public void aboutShowsItsTextsUnderTheAppName() throws Exception {
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.action_about);
        AboutActivity about = follow(main, AboutActivity.class);
        assertEquals("About سنن ابن ماجہ App", about.getSupportActionBar().getTitle());
        // The expected texts are the activity's own fields, so this checks the wiring to the
        // views, not the wording.
        assertEquals(about.aboutText, ((TextView) about.findViewById(R.id.about)).getText().toString());
        assertEquals(about.intro, ((TextView) about.findViewById(R.id.details)).getText().toString());
    }

    @Test
    public void rateAndMoreAppsOpenTheStoreOrTheWebPage() {
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.action_rate_app);
        // Until checkActivities is on, Robolectric records any started intent, so the store-app
        // URIs are what get started first.
        assertEquals(Uri.parse("market://details?id=com.calnevio.org.ibnemaaja"), shadowOf(main).getNextStartedActivity().getData());
        shadowOf(main).clickMenuItem(R.id.action_more_apps);
        assertEquals(Uri.parse("market://dev?id=YOUR_DEVELOPER_ID"), shadowOf(main).getNextStartedActivity().getData());

        // No store app: only a browser answers, so the web pages open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // After checkActivities(true), Robolectric throws ActivityNotFoundException for any intent
        // no registered activity resolves. Only these two exact web URIs get a handler: rate uses
        // https and more apps uses http, and each must match its intent exactly.
        installAppFor(view("https://play.google.com/store/apps/details?id=com.calnevio.org.ibnemaaja"));
        installAppFor(view("http://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"));
        shadowOf(main).clickMenuItem(R.id.action_rate_app);
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.calnevio.org.ibnemaaja"), shadowOf(main).getNextStartedActivity().getData());
        shadowOf(main).clickMenuItem(R.id.action_more_apps);
        assertEquals(Uri.parse("http://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void shareCopyLinkAndContact() {
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.action_share_app);
        // Share wraps the send intent in a chooser, so the text is read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.contains("'سنن ابن ماجہ' App"));
        assertTrue(shared.endsWith(STORE_PAGE));

        shadowOf(main).clickMenuItem(R.id.action_copy_app_link);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(STORE_PAGE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("PlayStore Link copied!", ShadowToast.getTextOfLatestToast());

        shadowOf(main).clickMenuItem(R.id.action_contact);
        // Nothing answers mailto yet, and nothing is started even though this test never turns
        // checkActivities on.
        assertNull(shadowOf(main).getNextStartedActivity());
        installAppFor(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        shadowOf(main).clickMenuItem(R.id.action_contact);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Only the first address in EXTRA_EMAIL is checked.
        assertEquals("developer@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void upArrowLeavesEachInnerScreen() {
        // The result is discarded. Starting the main screen first just does the app's start work
        // before the inner screens are built.
        main();
        Intent chapter = new Intent().putExtra("chapterNumber", "1621");
        // Copies the chapter extra and adds the hadith number, since the page screen needs both
        // while the hadith list needs only the chapter.
        Intent hadith = new Intent(chapter).putExtra("hadithNumber", "1");
        Activity[] screens = {
                Robolectric.buildActivity(HadithListActivity.class, chapter).setup().get(),
                Robolectric.buildActivity(ViewActivity.class, hadith).setup().get(),
                Robolectric.buildActivity(BookmarksActivity.class).setup().get(),
                Robolectric.buildActivity(SettingsActivity.class).setup().get(),
                Robolectric.buildActivity(AboutActivity.class).setup().get(),
        };
        for (Activity screen : screens) {
            // android.R.id.home is the action bar's up arrow, and isFinishing becomes true once
            // the screen calls finish.
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }
}
