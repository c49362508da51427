/*
 * Shows the hadiths of one chapter in a swipeable pager that opens at a chosen hadith. It tracks
 * which hadith is on screen so that hadith can be saved as last read, bookmarked, shared or
 * copied. onCreate reads the chapter and hadith numbers from string extras (taking the chapter
 * from the hadith's topic when a jild is given), then builds the toolbar and the pager. The pager
 * listener keeps hadithNumber current, and the options dialog acts on that field together with
 * chapterNumber. Pages show the list in reverse order, and onRestart either relaunches the
 * activity after a theme change or rebuilds the pager.
 */
package com.calnevio.org.ibnemaaja.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.calnevio.org.ibnemaaja.R;
import com.calnevio.org.ibnemaaja.adapters.TabsPagerAdapter;
import com.calnevio.org.ibnemaaja.data.TextService;
import com.calnevio.org.ibnemaaja.data.Util;
import com.calnevio.org.ibnemaaja.models.Hadith;

import java.util.List;

public class ViewActivity extends AppCompatActivity {
  /**
   * Chapter whose hadiths fill the pager; when a jildNumber extra is present it is replaced by the
   * looked-up hadith's topic.
   */
  Integer chapterNumber;
  /**
   * Hadith currently on screen, kept current by the page listener and read by the options dialog
   * and onRestart; a value of -1 opens the pager on its last page.
   */
  Integer hadithNumber;
  Integer jildNumber;
  /**
   * Filled by loadViewPager; page i shows the element at index size - 1 - i.
   */
  List<Hadith> hadithList;
  TextService textService = new TextService();
  PagerTabStrip pagerTabStrip;
  private Toolbar toolbar;
  /**
   * Theme name captured at creation, compared in onRestart to decide whether to relaunch.
   */
  private String theme;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    theme = Util.getTheme(this);
    Util.setupTheme(this, getWindow(), true);

    setContentView(R.layout.activity_tab_view);

    // Both extras arrive as strings; Integer.parseInt throws NumberFormatException if one is
    // missing (null) or not numeric.
    chapterNumber = Integer.parseInt(getIntent().getStringExtra("chapterNumber"));
    hadithNumber = Integer.parseInt(getIntent().getStringExtra("hadithNumber"));
    // With a jild, the hadith number is looked up within that jild, and its topic overrides the
    // chapterNumber extra.
    if (getIntent().hasExtra("jildNumber")) {
      jildNumber = Integer.parseInt(getIntent().getStringExtra("jildNumber"));
      Hadith hadith = textService.getHadithByNumberAndJild(this, hadithNumber, jildNumber);
      chapterNumber = hadith.getTopic();
    }

    loadToolbar();

    loadViewPager();
  }

  private void loadViewPager() {
    // The list and chapter name are fetched again on every call, so a rebuild from onRestart picks
    // up current data.
    hadithList = textService.getHadithList(this, chapterNumber.toString());
    String chapterName = textService.getChapterName(this, chapterNumber.toString());
    TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager(), hadithList, chapterName, this);
    ViewPager pager = findViewById(R.id.pager);
    pager.setAdapter(adapter);
    // onRestart builds the pager again, so the listener added last time is removed first.
    pager.clearOnPageChangeListeners();
    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Pages are reversed against the list: with 5 hadiths, page 0 shows index 4 and page 4
        // shows index 0. This fires repeatedly while dragging, so with auto-save on the last-read
        // entry follows the page being scrolled.
        hadithNumber = hadithList.get((hadithList.size() - position) - 1).getHadithNumber();
        if(Util.getAutoSave(ViewActivity.this).equals(Util.AUTO_SAVE_ENABLED)){
          Util.saveLastRead(ViewActivity.this, chapterNumber, hadithNumber);
        }
      }

      @Override
      public void onPageSelected(int position) {
        // Also records the settled page, which covers selection that happens without scrolling.
        hadithNumber = hadithList.get((hadithList.size() - position) - 1).getHadithNumber();
        if(Util.getAutoSave(ViewActivity.this).equals(Util.AUTO_SAVE_ENABLED)){
          Util.saveLastRead(ViewActivity.this, chapterNumber, hadithNumber);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) { }
    });

    pagerTabStrip = findViewById(R.id.tab_heading);

    // Dark and night themes get the dark background color for the tab indicator; every other theme
    // gets white.
    if(Util.getTheme(this).equals(Util.THEME_DARK) || Util.getTheme(this).equals(Util.THEME_NIGHT)){
      pagerTabStrip.setTabIndicatorColor(ContextCompat.getColor(this, R.color.backgroundDark));
    }
    else {
      pagerTabStrip.setTabIndicatorColor(Color.WHITE);
    }

    // Restyles only the title TextViews that are children of the strip at this moment.
    for (int i = 0; i < pagerTabStrip.getChildCount(); ++i) {
      View nextChild = pagerTabStrip.getChildAt(i);
      if (nextChild instanceof TextView) {
        TextView textViewToConvert = (TextView) nextChild;
        textViewToConvert.setTypeface(Util.getAlQalamFont(this));
        textViewToConvert.setTextSize(17);
      }
    }

    // Opens on the page of the requested hadith, using the same reversed index as the listener.
    pager.setCurrentItem(getHadithIndex(hadithNumber, hadithList));
  }

  private void loadToolbar(){
    toolbar = findViewById(R.id.tool_bar);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null){
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
  }

  /**
   * Searches the list linearly and converts the match's index to a page index. For example, with 5
   * hadiths, a match at index 1 gives page 3. A value of -1 or a number not found gives size - 1,
   * the page that shows list index 0. An empty list gives -1.
   */
  private Integer getHadithIndex(Integer hadithNumber, List<Hadith> list) {
    if (hadithNumber != -1) {
      for (int i = 0; i < list.size(); i++) {
        if (hadithNumber.equals(list.get(i).getHadithNumber())) {
          return hadithList.size() - i - 1;
        }
      }
    }
    return hadithList.size() - 1;
  }

  private void setFullscreen(boolean fullscreen) {
    // Sets or clears only the fullscreen bit, leaving the window's other flags unchanged.
    WindowManager.LayoutParams attrs = getWindow().getAttributes();
    if (fullscreen)
      attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
    else
      attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
    getWindow().setAttributes(attrs);
  }

  /**
   * Switches the toolbar and the window fullscreen state together, based on whether the toolbar is
   * visible now; unlike the private overload, it leaves the tab titles as they are.
   */
  public void toggleFullScreen(View v) {
    if (toolbar.getVisibility() == View.VISIBLE) {
      toolbar.setVisibility(View.GONE);
      setFullscreen(true);
    } else {
      toolbar.setVisibility(View.VISIBLE);
      setFullscreen(false);
    }
  }

  /**
   * Used from the options dialog; besides the toolbar and window flag, it shifts the tab titles
   * down 15 pixels in full screen and removes that padding when the toolbar returns.
   */
  private void toggleFullScreen() {
    if (toolbar.getVisibility() == View.VISIBLE) {
      toolbar.setVisibility(View.GONE);
      setFullscreen(true);
      // Text size 17 matches the size set in loadViewPager, and showing the toolbar again keeps it.
      for (int i = 0; i < pagerTabStrip.getChildCount(); ++i) {
        View nextChild = pagerTabStrip.getChildAt(i);
        if (nextChild instanceof TextView) {
          TextView textViewToConvert = (TextView) nextChild;
          textViewToConvert.setTextSize(17);
          textViewToConvert.setPadding(0, 15, 0, 0);
        }
      }
    } else {
      toolbar.setVisibility(View.VISIBLE);
      setFullscreen(false);
      for (int i = 0; i < pagerTabStrip.getChildCount(); ++i) {
        View nextChild = pagerTabStrip.getChildAt(i);
        if (nextChild instanceof TextView) {
          TextView textViewToConvert = (TextView) nextChild;
          textViewToConvert.setTextSize(17);
          textViewToConvert.setPadding(0, 0, 0, 0);
        }
      }
    }
  }

  public void showOptions(View v){
    final CharSequence[] options;
    // With auto-save on, the listener already records the last read hadith, so "Mark Last Read" is
    // left out of the menu.
    if(Util.getAutoSave(v.getContext()).equals(Util.AUTO_SAVE_ENABLED)){
      options = new CharSequence[]{"Save Bookmark", "Share Hadith", "Copy Hadith", "Toggle Full Screen"};
    }
    else{
      options = new CharSequence[]{"Mark Last Read", "Save Bookmark", "Share Hadith", "Copy Hadith", "Toggle Full Screen"};
    }
    AlertDialog.Builder builder = Util.getAlertDialog(this);
    builder.setTitle("Select Option");
    builder.setItems(options, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        // Actions are chosen by comparing labels, so each label here must match its entry in the
        // options array exactly.
        if (options[which].equals("Mark Last Read")){
          Util.saveLastRead(ViewActivity.this, chapterNumber, hadithNumber);
          Toast.makeText(getApplicationContext(),"Last Read Hadith - Updated", Toast.LENGTH_SHORT).show();
        }
        else if (options[which].equals("Save Bookmark")){
          TextService textService = new TextService();
          // A bookmark is saved only if none exists for this hadith and chapter pair.
          if(!textService.checkBookmarkExist(ViewActivity.this, hadithNumber, chapterNumber)) {
            textService.saveBookmark(ViewActivity.this, hadithNumber, chapterNumber);
            Toast.makeText(getApplicationContext(), "Bookmark created successfully", Toast.LENGTH_SHORT).show();
          }
          else{
            Toast.makeText(getApplicationContext(), "Already Bookmarked", Toast.LENGTH_SHORT).show();
          }
        }
        else if (options[which].equals("Share Hadith")){
          // Builds the text from the enabled languages in the order Arabic, Urdu, English,
          // separated by blank lines. Plain Arabic or Urdu wins over the colored variant, and a
          // colored field holding the string "null" falls back to plain text. English is skipped
          // when it is "null". Nothing is shared if the hadith is not found.
          String content = "";
          Hadith hadith = textService.getHadithByNumberAndChapter(ViewActivity.this, hadithNumber, chapterNumber);
          if(hadith != null){
            if (Util.getShowArabicText(ViewActivity.this)){
              content += hadith.getArabicText();
            }
            else if (Util.getShowArabicTextColor(ViewActivity.this)){
              if(!hadith.getArabicTextColor().equals("null")){
                content += hadith.getArabicTextColor();
              }
              else {
                content += hadith.getArabicText();
              }
            }

            if (Util.getShowUrduText(ViewActivity.this)){
              if(!content.equals("")){
                content += "\n\n" + hadith.getUrduText();
              }
              else{
                content += hadith.getUrduText();
              }
            }
            else if (Util.getShowUrduTextColor(ViewActivity.this)){
              if(!hadith.getUrduTextColor().equals("null")){
                String text = hadith.getUrduTextColor();
                if(!content.equals("")){
                  content += "\n\n" + text;
                }
                else{
                  content += text;
                }
              }
              else{
                String text = hadith.getUrduText();
                if(!content.equals("")){
                  content += "\n\n" + text;
                }
                else{
                  content += text;
                }
              }
            }

            if (Util.getShowEnglishText(ViewActivity.this) && !hadith.getEnglishText().equals("null")){
              if(!content.equals("")){
                content += "\n\n" + hadith.getEnglishText();
              }
              else{
                content += hadith.getEnglishText();
              }
            }

            // Puts a blank line before each occurrence of this marker word so it starts its own
            // paragraph.
            String textToSend = content.replace("تخریج", "\n\nتخریج");
            textToSend = addReferenceToContent(hadith, textToSend);
            // Plain-text ACTION_SEND wrapped in a chooser lets the user pick the receiving app.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Hadith");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, textToSend);
            startActivity(Intent.createChooser(sharingIntent, "Share Hadith"));
          }
        }
        else if (options[which].equals("Copy Hadith")){
          // Assembles the text exactly as the share branch does, but puts the result on the
          // clipboard.
          String content = "";
          Hadith hadith = textService.getHadithByNumberAndChapter(ViewActivity.this, hadithNumber, chapterNumber);
          if(hadith != null){
            if (Util.getShowArabicText(ViewActivity.this)){
              content += hadith.getArabicText();
            }
            else if (Util.getShowArabicTextColor(ViewActivity.this)){
              if(!hadith.getArabicTextColor().equals("null")){
                content += hadith.getArabicTextColor();
              }
              else {
                content += hadith.getArabicText();
              }
            }

            if (Util.getShowUrduText(ViewActivity.this)){
              if(!content.equals("")){
                content += "\n\n" + hadith.getUrduText();
              }
              else{
                content += hadith.getUrduText();
              }
            }
            else if (Util.getShowUrduTextColor(ViewActivity.this)){
              if(!hadith.getUrduTextColor().equals("null")){
                String text = hadith.getUrduTextColor();
                if(!content.equals("")){
                  content += "\n\n" + text;
                }
                else{
                  content += text;
                }
              }
              else{
                String text = hadith.getUrduText();
                if(!content.equals("")){
                  content += "\n\n" + text;
                }
                else{
                  content += text;
                }
              }
            }

            if (Util.getShowEnglishText(ViewActivity.this) && !hadith.getEnglishText().equals("null")){
              if(!content.equals("")){
                content += "\n\n" + hadith.getEnglishText();
              }
              else{
                content += hadith.getEnglishText();
              }
            }

            String textToCopy = content.replace("تخریج", "\n\nتخریج");
            textToCopy = addReferenceToContent(hadith, textToCopy);
            Util.setClipboard(ViewActivity.this, textToCopy);
            Toast.makeText(ViewActivity.this, "Hadith copied successfully", Toast.LENGTH_SHORT).show();
          }
        }
        else if (options[which].equals("Toggle Full Screen")){
          toggleFullScreen();
        }
      }
    });
    builder.show();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_view, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up arrow closes this screen; every other item is handled by the shared
    // main-menu logic.
    if (android.R.id.home == item.getItemId())
      finish();
    else
      Util.handleMainMenuClick(this, item.getItemId());
    return true;
  }

  @Override
  public void onRestart() {
    super.onRestart();
    // After a theme change the activity relaunches itself with the current chapter and hadith as
    // extras, so the new instance reopens on the same hadith.
    if (!Util.getTheme(ViewActivity.this).equals(theme)) {
      Intent intent = getIntent();
      intent.putExtra("chapterNumber", chapterNumber.toString());
      intent.putExtra("hadithNumber", hadithNumber.toString());
      finish();
      startActivity(intent);
    } else {
      // Reapplies the keep-screen-on preference, which may have changed while the activity was
      // stopped.
      if(Util.getScreenOnOption(ViewActivity.this).equals(Util.SCREEN_ON_ENABLED)){
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      }
      else{
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      }
      // Rebuilds the pager so it reflects settings changed elsewhere, opening on the last tracked
      // hadith.
      loadViewPager();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @SuppressLint("DefaultLocale")
  @NonNull
  private String addReferenceToContent(Hadith hadith, String content) {
    String kitaab = String.format("%s %s", "کتاب:", textService.getChapterName(this,chapterNumber.toString()));
    String hadithNumber = String.format("%s %d", "حدیث نمبر:", hadith.getHadithNumber());
    String baab = String.format("%s %s %s", Util.getJildName((hadith.getPart().toString())), "- باب:", hadith.getChapter());
    String reference = Util.getApplicationNameUrdu() + "\n" + kitaab + "\n" + baab + "\n" + hadithNumber;
    // The non-greedy pattern removes each tag on its own, so "<b>a</b>" becomes "a" instead of
    // everything between the first < and the last >.
    content = content.replaceAll("<.*?>","");
    content = content.replace("تشریح", "\n\nتشریح\n");
    content = content.replace(") \"", ") ");
    // Colons are removed from the body only; the header labels keep theirs because the header is
    // joined on afterwards.
    content = content.replace(":", "");
    return reference + "\n\n" + content ;
  }
}
