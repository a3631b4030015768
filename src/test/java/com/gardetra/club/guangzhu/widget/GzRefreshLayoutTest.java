/*
 * Drives a GzRefreshLayout with synthetic touch drags and smooth scrolls, and counts the refresh
 * and load-more callbacks it fires. list(rows) builds the layout in a fresh activity with a text
 * adapter and a listener that increments the refreshes and loads fields. drag sends a down, twenty
 * evenly spaced moves and an up, then idles 500 ms so any release handling has finished before the
 * counters are read.
 */
package com.gardetra.club.guangzhu.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GzRefreshLayoutTest {
    /**
     * JUnit makes a new instance for each test method, so both counters start at zero in every
     * test.
     */
    private int refreshes, loads;

    private GzRefreshLayout list(int rows) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> data = new ArrayList<>();
        for (int i = 0; i < rows; i++) data.add("row " + i);
        GzRefreshLayout rv = new GzRefreshLayout(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(new UnicoRecyAdapter<String>(activity, data, android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(UnicoViewsHolder holder, String bean, int position, List<Object> payloads) {
                holder.setTvTxt(android.R.id.text1, bean);
            }
        });
        rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(rv);
        // A zero-length idle runs the pending main-looper work, so the list is laid out before any
        // touch arrives.
        idle(Duration.ZERO);
        return rv;
    }

    private static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    // a finger dragged from y=from to y=to and lifted
    private static void drag(GzRefreshLayout rv, float from, float to) {
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
        for (int i = 1; i <= 20; i++)
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, from + (to - from) * i / 20, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 50, to, 0));
        idle(Duration.ofMillis(500));
    }

    @Test
    public void pullingDownFromTheTopRefreshesOnlyPastTheHeader() {
        GzRefreshLayout rv = list(3);
        // A 40 px pull from the top is too short to trigger a refresh.
        drag(rv, 20, 60);
        assertEquals(0, refreshes);

        // A 400 px pull is long enough, giving exactly one refresh.
        drag(rv, 20, 420);
        assertEquals(1, refreshes);

        // Completing the first refresh lets the programmatic refresh() fire the listener again,
        // bringing the count to 2.
        rv.refreshComplete();
        rv.refresh();
        assertEquals(2, refreshes);
        assertEquals(0, loads);
    }

    @Test
    public void scrollingToTheLastRowLoadsMoreUntilNoMore() {
        GzRefreshLayout rv = list(60);
        // Scrolling 60 rows to the end triggers exactly one load.
        rv.smoothScrollToPosition(60);
        idle(Duration.ofSeconds(3));
        assertEquals(1, loads);

        // the page came in with fewer rows than a page (15): it was the last one
        rv.loadMoreComplete();
        rv.setNoMore(14);
        // After setNoMore, scrolling back up and down to the end again must not trigger another
        // load.
        rv.smoothScrollToPosition(10);
        idle(Duration.ofSeconds(3));
        rv.smoothScrollToPosition(60);
        idle(Duration.ofSeconds(3));
        assertEquals(1, loads);
        assertEquals(0, refreshes);
    }
}
