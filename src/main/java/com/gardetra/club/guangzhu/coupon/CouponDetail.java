/*
 * Shows the stores where a coupon can and can't be used, in two tabs, each backed by a fragment
 * for the same coupon ID. init reads the coupon from the "coupon" Parcelable extra, builds the
 * titles and fragments in matching order, passes both lists to one adapter and links the tab bar
 * to the pager.
 */
package com.gardetra.club.guangzhu.coupon;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.coupon.adapter.PagerViewAdapter;
import com.gardetra.club.guangzhu.coupon.fragment.FM_coupon_detail;

import im.unicolas.trollbadgeview.LimitPagerView;
import im.unicolas.trollbadgeview.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 优惠券使用门店详情
 */
public class CouponDetail extends Activity implements View.OnClickListener {
    private TabLayout tabLayout;
    private LimitPagerView pagerView;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        init();
    }

    private void init() {
        // The "coupon" extra is required: without it bean is null and the first getter below
        // throws.
        CouponListBean bean = getIntent().getParcelableExtra("coupon");
        TextView titleTxt = findViewById(R.id.title_text);
        TextView btnBack = findViewById(R.id.title_left_text);
        tabLayout = findViewById(R.id.amc_tab_layout);
        pagerView = findViewById(R.id.amc_pager_view);
        titleTxt.setText("适用门店");
        btnBack.setOnClickListener(this);
        // Titles and fragments are kept aligned by index, with 0 for the usable stores and 1 for
        // the others; the first argument to instance matches that index.
        titles.add(String.format(Locale.CHINA, "可适用门店 (%s)", bean.getStoreNumber()));
        titles.add(String.format(Locale.CHINA, "不可适用门店 (%s)", bean.getUnStoreNumber()));
        // Both fragments get the same coupon ID and differ only in the index they are given.
        fragments.add(FM_coupon_detail.instance(0, bean.getCouponID()));
        fragments.add(FM_coupon_detail.instance(1, bean.getCouponID()));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.defaultgreen));
        tabLayout.setIndicatorWidth(20);
        tabLayout.setTabTextColors(0xffE0E0E0, 0xffEEEEEE);
        //添加tab选项标题
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));
        PagerViewAdapter adapter = new PagerViewAdapter(getFragmentManager(), titles, fragments);
        pagerView.setAdapter(adapter);
        //和ViewPager组成联动关系
        tabLayout.setupWithViewPager(pagerView);
    }

    @Override
    public void onClick(View v) {
        // Only the back text has this listener, so no other id reaches this switch.
        switch (v.getId()) {
            case R.id.title_left_text: // 返回
                finish();
                break;
        }
    }
}
