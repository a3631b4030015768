/*
 * Wires a TabLayout to a GzPageViewer with swiping switched off and checks that tab selection and
 * page selection follow each other both ways. Two tabs are added by hand before
 * setupWithViewPager, but the adapter has three titles. The test then expects three tabs, each
 * showing the adapter's title in order. A listener added after setup records select and unselect
 * events, so the callback order can be checked for both a tab click and a setCurrentItem call.
 */
package com.gardetra.club.guangzhu.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import im.unicolas.trollbadgeview.tablayout.TabLayout;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GzPageViewerTest {

    /**
     * As the screens do it: tabs added by hand, the adapter set, setupWithViewPager, paging by
     * swipe switched off (BaseUserDataDetailActivity) — the tabs still turn the pages.
     */
    @Test
    public void tabsShowTheTitlesAndTabsAndPagesFollowEachOther() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabLayout = new TabLayout(activity);
        GzPageViewer pager = new GzPageViewer(activity);
        root.addView(tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The pager gets a fixed 400 px height so it has a real size inside the vertical root.
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        activity.setContentView(root);

        // Three titles, of which only the first two get tabs added by hand.
        final List<String> titles = Arrays.asList("附近", "更多", "体重");
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));
        // Each page is a blank View returned as its own key, so isViewFromObject compares by
        // identity and destroyItem simply removes it.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // After this call the tabs come from the adapter: the assertions below expect three tabs
        // titled by getPageTitle, not the two added by hand.
        tabLayout.setupWithViewPager(pager);
        // Swiping is turned off only after setup; tab clicks and setCurrentItem must still change
        // the page.
        pager.setScrollEnable(false);
        final List<String> events = new ArrayList<>();
        // Because this listener is added after setup, the initial selection of tab 0 is not
        // recorded; events start with the click on tab 2.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                events.add("selected " + tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                events.add("unselected " + tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                events.add("reselected " + tab.getPosition());
            }
        });
        // Idling lays out the tab views so isShown and their texts can be checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, tabLayout.getTabCount());
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.TabView tabView = tabLayout.getTabAt(i).getTabView();
            assertTrue(tabView.isShown());
            assertEquals(titles.get(i), tabView.getTextView().getText().toString());
        }
        assertTrue(tabLayout.getTabAt(0).getTabView().isSelected());

        // Clicking tab 2 must move the pager to page 2 and record "unselected 0" then "selected
        // 2".
        tabLayout.getTabAt(2).getTabView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabLayout.getTabAt(2).getTabView().isSelected());
        assertFalse(tabLayout.getTabAt(0).getTabView().isSelected());

        // Changing the page directly must move the tab selection, recording "unselected 2" then
        // "selected 1".
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabLayout.getTabAt(1).getTabView().isSelected());
        assertFalse(tabLayout.getTabAt(2).getTabView().isSelected());
        // Each switch reports the old tab's unselect before the new tab's select, and no reselect
        // event occurs.
        assertEquals(Arrays.asList("unselected 0", "selected 2", "unselected 2", "selected 1"), events);
    }
}
