/*
 * Builds a settings screen of spinners that read stored preferences through Util and write each
 * change back through Util as soon as the user picks it. onCreate applies the stored theme before
 * inflating the layout, sets up the toolbar, styles three demo text views with the stored fonts
 * and sizes, then fills every spinner from a field list and selects the stored value. All spinners
 * share this activity as their listener, so onItemSelected branches on the spinner id to decide
 * which Util setter to call and which demo view to refresh. Changing the theme stores it and
 * restarts the activity so the new theme takes effect.
 */
package com.calnevio.org.ibnemaaja.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.calnevio.org.ibnemaaja.R;
import com.calnevio.org.ibnemaaja.data.Util;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Each list backs one spinner's adapter and is filled by its initializer; the lists are never
     * cleared, so each initializer must run only once per instance or its entries would appear
     * twice.
     */
    List<String> englishFonts = new ArrayList<String>();
    List<String> urduFonts = new ArrayList<String>();
    List<String> arabicFonts = new ArrayList<String>();

    List<String> englishFontSizes = new ArrayList<String>();
    List<String> urduFontSizes = new ArrayList<String>();
    List<String> arabicFontSizes = new ArrayList<String>();

    List<String> arabicViewOptions = new ArrayList<String>();
    List<String> urduViewOptions = new ArrayList<String>();
    List<String> englishViewOptions = new ArrayList<String>();
    List<String> themes = new ArrayList<String>();
    List<String> screenOnOptions =  new ArrayList<String>();
    List<String> autoSaveOptions =  new ArrayList<String>();

    /**
     * Preview views show the stored font and size for each script; onItemSelected restyles them
     * live when a font or size spinner changes.
     */
    TextView englishTextDemo;
    TextView urduTextDemo;
    TextView arabicTextDemo ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The theme is set up before setContentView so the layout inflates with it.
        Util.setupTheme(this,getWindow(),false);
        setContentView(R.layout.activity_settings);
        loadToolbar();

        {
            englishTextDemo = findViewById(R.id.english_text_demo);
            englishTextDemo.setTypeface(Util.getSelectedEnglishFont(this));
            englishTextDemo.setTextSize(Util.getEnglishTextFontSize(this));
            urduTextDemo = findViewById(R.id.urdu_text_demo);
            urduTextDemo.setTypeface(Util.getSelectedUrduFont(this));
            urduTextDemo.setTextSize(Util.getUrduTextFontSize(this));
            arabicTextDemo = findViewById(R.id.arabic_text_demo);
            arabicTextDemo.setTypeface(Util.getSelectedArabicFont(this));
            arabicTextDemo.setTextSize(Util.getArabicTextFontSize(this));
        }

        // Spinners are wired after the demo views are assigned, because each spinner delivers an
        // initial onItemSelected callback after layout, and the font branches of that callback
        // restyle those views.
        InitializeEnglishFontSpinner();
        InitializeUrduFontSpinner();
        InitializeArabicFontSpinner();
        InitializeEnglishFontSizeSpinner();
        InitializeUrduFontSizeSpinner();
        InitializeArabicFontSizeSpinner();
        InitializeThemeSpinner();
        initializeKeepScreenOnSpinner();
        initializeAutoSaveSpinner();

        initializeArabicViewOptionsSpinner();
        initializeUrduViewOptionsSpinner();
        initializeEnglishViewOptionsSpinner();
    }

    private void loadToolbar() {

        // The layout's toolbar becomes the action bar; getSupportActionBar is null-checked before
        // its title and up arrow are set.
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setTitle("Settings");
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen; the item is still passed to super, whose
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void InitializeEnglishFontSizeSpinner()
    {
        Spinner spinner = findViewById(R.id.english_font_size_spinner);
        spinner.setOnItemSelectedListener(this);
        // Sizes 12 through 60 give 49 entries, so an entry's index equals its size minus 12; a
        // stored size of 18 selects index 6, whose text "18" parses back to 18 in onItemSelected.
        for (int i =12; i<=60;i++)
        {
            englishFontSizes.add(i+"");
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, englishFontSizes);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        // Depends on the stored size lying between 12 and 60, since the index is computed rather
        // than looked up.
        spinner.setSelection(Util.getEnglishTextFontSize(this)-12);

    }


    private void InitializeUrduFontSizeSpinner()
    {
        Spinner spinner = findViewById(R.id.urdu_font_size_spinner);
        spinner.setOnItemSelectedListener(this);
        // Same 12 to 60 list and size-minus-12 index mapping as the English size spinner.
        for (int i =12; i<=60;i++)
        {
            urduFontSizes.add(i+"");
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, urduFontSizes);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(Util.getUrduTextFontSize(this)-12);
    }
    private void InitializeArabicFontSizeSpinner()
    {
        Spinner spinner = findViewById(R.id.arabic_font_size_spinner);
        spinner.setOnItemSelectedListener(this);
        // Same 12 to 60 list and size-minus-12 index mapping as the English size spinner.
        for (int i =12; i<=60;i++)
        {
            arabicFontSizes.add(i+"");
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, arabicFontSizes);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(Util.getArabicTextFontSize(this)-12);
    }

    private void InitializeEnglishFontSpinner() {
        Spinner spinner = findViewById(R.id.english_font_spinner);
        spinner.setOnItemSelectedListener(this);
        // These names are both displayed and stored through Util, so they must equal the text
        // Util.getEnglishTextFont returns for indexOf below to find the stored font.
        englishFonts.add("Roboto");
        englishFonts.add("Open Sans");
        englishFonts.add("Calibri");
        englishFonts.add("Segoe UI");


        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, englishFonts);
        // Drop down layout style
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
        // The initial callback after this selection saves the same font name back through
        // onItemSelected.
        spinner.setSelection(englishFonts.indexOf(Util.getEnglishTextFont(this)));
    }
    private void InitializeUrduFontSpinner() {
        Spinner spinner = findViewById(R.id.urdu_font_spinner);
        spinner.setOnItemSelectedListener(this);
        // The literal "Nastaleeq" is also compared in onItemSelected, so renaming it here means
        // changing it there too.
        urduFonts.add("TypeSetting");
        urduFonts.add("Nastaleeq");
        urduFonts.add("PDMS_Saleem");
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, urduFonts);

        // Drop down layout style
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(urduFonts.indexOf(Util.getUrduFont(this)));
    }
    private void InitializeArabicFontSpinner() {
        Spinner spinner = findViewById(R.id.arabic_font_spinner);
        spinner.setOnItemSelectedListener(this);
        // Names must match what Util.getArabicTextFont returns for indexOf below to locate the
        // stored font.
        arabicFonts.add("PDMS_Saleem");
        arabicFonts.add("NOORE_HUDA");
        arabicFonts.add("NOORE_HIRA");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, arabicFonts);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(arabicFonts.indexOf(Util.getArabicTextFont(this)));
    }

    private void InitializeThemeSpinner() {
        Spinner spinner = findViewById(R.id.theme_spinner);
        spinner.setOnItemSelectedListener(this);
        // Theme names are stored verbatim through Util.setTheme and read back by Util.getTheme, so
        // both the selection below and the restart check in onItemSelected compare these exact
        // strings.
        themes.add("Light");
        themes.add("Dark");
        themes.add("Night");
        themes.add("Blue");
        themes.add("Green");
        themes.add("Red");
        themes.add("Navy");
        themes.add("Purple");
        themes.add("Pink");
        themes.add("Maroon");
        themes.add("Teal");


        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, themes);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(themes.indexOf(Util.getTheme(this)));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {

        // On selecting a spinner item
        String item = parent.getItemAtPosition(position).toString();
        {
            // Resolves the demo views again before the font and size branches below restyle them.
            englishTextDemo = findViewById(R.id.english_text_demo);
            urduTextDemo = findViewById(R.id.urdu_text_demo);
            arabicTextDemo = findViewById(R.id.arabic_text_demo);

        }

       // All spinners on this screen share this listener, so the parent's id decides which setting
       // is written; the cast holds because only spinners register this activity.
       Spinner spinner = ((Spinner)parent);
        if (spinner.getId() == R.id.auto_save_spinner)
        {
            // Stores the shown text, "Enabled" or "Disabled", which initializeAutoSaveSpinner
            // later matches with indexOf.
            Util.setAutoSave(this,item);

        }
        else   if (spinner.getId() == R.id.theme_spinner)
        {
            // The old value is read before storing so the check below can tell a real change from
            // the initial callback that reselects the stored theme.
            String oldTheme =  Util.getTheme(this);
            Util.setTheme(this,item);
            // The activity restarts only when the stored theme actually changed. onItemSelected
            // also fires for the initial selection made in InitializeThemeSpinner. Without this
            // comparison, that callback would finish and restart the activity over and over.
            if (!Util.getTheme(this).equals(oldTheme)) {
                // restart the activity so the new theme is applied
                Intent intent = getIntent();
                // Finishing and starting the same intent replaces this instance with a fresh one
                // whose onCreate applies the new theme through Util.setupTheme.
                finish();
                startActivity(intent);
            }

        }
        else   if (spinner.getId() == R.id.screen_options_spinner)
        {
            // Stores "Enabled" or "Disabled", the same text initializeKeepScreenOnSpinner looks up
            // to restore the selection.
            Util.saveScreenOnOption(this,item);

        }
        else  if (spinner.getId() == R.id.arabic_text_spinner)
        {
            // The option text itself is stored, so the strings in
            // initializeArabicViewOptionsSpinner are the stored values.
            Util.setArabicViewOptions(this,item);

        }
        else if (spinner.getId() == R.id.urdu_text_spinner)
        {
            // Stores the option text listed in initializeUrduViewOptionsSpinner.
            Util.setUrduViewOptions(this, item);
        }
        else if (spinner.getId() == R.id.english_text_spinner)
        {
            // Stores "Show" or "Hide" as listed in initializeEnglishViewOptionsSpinner.
            Util.setEnglishViewOptions(this, item);
        }

        else if (spinner.getId() == R.id.arabic_font_spinner)
        {
            // The preview reads the font back through Util.getSelectedArabicFont, so it shows
            // whatever typeface Util resolves from the stored name.
            Util.saveArabicTextFont(this,item);
            arabicTextDemo.setTypeface(Util.getSelectedArabicFont(this));


        }
        else if (spinner.getId() == R.id.arabic_font_size_spinner)
        {
            // Entries are the decimal strings built in InitializeArabicFontSizeSpinner, so
            // parseInt receives a value from 12 to 60.
            Util.saveArabicTextFontSize(this,Integer.parseInt(item));
            arabicTextDemo.setTextSize(Util.getArabicTextFontSize(this));
        }
        else if (spinner.getId() == R.id.urdu_font_spinner)
        {
            // The notice appears only on a switch to Nastaleeq from another font: the stored font
            // is read before it is saved below, so the initial callback with Nastaleeq already
            // stored shows nothing and reselecting it does not repeat the dialog.
            if (!Util.getUrduFont(this).equals("Nastaleeq") && item.equals("Nastaleeq")) {
                AlertDialog alertDialog = Util.getAlertDialog(this).create();
                alertDialog.setMessage("\u0646\u0648\u0679: \u0646\u0633\u062a\u0639\u0644\u06cc\u0642 \u0627\u0631\u062f\u0648 \u0641\u0648\u0646\u0679 \u0628\u06be\u0627\u0631\u06cc \u06c1\u06d2 \u0627\u0648\u0631 \u0635\u062d\u06cc\u062d \u0686\u0644\u0646\u06d2 \u06a9\u06d2 \u0644\u0626\u06d2 \u0632\u06cc\u0627\u062f\u06c1 \u0645\u06cc\u0645\u0648\u0631\u06cc (\u0631\u06cc\u0645) \u0627\u0648\u0631 \u06af\u0631\u0627\u0641\u06a9 \u067e\u0627\u0648\u0631 \u0644\u06cc\u062a\u0627 \u06c1\u06d2\u06d4 \u0627\u06af\u0631 \u06cc\u06c1 \u0641\u0648\u0646\u0679 \u0627\u0653\u067e \u06a9\u06d2 \u0645\u0648\u0628\u0627\u0626\u0644 \u067e\u06c1 \u0631\u06a9 \u0631\u06a9 \u06a9\u06d2 \u0686\u0644\u06d2 \u0627\u0648\u0631 \u0627\u06cc\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 \u0627\u0653\u06c1\u0633\u062a\u06c1 \u06cc\u0627 \u06a9\u0631\u06cc\u0634 \u06c1\u0648 \u062a\u0648 \u0628\u0631\u0627\u0626\u06d2 \u06a9\u0631\u0645 \u0627\u0653\u067e \u0627\u0631\u062f\u0648 \u0679\u0627\u0626\u067e \u0633\u06cc\u0679\u0646\u06af (TypeSetting) \u0641\u0648\u0646\u0679 \u06c1\u06cc \u0627\u0633\u062a\u0639\u0645\u0627\u0644 \u06a9\u0631\u06cc\u06ba \u062c\u0648 \u0627\u0646\u0634\u0627 \u0627\u0644\u0644\u06c1 \u06c1\u0631 \u0637\u0631\u062d \u06a9\u06d2 \u0645\u0648\u0628\u0627\u0626\u0644 \u067e\u06c1 \u0635\u062d\u06cc\u062d \u0686\u0644\u06d2 \u06af\u0627\u06d4");
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                // The message view is looked up after show(), once the dialog's content has been
                // created, then restyled with the TypeSetting font, the stored Urdu size and
                // centered gravity.
                if (alertDialog.getWindow() != null) {
                    TextView textView = alertDialog.getWindow().findViewById(android.R.id.message);
                    textView.setTypeface(Util.getUrduTypeSettingFont(this));
                    textView.setTextSize(Util.getUrduTextFontSize(this));
                    textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                }

            }
            // The choice is saved whether or not the dialog appeared; the dialog only informs and
            // does not block or undo the selection.
            Util.saveUrduTextFont(this,item);
            urduTextDemo.setTypeface(Util.getSelectedUrduFont(this));
        }
        else if (spinner.getId() == R.id.urdu_font_size_spinner)
        {
            // Parses the 12 to 60 entry text and refreshes the Urdu preview from the stored size.
            Util.saveUrduTextFontSize(this,Integer.parseInt(item));
            urduTextDemo.setTextSize(Util.getUrduTextFontSize(this));
        }

        else if (spinner.getId() == R.id.english_font_spinner)
        {
            // Saves the English font name and refreshes the preview with the typeface Util
            // resolves from it.
            Util.saveEnglishTextFont(this,item);
            englishTextDemo.setTypeface(Util.getSelectedEnglishFont(this));
        }
        else if (spinner.getId() == R.id.english_font_size_spinner)
        {
            // Parses the 12 to 60 entry text and refreshes the English preview from the stored
            // size.
            Util.saveEnglishTextFontSize(this,Integer.parseInt(item));
            englishTextDemo.setTextSize(Util.getEnglishTextFontSize(this));
        }
    }

    /**
     * Left empty, so a cleared selection writes no setting.
     */
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    private void initializeKeepScreenOnSpinner() {
        Spinner spinner = findViewById(R.id.screen_options_spinner);
        spinner.setOnItemSelectedListener(this);
        // The shown text is what onItemSelected stores, and the stored text is matched here to
        // restore the selection.
        screenOnOptions.add("Enabled");
        screenOnOptions.add("Disabled");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, screenOnOptions);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(screenOnOptions.indexOf(Util.getScreenOnOption(this)));
    }


    private void initializeAutoSaveSpinner() {
        Spinner spinner = findViewById(R.id.auto_save_spinner);
        spinner.setOnItemSelectedListener(this);
        // Same "Enabled" and "Disabled" text as the screen-on spinner, stored through
        // Util.setAutoSave.
        autoSaveOptions.add("Enabled");
        autoSaveOptions.add("Disabled");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, autoSaveOptions);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(autoSaveOptions.indexOf(Util.getAutoSave(this)));
    }


    private void initializeArabicViewOptionsSpinner()
    {
        Spinner spinner = findViewById(R.id.arabic_text_spinner);
        spinner.setOnItemSelectedListener(this);
        // Order sets the dropdown order only; the option text, not its position, is what gets
        // stored and matched.
        arabicViewOptions.add("Hide");
        arabicViewOptions.add("Arabic Colored");
        arabicViewOptions.add("Arabic Simple");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, arabicViewOptions);

        // Drop down layout style
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(arabicViewOptions.indexOf(Util.getArabicViewOptions(this)));
    }



    private void initializeUrduViewOptionsSpinner()
    {
        Spinner spinner = findViewById(R.id.urdu_text_spinner);
        spinner.setOnItemSelectedListener(this);
        // Option text is stored by Util.setUrduViewOptions and matched by indexOf below.
        urduViewOptions.add("Hide");
        urduViewOptions.add("Translation Colored");
        urduViewOptions.add("Translation Simple");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, urduViewOptions);

        // Drop down layout style
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(urduViewOptions.indexOf(Util.getUrduViewOptions(this)));
    }

    private void initializeEnglishViewOptionsSpinner()
    {
        Spinner spinner = findViewById(R.id.english_text_spinner);
        spinner.setOnItemSelectedListener(this);
        // Option text is stored by Util.setEnglishViewOptions and matched by indexOf below.
        englishViewOptions.add("Show");
        englishViewOptions.add("Hide");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, englishViewOptions);

        // Drop down layout style
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(englishViewOptions.indexOf(Util.getEnglishViewOptions(this)));
    }

    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        // Delegates to the superclass only; no spinners or demo views are rebuilt here.
        super.onConfigurationChanged(configuration);

    }
}
