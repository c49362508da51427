/*
 * Supplies one fragment page per hadith in reverse list order, so the first page shows the last
 * hadith in the list. Each page reloads its hadith through TextService by number and topic. It
 * then hands the hadith to a PageFragment along with the chapter name.
 */
package com.calnevio.org.ibnemaaja.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calnevio.org.ibnemaaja.activities.PageFragment;
import com.calnevio.org.ibnemaaja.data.TextService;
import com.calnevio.org.ibnemaaja.models.Hadith;

import java.util.List;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {
    private List<Hadith> hadithList;
    private TextService textService = new TextService();
    private Integer hadithCount;
    private String chapterName;
    private Context context;

    public TabsPagerAdapter(FragmentManager fm, List<Hadith> hadithList, String chapterName, Context context) {
        super(fm);
        this.hadithList = hadithList;
        this.hadithCount = hadithList.size();
        this.chapterName = chapterName;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // hadithCount is fixed at construction, so the list must not change size. With 5 items,
        // position 0 maps to index 4 and position 4 maps to index 0.
        Hadith hadith = this.hadithList.get(hadithCount - position - 1);
        hadith = textService.getHadithByNumberAndChapter(this.context, hadith.getHadithNumber(), hadith.getTopic());
        return PageFragment.newInstance(hadith, this.chapterName);
    }

    @Override
    public int getCount() {
            return this.hadithList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title uses the same reversed mapping as getItem, so each tab label matches its page.
        return "حدیث  نمبر " + hadithList.get(hadithCount - position - 1).getHadithNumber() ;
    }

}
