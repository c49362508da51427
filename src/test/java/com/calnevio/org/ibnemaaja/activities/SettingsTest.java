/*
 * Robolectric tests that change settings through the spinners of SettingsActivity and check that
 * each choice is stored where Util reads it, that the previews follow, and that other screens
 * react. Settings is reached through a settings menu item, and Screens.follow returns the activity
 * that was started. A spinner is changed only through select. The theme and keep-screen-on tests
 * stop earlier screens first and then restart them after the setting has changed.
 */
package com.calnevio.org.ibnemaaja.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.calnevio.org.ibnemaaja.R;
import com.calnevio.org.ibnemaaja.data.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

import static com.calnevio.org.ibnemaaja.Screens.follow;
import static com.calnevio.org.ibnemaaja.Screens.idle;
import static com.calnevio.org.ibnemaaja.Screens.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Selects by label, not by index. The value must match an adapter entry exactly, because
     * ArrayAdapter.getPosition returns -1 for an unknown one. idle() runs before returning, so
     * callers read state only after it.
     */
    private static void select(Activity settings, int spinnerId, String value) {
        Spinner spinner = settings.findViewById(spinnerId);
        @SuppressWarnings("unchecked")
        ArrayAdapter<String> adapter = (ArrayAdapter<String>) spinner.getAdapter();
        spinner.setSelection(adapter.getPosition(value));
        idle();
    }

    /**
     * Returns the family name Robolectric recorded for the preview's typeface. Callers check only
     * its ending, which is the font file name, such as Calibri.ttf.
     */
    private static String fontOf(Activity settings, int previewId) {
        TextView preview = settings.findViewById(previewId);
        return ((ShadowLegacyTypeface) Shadow.extract(preview.getTypeface())).getFontDescription().getFamilyName();
    }

    /**
     * Reaches settings the way a user does: a fully set up MainActivity, then a click on its
     * settings menu item.
     */
    private SettingsActivity openSettings() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        return follow(main, SettingsActivity.class);
    }

    @Test
    public void spinnersStoreTheirChoiceAndThePreviewsFollow() throws Exception {
        SettingsActivity settings = openSettings();
        Context context = settings;

        // Both the stored value and the preview's font file are checked. A spinner that saves the
        // choice but leaves its preview unchanged fails here.
        select(settings, R.id.english_font_spinner, "Calibri");
        select(settings, R.id.urdu_font_spinner, "PDMS_Saleem");
        select(settings, R.id.arabic_font_spinner, "NOORE_HIRA");
        assertEquals("Calibri", Util.getEnglishTextFont(context));
        assertEquals("PDMS_Saleem", Util.getUrduFont(context));
        assertEquals("NOORE_HIRA", Util.getArabicTextFont(context));
        assertTrue(fontOf(settings, R.id.english_text_demo).endsWith("Calibri.ttf"));
        assertTrue(fontOf(settings, R.id.urdu_text_demo).endsWith("_PDMS_Saleem_QuranFont.ttf"));
        assertTrue(fontOf(settings, R.id.arabic_text_demo).endsWith("noorehira.ttf"));

        // Sizes are picked as label strings and read back as numbers. getTextSize reports pixels,
        // and the 0.01 tolerance only covers float rounding.
        select(settings, R.id.english_font_size_spinner, "30");
        select(settings, R.id.urdu_font_size_spinner, "40");
        select(settings, R.id.arabic_font_size_spinner, "50");
        assertEquals(30, (int) Util.getEnglishTextFontSize(context));
        assertEquals(40, (int) Util.getUrduTextFontSize(context));
        assertEquals(50, (int) Util.getArabicTextFontSize(context));
        assertEquals(30f, ((TextView) settings.findViewById(R.id.english_text_demo)).getTextSize(), 0.01);
        assertEquals(40f, ((TextView) settings.findViewById(R.id.urdu_text_demo)).getTextSize(), 0.01);
        assertEquals(50f, ((TextView) settings.findViewById(R.id.arabic_text_demo)).getTextSize(), 0.01);

        // These spinners use Util's constants as their labels, so the same constant is both
        // selected and expected back.
        select(settings, R.id.screen_options_spinner, Util.SCREEN_ON_DISABLED);
        select(settings, R.id.auto_save_spinner, Util.AUTO_SAVE_DISABLED);
        select(settings, R.id.arabic_text_spinner, Util.ARABIC_SIMPLE);
        select(settings, R.id.urdu_text_spinner, Util.HIDE);
        select(settings, R.id.english_text_spinner, Util.HIDE);
        assertEquals(Util.SCREEN_ON_DISABLED, Util.getScreenOnOption(context));
        assertEquals(Util.AUTO_SAVE_DISABLED, Util.getAutoSave(context));
        assertEquals(Util.ARABIC_SIMPLE, Util.getArabicViewOptions(context));
        assertEquals(Util.HIDE, Util.getUrduViewOptions(context));
        assertEquals(Util.HIDE, Util.getEnglishViewOptions(context));

        // A second SettingsActivity, built directly, must show the stored choices in its spinners.
        // One spinner from each group above is checked.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        assertEquals("Calibri", ((Spinner) again.findViewById(R.id.english_font_spinner)).getSelectedItem());
        assertEquals("40", ((Spinner) again.findViewById(R.id.urdu_font_size_spinner)).getSelectedItem());
        assertEquals(Util.HIDE, ((Spinner) again.findViewById(R.id.english_text_spinner)).getSelectedItem());
    }

    @Test
    public void choosingNastaleeqShowsItsWarningOnce() throws Exception {
        SettingsActivity settings = openSettings();
        // Picking this font raises a warning dialog, and the choice is still stored while the
        // dialog is open.
        select(settings, R.id.urdu_font_spinner, "Nastaleeq");
        AlertDialog warning = latestDialog();
        assertTrue(warning.isShowing());
        assertFalse(((TextView) warning.findViewById(android.R.id.message)).getText().toString().isEmpty());
        assertEquals("Nastaleeq", Util.getUrduFont(settings));

        warning.dismiss();
        // This SettingsActivity opens with the font already stored. The old warning was dismissed,
        // so a showing latestDialog here would mean the warning was raised again on load.
        Robolectric.buildActivity(SettingsActivity.class).setup();
        idle();
        assertFalse(latestDialog().isShowing());
    }

    /**
     * resolveAttribute with resolveRefs set to true follows references, so data holds the final
     * colour of the current theme.
     */
    private static int primaryColor(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    @Test
    public void newThemeRestartsSettingsAndEveryScreenComingBack() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // hadith copies chapter's extras and adds a hadith number, so the ViewActivity gets both
        // keys.
        Intent chapter = new Intent().putExtra("chapterNumber", "1621");
        Intent hadith = new Intent(chapter).putExtra("hadithNumber", "1");
        // These four screens are set up, then paused and stopped, so they sit behind settings
        // while the theme changes.
        ActivityController<?>[] screens = {
                Robolectric.buildActivity(MainActivity.class).setup(),
                Robolectric.buildActivity(HadithListActivity.class, chapter).setup(),
                Robolectric.buildActivity(ViewActivity.class, hadith).setup(),
                Robolectric.buildActivity(BookmarksActivity.class).setup(),
        };
        for (ActivityController<?> screen : screens)
            screen.pause().stop();

        shadowOf(main).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = follow(main, SettingsActivity.class);
        int light = primaryColor(settings);
        select(settings, R.id.theme_spinner, Util.THEME_DARK);
        // The new theme finishes this SettingsActivity and starts a fresh one. The fresh one's
        // primary colour must be the dark one and must differ from the light colour read before.
        assertTrue(settings.isFinishing());
        int dark = primaryColor(follow(settings, SettingsActivity.class));
        assertEquals(settings.getColor(R.color.colorPrimary_Dark), dark);
        assertFalse(light == dark);

        for (ActivityController<?> screen : screens) {
            Activity old = (Activity) screen.get();
            // Each restart must finish the old instance and start a new one of the same class in
            // the dark theme. The class name is the failure message, so a failure names the
            // screen.
            screen.restart();
            assertTrue(old.getClass().getSimpleName(), old.isFinishing());
            assertEquals(dark, primaryColor(follow(old, old.getClass())));
        }
    }

    @Test
    public void keepScreenOnFollowsTheSettingWhenAPageComesBack() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent hadith = new Intent().putExtra("chapterNumber", "1621").putExtra("hadithNumber", "1");
        ActivityController<ViewActivity> page = Robolectric.buildActivity(ViewActivity.class, hadith).setup();
        // Under the default setting, the hadith page keeps the screen on.
        int flags = page.get().getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        shadowOf(page.get()).clickMenuItem(R.id.action_settings);
        // Settings is opened from the page itself. After pause, stop and restart, the page must
        // have cleared the flag.
        select(follow(page.get(), SettingsActivity.class), R.id.screen_options_spinner, Util.SCREEN_ON_DISABLED);
        page.pause().stop().restart();
        flags = page.get().getWindow().getAttributes().flags;
        assertFalse((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }
}
