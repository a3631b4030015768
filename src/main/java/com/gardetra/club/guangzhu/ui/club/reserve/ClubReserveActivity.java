/*
 * Shows the club reservation screen, with private-coach and group-class pages in a tab pager. init
 * binds the views and styles the title, then initTab reads an index extra to choose between a
 * single page with the tabs hidden or both pages with tabs. The activity registers itself as the
 * tab listener, so tab switches and the back button each record an analytics event.
 */
package com.gardetra.club.guangzhu.ui.club.reserve;

import android.content.Intent;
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
import com.gardetra.club.guangzhu.fragment.club.reserve.FmClubReserveCoach;
import com.gardetra.club.guangzhu.fragment.club.reserve.FmClubReserveTk;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;

import im.unicolas.trollbadgeview.LimitPagerView;
import im.unicolas.trollbadgeview.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ClubReserveActivity extends BaseActivityWrapper implements TabLayout.OnTabSelectedListener {
    @BindView(R.id.acr_tab_layout)
    TabLayout acrTabLayout;
    @BindView(R.id.acr_pager_view)
    LimitPagerView acrPagerView;
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        layoutTitleTvTitle.setText(resString(R.string.club_header_reserve));

        initTab();
    }

    /**
     * fragments and tabTitles are parallel lists: entry i of each becomes page i of the adapter,
     * so both must be appended in the same order.
     */
    private void initTab() {
        acrTabLayout.setIndicatorWidth(60);
        List<Fragment> fragments = new ArrayList<>();
        List<CharSequence> tabTitles = new LinkedList<>();
        // A given index shows only that single page and hides the tabs
        Intent intent = getIntent();
        // -1 marks an absent extra. 0 builds only the coach page and 1 builds only the group-class
        // page, each with its own title text; any other value adds no page.
        int curIndex = intent.getIntExtra("sunpig.index_cur_item_reserve", -1);
        if (curIndex != -1) {
            acrPagerView.setCurrentItem(curIndex);
            // The tab row is hidden because this branch builds at most one page.
            acrTabLayout.setVisibility(View.GONE);
            if (curIndex == 1) {
                layoutTitleTvTitle.setText("预约团操课");
                tabTitles.add(resString(R.string.reserve_title_tuanke));
                fragments.add(FmClubReserveTk.instance());
            }
            if (curIndex == 0) {
                layoutTitleTvTitle.setText("预约私教课");
                tabTitles.add("私教课");
                fragments.add(FmClubReserveCoach.instance());
            }
        } else {
            // Without the extra, both pages are built, coach at position 0 and group class at
            // position 1, matching the positions that onTabSelected checks.
            tabTitles.add("私教课");
            tabTitles.add(resString(R.string.reserve_title_tuanke));
            fragments.add(FmClubReserveCoach.instance());
            fragments.add(FmClubReserveTk.instance());
        }

        for (CharSequence tabTitle : tabTitles)
            acrTabLayout.addTab(acrTabLayout.newTab().setText(tabTitle));

        acrPagerView.setAdapter(new FmHomePagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        acrTabLayout.setupWithViewPager(acrPagerView);
        acrTabLayout.addOnTabSelectedListener(this);
    }

    @OnClick(R.id.layout_title_btn_back)
    public void onClick() {
        // Records a back-button analytics event, then closes the screen.
        GzJAnalysisHelper.eventCount(this, "预约_按钮_返回");
        finish();
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_club_reserve;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 is the coach tab and position 1 is the group-class tab; any other position
        // logs nothing.
        switch (tab.getPosition()) {
            case 0:
                GzJAnalysisHelper.eventCount(this, "预约_tab_私教");
                break;
            case 1:
                GzJAnalysisHelper.eventCount(this, "预约_tab_团课");
                break;
            default:
                break;
        }
    }

    /**
     * Leaving or reselecting a tab records nothing.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
