/*
 * Lists the user's coupons in three tabs (unused, used and expired), each a fragment built with
 * index 0, 1 or 2. The right title button opens CouponRole. Leaving by the title back text or by a
 * key press sets result code 301 before the activity closes.
 */
package com.gardetra.club.guangzhu.coupon;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.coupon.adapter.PagerViewAdapter;
import com.gardetra.club.guangzhu.coupon.fragment.FM_mycoupon;

import im.unicolas.trollbadgeview.LimitPagerView;
import im.unicolas.trollbadgeview.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCoupon extends Activity implements View.OnClickListener {
    private TextView btnBack, btnUseRole, titleTxt;
    private TabLayout tabLayout;
    private LimitPagerView pagerView;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private static final String TAG = "MyCoupon";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        init();
    }

    private void init() {
        btnBack = findViewById(R.id.title_left_text);
        btnUseRole = findViewById(R.id.title_right_text);
        titleTxt = findViewById(R.id.title_text);
        tabLayout = findViewById(R.id.amc_tab_layout);
        pagerView = findViewById(R.id.amc_pager_view);
        // Two pages are kept on each side of the current one, which with three tabs covers every
        // tab from any position.
        pagerView.setOffscreenPageLimit(2);
        titleTxt.setText("我的优惠券");
        btnUseRole.setText("使用规则");
        btnBack.setOnClickListener(this);
        btnUseRole.setOnClickListener(this);
        // Titles and fragments share the same index order: 0 unused, 1 used, 2 expired.
        titles.add("未使用");
        titles.add("已使用");
        titles.add("已过期");
        fragments.add(FM_mycoupon.instance(0));
        fragments.add(FM_mycoupon.instance(1));
        fragments.add(FM_mycoupon.instance(2));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.defaultgreen));
        tabLayout.setIndicatorWidth(30);
        tabLayout.setTabTextColors(0xffE0E0E0, 0xffEEEEEE);
        //添加tab选项标题
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(2)));
        PagerViewAdapter adapter = new PagerViewAdapter(getFragmentManager(), titles, fragments);
        pagerView.setAdapter(adapter);
        //和ViewPager组成联动关系
        tabLayout.setupWithViewPager(pagerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_text: // 返回
                // onKeyDown also sets 301, so the caller gets the same code whichever way the user
                // goes back.
                setResult(301);
                finish();
                break;
            case R.id.title_right_text: // 使用规则
                Intent intRole = new Intent(this, CouponRole.class);
                startActivity(intRole);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 301 is set on the down event of any key, not only back, and the default handling then
        // runs; the result is delivered only when the activity finishes.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(301);
        }
        return super.onKeyDown(keyCode, event);
    }
}
