/*
 * Hosts a data screen with two tabs, FmUserData_Expend and FmUserData_Body, each a child fragment
 * in a pager linked to the tab bar. initFm only binds views and hides the share button. The tabs
 * are built lazily the first time data() runs, and loaded keeps them from being built twice.
 * setReload lets the owner ask both child fragments to load again once they exist.
 */
package com.gardetra.club.guangzhu.fragment.data;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.FmHomePagerAdapter;
import com.gardetra.club.guangzhu.fragment.BaseLazyFragment;
import com.gardetra.club.guangzhu.ui.data.GzShareActivity;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import im.unicolas.trollbadgeview.LimitPagerView;
import im.unicolas.trollbadgeview.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class FmUserData extends BaseLazyFragment {
    private static final String TAG = "FmUserData";
    @BindView(R.id.layout_fm_user_data_title_layout)
    FrameLayout layoutFmUserDataTitleLayout;
    @BindView(R.id.layout_fm_user_data_tab_layout)
    TabLayout layoutFmUserDataTabLayout;
    @BindView(R.id.layout_fm_user_data_view_pager)
    LimitPagerView layoutFmUserDataViewPager;
    @BindView(R.id.layout_fm_user_data_title_btn_share)
    ImageView layoutFmUserDataTitleBtnShare;

    /**
     * fragments and titles share one index order: index 0 is the Expend tab and index 1 the Body
     * tab.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<CharSequence> titles = new ArrayList<>();
    /**
     * Guards initTab so the fragments and tabs are added only once; without it every data() call
     * would append another pair.
     */
    private boolean loaded = false;

    private FmUserData_Expend fmUserDataExpend;
    private FmUserData_Body fmUserDataBody;

    public static FmUserData instance() {
        FmUserData fmUserData = new FmUserData();
        Bundle bd = new Bundle();
        fmUserData.setArguments(bd);
        return fmUserData;
    }

    @Override
    protected int layoutResId() {
        return R.layout.layout_fm_user_data;
    }

    @Override
    protected void onInvisible() {
        GzLog.e(TAG, "data: 数据 页面已隐藏\n");
    }

    @Override
    protected void initFm(View view) {
        ButterKnife.bind(this, view);

        // Hidden at setup, so onClick only fires if something shows the button again.
        layoutFmUserDataTitleBtnShare.setVisibility(View.GONE);
    }

    private void initTab() {
        fmUserDataExpend = FmUserData_Expend.instance();
        // The Body fragment is created with true; the pager adapter receives these same lists, so
        // the order they are added in here is the tab order.
        fmUserDataBody = FmUserData_Body.instance(true);

        fragments.add(fmUserDataExpend);
        fragments.add(fmUserDataBody);

        titles.add(resString(R.string.data_main_title_expend));
        titles.add(resString(R.string.data_main_title_body));

        layoutFmUserDataTabLayout.addTab(layoutFmUserDataTabLayout.newTab().setText(titles.get(0)));
        layoutFmUserDataTabLayout.addTab(layoutFmUserDataTabLayout.newTab().setText(titles.get(1)));

        layoutFmUserDataTabLayout.setIndicatorWidth(ViewUtils.INSTANCE.homeTabNearMinWidth());
        layoutFmUserDataTabLayout.setSelectedTabIndicatorHeight(ViewUtils.INSTANCE.dp2px(getResources(), 1.5f));

        layoutFmUserDataViewPager.setAdapter(new FmHomePagerAdapter(getChildFragmentManager(), fragments, titles));
        layoutFmUserDataTabLayout.setupWithViewPager(layoutFmUserDataViewPager);
    }

    @OnClick(R.id.layout_fm_user_data_title_btn_share)
    public void onClick(View view) {
        if (view.getId() == R.id.layout_fm_user_data_title_btn_share) {
            startActivity(new Intent(context, GzShareActivity.class));
        }
    }

    @Override
    protected void data() {
        GzLog.e(TAG, "data: 切换到 数据 页面可加载数据\n");
        // Runs on every data() call, not just the first, so the white status bar with dark text is
        // applied again each time.
        StatusBarUtil.setColor$DarkFontInFragment(context, layoutFmUserDataTitleLayout, getResources().getColor(R.color.color_white), true);

        if (!loaded) {
            initTab();
            loaded = true;
        }
    }

    /**
     * Both children stay null until initTab has run, so a reload before the first data() call does
     * nothing.
     */
    public void setReload() {
        if (fmUserDataBody != null)
            fmUserDataBody.manualLoad();
        if (fmUserDataExpend != null)
            fmUserDataExpend.manualLoad();
    }
}
