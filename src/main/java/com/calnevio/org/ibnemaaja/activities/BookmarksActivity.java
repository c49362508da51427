/*
 * Lists the saved bookmarks and lets the user open or delete each one; item views call the public
 * openBookmark and deleteBookmark handlers. Each item view carries a tag of the form
 * "chapter:hadith". Both handlers split that tag at the colon. Opening sends the two parts to
 * ViewActivity as extras, and deleting asks TextService to remove the bookmark after a
 * confirmation dialog. loadBookmarks rebuilds the list from TextService on create, after each
 * confirmed delete and on restart, unless a theme change found on restart recreates the activity
 * instead.
 */
package com.calnevio.org.ibnemaaja.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.calnevio.org.ibnemaaja.R;
import com.calnevio.org.ibnemaaja.adapters.BookmarksRecyclerAdapter;
import com.calnevio.org.ibnemaaja.data.TextService;
import com.calnevio.org.ibnemaaja.data.Util;
import com.calnevio.org.ibnemaaja.models.Bookmark;

import java.util.List;

public class BookmarksActivity extends AppCompatActivity {
    /**
     * Created in the constructor, so it already exists before onCreate and the click handlers use
     * it.
     */
    TextService textService;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    Toolbar toolbar;
    /**
     * Theme name read before the layout is set; onRestart compares it with the current setting to
     * decide whether to recreate the screen.
     */
    private String theme;

    public BookmarksActivity() {
        textService = new TextService();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        theme = Util.getTheme(this);
        Util.setupTheme(this, getWindow(), false);
        setContentView(R.layout.activity_bookmarks);

        loadToolbar();
        loadBookmarks();
    }

    private void loadToolbar() {
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Bookmarks");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Only the YES button deletes the bookmark tagged on itemView; it then closes the dialog and
     * reloads the list so the removed row disappears. NO just closes the dialog.
     */
    public void deleteBookmark(final View itemView) {
        try {
            AlertDialog.Builder builder = Util.getAlertDialog(this);
            builder.setTitle("Delete Bookmark");
            builder.setMessage("Are you sure?");
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The tag must contain a colon: "3:45" gives chapter "3" and hadith "45",
                    // while a tag with no colon leaves index 1 out of range.
                    String tag = itemView.getTag().toString();
                    String chapterNumber = tag.split(":")[0];
                    String hadithNumber = tag.split(":")[1];
                    // Passes the hadith number before the chapter number, the argument order this
                    // TextService call takes.
                    textService.deleteBookmark(BookmarksActivity.this, hadithNumber, chapterNumber);
                    dialog.dismiss();
                    loadBookmarks();
                }
            });
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
        }
    }

    /**
     * Opens the tagged hadith in ViewActivity, passing the chapter and hadith numbers as string
     * extras split from the same "chapter:hadith" tag.
     */
    public void openBookmark(View itemView) {
        String tag = itemView.getTag().toString();
        String chapterNumber = tag.split(":")[0];
        String hadithNumber = tag.split(":")[1];
        Intent intent = new Intent(BookmarksActivity.this, ViewActivity.class);
        intent.putExtra("chapterNumber", chapterNumber);
        intent.putExtra("hadithNumber", hadithNumber);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen, and the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void onRestart() {
        super.onRestart();
        // A different theme means the window was styled with the old one, so the activity restarts
        // itself with its own intent. With the same theme it only reloads the list to match the
        // stored bookmarks.
        if (!Util.getTheme(this).equals(theme)) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        } else {
            loadBookmarks();
        }
    }

    private void loadBookmarks() {
        List<Bookmark> bookmarks = textService.getBookmarks(this);
        TextView no_bookmarks = findViewById(R.id.no_bookmarks);
        no_bookmarks.setTypeface(Util.getRobotoFont(this));
        // With zero bookmarks the empty-state text is shown and the list below is empty; otherwise
        // the text is hidden.
        if (bookmarks.size() == 0)
            findViewById(R.id.no_bookmarks).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.no_bookmarks).setVisibility(View.GONE);

        // A new layout manager and adapter are made on every call, so each reload shows a fresh
        // copy of the stored list.
        recyclerView = findViewById(R.id.recycler_view_bookmark);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BookmarksRecyclerAdapter(this, bookmarks);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
