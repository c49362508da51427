/*
 * Shows the hadiths of one chapter, whose number arrives as the "chapterNumber" intent extra. A
 * search box filters the list as the user types, and a floating button jumps to the last read
 * hadith. The full list is loaded once in onCreate and kept in hadithList. Filtering builds a
 * subset and hands it to the adapter, while onResume rebuilds the adapter from the full list and
 * scrolls back to the first visible position saved in onPause. On restart the stored theme name is
 * compared with the current setting, and the activity recreates itself if they differ.
 */
package com.calnevio.org.ibnemaaja.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.calnevio.org.ibnemaaja.R;
import com.calnevio.org.ibnemaaja.adapters.HadithListRecyclerAdapter;
import com.calnevio.org.ibnemaaja.data.HidingScrollListener;
import com.calnevio.org.ibnemaaja.data.TextService;
import com.calnevio.org.ibnemaaja.data.Util;
import com.calnevio.org.ibnemaaja.models.Hadith;

import java.util.ArrayList;
import java.util.List;

import ru.dimorinny.floatingtextbutton.FloatingTextButton;

public class HadithListActivity extends AppCompatActivity {
    private String theme;
    private String chapterNumber;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    HadithListRecyclerAdapter adapter;
    private FloatingTextButton actionButton;
    /**
     * Saved in onPause and read in onResume; it starts at 0, so the first resume scrolls to the
     * top.
     */
    public int lastFirstVisiblePosition;

    private EditText editTextSearch;
    /**
     * Full, unfiltered hadiths of the chapter; filter reads it and never changes it.
     */
    private List<Hadith> hadithList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        theme = Util.getTheme(this);
        Util.setupTheme(this, getWindow(), false);
        setContentView(R.layout.activity_hadith_list);

        // Passed as is to TextService when the list is loaded; it is null if the intent lacks the
        // extra.
        chapterNumber = getIntent().getStringExtra("chapterNumber");
        loadToolbar();
        loadHadithList();
        initializeSearchField();
        // theme is also rewritten by adjustFabButtonColor and onResume, so onRestart compares
        // against the value from the latest create or resume.
        theme = Util.getTheme(this);
        initiateFabButton();
    }

    private void initiateFabButton() {
        actionButton = findViewById(R.id.lastread_fab);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoLastRead(view);
            }
        });
        adjustFabButtonColor();
    }

    /**
     * Only the dark and night themes recolour the button; other themes keep the layout's colour.
     * The method also refreshes the theme field.
     */
    private void adjustFabButtonColor() {
        theme = Util.getTheme(this);
        if (theme.equals(Util.THEME_DARK) || theme.equals(Util.THEME_NIGHT))
            actionButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary_Dark));
    }

    private void initializeSearchField() {
        editTextSearch = findViewById(R.id.editTextSearch);
        // Clearing the text resets any earlier query. On later calls, a watcher added by an
        // earlier call sees this change and filters with the empty string, which keeps every
        // hadith.
        editTextSearch.setText("");
        editTextSearch.setHint("حدیث نمبر یا عنوان کے ذریعے تلاش کریں");
        editTextSearch.setTypeface(Util.getUrduTypeSettingFont(this));
        editTextSearch.clearFocus();
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                filter(editable.toString());
            }
        });
        // The hint is hidden while the field has focus and put back when focus leaves.
        editTextSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    editTextSearch.setHint("");
                } else {
                    editTextSearch.setHint("حدیث نمبر یا عنوان کے ذریعے تلاش کریں");
                }
            }
        });
    }

    /**
     * Keeps hadiths whose chapter text or hadith number contains the query, with a case-sensitive
     * match. A query of "12" keeps hadiths 12, 112 and 120, and an empty query keeps all of them.
     */
    private void filter(String text)
    {
        List<Hadith> filteredHadithList = new ArrayList<>();
        for (Hadith hadith : hadithList) {
            // A hadith whose fields throw here, for example through a null chapter or number, is
            // skipped rather than stopping the loop.
            try {
                if (hadith.getChapter().contains(text) || hadith.getHadithNumber().toString().contains(text)) {
                    filteredHadithList.add(hadith);
                }
            }catch (Exception ex){ }
        }
        adapter.filterList(filteredHadithList);
    }

    private void loadToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    private void loadHadithList() {
        TextService textService = new TextService();
        hadithList = textService.getHadithList(this, chapterNumber);
        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HadithListRecyclerAdapter(this, hadithList);
        recyclerView.setAdapter(adapter);
        // When the scroll listener reports hide, the search field loses focus; onShow does
        // nothing.
        recyclerView.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                editTextSearch.clearFocus();
            }

            @Override
            public void onShow() {

            }
        });
    }

    /**
     * Reads the last read position as "chapter:hadith" and opens it in ViewActivity. The stored
     * value must contain a colon, or index 1 is out of range.
     */
    public void gotoLastRead(View v) {
        String lastRead = Util.getLastRead(HadithListActivity.this);
        Intent lastIntent = new Intent(HadithListActivity.this, ViewActivity.class);
        lastIntent.putExtra("chapterNumber", lastRead.split(":")[0]);
        lastIntent.putExtra("hadithNumber", lastRead.split(":")[1]);
        startActivity(lastIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow acts like back, and every other item goes to the shared main menu handler.
        // Returning true marks each item as handled.
        if (android.R.id.home == item.getItemId())
            onBackPressed();
        else
            Util.handleMainMenuClick(this, item.getItemId());
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public void onRestart() {
        super.onRestart();
        // A changed theme recreates the activity from its own intent so the new theme is applied
        // from onCreate; otherwise nothing is reloaded here.
        if (!Util.getTheme(this).equals(theme)) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so on first display the adapter is built twice.
        // Each resume shows the full list again, dropping any filter, and scrolls to the position
        // saved in onPause.
        adapter = new HadithListRecyclerAdapter(this, hadithList);
        recyclerView.setAdapter(adapter);
        layoutManager.scrollToPosition(lastFirstVisiblePosition);
        theme = Util.getTheme(this);
        // The search field and the button are set up again so they match the current theme.
        initializeSearchField();
        initiateFabButton();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The cast holds because loadHadithList installs a LinearLayoutManager, the only manager
        // set on this list.
        lastFirstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }
}
