/*
 * Shows a two-tab screen where each tab hosts an FmMineFavoLike page, built with arguments 0 and 1
 * in the same order as the tab titles. init binds the views, applies the shared screen setup and
 * sets the title, then initTab fills the tab strip, gives the pager an FmHomePagerAdapter over the
 * two fragments and titles, and links the strip to the pager. The back button in the title bar
 * only closes the screen.
 */
package com.gardetra.club.guangzhu.ui.moments.like;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.FmHomePagerAdapter;
import com.gardetra.club.guangzhu.fragment.moments.likes.FmMineFavoLike;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import im.unicolas.trollbadgeview.LimitPagerView;
import im.unicolas.trollbadgeview.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 我的
 *     fix    : 【收藏与点赞】界面
 * </pre>
 */
public class MyMomentsFavoLikeActivity extends BaseActivityWrapper {
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.ammfl_tab_layout)
    TabLayout ammflTabLayout;
    @BindView(R.id.ammfl_pager_view)
    LimitPagerView ammflPagerView;

    @Override
    public void init() {
        // ButterKnife.bind must run first because it fills every @BindView field, and the lines
        // below would hit null views without it.
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        layoutTitleTvTitle.setText("收藏与点赞");
        initTab();
    }

    private void initTab() {
        // style title
        ammflTabLayout.setIndicatorWidth(ViewUtils.INSTANCE.homeTabNearMinWidth());

        // adapter
        List<CharSequence> titles = new ArrayList<>();
        titles.add("我的收藏");
        titles.add("我的赞");
        List<Fragment> fms = new ArrayList<>();
        // The argument picks the page: 0 goes with the first title and 1 with the second, so the
        // fragment list and the titles must stay in matching order.
        fms.add(FmMineFavoLike.Companion.instance(0));
        fms.add(FmMineFavoLike.Companion.instance(1));
        ammflTabLayout.addTab(ammflTabLayout.newTab().setText(titles.get(0)));
        ammflTabLayout.addTab(ammflTabLayout.newTab().setText(titles.get(1)));
        ammflPagerView.setAdapter(new FmHomePagerAdapter(getSupportFragmentManager(), fms, titles));

        // This runs after the adapter is set, so the pager already has its two pages when the
        // strip is attached to it.
        ammflTabLayout.setupWithViewPager(ammflPagerView);
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_my_moments_favo_like;
    }

    @OnClick(R.id.layout_title_btn_back)
    public void onViewClicked() {
        finish();
    }
}
