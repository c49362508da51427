/*
 * Lists the chapters from TextService with a search box that narrows them by topic, a floating
 * button that opens the last read hadith, and the shared main options menu. The chapter list is
 * loaded once into chapters. Filtering passes a subset to the adapter, while onResume rebuilds the
 * adapter from the full list and scrolls back to the first visible position saved in onPause. On
 * restart the stored theme name is compared with the current setting, and the activity recreates
 * itself when they differ.
 */
package com.calnevio.org.ibnemaaja.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.calnevio.org.ibnemaaja.adapters.MenuAdapter;
import com.calnevio.org.ibnemaaja.data.HidingScrollListener;
import com.calnevio.org.ibnemaaja.data.TextService;
import com.calnevio.org.ibnemaaja.data.Util;
import com.calnevio.org.ibnemaaja.models.Chapter;

import java.util.ArrayList;
import java.util.List;

import ru.dimorinny.floatingtextbutton.FloatingTextButton;

public class MainActivity extends AppCompatActivity  {
    private FloatingTextButton actionButton;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    MenuAdapter adapter;
    private String theme;
    /**
     * Saved in onPause and read in onResume; it starts at 0, so the first resume shows the top of
     * the list.
     */
    public int lastFirstVisiblePosition;
    /**
     * Full chapter list; filter reads it without changing it.
     */
    List<Chapter> chapters;

    private EditText editTextSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        theme = Util.getTheme(this);
        Util.setupTheme(this, getWindow(), false);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        loadChapters();
        initializeSearchField();
        // Read again after setup; adjustFabButtonColor and onResume also rewrite it, so onRestart
        // checks against the latest value.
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
     * Only the dark and night themes recolour the button, and the method also refreshes theme for
     * the restart check.
     */
    private void adjustFabButtonColor() {
        theme = Util.getTheme(this);
        if (theme.equals(Util.THEME_DARK) || theme.equals(Util.THEME_NIGHT))
            actionButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary_Dark));
    }

    private void initializeSearchField() {
        editTextSearch = findViewById(R.id.editTextSearch);
        // Clearing the text resets any typed query. On later calls, a watcher added by an earlier
        // call sees this change and filters with the empty string, which keeps every chapter.
        editTextSearch.setText("");
        editTextSearch.setHint("باب عنوان کے ذریعے تلاش کریں");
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
        // The hint is hidden while the field is focused and restored when focus leaves.
        editTextSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    editTextSearch.setHint("");
                } else {
                    editTextSearch.setHint("باب عنوان کے ذریعے تلاش کریں");
                }
            }
        });
    }

    /**
     * The match ignores case because both topic and query are lowercased, so "Prayer" finds a
     * topic containing "prayer". An empty query keeps every chapter.
     */
    private void filter(String text)
    {
        List<Chapter> filteredChapters = new ArrayList<>();
        for (Chapter chapter : chapters) {
            if (chapter.getTopic().toLowerCase().contains(text.toLowerCase())) {
                filteredChapters.add(chapter);
            }
        }
        adapter.filterList(filteredChapters);
    }

    private void loadChapters() {
        TextService textService = new TextService();
        chapters = textService.getChapters(this);
        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MenuAdapter(this, chapters);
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
     * The stored last read value must be "chapter:hadith". Part 0 becomes the chapter extra and
     * part 1 the hadith extra, so a value with no colon leaves index 1 out of range.
     */
    public void gotoLastRead(View v) {
        String lastRead = Util.getLastRead(MainActivity.this);
        Intent lastIntent = new Intent(MainActivity.this, ViewActivity.class);
        lastIntent.putExtra("chapterNumber", lastRead.split(":")[0]);
        lastIntent.putExtra("hadithNumber", lastRead.split(":")[1]);
        startActivity(lastIntent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, with no special case for the home button, goes to the shared handler and is
        // reported as handled.
        Util.handleMainMenuClick(this, item.getItemId());
        return true;
    }

    public void onRestart() {
        super.onRestart();
        // A changed theme recreates the activity from its own intent so onCreate applies the new
        // theme; with the same theme nothing is redone here.
        if (!Util.getTheme(this).equals(theme)) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs after onCreate. Each resume rebuilds the adapter from the full chapter
        // list, dropping any filter, and scrolls to the position saved in onPause.
        adapter = new MenuAdapter(this, chapters);
        recyclerView.setAdapter(adapter);
        layoutManager.scrollToPosition(lastFirstVisiblePosition);
        theme = Util.getTheme(this);
        initializeSearchField();
        initiateFabButton();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The cast holds because loadChapters installs a LinearLayoutManager, the only manager set
        // on this list.
        lastFirstVisiblePosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

}
