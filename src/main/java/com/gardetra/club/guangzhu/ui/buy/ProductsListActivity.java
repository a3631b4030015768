/*
 * Hosts a club's product catalog as five tabs, each a FmProductsList page built for one product
 * category and the club's store id. initView reads the store id, club name and a product type from
 * the Intent and titles the bar with the club name. It then builds the tabs through initTabs and
 * moves the pager to the tab chosen from the product type. Tab selections are reported to the
 * analytics helper.
 */
package com.gardetra.club.guangzhu.ui.buy;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.FragmentTabPagerAdapter;
import com.gardetra.club.guangzhu.fragment.buy.v.FmProductsList;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;

import im.unicolas.trollbadgeview.LimitPagerView;
import im.unicolas.trollbadgeview.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ProductsListActivity extends BaseActivityWrapper implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.apl_tab_layout)
    TabLayout aplTabLayout;
    @BindView(R.id.apl_view_pager)
    LimitPagerView aplViewPager;

    /**
     * Kept in step with tabTitles: entry i is the page shown under title i.
     */
    private List<Fragment> fragments;
    private List<CharSequence> tabTitles;
    private String storeId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_products_list;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        GzSlidr.attach(this);
        StatusBarUtil.applyStyle(this);

        layoutTitleRoot.setBackgroundColor(getResources().getColor(R.color.color_white));

        Intent intent = getIntent();
        // Must be read before initTabs runs, since each fragment is created with this store id.
        storeId = intent.getStringExtra("sunpig_club_storeid");

        String clubName = intent.getStringExtra("sunpig_club_name");

        // Defaults to 0, which opens the first tab.
        int product_type = intent.getIntExtra("sunpig_product_type", 0);

        layoutTitleTvTitle.setText(clubName);

        initTabs();

        // product types 1 and 2 sit on swapped tab positions
        int index;
        switch (product_type) {
            case 1:
                index = 2;
                break;
            case 2:
                index = 1;
                break;
            default:
                index = product_type;
                break;
        }

        // For example, product type 1 selects index 2, the third tab, whose page was built with
        // category 4. Types 0, 3 and 4 open the tab with the same index.
        aplViewPager.setCurrentItem(index);
    }

    private void initTabs() {
        // A zero height hides the tab underline, so only the grey versus theme text colour marks
        // the selected tab.
        aplTabLayout.setSelectedTabIndicatorHeight(0);
        aplTabLayout.setTabTextColors(getResources().getColor(R.color.color_grey_500), getResources().getColor(R.color.color_main_theme));

        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        tabTitles.add(getResString(R.string.club_detail_type_huiji));
        tabTitles.add(getResString(R.string.club_detail_type_coach));
        tabTitles.add(getResString(R.string.club_detail_type_tkcard));
        tabTitles.add(getResString(R.string.club_detail_type_shower));
        tabTitles.add(getResString(R.string.club_detail_type_locker));

        // The category passed to each page follows the tab order 0, 2, 4, 3, 5 rather than numeric
        // order.
        fragments.add(FmProductsList.newInstance(0, storeId));
        fragments.add(FmProductsList.newInstance(2, storeId));
        fragments.add(FmProductsList.newInstance(4, storeId));
        fragments.add(FmProductsList.newInstance(3, storeId));
        fragments.add(FmProductsList.newInstance(5, storeId));

        // Tabs are added from the titles before the pager is attached, and the adapter receives
        // the same titles list.
        for (int i = 0; i < tabTitles.size(); i++) aplTabLayout.addTab(aplTabLayout.newTab().setText(tabTitles.get(i)));
        aplViewPager.setAdapter(new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        aplTabLayout.setupWithViewPager(aplViewPager);
        // Asks the pager to keep up to size minus one pages (4 here) beside the current one, which
        // with five tabs covers every page, so switching tabs does not rebuild the lists.
        aplViewPager.setOffscreenPageLimit(tabTitles.size() - 1);

        aplTabLayout.addOnTabSelectedListener(this);
    }

    @OnClick(R.id.layout_title_btn_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Moves the pager to position 0, the first tab.
     */
    public void selectFirstPage() {
        aplViewPager.setCurrentItem(0);
    }

    // tab selected
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Each position sends its own fixed analytics event name; a position with no matching case
        // sends nothing.
        switch (tab.getPosition()) {
            case 0:
                GzJAnalysisHelper.onEvent(this, "购买list_tab_会籍");
                break;
            case 1:
                GzJAnalysisHelper.onEvent(this, "购买list_tab_私教");
                break;
            case 2:
                GzJAnalysisHelper.onEvent(this, "购买list_tab_团课");
                break;
            case 3:
                GzJAnalysisHelper.onEvent(this, "购买list_tab_淋浴");
                break;
            case 4:
                GzJAnalysisHelper.onEvent(this, "购买list_tab_出租柜");
                break;
            case 5:
                GzJAnalysisHelper.onEvent(this, "购买list_tab_团课卡");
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
