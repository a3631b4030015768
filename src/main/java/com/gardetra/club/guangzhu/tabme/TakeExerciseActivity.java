/*
 * Exercise-data screen with two swipeable tabs, the run records and the strength records, shown in
 * a ViewPager with a PagerSlidingTabStrip. The pager adapter takes its page count and titles from
 * the titles array and builds each fragment the first time it is requested. The title bar's left
 * item finishes the activity. onResume and onPause report the screen to YouMengSTA.
 */
package com.gardetra.club.guangzhu.tabme;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.YouMengSTA;
import com.gardetra.club.guangzhu.widget.PagerSlidingTabStrip;

/**
 * 有氧跑步和力量
 */
public class TakeExerciseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * The array order fixes both the page count and the positions: 0 is the run page and 1 is the
     * strength page, matching getItem.
     */
    private String[] titles = {"有氧跑步", "综合力量"};
    private PagerSlidingTabStrip myorderTabs;
    private ViewPager myorderViewpager;

    private RunFragment runFragment;
    private ForceFragment forceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ApplicationInfo.addActivity(this);
        assignViews();
    }

    private void assignViews() {
        // Passes this activity as the click listener, so the title_left_text click arrives in
        // onClick below.
        new TitleManager(this, "锻炼数据", this);

        myorderTabs = (PagerSlidingTabStrip) findViewById(R.id.myorder_tabs);
        myorderViewpager = (ViewPager) findViewById(R.id.myorder_viewpager);
        myorderTabs.setTextColorResource(R.color.white);
        myorderViewpager.setAdapter(new MyAdapter(getSupportFragmentManager(), titles));
        // The tab strip is linked after the pager has its adapter, so it can read the page titles
        // and count.
        myorderTabs.setViewPager(myorderViewpager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_text:
                finish();
                break;

        }

    }

    public class MyAdapter extends FragmentPagerAdapter {
        String[] _titles;

        public MyAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            _titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return _titles[position];
        }

        @Override
        public int getCount() {
            return _titles.length;
        }

        /**
         * Each fragment is created only once and kept in a field, so this method returns the same
         * instance for a given position every time.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (runFragment == null) {
                        runFragment = new RunFragment();
                    }
                    fragment = runFragment;

                    break;
                case 1:
                    if (forceFragment == null) {
                        forceFragment = new ForceFragment();
                    }
                    fragment = forceFragment;
                    break;

            }
            // A position other than 0 or 1 would return null, but getCount limits positions to the
            // two titles.
            return fragment;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        YouMengSTA.getInstance().FragmentActivity_onResume(this, TakeExerciseActivity.class.getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().FragmentActivity_onPause(this, TakeExerciseActivity.class.getName());
    }

}
