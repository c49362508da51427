/*
 * Checks ViewActivity's pager and cards. Pages run from the chapter's last hadith to its first,
 * and a hadith number not in the chapter opens on the first hadith. Each card's visibility follows
 * the Arabic, Urdu and English view options saved through Util before the page opens.
 */
package com.calnevio.org.ibnemaaja.activities;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calnevio.org.ibnemaaja.R;
import com.calnevio.org.ibnemaaja.data.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.calnevio.org.ibnemaaja.Screens.currentPage;
import static com.calnevio.org.ibnemaaja.Screens.openPage;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PageViewTest {

    @Test
    public void pagesRunInReverseAndAHadithNotInTheChapterOpensOnItsFirst() {
        ViewActivity view = openPage(1621, 1000);
        ViewPager pager = view.findViewById(R.id.pager);
        // Chapter 1621 has 462 pages in reverse, so hadith 1 sits at index 462 - 1 = 461. Hadith
        // 1000 is not in the chapter, so the pager lands there.
        assertEquals(461, pager.getCurrentItem());
        assertEquals("حدیث  نمبر 1", pager.getAdapter().getPageTitle(461));
        assertEquals("حدیث  نمبر 462", pager.getAdapter().getPageTitle(0));
    }

    @Test
    public void cardsFollowTheViewOptions() {
        Context context = RuntimeEnvironment.getApplication();
        int[] cards = {R.id.arabic_card, R.id.arabic_color_card, R.id.urdu_card, R.id.urdu_color_card, R.id.english_card};
        // Each case holds the Arabic, Urdu and English options, then the expected visibility of
        // the five cards in the order of the cards array.
        Object[][] cases = {
                {Util.ARABIC_COLORED, Util.URDU_COLORED, Util.SHOW, new int[]{View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE}},
                {Util.ARABIC_SIMPLE, Util.URDU_SIMPLE, Util.HIDE, new int[]{View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE}},
                {Util.HIDE, Util.HIDE, Util.SHOW, new int[]{View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE}},
        };
        for (Object[] c : cases) {
            // The options are saved before openPage, so a newly built ViewActivity reads them for
            // each case.
            Util.setArabicViewOptions(context, (String) c[0]);
            Util.setUrduViewOptions(context, (String) c[1]);
            Util.setEnglishViewOptions(context, (String) c[2]);
            View page = currentPage(openPage(1621, 2));
            int[] expected = (int[]) c[3];
            for (int i = 0; i < cards.length; i++)
                assertEquals(c[0] + " / " + c[1] + " / " + c[2] + ", card " + i, expected[i], page.findViewById(cards[i]).getVisibility());
        }
    }
}
