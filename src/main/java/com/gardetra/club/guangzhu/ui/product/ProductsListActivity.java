/*
 * Shows a club's products in six swipeable tabs, each an FmProductsList built from the store id
 * and a product type code: 0, 8, 2, 3, 5 and 12 in tab order. init reads the store id, club name
 * and requested product type from the intent. It then builds the tabs, maps the type to its tab
 * index and opens that tab. Tab selection is shown by changing the custom tab view's selected
 * state, colour and weight.
 */
package com.gardetra.club.guangzhu.ui.product;

import android.content.Intent;
import android.graphics.Typeface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.FmHomePagerAdapter;
import com.gardetra.club.guangzhu.fragment.buy.v.FmProductsList;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.widget.GzPageViewer;

import im.unicolas.trollbadgeview.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 商品列表
 * 会籍，特色课程，私教，淋浴，储物柜，手环
 */
public class ProductsListActivity extends BaseActivityWrapper {

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.apl_tab_layout)
    TabLayout aplTabLayout;
    @BindView(R.id.apl_view_pager)
    GzPageViewer aplViewPager;

    /**
     * Read in init before initTab runs, because initTab passes it to every fragment.
     */
    private String storeid;

    List<Fragment> fragments;

    @Override
    public int layoutResId() {
        return R.layout.activity_products_list;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        layoutTitleBtnBack.setOnClickListener(view -> finish());
        layoutTitleRoot.setBackgroundColor(getResources().getColor(R.color.color_white));
        Intent intent = getIntent();
        storeid = intent.getStringExtra("sunpig_club_storeid");
        String clubName = intent.getStringExtra("sunpig_club_name");
        // Defaults to 0 when the extra is absent, which opens the first tab.
        int productType = intent.getIntExtra("sunpig_product_type", 0);

        layoutTitleTvTitle.setText(clubName);

        initTab();

        // 跳转专用
        int turnTabIndex = 0;
        // Maps a product type code to the position of its fragment in initTab, so the two must
        // stay in the same order. Type 5 opens index 4, and a code not listed leaves the index at
        // 0.
        switch (productType) {
            case 0:
                turnTabIndex = 0;
                break;
            case 8:
                turnTabIndex = 1;
                break;
            case 2:
                turnTabIndex = 2;
                break;
            case 3:
                turnTabIndex = 3;
                break;
            case 5:
                turnTabIndex = 4;
                break;
            case 12:
                turnTabIndex = 5;
                break;
        }
        aplViewPager.setCurrentItem(turnTabIndex);
    }

    private void initTab() {
        List<CharSequence> tabs = new ArrayList<>();
        tabs.add(resString(R.string.club_detail_type_huiji));
        tabs.add("特色课程");
        tabs.add(resString(R.string.club_detail_type_coach));
        tabs.add(resString(R.string.club_detail_type_shower));
        tabs.add(resString(R.string.club_detail_type_locker));
        tabs.add("手环");

        // 设置缓存的页面数
        int mCachePageCount = tabs.size() - 1;
        aplViewPager.setOffscreenPageLimit(mCachePageCount);
        // view pager
        fragments = new ArrayList<>();
        // Same order as the titles above: index 1 is the 特色课程 tab with code 8, and index 5 is the
        // 手环 tab with code 12.
        fragments.add(FmProductsList.instance(0, storeid));
        fragments.add(FmProductsList.instance(8, storeid));
        fragments.add(FmProductsList.instance(2, storeid));
        fragments.add(FmProductsList.instance(3, storeid));
        fragments.add(FmProductsList.instance(5, storeid));
        fragments.add(FmProductsList.instance(12, storeid));

        // A zero-height indicator hides the underline, so selection shows only through the custom
        // tab views.
        aplTabLayout.setSelectedTabIndicatorHeight(0);

        aplViewPager.setAdapter(new FmHomePagerAdapter(getSupportFragmentManager(), fragments, tabs));
        for (int i = 0; i < tabs.size(); i++) {
            aplTabLayout.addTab(aplTabLayout.newTab().setText(tabs.get(i)));
        }
        aplViewPager.setAdapter(new FmHomePagerAdapter(getSupportFragmentManager(), fragments, tabs));
        aplTabLayout.setupWithViewPager(aplViewPager);

        // Gives each tab a custom title view; tab 0 starts in the theme colour and the others in
        // the light colour.
        for (int i = 0; i < tabs.size(); i++) {
            TabLayout.Tab tab = aplTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.layout_tab_products_listlayout_item_view);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
            textView.setText(tabs.get(i));
            if (i == 0) {
                tab.getCustomView().findViewById(R.id.tv_tab).setSelected(true);
                textView.setTextColor(resColor(R.color.color_main_theme));
            } else {
                tab.getCustomView().findViewById(R.id.tv_tab).setSelected(false);
                textView.setTextColor(resColor(R.color.color_black_20));
            }
        }

        aplTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selected tabs get the theme colour and bold type, and onTabUnselected restores
                // the light colour and normal type.
                tab.getCustomView().findViewById(R.id.tv_tab).setSelected(true);
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                textView.setTextColor(resColor(R.color.color_main_theme));
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_tab).setSelected(false);
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                textView.setTextColor(resColor(R.color.color_black_20));
                textView.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    // to member card
    public void toggle2MemberCard() {
        // Index 0 is the membership tab, built with type code 0.
        aplViewPager.setCurrentItem(0);
    }
}
