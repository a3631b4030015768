/*
 * Shows the user's orders as three swipeable tabs, each an FmOrder_All page, under a title bar
 * whose back button closes the screen. init binds the views, applies slide-back and status-bar
 * styling, sets the title and then builds the tabs. Titles, fragments and tab positions are
 * parallel lists matched by index. Selecting a tab records an analytics event named after that
 * tab.
 */
package com.gardetra.club.guangzhu.ui.my.order;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.FmHomePagerAdapter;
import com.gardetra.club.guangzhu.fragment.self.order.FmOrder_All;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;

import im.unicolas.trollbadgeview.LimitPagerView;
import im.unicolas.trollbadgeview.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : @ 曾经的我的订单界面
 */

@Deprecated
public class MyOrderActivity extends BaseActivityWrapper implements TabLayout.OnTabSelectedListener {
    private static final String TAG = "MyOrderActivity";

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tvTitle)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;

    @BindView(R.id.amo_tab_layout)
    TabLayout amoTabLayout;
    @BindView(R.id.amo_pager_view)
    LimitPagerView amoPagerView;

    @Override
    public int layoutResId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void init() {
        // Must run first, because every @BindView field used below stays null until bind assigns
        // it.
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleTvTitle.setText(resString(R.string.self_my_order));
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        initTab();
    }

    private void initTab() {
        // Zero height hides the selected-tab underline, leaving text color as the only selection
        // cue.
        amoTabLayout.setSelectedTabIndicatorHeight(0);
        amoTabLayout.setTabTextColors(getResources().getColor(R.color.color_grey_500), getResources().getColor(R.color.color_main_theme));

        List<Fragment> fragments = new ArrayList<>();
        List<CharSequence> titles = new ArrayList<>();
        // Titles, fragments and the onTabSelected cases are matched by index, so adding or
        // reordering a tab means changing all three together.
        titles.add(resString(R.string.self_order_all));
        titles.add(resString(R.string.self_order_payed));
        titles.add(resString(R.string.self_order_notpay));

        // Each page is the same fragment class, told apart only by the int passed to instance.
        fragments.add(FmOrder_All.instance(3));
        fragments.add(FmOrder_All.instance(1));
        fragments.add(FmOrder_All.instance(0));

        for (int i = 0; i < titles.size(); i++)
            amoTabLayout.addTab(amoTabLayout.newTab().setText(titles.get(i)));

        amoPagerView.setAdapter(new FmHomePagerAdapter(getSupportFragmentManager(), fragments, titles));
        amoTabLayout.setupWithViewPager(amoPagerView);
        // Passes 2 for three titles, one less than the page count, so every page other than the
        // current one falls within the limit.
        amoPagerView.setOffscreenPageLimit(titles.size() - 1);
        // The activity handles tab events itself, and only onTabSelected does anything.
        amoTabLayout.addOnTabSelectedListener(this);
    }

    @OnClick(R.id.layout_title_btn_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions past 2 match no case and log nothing.
        switch (tab.getPosition()) {
            case 0:
                GzJAnalysisHelper.eventCount(this, "我的订单_tab_全部");
                break;
            case 1:
                GzJAnalysisHelper.eventCount(this, "我的订单_tab_已支付");
                break;
            case 2:
                GzJAnalysisHelper.eventCount(this, "我的订单_tab_未支付");
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
