/*
 * Screen for picking a coupon for an order, with one tab of usable and one of unusable coupons.
 * The counts, order type and product ID come from intent extras, and each tab's fragment gets the
 * same product and order type, with index 0 or 1. The right title button returns result code 102
 * to the caller, while the back text finishes without setting a result.
 */
package com.gardetra.club.guangzhu.coupon;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.coupon.adapter.PagerViewAdapter;
import com.gardetra.club.guangzhu.coupon.fragment.FM_canUse;

import im.unicolas.trollbadgeview.LimitPagerView;
import im.unicolas.trollbadgeview.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用优惠券
 */
public class CouponUse extends Activity implements View.OnClickListener {
    private TextView tvTitle, btnTitleBack, btnTitileGiveUp;
    private TabLayout tabLayout;
    private LimitPagerView pagerView;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private static final String TAG = "CouponUse";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_use);
        init();
    }

    private void init() {
        tvTitle = findViewById(R.id.title_text);
        btnTitleBack = findViewById(R.id.title_left_text);
        btnTitileGiveUp = findViewById(R.id.title_right_text);
        btnTitileGiveUp.setText("放弃使用");
        btnTitileGiveUp.setTextColor(getResources().getColor(R.color.defaultgreen));
        tvTitle.setText("使用优惠券");
        btnTitileGiveUp.setOnClickListener(this);
        btnTitleBack.setOnClickListener(this);

        Intent intent = getIntent();
        // A missing count defaults to 0, so its title shows (0); missing strings reach the
        // fragments as null.
        int canUse = intent.getIntExtra("canUse", 0);
        int cannotUse = intent.getIntExtra("cannotUse", 0);
        String orderType = intent.getStringExtra("orderType");
        String productId = intent.getStringExtra("productId");
        // No Locale is passed, so %d is formatted with the device's default locale.
        titles.add(String.format("可用优惠券(%d)", canUse));
        titles.add(String.format("不可用优惠券(%d)", cannotUse));
        // Index 0 goes with the usable-coupons title and 1 with the unusable one, keeping the two
        // lists aligned.
        fragments.add(FM_canUse.instance(0, productId, orderType));
        fragments.add(FM_canUse.instance(1, productId, orderType));
        tabLayout = findViewById(R.id.cu_tab_layout);
        pagerView = findViewById(R.id.cu_pager_view);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.defaultgreen));
        tabLayout.setIndicatorWidth(35);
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
        switch (v.getId()) {
            case R.id.title_left_text: // 返回
                // No setResult here, so the caller gets the default RESULT_CANCELED.
                finish();
                break;
            case R.id.title_right_text: // 放弃返回
                // The result must be set before finish to reach the caller; 102 marks the give-up
                // choice.
                setResult(102);
                finish();
                break;
        }
    }
}
