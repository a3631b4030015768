/*
 * Shows the user's orders as two swipeable tabs, unconsumed and consumed, each backed by its own
 * fragment. assignViews wires the tab strip to the ViewPager and, when the activity is started
 * with MessageType "Coach", opens the second tab. The pager adapter creates each fragment the
 * first time it is requested and afterwards returns the one kept in the activity's fields.
 * onResume and onPause report this screen to YouMengSTA under its class name.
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

public class MyOrderActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Tab labels; their order fixes positions 0 and 1, which getItem maps to the two fragments.
     */
    private String[] titles = {"未消费", "已消费"};
    private PagerSlidingTabStrip myorderTabs;
    private ViewPager myorderViewpager;
    private NotConsumeFragment notConsumeFragment;
    private ConsumeFragment consumeFragment;
    String messageType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ApplicationInfo.addActivity(this);
        assignViews();
    }

    private void assignViews() {
        new TitleManager(this, "我的订单", this);
        myorderTabs = (PagerSlidingTabStrip) findViewById(R.id.myorder_tabs);
        myorderViewpager = (ViewPager) findViewById(R.id.myorder_viewpager);
        myorderTabs.setTextColorResource(R.color.white);
        myorderViewpager.setAdapter(new MyAdapter(getSupportFragmentManager(), titles));
        myorderTabs.setViewPager(myorderViewpager);
        messageType = getIntent().getStringExtra("MessageType");
        // Position 1 is the consumed tab.
        if ("Coach".equals(messageType)) {
            myorderViewpager.setCurrentItem(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_text:

                finish();
                break;
        }
    }

    /**
     * An inner class so getItem can store fragments in the activity's fields and reuse them on
     * later calls.
     */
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

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 return null; getCount is titles.length, which is 2, so
            // the pager only asks for those two.
            switch (position) {
                case 0:
                    if (notConsumeFragment == null) {
                        notConsumeFragment = new NotConsumeFragment();
                    }
                    return notConsumeFragment;
                case 1:
                    if (consumeFragment == null) {
                        consumeFragment = new ConsumeFragment();
                    }
                    return consumeFragment;
                default:
                    return null;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        YouMengSTA.getInstance().FragmentActivity_onResume(this,MyOrderActivity.class.getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().FragmentActivity_onPause(this,MyOrderActivity.class.getName());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
