/*
 * Coupon detail screen with two tabs: stores where the coupon can be used and stores where it
 * cannot. Each tab is a FmCouponDetail fragment built with its tab index and the coupon id from
 * the intent. setupWithViewPager joins the tabs and the pager, so tab taps and swipes stay in
 * step.
 */
package com.gardetra.club.guangzhu.ui.my;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.FmHomePagerAdapter;
import com.gardetra.club.guangzhu.fragment.coupon.FmCouponDetail;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.widget.GzPageViewer;

import im.unicolas.trollbadgeview.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券 - 详情: 适用门店 / 不适用门店 (FmCouponDetail 的 mode 0 / 1)
 */
public class MyCouponDetailActivity extends BaseActivityWrapper {

    @Override
    public int layoutResId() {
        // Reuses the activity_order_use_coupon layout, so the tab and pager ids begin with aouc.
        return R.layout.activity_order_use_coupon;
    }

    @Override
    public void init() {
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        GzSlidr.init(this);
        // A missing extra gives null, which is passed to both fragments.
        final String couponId = getIntent().getStringExtra("sunpig_coupon_id");

        ((TextView) findViewById(R.id.layout_title_tv_title)).setText(resString(R.string.self_coupon_detail));
        findViewById(R.id.layout_title_btn_back).setOnClickListener(v -> finish());

        List<CharSequence> titles = new ArrayList<>();
        titles.add(resString(R.string.self_coupon_stores_can_use));
        titles.add(resString(R.string.self_coupon_stores_cannot_use));
        List<Fragment> fragments = new ArrayList<>();
        // The mode comes from the loop index, so changing the order of titles changes which list
        // each tab shows.
        for (int i = 0; i < titles.size(); i++)
            fragments.add(FmCouponDetail.instance(i, couponId));

        TabLayout tabLayout = findViewById(R.id.aouc_coupon_tab_layout);
        GzPageViewer pager = findViewById(R.id.aouc_coupon_view_pager);
        // Unselected tabs use grey text and the selected tab uses the theme color.
        tabLayout.setTabTextColors(resColor(R.color.color_grey_500), resColor(R.color.color_main_theme));
        // With two titles the limit is 1, which keeps both pages alive while switching tabs.
        pager.setOffscreenPageLimit(titles.size() - 1);
        pager.setAdapter(new FmHomePagerAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(pager);
    }
}
