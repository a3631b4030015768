/*
 * Shows a coupon picker with two tabs, usable and unusable coupons. Each tab is an FmUseCoupon
 * page built from the same intent extras and differs only in its first argument. The title's right
 * button returns result 9001 with tag -1 and a null coupon to mean no coupon is used. The back
 * button finishes without setting any result. Selecting a tab only records an analytics event.
 */
package com.gardetra.club.guangzhu.ui.buy;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.FmHomePagerAdapter;
import com.gardetra.club.guangzhu.fragment.coupon.FmUseCoupon;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;

import im.unicolas.trollbadgeview.LimitPagerView;
import im.unicolas.trollbadgeview.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrderUseCouponActivity extends BaseActivityWrapper
        implements
        TabLayout.OnTabSelectedListener {
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.aouc_coupon_tab_layout)
    TabLayout aoucCouponTabLayout;
    @BindView(R.id.aouc_coupon_view_pager)
    LimitPagerView aoucCouponViewPager;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;

    @Override
    public int layoutResId() {
        return R.layout.activity_order_use_coupon;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        layoutTitleTvTitle.setText(resString(R.string.order_pay_use_coupon));
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        // The right-hand title button reads "不使用" (don't use) in the theme colour. Its click
        // handler returns the no-coupon result.
        layoutTitleBtnRight.setText("不使用");
        layoutTitleBtnRight.setTextColor(resColor(R.color.color_main_theme));

        initTab();
    }

    private void initTab() {
        // Fixes the tab indicator width at 65, in whatever unit this TabLayout uses.
        aoucCouponTabLayout.setIndicatorWidth(65);
        Intent couponExtra = getIntent();
        // Absent extras fall back to -1 for the type and selected tag and 0 for both counts.
        int couponType = couponExtra.getIntExtra("sunpig_coupon_type", -1);
        int couponSelectedTag = couponExtra.getIntExtra("sunpig_coupon_selected_tag", -1);
        int couponNum = couponExtra.getIntExtra("sunpig_coupon_num", 0);
        int couponUnNum = couponExtra.getIntExtra("sunpig_coupon_un_num", 0);
        String productId = couponExtra.getStringExtra("sunpig_coupon_product_id");
        String realPrice = couponExtra.getStringExtra("sunpig_coupon_real_price");
        // The key must match, character for character, the one the launching screen uses.
        // Otherwise this silently reads 0.
        int isRedPacketSelected = couponExtra.getIntExtra("isRedPacletSelected", 0);

        List<CharSequence> list = new ArrayList<>();
        // The two counts are formatted into the tab titles. Index 0 is the usable tab and index 1
        // the unusable tab, the same order as the fragments and the positions in onTabSelected.
        list.add(String.format(Locale.getDefault(), resString(R.string.order_pay_coupon_canuse), couponNum));
        list.add(String.format(Locale.getDefault(), resString(R.string.order_pay_coupon_nouse), couponUnNum));

        List<Fragment> fragments = new ArrayList<>();
        // The leading 0 or 1 tells each FmUseCoupon page which tab it is. The remaining arguments
        // pass the order's coupon context through unchanged.
        fragments.add(FmUseCoupon.instance(0, isRedPacketSelected, couponType, couponSelectedTag, productId, realPrice));
        fragments.add(FmUseCoupon.instance(1, isRedPacketSelected, couponType, couponSelectedTag, productId, realPrice));
        for (int i = 0; i < list.size(); i++) {
            aoucCouponTabLayout.addTab(aoucCouponTabLayout.newTab().setText(list.get(i)));
        }

        // The same title list goes to the adapter, so the pager supplies the same titles that were
        // given to the tabs above.
        FmHomePagerAdapter couponPagerAdapter = new FmHomePagerAdapter(getSupportFragmentManager(), fragments, list);
        aoucCouponViewPager.setAdapter(couponPagerAdapter);
        aoucCouponTabLayout.setupWithViewPager(aoucCouponViewPager);
        aoucCouponTabLayout.addOnTabSelectedListener(this);
    }

    @OnClick({R.id.layout_title_btn_back, R.id.layout_title_btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                GzJAnalysisHelper.eventCount(this, "优惠券_按钮_返回");
                // No setResult is called here, so the caller receives the default cancelled result
                // with no data.
                finish();
                break;
            case R.id.layout_title_btn_right:
                GzJAnalysisHelper.eventCount(this, "优惠券_按钮_不使用");
                // The cast to Parcelable picks one putExtra overload for the null value, which a
                // bare null could not do. The caller reads tag -1 with a null coupon as a choice
                // of no coupon.
                setResult(9001, new Intent()
                        .putExtra("selected_coupon_tag", -1)
                        .putExtra("selected_coupon", (Parcelable) null));
                finish();
                break;
        }
    }

    /**
     * Left empty because TabLayout.OnTabSelectedListener requires it. Reselecting a tab records
     * nothing.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Left empty for the same reason. Only selection is tracked.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions follow the title list order, 0 for usable and 1 for unusable.
        int position = tab.getPosition();
        if (position == 0) {
            GzJAnalysisHelper.eventCount(this, "优惠券_tab_可用");
        } else if (position == 1) {
            GzJAnalysisHelper.eventCount(this, "优惠券_tab_不可用");
        }
    }
}
