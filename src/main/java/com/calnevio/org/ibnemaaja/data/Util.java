/*
 * Keeps the reader's settings for a hadith app in one private SharedPreferences file named
 * "properties". The settings are theme, font names and sizes, which text layers to show, the
 * keep-screen-on switch, the last read position and a data-loaded flag. Values written by the
 * save/set methods are read back by the matching getters. The font and theme selectors then turn
 * the stored strings into Typeface objects loaded from assets, into theme styles and into
 * navigation bar colours. The main menu handler starts activities, share and store intents, and a
 * jump dialog. That dialog checks the jild and hadith numbers before it looks the hadith up
 * through TextService and opens ViewActivity. Util holds no state of its own: every method is
 * static and works only through the Context it is given.
 */
package com.calnevio.org.ibnemaaja.data;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnevio.org.ibnemaaja.R;
import com.calnevio.org.ibnemaaja.activities.AboutActivity;
import com.calnevio.org.ibnemaaja.activities.BookmarksActivity;
import com.calnevio.org.ibnemaaja.activities.SettingsActivity;
import com.calnevio.org.ibnemaaja.activities.ViewActivity;
import com.calnevio.org.ibnemaaja.models.Hadith;

import static android.content.Context.MODE_PRIVATE;

public class Util {

    /**
     * AUTO_SAVE_DISABLED and SCREEN_ON_DISABLED hold the same text, as do the two ENABLED values.
     * Preferences are compared by string value, so the paired constants can be used in place of
     * each other.
     */
    public static final String AUTO_SAVE_DISABLED = "Disabled";
    public static final String AUTO_SAVE_ENABLED = "Enabled";
    /**
     * Theme values are stored as plain text under the key "theme". setupTheme and setNavColor both
     * switch on these exact strings, so changing a value makes saved preferences fall through to
     * the Light defaults.
     */
    public static final String THEME_LIGHT = "Light";
    public static final String THEME_DARK = "Dark";
    public static final String THEME_GREEN = "Green";
    public static final String THEME_BLUE = "Blue";
    public static final String THEME_INDIGO = "Indigo";
    public static final String THEME_NAVY = "Navy";
    public static final String THEME_PURPLE = "Purple";
    public static final String THEME_PINK = "Pink";
    public static final String THEME_MAROON = "Maroon";
    public static final String THEME_TEAL = "Teal";
    public static final String THEME_RED = "Red";
    public static final String THEME_NIGHT = "Night";
    public static final String SCREEN_ON_DISABLED = "Disabled";
    public static final String SCREEN_ON_ENABLED = "Enabled";
    /**
     * These four values are what the view option keys hold. The getShow* methods test for them
     * with equals, so the stored text must match exactly.
     */
    public static final String ARABIC_SIMPLE = "Arabic Simple";
    public static final String ARABIC_COLORED = "Arabic Colored";
    public static final String URDU_SIMPLE = "Translation Simple";
    public static final String URDU_COLORED = "Translation Colored";
    /**
     * These are the values of the English view option. getShowEnglishText is true only for SHOW.
     */
    public static final String SHOW = "Show";
    public static final String HIDE = "Hide";

    /**
     * These are the highest hadith numbers the jump dialog accepts for jild 1, 2 and 3. For
     * example, jild 3 with hadith 1223 is rejected and the dialog reopens.
     */
    private static final Integer JILD1_MAX = 1845;
    private static final Integer JILD2_MAX = 1279;
    private static final Integer JILD3_MAX = 1222;

    public static final String SEARCH_CHAPTER_TEXT = "باب عنوان کے ذریعے تلاش کریں";
    public static final String SEARCH_HADITH_TEXT = "حدیث نمبر یا عنوان کے ذریعے تلاش کریں";


    /**
     * Defaults to SCREEN_ON_ENABLED when nothing is stored. On a first run, setupTheme therefore
     * keeps the screen on whenever its caller asks it to apply this option.
     */
    public static String  getScreenOnOption(Context ctx){
        SharedPreferences myPrefs = ctx.getSharedPreferences("properties", MODE_PRIVATE);
        return myPrefs.getString("screenOnOption", SCREEN_ON_ENABLED);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background. A
     * getter called right after this therefore already sees the new value.
     */
    public static void saveScreenOnOption(Context ctx, String screenOnOption){
        SharedPreferences myPrefs = ctx.getSharedPreferences("properties", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("screenOnOption", screenOnOption);
        editor.apply();
    }


    /**
     * This flag is one-way: it is only ever set to true, and no method here resets it.
     */
    public static void saveDataLoaded(Context ctx){
        SharedPreferences myPrefs = ctx.getSharedPreferences("properties", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putBoolean("dataLoaded", true);
        editor.apply();
    }

    /**
     * Stays false until saveDataLoaded has been called in this app's preferences.
     */
    public static Boolean checkDataLoaded(Context ctx){
        SharedPreferences myPrefs = ctx.getSharedPreferences("properties", MODE_PRIVATE);
        return myPrefs.getBoolean("dataLoaded", false);
    }

    public static void setTheme(Context ctx, String theme){
        SharedPreferences myPrefs = ctx.getSharedPreferences("properties", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("theme", theme);
        editor.apply();
    }

    /**
     * Falls back to THEME_LIGHT, which is also the default branch in setupTheme and setNavColor.
     */
    public static String getTheme(Context ctx){
        SharedPreferences myPrefs = ctx.getSharedPreferences("properties", MODE_PRIVATE);
        return myPrefs.getString("theme", THEME_LIGHT);
    }

    /**
     * The Arabic option holds one value, so at most one of these two getters is true. Any stored
     * text other than the two constants makes both false. With the default ARABIC_COLORED,
     * getShowArabicText is false and getShowArabicTextColor is true.
     */
    public static Boolean getShowArabicText(Context ctx){
        return getArabicViewOptions(ctx).equals(ARABIC_SIMPLE);
    }
    public static Boolean getShowArabicTextColor(Context ctx){
        return getArabicViewOptions(ctx).equals(ARABIC_COLORED);
    }

    /**
     * Works the same way for Urdu. The default URDU_COLORED makes only getShowUrduTextColor true,
     * and an unknown value makes both false.
     */
    public static Boolean getShowUrduText(Context ctx){
        return getUrduViewOptions(ctx).equals(URDU_SIMPLE);
    }
    public static Boolean getShowUrduTextColor(Context ctx){
        return getUrduViewOptions(ctx).equals(URDU_COLORED);
    }

    /**
     * English is shown or hidden with no colored variant. Any value other than SHOW, including
     * HIDE, gives false.
     */
    public static Boolean getShowEnglishText(Context ctx){
        return getEnglishViewOptions(ctx).equals(SHOW);
    }

    /**
     * Both ints go through one editor, so a single apply() commits chapter and hadith together and
     * a reader never sees one updated without the other.
     */
    public static void saveLastRead(Context ctx, Integer chapter, Integer hadithNumber){
        SharedPreferences myPrefs = ctx.getSharedPreferences("properties", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putInt("lastReadChapter", chapter);
        editor.putInt("lastReadHadith", hadithNumber);
        editor.apply();
    }

    /**
     * Joins the two ints with a colon. After saveLastRead(ctx, 12, 5) it returns "12:5", and with
     * nothing saved it returns "1621:1".
     */
    public static String getLastRead(Context ctx){
        SharedPreferences myPrefs = ctx.getSharedPreferences("properties", MODE_PRIVATE);
        int lastReadChapter = myPrefs.getInt("lastReadChapter", 1621);
        int lastReadHadith = myPrefs.getInt("lastReadHadith", 1);
        return lastReadChapter + ":" + lastReadHadith;
    }

    /**
     * Each font getter loads its file from the app's assets by exact file name. Renaming an asset
     * breaks that getter, and createFromAsset throws a RuntimeException when it cannot find the
     * asset.
     */
    public static Typeface getPDMSFont(Context ctx){
        return Typeface.createFromAsset(ctx.getAssets(), "_PDMS_Saleem_QuranFont.ttf");
    }

    public static Typeface getAlQalamFont(Context ctx){
        return Typeface.createFromAsset(ctx.getAssets(), "Al_Qalam.ttf");
    }

    public static Typeface getUrduTypeSettingFont(Context ctx){
        return Typeface.createFromAsset(ctx.getAssets(), "UrduType.ttf");
    }

    /**
     * The private font getters can be reached only through the getSelected*Font methods below.
     */
    private static Typeface getNastaleeqFont(Context ctx){
        return Typeface.createFromAsset(ctx.getAssets(), "Jameel_Noori_Nastaleeq.ttf");
    }

    private static Typeface getNoorehiraFont(Context ctx){
        return Typeface.createFromAsset(ctx.getAssets(), "noorehira.ttf");
    }

    private static Typeface getNoorehudaFont(Context ctx){
        return Typeface.createFromAsset(ctx.getAssets(), "noore-huda.ttf");
    }

    public static Typeface getRobotoFont(Context ctx){
        return Typeface.createFromAsset(ctx.getAssets(), "roboto.regular.ttf");
    }

    private static Typeface getOpenSansFont(Context ctx){
        return Typeface.createFromAsset(ctx.getAssets(), "open-sans.regular.ttf");
    }

    public static Typeface getMontserratFont(Context ctx){
        return Typeface.createFromAsset(ctx.getAssets(), "montserrat.regular.ttf");
    }

    private static Typeface getCalibriFont(Context ctx){
        return Typeface.createFromAsset(ctx.getAssets(), "Calibri.ttf");
    }

    private static Typeface getSegoeUIFont(Context ctx){
        return Typeface.createFromAsset(ctx.getAssets(), "segoe-ui.ttf");
    }

    /**
     * Sizes are stored as given, with no range check. A null fontSize throws NullPointerException
     * when it is unboxed for putInt.
     */
    public static void saveArabicTextFontSize(Context ctx, Integer fontSize){
        SharedPreferences myPrefs = ctx.getSharedPreferences("properties", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putInt("arabicTextFontSize", fontSize);
        editor.apply();
    }

    public static void saveUrduTextFontSize(Context ctx, Integer fontSize){
        SharedPreferences myPrefs = ctx.getSharedPreferences("properties", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putInt("urduTextFontSize", fontSize);
        editor.apply();
    }

    public static void saveEnglishTextFontSize(Context ctx, Integer fontSize){
        SharedPreferences myPrefs = ctx.getSharedPreferences("properties", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putInt("englishTextFontSize", fontSize);
        editor.apply();
    }

    /**
     * Defaults are 24 for Arabic and Urdu and 18 for English.
     */
    public static Integer getArabicTextFontSize(Context ctx){
        SharedPreferences myPrefs = ctx.getSharedPreferences("properties", MODE_PRIVATE);
        return myPrefs.getInt("arabicTextFontSize", 24);
    }

    public static Integer getUrduTextFontSize(Context ctx){
        SharedPreferences myPrefs = ctx.getSharedPreferences("properties", MODE_PRIVATE);
        return myPrefs.getInt("urduTextFontSize", 24);
    }

    public static Integer getEnglishTextFontSize(Context ctx){
        SharedPreferences myPrefs = ctx.getSharedPreferences("properties", MODE_PRIVATE);
        return myPrefs.getInt("englishTextFontSize", 18);
    }

    public static void saveArabicTextFont(Context ctx, String arabicFont){
        SharedPreferences myPrefs = ctx.getSharedPreferences("properties", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("arabicFont", arabicFont);
        editor.apply();
    }

    /**
     * The default "PDMS_Saleem" matches a case label in getSelectedArabicFont, so a fresh install
     * loads that font file.
     */
    public static String getArabicTextFont(Context ctx){
        SharedPreferences myPrefs = ctx.getSharedPreferences("properties", MODE_PRIVATE);
        return myPrefs.getString("arabicFont", "PDMS_Saleem");
    }

    public static void saveEnglishTextFont(Context ctx, String englishFont){
        SharedPreferences myPrefs = ctx.getSharedPreferences("properties", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("englishFont", englishFont);
        editor.apply();
    }

    /**
     * The default "Segoe UI" matches the first case in getSelectedEnglishFont.
     */
    public static String getEnglishTextFont(Context ctx){
        SharedPreferences myPrefs = ctx.getSharedPreferences("properties", MODE_PRIVATE);
        return myPrefs.getString("englishFont", "Segoe UI");
    }

    /**
     * Dispatches on a menu item id, and an id not listed does nothing. Pass an Activity context:
     * the intents here carry no FLAG_ACTIVITY_NEW_TASK, and the jump dialog needs a window to
     * attach to. A null actionItemID throws NullPointerException when the switch unboxes it.
     */
    public static void handleMainMenuClick(Context context, Integer actionItemID) {
        switch (actionItemID) {

            // Only opens the dialog. Navigation to the hadith happens later, in the dialog's Jump
            // button.
            case R.id.action_goto:
                showJumpToHadithDialog(context);
                break;

            case R.id.action_bookmark:
                Intent bookmarksIntent = new Intent(context, BookmarksActivity.class);
                context.startActivity(bookmarksIntent);
                break;

            case R.id.action_settings:
                Intent intent = new Intent(context, SettingsActivity.class);
                context.startActivity(intent);
                break;

            // Tries the store app's market: scheme first. If no app handles it,
            // ActivityNotFoundException is caught and the store's web page is opened instead. The
            // fallback call itself is not guarded.
            case R.id.action_rate_app:
                String appPackageName = context.getPackageName();
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;

            // The share text includes the label from getApplicationName and a store link built
            // from the package name. It is sent through a chooser so the user picks the receiving
            // app.
            case R.id.action_share_app:
                String appPath = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
                String shareBody = "Read Beautiful Ahadith of Messenger of Allah (pbuh) with this App - Install '" + getApplicationName(context) + "' App from following Play Store Link:\n\n" + appPath;
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share App");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                context.startActivity(Intent.createChooser(sharingIntent, "Share App"));
                break;

            case R.id.action_about:
                Intent aboutIntent = new Intent(context, AboutActivity.class);
                context.startActivity(aboutIntent);
                break;

            // Copies the same store link that the share action builds, then confirms with a short
            // toast.
            case R.id.action_copy_app_link:
                String appLink = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
                setClipboard(context, appLink);
                Toast.makeText(context, "PlayStore Link copied!", Toast.LENGTH_SHORT).show();
                break;

            // The subject is the app's label and the body is empty. composeEmail does nothing when
            // no mail app is installed.
            case R.id.action_contact:
                composeEmail(context, new String[]{"developer@mail.example"}, Util.getApplicationName(context), "");
                break;

            // Uses the same two-step fallback as the rate action, but for the developer page.
            case R.id.action_more_apps:
                try {
                    Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW);
                    moreAppsIntent.setData(Uri.parse("market://dev?id=YOUR_DEVELOPER_ID"));
                    context.startActivity(moreAppsIntent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")));
                }
                break;

            default:
                break;
        }
    }

    /**
     * resolveActivity is checked first, so on a device with no app for mailto: the call returns
     * quietly instead of throwing ActivityNotFoundException.
     */
    private static void composeEmail(Context ctx, String[] addresses, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (intent.resolveActivity(ctx.getPackageManager()) != null) {
            ctx.startActivity(intent);
        }
    }

    /**
     * labelRes is 0 when the manifest label is a literal string rather than a resource, so the
     * literal nonLocalizedLabel is used. Otherwise the string resource is resolved in the current
     * locale.
     */
    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    /**
     * The default label shares a branch with "PDMS_Saleem", so any unknown stored name loads the
     * PDMS font.
     */
    public static Typeface getSelectedArabicFont(Context context){
        Typeface arabicFont;
        String selectedArabicFont = Util.getArabicTextFont(context);
        switch (selectedArabicFont){
            default:
            case "PDMS_Saleem":
                arabicFont = Util.getPDMSFont(context);
                break;
            case "NOORE_HUDA":
                arabicFont = Util.getNoorehudaFont(context);
                break;
            case "NOORE_HIRA":
                arabicFont = Util.getNoorehiraFont(context);
                break;
        }
        return arabicFont;
    }

    /**
     * An unknown stored name falls to the TypeSetting font. "PDMS_Saleem" here reuses the same
     * asset as the Arabic default.
     */
    public static Typeface getSelectedUrduFont(Context context){
        Typeface selectedUrduFont;
        String urduFontName = Util.getUrduFont(context);
        switch (urduFontName){
            default:
            case "TypeSetting":
                selectedUrduFont = Util.getUrduTypeSettingFont(context);
                break;
            case "Nastaleeq":
                selectedUrduFont = Util.getNastaleeqFont(context);
                break;
            case "PDMS_Saleem":
                selectedUrduFont = Util.getPDMSFont(context);
                break;
        }
        return selectedUrduFont;
    }

    /**
     * Any name that is not listed loads Segoe UI, which is also the stored default.
     */
    public static Typeface getSelectedEnglishFont(Context context){
        Typeface englishFont;
        String englishFontName = Util.getEnglishTextFont(context);
        switch (englishFontName){
            default:
            case "Segoe UI":
                englishFont = Util.getSegoeUIFont(context);
                break;
            case "Roboto":
                englishFont = Util.getRobotoFont(context);
                break;
            case "Open Sans":
                englishFont = Util.getOpenSansFont(context);
                break;
            case "Calibri":
                englishFont = Util.getCalibriFont(context);
                break;
        }
        return englishFont;
    }

    /**
     * The key is "urduTextFont", which differs in pattern from "arabicFont" and "englishFont".
     * Readers and writers must use this exact key.
     */
    public static String getUrduFont(Context ctx){
        SharedPreferences myPrefs = ctx.getSharedPreferences("properties", MODE_PRIVATE);
        return myPrefs.getString("urduTextFont", "TypeSetting");
    }

    public static void saveUrduTextFont(Context ctx, String urduFont){
        SharedPreferences myPrefs = ctx.getSharedPreferences("properties", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("urduTextFont", urduFont);
        editor.apply();
    }

    /**
     * Defaults to AUTO_SAVE_ENABLED when nothing has been saved.
     */
    public static String getAutoSave(Context ctx){
        SharedPreferences myPrefs = ctx.getSharedPreferences("properties", MODE_PRIVATE);
        return myPrefs.getString("autoSave", AUTO_SAVE_ENABLED);
    }

    public static void setAutoSave(Context ctx, String autoSave){
        SharedPreferences myPrefs = ctx.getSharedPreferences("properties", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("autoSave", autoSave);
        editor.apply();
    }

    /**
     * The view option getters default to the colored Arabic and Urdu layouts and to showing
     * English.
     */
    public static String getArabicViewOptions(Context ctx){
        SharedPreferences myPrefs = ctx.getSharedPreferences("properties", MODE_PRIVATE);
        return myPrefs.getString("arabicViewOption", ARABIC_COLORED);
    }

    public static void setArabicViewOptions(Context ctx, String arabicViewOption){
        SharedPreferences myPrefs = ctx.getSharedPreferences("properties", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("arabicViewOption", arabicViewOption);
        editor.apply();
    }

    public static String getUrduViewOptions(Context ctx){
        SharedPreferences myPrefs = ctx.getSharedPreferences("properties", MODE_PRIVATE);
        return myPrefs.getString("urduViewOption", URDU_COLORED);
    }

    public static void setUrduViewOptions(Context ctx, String urduViewOption){
        SharedPreferences myPrefs = ctx.getSharedPreferences("properties", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("urduViewOption", urduViewOption);
        editor.apply();
    }

    public static String getEnglishViewOptions(Context ctx){
        SharedPreferences myPrefs = ctx.getSharedPreferences("properties", MODE_PRIVATE);
        return myPrefs.getString("englishViewOption", SHOW);
    }

    public static void setEnglishViewOptions(Context ctx, String englishViewOption){
        SharedPreferences myPrefs = ctx.getSharedPreferences("properties", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("englishViewOption", englishViewOption);
        editor.apply();
    }

    /**
     * Any value other than "2" or "3", including "1", an unknown value or an empty string, gives
     * the name for jild 1. A null jildNumber throws NullPointerException.
     */
    public static String getJildName(String jildNumber) {
        String jildName = "جلد اول";
        if(jildNumber.equals("2"))
            jildName = "جلد دوم";
        else if (jildNumber.equals("3"))
            jildName = "جلد سوم";
        return jildName;
    }

    /**
     * Builds the dialog in code with two numeric fields. Each failed check shows a toast and calls
     * this method again, which opens a fresh, empty dialog. The button click has already closed
     * the old one, so nothing stacks up on screen. The repeat goes through click callbacks, not
     * through nested calls on the stack.
     */
    private static void showJumpToHadithDialog(final Context context) {
        AlertDialog.Builder alert = Util.getAlertDialog(context);

        // A new TextService is created for each dialog and is used only after every check on the
        // Jump button has passed.
        final TextService textService = new TextService();

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        final EditText jild = new EditText(context);
        final EditText hadith = new EditText(context);

        // The length filters allow one digit for the jild and four for the hadith. The largest
        // value that can reach parseInt is therefore 9999, well inside int range.
        InputFilter[] jildFilterArray = new InputFilter[1];
        jildFilterArray[0] = new InputFilter.LengthFilter(1);

        InputFilter[] hadithFilterArray = new InputFilter[1];
        hadithFilterArray[0] = new InputFilter.LengthFilter(4);

        jild.setFilters(jildFilterArray);
        jild.setHintTextColor(Color.GRAY);
        jild.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Both fields start blank. An empty string is what the checks below treat as missing
        // input.
        jild.setText("");

        hadith.setFilters(hadithFilterArray);
        hadith.setHintTextColor(Color.GRAY);
        hadith.setInputType(InputType.TYPE_CLASS_NUMBER);
        hadith.setText("");

        TextView jildLabel = new TextView(context);
        jildLabel.setText("\n   Enter Jild (Book) Number - Between 1 and 3");
        jildLabel.setHint("1-3");

        TextView hadithLabel = new TextView(context);
        hadithLabel.setText("\n   Enter Hadith Number");

        // Text is white under the Dark and Night themes and black otherwise, to match the dialog
        // style that getAlertDialog chose.
        int textColor = getDialogColor(context);

        jild.setTextColor(textColor);
        hadith.setTextColor(textColor);
        jildLabel.setTextColor(textColor);
        hadithLabel.setTextColor(textColor);

        // The views are added in this order, so each label sits above its field in the vertical
        // layout.
        layout.addView(jildLabel);
        layout.addView(jild);
        layout.addView(hadithLabel);
        layout.addView(hadith);
        alert.setView(layout);

        alert.setTitle("Jump to Hadith");

        alert.setPositiveButton("Jump", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // The jild is checked first. Empty input is rejected, and so is a parsed value
                // outside 1 to 3: for example "0" or "7" reopens the dialog.
                if (jild.getText().toString().equals("")) {
                    Toast.makeText(context, "Invalid Input: Enter Jild Number between 1 and 3", Toast.LENGTH_LONG).show();
                    showJumpToHadithDialog(context);
                    return;
                } else {
                    Integer jildNo = Integer.parseInt(jild.getText().toString().trim());
                    if (jildNo < 1 || jildNo > 3) {
                        Toast.makeText(context, "Invalid Input: Enter Jild Number between 1 and 3", Toast.LENGTH_LONG).show();
                        showJumpToHadithDialog(context);
                        return;
                    }
                }

                // The jild is parsed again here because the earlier jildNo only exists inside the
                // block above. For example, jild 2 with hadith 1300 exceeds 1279, and the toast
                // names 1279.
                if (hadith.getText().toString().equals("")) {
                    Toast.makeText(context, "Invalid Input: Enter Hadith Number", Toast.LENGTH_LONG).show();
                    showJumpToHadithDialog(context);
                    return;
                } else {
                    Integer jildNo = Integer.parseInt(jild.getText().toString().trim());
                    Integer hadithNo = Integer.parseInt(hadith.getText().toString().trim());
                    if (jildNo == 1 && hadithNo > JILD1_MAX) {
                        Toast.makeText(context, "Invalid Input: Enter Hadith Number between 1 and " + JILD1_MAX + " for Jild (Book) No. " + jildNo, Toast.LENGTH_LONG).show();
                        showJumpToHadithDialog(context);
                        return;
                    }
                    else if (jildNo == 2 && hadithNo > JILD2_MAX){
                        Toast.makeText(context, "Invalid Input: Enter Hadith Number between 1 and " + JILD2_MAX + " for Jild (Book) No. " + jildNo, Toast.LENGTH_LONG).show();
                        showJumpToHadithDialog(context);
                        return;
                    }
                    else if (jildNo == 3 && hadithNo > JILD3_MAX){
                        Toast.makeText(context, "Invalid Input: Enter Hadith Number between 1 and " + JILD3_MAX + " for Jild (Book) No. " + jildNo, Toast.LENGTH_LONG).show();
                        showJumpToHadithDialog(context);
                        return;
                    }
                }



                // Safe to parse here: both checks above passed, so the hadith field is non-empty
                // digits, at most four of them. The hadith is looked up by its number within the
                // jild, where numbering restarts at 1.
                Integer hadithNo = Integer.parseInt(hadith.getText().toString().trim());
                // The lookup uses the hadith number within the chosen jild. A null result shows a
                // toast but does not reopen the dialog.
                Hadith hadithDetails = textService.getHadithByNumberAndJild(context, hadithNo, Integer.parseInt(jild.getText().toString().trim()));
                if (hadithDetails != null) {
                    Integer jildNo = Integer.parseInt(jild.getText().toString().trim());
                    Intent intent = new Intent(context, ViewActivity.class);
                    // All three extras are sent as strings, including the hadith's topic, which is
                    // passed under the key "chapterNumber".
                    intent.putExtra("chapterNumber", hadithDetails.getTopic().toString());
                    intent.putExtra("hadithNumber", hadithNo.toString());
                    intent.putExtra("jildNumber", jildNo.toString());
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "Invalid Input: No Hadith Found", Toast.LENGTH_LONG).show();
                }

            }
        });

        // Cancel only closes the dialog, and nothing is saved or opened.
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * Below Honeycomb the older text ClipboardManager takes plain text. From Honeycomb on, a
     * ClipData with the label "Copied Text" becomes the primary clip.
     */
    public static void setClipboard(Context context, String text) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
        }
    }


    /**
     * setNavigationBarColor exists only from Lollipop on, so earlier versions skip this whole
     * method. Each theme maps to the primary colour of the style that setupTheme picks for it. An
     * unknown theme gets colorPrimary.
     */
    private static void setNavColor(Context context, Window window, String theme){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Integer colorId = ContextCompat.getColor(context, R.color.colorPrimary);
            switch (theme){
                    default:
                    case Util.THEME_LIGHT:
                        colorId = ContextCompat.getColor(context, R.color.colorPrimary);
                        break;
                    case Util.THEME_DARK:
                        colorId = ContextCompat.getColor(context, R.color.colorPrimary_Dark);
                        break;
                    case Util.THEME_GREEN:
                        colorId = ContextCompat.getColor(context, R.color.colorPrimary_Green2);
                        break;
                    case Util.THEME_BLUE:
                        colorId = ContextCompat.getColor(context, R.color.colorPrimary_Blue1);
                        break;
                    case Util.THEME_INDIGO:
                        colorId = ContextCompat.getColor(context, R.color.colorPrimary_Blue2);
                        break;
                    case Util.THEME_NAVY:
                        colorId = ContextCompat.getColor(context, R.color.colorPrimary_Blue3);
                        break;
                    case Util.THEME_PURPLE:
                        colorId = ContextCompat.getColor(context, R.color.colorPrimary_Purple);
                        break;
                    case Util.THEME_PINK:
                        colorId = ContextCompat.getColor(context, R.color.colorPrimary_Pink);
                        break;
                    case Util.THEME_MAROON:
                        colorId = ContextCompat.getColor(context, R.color.colorPrimary_Maroon);
                        break;
                    case Util.THEME_TEAL:
                        colorId = ContextCompat.getColor(context, R.color.colorPrimary_Teal);
                        break;
                    case Util.THEME_RED:
                        colorId = ContextCompat.getColor(context, R.color.colorPrimary_Red);
                        break;
                    case Util.THEME_NIGHT:
                        colorId = ContextCompat.getColor(context, R.color.colorPrimary_black);
                        break;
            }
            window.setNavigationBarColor(colorId);
        }
    }

    /**
     * context.setTheme only affects views inflated after it runs, so call this before the activity
     * sets its content view. An unknown stored theme gets AppTheme. The keep-screen-on flag is
     * changed only when shouldSetKeepScreenOn is true. It is cleared explicitly when the option is
     * off, because the window may already carry the flag. A null shouldSetKeepScreenOn throws
     * NullPointerException on unboxing.
     */
    public static void setupTheme(Context context, Window window, Boolean shouldSetKeepScreenOn){
        String theme = Util.getTheme(context);
        switch (theme){
            default:
            case Util.THEME_LIGHT:
                context.setTheme(R.style.AppTheme);
                break;
            case Util.THEME_DARK:
                context.setTheme(R.style.AppTheme_Dark);
                break;
            case Util.THEME_GREEN:
                context.setTheme(R.style.AppTheme_Green2);
                break;
            case Util.THEME_BLUE:
                context.setTheme(R.style.AppTheme_Blue1);
                break;
            case Util.THEME_INDIGO:
                context.setTheme(R.style.AppTheme_Blue2);
                break;
            case Util.THEME_NAVY:
                context.setTheme(R.style.AppTheme_Blue3);
                break;
            case Util.THEME_PURPLE:
                context.setTheme(R.style.AppTheme_Purple);
                break;
            case Util.THEME_PINK:
                context.setTheme(R.style.AppTheme_Pink);
                break;
            case Util.THEME_MAROON:
                context.setTheme(R.style.AppTheme_Maroon);
                break;
            case Util.THEME_TEAL:
                context.setTheme(R.style.AppTheme_Teal);
                break;
            case Util.THEME_RED:
                context.setTheme(R.style.AppTheme_Red);
                break;
            case Util.THEME_NIGHT:
                context.setTheme(R.style.AppTheme_Night);
                break;
        }
        setNavColor(context, window, theme);
        if(shouldSetKeepScreenOn) {
            Boolean isScreenOnEnabled = Util.getScreenOnOption(context).equals(Util.SCREEN_ON_ENABLED);
            if (isScreenOnEnabled)
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            else
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Returns a fixed Urdu title written in code rather than read from resources.
     */
    public static String getApplicationNameUrdu(){
        return "سنن ابن ماجہ";
    }

    private static int getDialogColor(Context context){
        return isDarkTheme(context) ? ContextCompat.getColor(context, R.color.white) : ContextCompat.getColor(context, R.color.colorPrimary_black);
    }

    /**
     * Only Dark and Night count as dark. Every coloured theme gets the light dialog and black
     * dialog text.
     */
    private static boolean isDarkTheme(Context context){
        String theme = Util.getTheme(context);
        return theme.equals(Util.THEME_DARK) || theme.equals(Util.THEME_NIGHT);
    }

    /**
     * The AlertDialogStyle style is applied only for dark themes. Other themes get the builder's
     * default style from the context.
     */
    public static AlertDialog.Builder getAlertDialog(Context context){
        return isDarkTheme(context) ? new AlertDialog.Builder(context, R.style.AlertDialogStyle) : new AlertDialog.Builder(context);
    }

}
