/*
 * Shows body-data trend charts for weight, fat, muscle and BMI as four FmBodyDataTrend pages in a
 * pager linked to a tab bar. The title shows the current tab's name with either the current year
 * or a date reported by a chart. Each fragment's type argument equals its index in titles, so
 * onChartScroll can look up the title by type. While a chart is touched, pager swiping is turned
 * off and then restored, so the drag goes to the chart instead of changing pages.
 */
package com.gardetra.club.guangzhu.ui.data.body;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import com.gardetra.club.guangzhu.callback.IFmBodyDataTrendTouchListener;
import com.gardetra.club.guangzhu.fragment.data.body.FmBodyDataTrend;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.GzPageViewer;

import im.unicolas.trollbadgeview.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 身体数据趋势
 */

public class BodyDataTrendActivity extends BaseActivityWrapper implements TabLayout.OnTabSelectedListener, IFmBodyDataTrendTouchListener {
    /**
     * Used as the tag for the scroll log message.
     */
    private static final String TAG = "BodyDataTrendActivity";

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.aouc_coupon_tabLayout)
    TabLayout aoucCouponTabLayout;
    @BindView(R.id.aouc_coupon_viewPager)
    GzPageViewer aoucCouponViewPager;

    /**
     * Tab labels in page order, where index 0 to 3 equals the type given to each FmBodyDataTrend.
     */
    private List<CharSequence> titles;
    /**
     * The current calendar year as a decimal string; it is given to every page and used whenever
     * the title is reset.
     */
    private String year;

    @Override
    public int layoutResId() {
        return R.layout.activity_order_use_coupon;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        // Read once in init, so the value does not change while the activity stays open.
        year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // The first title uses the weight label, because weight is the first tab.
        toggleTitleUnfoldState(false, resString(R.string.data_trend_type_weight), year);
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        initTab();

    }

    private void initTab() {
        titles = new ArrayList<>();
        List<Fragment> fmList = new ArrayList<>();

        // 顺序：体重->脂肪->肌肉->bmi

        titles.add(resString(R.string.data_trend_type_weight));
        titles.add(resString(R.string.data_trend_type_fatty));
        titles.add(resString(R.string.data_trend_type_muscle));
        titles.add(resString(R.string.data_trend_type_bmi));

        // The type arguments 0 to 3 must stay in the same order as the titles above, or
        // onChartScroll will pick the wrong label.
        FmBodyDataTrend weight = FmBodyDataTrend.instance(0, year);
        FmBodyDataTrend fatty = FmBodyDataTrend.instance(1, year);
        FmBodyDataTrend muscle = FmBodyDataTrend.instance(2, year);
        FmBodyDataTrend bmi = FmBodyDataTrend.instance(3, year);
        // Each chart reports touches and scrolls back to this activity, which drives the pager
        // lock and the title.
        weight.setChartTouchListener(this);
        fatty.setChartTouchListener(this);
        muscle.setChartTouchListener(this);
        bmi.setChartTouchListener(this);
        fmList.add(weight);
        fmList.add(fatty);
        fmList.add(muscle);
        fmList.add(bmi);

        for (int i = 0; i < titles.size(); i++)
            aoucCouponTabLayout.addTab(aoucCouponTabLayout.newTab().setText(titles.get(i)));

        // With four titles, the limit is 3, so every page other than the current one may stay
        // offscreen.
        aoucCouponViewPager.setOffscreenPageLimit(titles.size() - 1);
        aoucCouponViewPager.setAdapter(new FmHomePagerAdapter(getSupportFragmentManager(), fmList, titles));
        aoucCouponTabLayout.setupWithViewPager(aoucCouponViewPager);

        // After this point, a tab selection also rewrites the title through onTabSelected.
        aoucCouponTabLayout.addOnTabSelectedListener(this);
    }

    @OnClick({R.id.layout_title_btn_back, R.id.layout_title_btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
            // The right title button has no action here; clicks on it are ignored.
            case R.id.layout_title_btn_right:
                break;
        }
    }

    /**
     * Writes the title from data_trend_title, with title as the first argument and year as the
     * second.
     */
    private void toggleTitleUnfoldState(boolean isUnfold, String title, String year) {
        // Every call in this class passes false, so the title always shows the unfold icon.
        Drawable drawable = isUnfold
                ? getResources().getDrawable(R.mipmap.icon_body_data_fold)
                : getResources().getDrawable(R.mipmap.icon_body_data_unfold);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Adds 3dp between the title text and the icon, converted to pixels for the current
        // screen.
        layoutTitleTvTitle.setCompoundDrawablePadding(ViewUtils.INSTANCE.dp2px(getResources(), 3f));
        layoutTitleTvTitle.setCompoundDrawables(null, null, drawable, null);
        // data_trend_title takes the label as its first format argument and the year or date as
        // its second.
        layoutTitleTvTitle.setText(String.format(Locale.getDefault(),
                resString(R.string.data_trend_title), title, year));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab text may be null or empty, and then the title uses an empty label.
        CharSequence title = tab.getText();
        // Changing tabs always resets the title to the year, replacing any date that a chart
        // scroll wrote earlier.
        toggleTitleUnfoldState(false, TextUtils.isEmpty(title) ? "" : title.toString(), year);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onChartTouchStart() {
        // Locking the pager while a finger is on a chart keeps a horizontal chart drag from
        // turning the page.
        aoucCouponViewPager.setScrollEnable(false);
    }

    @Override
    public void onChartTouchEnd() {
        aoucCouponViewPager.setScrollEnable(true);
    }

    @Override
    public void onChartScroll(String chartTouchDate, int type) {
        // Logs the reported date at error level each time a chart scrolls.
        GzLog.e(TAG, "onChartScroll: chart滑动 回调日期\n" + chartTouchDate);
        // type must be between 0 and 3, or titles.get throws; the chart's date replaces the year
        // in the title.
        toggleTitleUnfoldState(false, titles.get(type).toString(), chartTouchDate);
    }

}
