/*
 * Runs UnicoRecyAdapter over a three-row list of strings inside a real RecyclerView under
 * Robolectric. `list` builds the view with an anonymous adapter whose click hooks write into
 * `clicks`, and each test then checks the laid-out rows. One test expects each row bound to its
 * string and one click reaching both hooks. The other expects rows with no click handling when
 * `isItemClickAvailable` answers false.
 */
package com.gardetra.club.guangzhu.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UnicoRecyAdapterTest {
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty log.
     */
    private final List<String> clicks = new ArrayList<>();

    private RecyclerView list(boolean clickable) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(new UnicoRecyAdapter<String>(activity, Arrays.asList("a", "b", "c"), android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(UnicoViewsHolder holder, String bean, int position, List<Object> payloads) {
                holder.setTvTxt(android.R.id.text1, bean);
            }

            @Override
            protected boolean isItemClickAvailable() {
                return clickable;
            }

            @Override
            protected void itemClickObtain(View v, String bean, int position) {
                clicks.add(bean + position);
            }

            @Override
            protected void itemClickObtain(UnicoViewsHolder holder, View v, String bean, int position) {
                // Records the holder's own adapter position, so the expected "holder:b1" also
                // checks that the holder knows its row.
                clicks.add("holder:" + bean + holder.getAdapterPosition());
            }
        });
        activity.setContentView(rv);
        // Idling the main looper lets the layout pass run, which creates and binds the three rows
        // before any test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return rv;
    }

    @Test
    public void bindsEachRowAndReportsItsClickToBothHooks() {
        RecyclerView rv = list(true);
        assertEquals(3, rv.getChildCount());
        assertEquals("b", ((TextView) rv.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());

        rv.getChildAt(1).performClick();
        // Clicking row 1 ("b") must reach the plain hook first and the holder hook second, each
        // with position 1.
        assertEquals(Arrays.asList("b1", "holder:b1"), clicks);
    }

    @Test
    public void rowsTakeNoClicksWhenItemClickIsUnavailable() {
        RecyclerView rv = list(false);
        // `performClick` returns false when the row has no click listener, so there is neither a
        // listener nor a log entry.
        assertFalse(rv.getChildAt(0).performClick());
        assertEquals(0, clicks.size());
    }
}
