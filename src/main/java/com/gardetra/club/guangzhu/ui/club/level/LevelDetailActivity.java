/*
 * Shows a two-tab level detail screen for one member. init binds the views and styles the title
 * bar, then initTab reads the launching intent's extras, builds one FmLevelDetail page per tab and
 * hands both lists to a pager adapter. The level_detail_type extra only picks which page opens
 * first, while level_detail_name is passed unchanged to both pages.
 */
package com.gardetra.club.guangzhu.ui.club.level;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.FmHomePagerAdapter;
import com.gardetra.club.guangzhu.fragment.club.level.FmLevelDetail;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;

import im.unicolas.trollbadgeview.LimitPagerView;
import im.unicolas.trollbadgeview.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class LevelDetailActivity extends BaseActivityWrapper {
    @BindView(R.id.ald_tab_layout)
    TabLayout aldTabLayout;
    @BindView(R.id.ald_pager_view)
    LimitPagerView aldPagerView;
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
        layoutTitleTvTitle.setText(resString(R.string.club_level_detail_title));

        initTab();
    }

    /**
     * Tab titles and fragments are kept in two parallel lists whose positions must match, because
     * the adapter pairs entry i of each into page i.
     */
    private void initTab() {
        Intent intent = getIntent();
        // A missing extra gives 0, which opens the first page, workout; a level_detail_type of 1
        // opens the second page, store experience.
        int index = intent.getIntExtra("level_detail_type", 0);
        String memberId = intent.getStringExtra("level_detail_name");

        aldTabLayout.setIndicatorWidth(60);
        List<Fragment> fragments = new ArrayList<>();
        List<CharSequence> tabTitles = new ArrayList<>();
        tabTitles.add(resString(R.string.club_header_level_workout));
        tabTitles.add(resString(R.string.club_header_level_store_exp));
        // Detail type 1: workout tab, detail type 0: store experience tab
        fragments.add(FmLevelDetail.instance(1, memberId));
        fragments.add(FmLevelDetail.instance(0, memberId));

        for (int i = 0; i < tabTitles.size(); i++)
            aldTabLayout.addTab(aldTabLayout.newTab().setText(tabTitles.get(i)));
        aldPagerView.setAdapter(new FmHomePagerAdapter(getSupportFragmentManager(), fragments, tabTitles));

        aldTabLayout.setupWithViewPager(aldPagerView);
        // The starting page is chosen only after the adapter is attached, so the index refers to
        // one of the two pages built above.
        aldPagerView.setCurrentItem(index);
    }

    /**
     * The back arrow in the title bar closes the screen without any other work.
     */
    @OnClick(R.id.layout_title_btn_back)
    public void onClick() {
        finish();
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_level_detail;
    }
}
