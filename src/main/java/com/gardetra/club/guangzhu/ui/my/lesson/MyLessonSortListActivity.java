/*
 * Activity that shows the user's lessons as four tabs, each a FmLessonSortList page created with
 * its tab index and paged by a view pager tied to the tab layout. init binds the views, styles the
 * title bar and then builds the tabs. The starting tab comes from the sunpig_my_lesson_sort_mode
 * extra. When a review screen reports success, the activity reloads the last two tabs and passes a
 * result on to its own caller.
 */
package com.gardetra.club.guangzhu.ui.my.lesson;

import android.content.Intent;
import android.view.KeyEvent;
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
import com.gardetra.club.guangzhu.fragment.self.lesson.FmLessonSortList;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.widget.GzPageViewer;

import im.unicolas.trollbadgeview.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyLessonSortListActivity extends BaseActivityWrapper {
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.aouc_coupon_tab_layout)
    TabLayout aoucCouponTabLayout;
    @BindView(R.id.aouc_coupon_view_pager)
    GzPageViewer aoucCouponViewPager;

    /**
     * Holds the four pages in tab order; initTab fills it and onActivityResult indexes it
     * directly.
     */
    private List<Fragment> fragments;

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        layoutTitleTvTitle.setText(resString(R.string.self_my_lesson));

        initTab();
    }

    @OnClick({R.id.layout_title_btn_back, R.id.layout_title_btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
            case R.id.layout_title_btn_right:
                break;
            default:
        }
    }

    private void initTab() {
        List<CharSequence> tabTitles = new ArrayList<>();
        fragments = new ArrayList<>();

        tabTitles.add(resString(R.string.self_mylesson_need_confirm));
        tabTitles.add(resString(R.string.self_mylesson_need_2class));
        tabTitles.add(resString(R.string.self_mylesson_need_comment));
        tabTitles.add(resString(R.string.self_mylesson_already_comment));

        // Index i is both the tab position and the argument to FmLessonSortList.instance, so page
        // order must match the title order above.
        for (int i = 0; i < tabTitles.size(); i++) {
            fragments.add(FmLessonSortList.instance(i));
            aoucCouponTabLayout.addTab(aoucCouponTabLayout.newTab().setText(tabTitles.get(i)));
        }
        aoucCouponTabLayout.setIndicatorWidth(45);
        // With four tabs the limit is 3, so every page stays alive off screen and can be reloaded
        // from onActivityResult.
        aoucCouponViewPager.setOffscreenPageLimit(tabTitles.size() - 1);

        aoucCouponViewPager.setAdapter(new FmHomePagerAdapter(getSupportFragmentManager(), fragments, tabTitles));

        aoucCouponTabLayout.setupWithViewPager(aoucCouponViewPager);

        // A missing extra defaults to 0, the first tab, and the value is used directly as a page
        // index.
        int sortMode = getIntent().getIntExtra("sunpig_my_lesson_sort_mode", 0);
        aoucCouponViewPager.setCurrentItem(sortMode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_order_use_coupon;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4001 is the result UserAppraiseActivity sets after a review is posted; 1003 is passed on
        // so this activity's caller can react as well.
        if (requestCode == 4000 && resultCode == 4001) {
            setResult(1003);
            // Indices 2 and 3 are the pages built for the third and fourth titles, the two lists
            // whose content changes after a review.
            if (fragments != null && !fragments.isEmpty()) {
                ((FmLessonSortList) fragments.get(2)).reload();
                ((FmLessonSortList) fragments.get(3)).reload();
            }
        }
    }
}
