/*
 * Shows a monthly ranking screen with three tabs, each an FmRankingSub_kcal page in a
 * LimitPagerView, and a title that opens a popup to switch between the current and the previous
 * month. init binds the views, then initTab builds the fragments and tab titles in matching order
 * and styles each tab's custom view; a listener restyles tabs as the selection changes. Tapping
 * the title shows or dismisses the popup. Picking a month stores monthType, pushes the mode to
 * every fragment through toggleFmRankingSubMonthMode and updates the title text. The title's
 * selected state marks the popup as open and is cleared on each way it closes.
 */
package com.gardetra.club.guangzhu.ui.ranking;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.FmHomePagerAdapter;
import com.gardetra.club.guangzhu.fragment.ranking.FmRankingSub_kcal;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;

import im.unicolas.trollbadgeview.LimitPagerView;
import im.unicolas.trollbadgeview.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class RankingSubActivity extends BaseActivityWrapper {
    @BindView(R.id.ars_title_btn_back)
    ImageView arsTitleBtnBack;
    @BindView(R.id.ars_title_rb_left)
    RadioButton arsTitleRbLeft;
    @BindView(R.id.ars_title_rb_right)
    RadioButton arsTitleRbRight;
    @BindView(R.id.ars_ranking_tab_layout)
    TabLayout arsRankingTabLayout;
    @BindView(R.id.ars_ranking_view_pager)
    LimitPagerView arsRankingViewPager;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;

    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    /**
     * Filled in initTab; toggleFmRankingSubMonthMode casts each entry to FmRankingSub_kcal, so
     * only that type may be added here.
     */
    private List<Fragment> fragments;//列表子frag

    /**
     * Rebuilt by initmPopupWindowView each time the title opens it and null until the first open,
     * which is why onClick and onTouchEvent check for null.
     */
    private PopupWindow popupwindow;
    /**
     * Read in init to pick the title text and in initmPopupWindowView to highlight the matching
     * popup entry.
     */
    public int monthType = 1;//1代表当前月，2代表上个月


    @Override
    public int layoutResId() {
        return R.layout.activity_ranking_sub;
    }

    @Override
    public void init() {
        // Binding has to come first, because every later line uses the bound view fields.
        ButterKnife.bind(this);
        GzSlidr.init(this);//注册右滑canel功能
        StatusBarUtil.setTransparentForImageViewInFragmentAndDarkFont(this, layoutTitleRoot, false);
        layoutTitleTvTitle.setSelected(false);
        // monthType starts at 1, so the current-month label shows unless the public field was
        // changed before init ran.
        if (monthType == 1) {
            layoutTitleTvTitle.setText("本月排行");
        } else {
            layoutTitleTvTitle.setText("上月排行");
        }
        initTab();
    }

    private void initTab() {
        arsRankingViewPager.setOffscreenPageLimit(2);
        fragments = new ArrayList<>();
        List<CharSequence> titles = new ArrayList<>();
        titles.add(resString(R.string.club_ranking_tab_1_kcal));
        titles.add(resString(R.string.club_ranking_tab_2_weight));
        titles.add(resString(R.string.club_ranking_tab_3_distance));
        // The adapter and the tabs pair fragments and titles by index, so this order must stay in
        // step with the title list above.
        fragments.add(FmRankingSub_kcal.instance(0));
        fragments.add(FmRankingSub_kcal.instance(2));
        fragments.add(FmRankingSub_kcal.instance(1));
        // Adds exactly three tabs to match the three titles; a new page needs both lists and this
        // count changed together.
        for (int i = 0; i < 3; i++)
            arsRankingTabLayout.addTab(arsRankingTabLayout.newTab().setText(titles.get(i)));
        arsRankingTabLayout.setIndicatorWidth(0);//设置下划线的宽度为不可见
        arsRankingViewPager.setAdapter(new FmHomePagerAdapter(getSupportFragmentManager(), fragments, titles));
        arsRankingTabLayout.setupWithViewPager(arsRankingViewPager);

        // Applies the starting look by hand: tab 0, the first page, gets the selected background
        // and white text, and the rest get the unselected look. The listener below is added after
        // this loop, so it did not fire for this initial selection.
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = arsRankingTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.layout_tab_layout_item_view);
            TextView tabText = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
            tabText.setText(titles.get(i));
            if (i == 0) {
                tab.getCustomView().findViewById(R.id.tv_tab).setSelected(true);
                tabText.setBackgroundResource(R.drawable.shape_rectangle_tab_layout_bg_radius_16_84c12d);
                tabText.setTextColor(resColor(R.color.white));
            } else {
                tab.getCustomView().findViewById(R.id.tv_tab).setSelected(false);
                tabText.setBackgroundResource(R.drawable.shape_rectangle_tab_layout_bg_radius_16_fff);
                tabText.setTextColor(resColor(R.color.color_909090));
            }
        }

        // Each callback looks up tv_tab inside the tab's custom view, so every tab must have had
        // setCustomView applied in the loop above.
        arsRankingTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_tab).setSelected(true);
                TextView tabText = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                tabText.setBackgroundResource(R.drawable.shape_rectangle_tab_layout_bg_radius_16_84c12d);
                tabText.setTextColor(resColor(R.color.white));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_tab).setSelected(false);
                TextView tabText = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                tabText.setBackgroundResource(R.drawable.shape_rectangle_tab_layout_bg_radius_16_fff);
                tabText.setTextColor(resColor(R.color.color_909090));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Clicking the title while the popup shows closes it and clears the title's selected state;
     * otherwise a fresh popup is built and dropped below the title.
     */
    @OnClick({R.id.ars_title_btn_back, R.id.ars_title_rb_left, R.id.ars_title_rb_right, R.id.layout_title_tv_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ars_title_btn_back:
                finish();
                break;
            case R.id.ars_title_rb_left:
                break;
            case R.id.ars_title_rb_right:
                break;
            case R.id.layout_title_tv_title:
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    layoutTitleTvTitle.setSelected(false);
                } else {
                    initmPopupWindowView();
                    // The x offset of -92 moves the popup 92 pixels left of the title's left edge,
                    // with no vertical shift.
                    popupwindow.showAsDropDown(layoutTitleTvTitle, -92, 0);
                }
                break;
        }
    }

    /**
     * Builds a new popup on each call, marks the title selected while it is open, bolds and
     * selects the entry for the current monthType, and wires both entries to switch the month.
     */
    public void initmPopupWindowView() {
        layoutTitleTvTitle.setSelected(true);
        // 获取自定义弹窗布局的视图
        View customView = getLayoutInflater().inflate(R.layout.layout_popup_window_view, null, false);
        TextView currentMonth = (TextView) customView.findViewById(R.id.tv_popup_window_current_month);
        TextView lastMonth = (TextView) customView.findViewById(R.id.tv_popup_window_last_month);
        // 创建PopupWindow实例，宽高自适应内容
        popupwindow = new PopupWindow(customView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupwindow.setContentView(customView);
        popupwindow.setOutsideTouchable(true);
        // 设置透明背景
        popupwindow.setBackgroundDrawable(new ColorDrawable(0));
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                layoutTitleTvTitle.setSelected(false);
            }
        });
        if (monthType == 1) {
            currentMonth.setSelected(true);
            currentMonth.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            lastMonth.setSelected(true);
            lastMonth.setTypeface(Typeface.DEFAULT_BOLD);
        }

        currentMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the choice so the next popup highlights it, then switches every page and
                // the title before closing the popup.
                monthType = 1;
                toggleFmRankingSubMonthMode(true);
                layoutTitleTvTitle.setText("本月排行");
                layoutTitleTvTitle.setSelected(false);
                popupwindow.dismiss();
            }
        });
        lastMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthType = 2;
                toggleFmRankingSubMonthMode(false);
                layoutTitleTvTitle.setText("上月排行");
                layoutTitleTvTitle.setSelected(false);
                popupwindow.dismiss();
            }
        });
    }

    /**
     * Closes the popup on any touch the activity itself receives while it shows, then lets normal
     * handling continue.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (popupwindow != null && popupwindow.isShowing()) {
            popupwindow.dismiss();
            layoutTitleTvTitle.setSelected(false);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 切换子frag到当前月或者上个月模式
     *
     * @param isCurrent true为当前月，false为上个月
     */
    private void toggleFmRankingSubMonthMode(boolean isCurrent) {
        // Mode 1 is the current month and 2 the previous month, matching monthType. The setter
        // runs only on pages whose mode differs, so choosing the month already active changes
        // nothing. For example, with all pages at 1, choosing last month sets each to 2, and
        // choosing current month afterwards sets them back to 1.
        for (Fragment frag : fragments) {
            int cacheMode = isCurrent ? 1 : 2;
            if (cacheMode != ((FmRankingSub_kcal) frag).getRankingMonthMode()) {
                ((FmRankingSub_kcal) frag).setRankingMonthMode(isCurrent ? 1 : 2);
            }
        }
    }
}
