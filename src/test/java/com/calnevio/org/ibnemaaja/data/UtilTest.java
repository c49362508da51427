/*
 * Tests Util's theme and view-option settings on plain Robolectric activities. attr resolves theme
 * attributes to show which style was actually applied. Theme names are checked against the primary
 * and navigation bar colours and against whether the dialog theme is light. View options are
 * checked against the show flags they set.
 */
package com.calnevio.org.ibnemaaja.data;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;

import com.calnevio.org.ibnemaaja.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /**
     * Resolves the attribute with references followed and returns its data: a colour, or, for a
     * boolean attribute, non-zero when true.
     */
    private static int attr(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    @Test
    public void themeNameGivesStyleAndNavigationColourAndUnknownFallsBackToLight() {
        // Each row pairs a theme name with the colour expected for both colorPrimary and the
        // navigation bar. Sepia matches no constant and must give the light colour.
        Object[][] themes = {
                {Util.THEME_LIGHT, R.color.colorPrimary}, {Util.THEME_DARK, R.color.colorPrimary_Dark},
                {Util.THEME_GREEN, R.color.colorPrimary_Green2}, {Util.THEME_BLUE, R.color.colorPrimary_Blue1},
                {Util.THEME_INDIGO, R.color.colorPrimary_Blue2}, {Util.THEME_NAVY, R.color.colorPrimary_Blue3},
                {Util.THEME_PURPLE, R.color.colorPrimary_Purple}, {Util.THEME_PINK, R.color.colorPrimary_Pink},
                {Util.THEME_MAROON, R.color.colorPrimary_Maroon}, {Util.THEME_TEAL, R.color.colorPrimary_Teal},
                {Util.THEME_RED, R.color.colorPrimary_Red}, {Util.THEME_NIGHT, R.color.colorPrimary_black},
                {"Sepia", R.color.colorPrimary},
        };
        for (Object[] theme : themes) {
            // A new activity per row, so no style applied for an earlier row stays on the theme
            // under test.
            Activity activity = Robolectric.buildActivity(Activity.class).create().get();
            Util.setTheme(activity, (String) theme[0]);
            Util.setupTheme(activity, activity.getWindow(), false);
            int colour = activity.getColor((Integer) theme[1]);
            assertEquals((String) theme[0], colour, attr(activity, R.attr.colorPrimary));
            assertEquals((String) theme[0], colour, activity.getWindow().getNavigationBarColor());
        }
    }

    @Test
    public void onlyDarkAndNightGetTheDarkDialog() {
        Object[][] themes = {{Util.THEME_LIGHT, true}, {Util.THEME_DARK, false}, {Util.THEME_NIGHT, false}, {Util.THEME_MAROON, true}};
        for (Object[] theme : themes) {
            Activity activity = Robolectric.buildActivity(Activity.class).create().get();
            // The base style is set before the theme name, and the dialog is built last.
            activity.setTheme(R.style.AppTheme);
            Util.setTheme(activity, (String) theme[0]);
            Context dialog = Util.getAlertDialog(activity).getContext();
            // Only the dark and night names expect zero for isLightTheme. Maroon covers the other
            // colour themes.
            assertEquals((String) theme[0], theme[1], attr(dialog, R.attr.isLightTheme) != 0);
        }
    }

    @Test
    public void viewOptionsShowAtMostOneFormOfEachText() {
        Context context = Robolectric.buildActivity(Activity.class).create().get();
        // Each row holds an option, then its expected plain flag and coloured flag as text, so at
        // most one form shows and HIDE shows neither.
        String[][] arabic = {{Util.ARABIC_SIMPLE, "true", "false"}, {Util.ARABIC_COLORED, "false", "true"}, {Util.HIDE, "false", "false"}};
        for (String[] option : arabic) {
            Util.setArabicViewOptions(context, option[0]);
            assertEquals(option[0], Boolean.valueOf(option[1]), Util.getShowArabicText(context));
            assertEquals(option[0], Boolean.valueOf(option[2]), Util.getShowArabicTextColor(context));
        }
        String[][] urdu = {{Util.URDU_SIMPLE, "true", "false"}, {Util.URDU_COLORED, "false", "true"}, {Util.HIDE, "false", "false"}};
        for (String[] option : urdu) {
            Util.setUrduViewOptions(context, option[0]);
            assertEquals(option[0], Boolean.valueOf(option[1]), Util.getShowUrduText(context));
            assertEquals(option[0], Boolean.valueOf(option[2]), Util.getShowUrduTextColor(context));
        }
        // English has a single flag, so only hide and show are checked.
        Util.setEnglishViewOptions(context, Util.HIDE);
        assertEquals(false, Util.getShowEnglishText(context));
        Util.setEnglishViewOptions(context, Util.SHOW);
        assertEquals(true, Util.getShowEnglishText(context));
    }
}
