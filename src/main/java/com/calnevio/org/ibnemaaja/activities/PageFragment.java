/*
 * Shows one hadith as a page of cards. newInstance flattens a hadith and its chapter name into the
 * argument Bundle as strings. onCreateView inflates the layout and looks up every card and text
 * view, then setHadithText reads the arguments back and fills or hides each card using the Util
 * settings for visibility, fonts, sizes and theme. Absent text travels as the literal string
 * "null". Coloured variants hold HTML, which is rendered as spans in light themes and reduced to
 * plain text in dark themes.
 */
package com.calnevio.org.ibnemaaja.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnevio.org.ibnemaaja.R;
import com.calnevio.org.ibnemaaja.data.Util;
import com.calnevio.org.ibnemaaja.models.Hadith;

public class PageFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and setHadithText, which reads them,
     * so a key changed on one side must change on the other.
     */
    private static final String ARABIC_TEXT = "text";
    private static final String ARABIC_COLOR_TEXT = "ArabicColorText";
    private static final String URDU_TEXT = "UrduText";
    private static final String URDU_COLOR_TEXT = "UrduColorText";
    private static final String ENGLISH_TEXT = "EnglishText";
    private static final String HADITH_NUMBER = "1";
    private static final String CHAPTER_NAME = "ChapterName";
    private static final String CHAPTER_TITLE = "ChapterTitle";
    private static final String PART = "Part";

    /**
     * View references assigned in onCreateView; they stay null until then.
     */
    TextView chapter_title;
    TextView urdu_text;
    TextView english_text;
    TextView arabic_text;
    TextView chapter_name;
    TextView urdu_text_color;
    TextView arabic_text_color;
    /**
     * Each card wraps the matching text view and is set GONE when its text is not shown.
     */
    CardView arabic_text_card;
    CardView arabic_text_color_card;
    CardView urdu_text_card;
    CardView urdu_text_color_card;
    CardView english_text_card;
    CardView chapter_card;

    /**
     * The framework recreates fragments through this no-argument constructor, so data must come
     * through the arguments Bundle set in newInstance.
     */
    public PageFragment() {
    }

    /**
     * getHadithNumber and getPart are turned into strings with toString, so both must be non-null.
     * A text field that is null is stored as null and later reads back as the "null" default.
     */
    public static PageFragment newInstance(Hadith h, String chapterName) {
        PageFragment pageFragment = new PageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(HADITH_NUMBER, h.getHadithNumber().toString());
        bundle.putString(ARABIC_TEXT, h.getArabicText());
        bundle.putString(ARABIC_COLOR_TEXT, h.getArabicTextColor());
        bundle.putString(URDU_TEXT, h.getUrduText());
        bundle.putString(URDU_COLOR_TEXT, h.getUrduTextColor());
        bundle.putString(ENGLISH_TEXT, h.getEnglishText());
        bundle.putString(CHAPTER_NAME, chapterName);
        bundle.putString(CHAPTER_TITLE, h.getChapter());
        bundle.putString(PART, h.getPart().toString());

        // Arguments set here are kept by the fragment when the system recreates it.
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        View rootView = inflater.inflate(R.layout.page_view_layout, container, false);

        chapter_card = rootView.findViewById(R.id.chapter_card);
        arabic_text_card = rootView.findViewById(R.id.arabic_card);
        arabic_text_color_card = rootView.findViewById(R.id.arabic_color_card);
        urdu_text_card = rootView.findViewById(R.id.urdu_card);
        urdu_text_color_card = rootView.findViewById(R.id.urdu_color_card);
        english_text_card = rootView.findViewById(R.id.english_card);

        chapter_name = rootView.findViewById(R.id.chapter_text);
        chapter_title = rootView.findViewById(R.id.chapter_title);
        arabic_text = rootView.findViewById(R.id.arabic_text);
        arabic_text_color = rootView.findViewById(R.id.arabic_color_text);
        urdu_text = rootView.findViewById(R.id.urdu_text);
        urdu_text_color = rootView.findViewById(R.id.urdu_color_text);
        english_text = rootView.findViewById(R.id.english_text);

        // Must run after every findViewById above, since it writes to all these fields.
        setHadithText();
        return rootView;
    }

    private void setHadithText() {

        boolean isDarkTheme = false;
        Context context = getActivity();

        int urdu_text_font_size = Util.getUrduTextFontSize(context);
        Typeface urduFont = Util.getSelectedUrduFont(context);
        Typeface arabicFont = Util.getSelectedArabicFont(context);
        int arabic_text_font_size = Util.getArabicTextFontSize(context);

        // Dark and night themes are treated alike: both pick the dark header colour and plain
        // colour text instead of rendered HTML.
        if( Util.getTheme(context).equals(Util.THEME_DARK) || Util.getTheme(context).equals(Util.THEME_NIGHT) ){
            isDarkTheme = true;
        }

        // The header joins the jild name for PART (default "1"), a fixed Urdu label and the
        // chapter name. Its size is 6 below the Urdu size, so a setting of 22 gives 16.
        chapter_name.setText(Util.getJildName(getArguments().getString(PART, "1")) + " - کتاب: " + getArguments().getString(CHAPTER_NAME, "Chapter"));
        chapter_name.setTextSize(urdu_text_font_size - 6);
        chapter_name.setTypeface(urduFont);
        chapter_title.setText(getArguments().getString(CHAPTER_TITLE, ""));
        chapter_title.setTextSize(urdu_text_font_size);
        chapter_title.setTypeface(urduFont);

        int maroonColor;
        if( isDarkTheme ){
            maroonColor = ContextCompat.getColor(context, R.color.dark_arabic_text_color);
        }
        else{
            maroonColor = ContextCompat.getColor(context, R.color.maroon_text_color);
        }
        chapter_name.setTextColor(maroonColor);
        chapter_title.setTextColor(maroonColor);

        // A missing key or a null value both yield "null", which every check below treats as
        // absent; a text that really is "null" would be hidden too.
        String arabic_text_str = getArguments().getString( ARABIC_TEXT, "null");
        if( Util.getShowArabicText(context) && !arabic_text_str.equals("null")){
            arabic_text.setText( arabic_text_str );
            arabic_text.setTextSize( arabic_text_font_size );
            arabic_text.setTypeface( arabicFont );
        }else {
            arabic_text_card.setVisibility(View.GONE);
        }

        // The coloured card is controlled separately from the plain card, so both can show at
        // once.
        if( Util.getShowArabicTextColor(context) ){
            String arabic_color_text_str = getArguments().getString( ARABIC_COLOR_TEXT, "null");
            if( !arabic_color_text_str.equals("null")){
                if( !isDarkTheme ) {
                    Spanned spanned;
                    // FROM_HTML_MODE_COMPACT exists only from API 24 (N); older devices use the
                    // one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        spanned = Html.fromHtml(arabic_color_text_str, Html.FROM_HTML_MODE_COMPACT);
                    } else {
                        spanned = Html.fromHtml(arabic_color_text_str);
                    }
                    // Html.fromHtml can leave trailing newlines from block tags, which would pad
                    // the bottom of the card.
                    arabic_text_color.setText( trimTrailingWhitespace( spanned ) );
                }
                else{
                    // The non-greedy pattern removes each tag on its own, so "<font
                    // color='red'>ab</font>" becomes "ab" and no colour markup reaches the dark
                    // background.
                    String arabicString = arabic_color_text_str.replaceAll("<.*?>", "");
                    arabic_text_color.setText( arabicString );
                }
                arabic_text_color.setTextSize(arabic_text_font_size);
                arabic_text_color.setTypeface(arabicFont);
            }else {
                // With no coloured version, the coloured card shows the plain Arabic text instead
                // of hiding, and hides when there is no plain text either.
                arabic_text_color.setText(arabic_text_str);
                arabic_text_color.setTextSize(arabic_text_font_size);
                arabic_text_color.setTypeface(arabicFont);
                // Both versions are missing, so the card with the copied "null" text is hidden.
                if (arabic_text_str.equals("null"))
                    arabic_text_color_card.setVisibility(View.GONE);
            }
        }else {
            arabic_text_color_card.setVisibility(View.GONE);
        }

        // Urdu follows the same rules as Arabic, with the Urdu size and font.
        String urdu_text_str = getArguments().getString(URDU_TEXT, "null");
        if ( Util.getShowUrduText(context) && !urdu_text_str.equals("null")) {
            urdu_text.setText(urdu_text_str);
            urdu_text.setTextSize(urdu_text_font_size);
            urdu_text.setTypeface(urduFont);
        }else{
            urdu_text_card.setVisibility(View.GONE);
        }

        // Mirrors the coloured Arabic branch: rendered HTML in light themes, tags stripped in dark
        // themes, plain Urdu text as the fallback.
        if ( Util.getShowUrduTextColor(context) ) {
            String urdu_color_text_str = getArguments().getString(URDU_COLOR_TEXT, "null");
            if (!urdu_color_text_str.equals("null")) {
                if( !isDarkTheme ) {
                    Spanned spanned;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        spanned = Html.fromHtml(urdu_color_text_str, Html.FROM_HTML_MODE_COMPACT);
                    } else {
                        spanned = Html.fromHtml(urdu_color_text_str);
                    }
                    urdu_text_color.setText( trimTrailingWhitespace( spanned ) );
                }
                else {
                    String urduString = urdu_color_text_str.replaceAll("<.*?>", "");
                    urdu_text_color.setText(urduString);
                }
                urdu_text_color.setTextSize(urdu_text_font_size);
                urdu_text_color.setTypeface(urduFont);
            } else {
                // With no coloured version, the coloured card shows the plain Urdu text instead of
                // hiding, and hides when there is no plain text either.
                urdu_text_color.setText(urdu_text_str);
                urdu_text_color.setTextSize(urdu_text_font_size);
                urdu_text_color.setTypeface(urduFont);
                if (urdu_text_str.equals("null"))
                    urdu_text_color_card.setVisibility(View.GONE);
            }
        }else{
            urdu_text_color_card.setVisibility(View.GONE);
        }

        // English has its own size and font settings and no coloured variant.
        String english_text_str = getArguments().getString(ENGLISH_TEXT, "null");
        if ( Util.getShowEnglishText(context) && !english_text_str.equals("null")) {
            english_text.setText(english_text_str);
            english_text.setTextSize( Util.getEnglishTextFontSize(context) );
            english_text.setTypeface(Util.getSelectedEnglishFont(context));
        }else{
            english_text_card.setVisibility(View.GONE);
        }

        // For the Nastaleeq font, both Urdu views get 1.1 extra pixels and a 1.1 multiplier of
        // line spacing; the Arabic views are left as they are.
        if( Util.getUrduFont(context).equals("Nastaleeq") ){
            urdu_text.setLineSpacing(1.1f, 1.1f);
            urdu_text_color.setLineSpacing(1.1f, 1.1f);
        }
    }

    /**
     * Returns the prefix ending at the last non-whitespace character, or "" for null. For "ab \n"
     * (length 4), i moves from 3 to 2 to 1, stops at 'b', and subSequence(0, 2) gives "ab". An
     * all-whitespace input leaves i at -1 and returns an empty sequence. For a Spanned input,
     * subSequence keeps the spans.
     */
    public static CharSequence trimTrailingWhitespace(CharSequence source) {

        if (source == null)
            return "";

        int i = source.length();

        // loop back to the first non-whitespace character
        while (--i >= 0 && Character.isWhitespace(source.charAt(i))) {
        }

        // i is the index of the last kept character, so the end bound is i + 1.
        return source.subSequence(0, i + 1);
    }
}
