/*
 * Checks that starting MainActivity fills the chapter list from the bundled database: ten rows,
 * plus the first row's number, title and subtitle, which joins the hadith count with the jild.
 */
package com.calnevio.org.ibnemaaja.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calnevio.org.ibnemaaja.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startListsEveryChapterOfTheDatabase() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);

        assertEquals(10, list.getAdapter().getItemCount());
        // getChildAt(0) is the first laid-out child, which is adapter position 0 only because the
        // list has not been scrolled.
        View row = list.getChildAt(0);
        assertEquals("1", ((TextView) row.findViewById(R.id.number)).getText().toString());
        assertEquals("کتاب السنۃ", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("462 احادیث - جلد اول", ((TextView) row.findViewById(R.id.subInfo)).getText().toString());
    }
}
