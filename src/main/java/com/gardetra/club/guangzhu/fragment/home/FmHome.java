/*
 * Runs the home screen: a title bar with a city button, a daily-share entry and an activities
 * button, above a two-page pager whose tabs switch between the nearby-store page (index 0) and the
 * more-stores page (index 1). initFm binds the views, builds the tabs and pages, and registers a
 * broadcast receiver so that location state changes reach the nearby page through onGpsState. A
 * city picked in LocCityActivity comes back through onActivityResult, which updates the title,
 * passes the city to both pages and switches to page 1. Other screens drive the pages through
 * public methods such as setReload, toggleFmClubMore and setNearTabName, which return quietly when
 * a view or page is null.
 */
package com.gardetra.club.guangzhu.fragment.home;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.FmHomePagerAdapter;
import com.gardetra.club.guangzhu.async.GzLocationChangedReceiver;
import com.gardetra.club.guangzhu.bean.data.ShareDataDailyBean;
import com.gardetra.club.guangzhu.callback.IHomeLocCallback;
import com.gardetra.club.guangzhu.callback.ILocationStateListener;
import com.gardetra.club.guangzhu.fragment.BaseLazyFragment;
import com.gardetra.club.guangzhu.ui.home.daily_share.SunpigDailyShareActivity;
import com.gardetra.club.guangzhu.ui.home.loc.LocCityActivity;
import com.gardetra.club.guangzhu.ui.home.main.MainActivity;
import com.gardetra.club.guangzhu.ui.web.ShareWebActivity;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.GzHomeTitleActivitiesView;

import im.unicolas.trollbadgeview.LimitPagerView;
import im.unicolas.trollbadgeview.tablayout.TabLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Listens to its own tabs to restyle their text and count taps, and to the location receiver
 * registered in initFm.
 */
public class FmHome extends BaseLazyFragment implements TabLayout.OnTabSelectedListener, ILocationStateListener {
    private static final String TAG = "FmHome";
    @BindView(R.id.layout_fm_home_view_pager)
    LimitPagerView layoutFmHomeViewPager;
    @BindView(R.id.layout_fm_home_tab_layout)
    TabLayout layoutFmHomeTabLayout;
    @BindView(R.id.layout_fm_home_title_layout)
    FrameLayout layoutFmHomeTitleLayout;
    @BindView(R.id.layout_fm_home_title_btn_activities)
    GzHomeTitleActivitiesView layoutFmHomeTitleBtnActivities;
    @BindView(R.id.layout_fm_home_title_btn_locity)
    TextView layoutFmHomeTitleBtnLocity;
    @BindView(R.id.layout_fm_home_title_btn_msgs)
    FrameLayout layoutFmHomeTitleBtnMsgs;
    @BindView(R.id.layout_fm_home_title_old_btn_msg)
    ImageView layoutFmHomeTitleOldBtnMsg;
    @BindView(R.id.layout_fm_home_title_tv_date)
    TextView layoutFmHomeTitleDailyShareTvDate;
    @BindView(R.id.layout_fm_home_title_root_daily_share)
    FrameLayout layoutFmHomeTitleRootDailyShare;

    /**
     * fragments and titles go to the pager adapter together, so both must keep the same length and
     * the order nearby, more.
     */
    private List<Fragment> fragments;
    private List<CharSequence> titles;
    private FmHome_Near2nd homeNear;
    private FmHome_More homeMore;

    //　定位变化的接收器
    private GzLocationChangedReceiver locationChangedReceiver;
    private Disposable disposable;

    /**
     * The argument Bundle is empty, and nothing in this class reads from it.
     */
    public static FmHome instance() {
        FmHome fmHome = new FmHome();
        Bundle bundle = new Bundle();
        fmHome.setArguments(bundle);
        return fmHome;
    }

    /**
     * Set when the city picker opens and never cleared in this class; while it is true, setReload
     * returns at once, so an outside reload can't pull the pager back to page 0.
     */
    public boolean isSelectCity = false;

    @Override
    protected void data() {
        GzLog.e(TAG, "data: 切换到 首页 页面可加载数据" + "\n");
        // Each run re-applies a white status bar with dark font over the title layout.
        StatusBarUtil.setColor$DarkFontInFragment(context, layoutFmHomeTitleLayout, getResources().getColor(R.color.color_white), true);
        if (null != homeNear && null != layoutFmHomeViewPager && layoutFmHomeViewPager.getCurrentItem() == 0) {
        }
    }

    @Override
    protected void onInvisible() {
        GzLog.e(TAG, "data: 首页 页面已隐藏" + "\n");

    }

    @Override
    protected void initFm(View fmView) {
        // Binding must come first, because initTab and every line below use the bound fields.
        ButterKnife.bind(this, fmView);
        initTab();
        // 标题城市: 首页列表所跟随的城市, 定位结果或选城之后再更新
        layoutFmHomeTitleBtnLocity.setText(GzSpUtil.instance().userLocCity());

        // 初始化定位接收器，接收定位状态变化的广播
        locationChangedReceiver = new GzLocationChangedReceiver();
        // Registering this fragment is what lets the receiver call onGpsState; the receiver is
        // unregistered from the same context in onDestroy.
        locationChangedReceiver.addLocationChangedListener(this);
        context.registerReceiver(locationChangedReceiver, new IntentFilter("sunpig.action_location_state_changed"));

        Calendar calendar = Calendar.getInstance();
        // The day is read in GMT+8 whatever the device zone is, so it can differ from the local
        // date near midnight: 23:30 UTC on the 4th shows 5.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        layoutFmHomeTitleDailyShareTvDate.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

        // INVISIBLE keeps the old message icon's space in the layout while the daily-share entry
        // with the date is shown instead.
        layoutFmHomeTitleOldBtnMsg.setVisibility(View.INVISIBLE);
        layoutFmHomeTitleRootDailyShare.setVisibility(View.VISIBLE);

    }

    /**
     * The pages are added in a fixed order, and tab positions, onTabSelected, toggleFmClubNear and
     * toggleFmClubMore all rely on index 0 being nearby and index 1 being more.
     */
    private void initTab() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        homeNear = FmHome_Near2nd.instance();
        homeMore = FmHome_More.instance();
        fragments.add(homeNear);
        fragments.add(homeMore);
        titles.add(resString(R.string.home_club_near));
        titles.add(resString(R.string.home_club_more));
        layoutFmHomeTabLayout.addTab(layoutFmHomeTabLayout.newTab().setText(titles.get(0)));
        layoutFmHomeTabLayout.addTab(layoutFmHomeTabLayout.newTab().setText(titles.get(1)));
        layoutFmHomeTabLayout.setIndicatorWidth(ViewUtils.INSTANCE.homeTabNearMinWidth());
        layoutFmHomeTabLayout.setSelectedTabIndicatorHeight(ViewUtils.INSTANCE.dp2px(getResources(), 1.5f));
        layoutFmHomeViewPager.setAdapter(new FmHomePagerAdapter(getChildFragmentManager(), fragments, titles));
        layoutFmHomeTabLayout.setupWithViewPager(layoutFmHomeViewPager);
        layoutFmHomeTabLayout.addOnTabSelectedListener(this);
        // Tab 0 gets the same bold style here that onTabSelected applies. Its text is held to one
        // line, 55dp wide, with marquee ellipsizing, because setNearTabName can put a store name
        // in it.
        TabLayout.Tab tabAt = layoutFmHomeTabLayout.getTabAt(0);
        if (null != tabAt) {
            TextView textView = tabAt.getTabView().getTextView();
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setSingleLine();
            textView.setMaxWidth(ViewUtils.INSTANCE.dp2px(getResources(), 55f));
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
        // 设置首页地图定位后监听回调
        homeNear.setHomeLocCallback(new IHomeLocCallback() {
            @Override
            public void onLocSuccessful() {
                // After the nearby page finishes locating, the title shows the city now stored in
                // preferences.
                layoutFmHomeTitleBtnLocity.setText(GzSpUtil.instance().userLocCity());
            }

            @Override
            public void onTitltActivitiesShow(boolean show) {
                // The swing animation starts only when the button ends up visible, and onDestroy
                // stops it.
                layoutFmHomeTitleBtnActivities.setVisibility(show ? View.VISIBLE : View.GONE);
                if (layoutFmHomeTitleBtnActivities.getVisibility() == View.VISIBLE) {
                    // 开启摇一摇的效果
                    layoutFmHomeTitleBtnActivities.startSwing();
                }
            }
        });
    }

    @OnClick({R.id.layout_fm_home_title_btn_msgs
            , R.id.layout_fm_home_title_btn_locity
            , R.id.layout_fm_home_title_btn_activities})
    public void onClick(View v) {
        // The activities page opens with request code 50010 and the city picker with 1000;
        // onActivityResult matches on these same codes.
        switch (v.getId()) {
            case R.id.layout_fm_home_title_btn_activities
                    /*%活动入口*/:
                Intent intent = new Intent(context, ShareWebActivity.class);
                intent.putExtra("adsTitle"/*活动标题*/, resString(R.string.home_function_first_order_share_title));
                intent.putExtra("adsUrl"/*活动链接*/, GzConfig.shareWebOfFirstGift());
                startActivityForResult(intent, 50010);
                break;
            case R.id.layout_fm_home_title_btn_locity
                    /*%进入搜索定位城市页面*/:
                GzJAnalysisHelper.eventCount(context, "首页_按钮_定位");
                startActivityForResult(new Intent(context, LocCityActivity.class), 1000);
                // This is set even if the picker later returns without a city, and from then on
                // setReload does nothing.
                isSelectCity = true;
                break;
            case R.id.layout_fm_home_title_btn_msgs
                    /*%每日分享*/:
                GzJAnalysisHelper.eventCount(context, "首页_光猪日签");
                // The daily-share screen receives a new, unfilled ShareDataDailyBean in a Bundle,
                // with data type 0.
                Bundle bundle = new Bundle();
                ShareDataDailyBean dailyBean = new ShareDataDailyBean();
                bundle.putParcelable("daily_share_data", dailyBean);
                startActivity(new Intent(context, SunpigDailyShareActivity.class)
                        .putExtra("daily_share_data_type", 0)
                        .putExtra("base_user_data_detail_bundle", bundle));
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Both selected and unselected text use 15sp, so only the weight (bold or normal) tells
        // the tabs apart; positions 0 and 1 each count their own analytics event.
        TextView tvt = tab.getTabView().getTextView();
        if (null != tvt) {
            tvt.setTypeface(Typeface.DEFAULT_BOLD);
            tvt.setTextSize(15f);
        }
        switch (tab.getPosition()) {
            case 0:
                GzJAnalysisHelper.eventCount(context, "首页_tab_门店");
                break;
            case 1:
                GzJAnalysisHelper.eventCount(context, "首页_tab_更多门店");
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Resets the weight that onTabSelected made bold.
        TextView tvt = tab.getTabView().getTextView();
        if (null != tvt) {
            tvt.setTypeface(Typeface.DEFAULT);
            tvt.setTextSize(15f);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //　定位
        if (requestCode == 1000
                /*%城市定位回调*/) {
            // Only result 1001 from the city picker is handled, and any other result leaves the
            // screen as it was.
            if (resultCode == 1001
                    /*%回选定位的城市完成*/) {
                String locCity = data.getStringExtra("sunpig_loc_city");
                // A missing sunpig_loc_city_selected extra counts as changed. The update runs only
                // with a non-empty city and this flag true, so a city returned with the flag false
                // changes nothing.
                boolean isLocCityChanged = data.getBooleanExtra("sunpig_loc_city_selected", true);
                boolean flag = !TextUtils.isEmpty(locCity)
                        && isLocCityChanged;
                // Once a new city arrives, the title and both pages follow it, and the pager moves
                // to the more page, where setLocCity has started a refresh.
                if (flag) {
                    // 标题城市
                    layoutFmHomeTitleBtnLocity.setText(locCity);
                    // 通知fm_near定位城市变化
                    fmNearLocCity(locCity);
                    // 通知fm_more定位城市变化
                    if (null != homeMore) {
                        homeMore.setLocCity(locCity);
                    }
                    // 切换至“更多门店”页面
                    toggleFmClubMore();
                }
            }
        }

        //　活动
        if (requestCode == 50010) {
            // Result 200 from the activities page hides the activities button, and any other
            // result leaves it.
            if (resultCode == 200
                    /*%主页标题-活动图标*/) {
                // 隐藏活动按钮
                if (null != layoutFmHomeTitleBtnActivities) {
                    layoutFmHomeTitleBtnActivities.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * * 设置主页 --> “附近”界面的tab标题名称
     *
     * @param isSelf
     */
    public void setNearTabName(boolean isSelf) {
        // With isSelf, tab 0 shows the stored store name after its last '·': 'A·B·C' gives 'C',
        // and a name without '·' shows whole. Otherwise tab 0 goes back to the default nearby
        // title.
        if (null == layoutFmHomeTabLayout) return;
        TabLayout.Tab tabAt = layoutFmHomeTabLayout.getTabAt(0);
        if (null == tabAt) return;
        TabLayout.TabView tabView = tabAt.getTabView();
        if (isSelf) {
            StringBuilder sb = new StringBuilder(GzSpUtil.instance().storeName());
            String replace;
            if (sb.lastIndexOf("·") > -1) {
                replace = sb.substring(sb.lastIndexOf("·") + 1, sb.length());
            } else replace = sb.toString();

            tabView.getTextView().setText(replace);
        } else {
            tabView.getTextView().setText(R.string.home_club_near);
        }
    }

    /**
     * Returns null when the tab layout, tab 0 or its view is missing, and otherwise tab 0's
     * current text, which setNearTabName may have replaced.
     */
    public String getNearTabName() {
        if (null == layoutFmHomeTabLayout) return null;
        TabLayout.Tab tabAt = layoutFmHomeTabLayout.getTabAt(0);
        if (null == tabAt) return null;
        TabLayout.TabView tabView = tabAt.getTabView();
        if (null == tabView) return null;
        return tabView.getTextView().getText().toString();
    }

    public void toggleFmClubMore() {
        if (null != layoutFmHomeViewPager) {
            // Moves to page 1, the more page, only when it isn't already showing.
            if (layoutFmHomeViewPager.getCurrentItem() != 1)
                layoutFmHomeViewPager.setCurrentItem(1);
        }
    }

    public void toggleFmClubNear() {
        if (null != layoutFmHomeViewPager) {
            // Moves to page 0, the nearby page, only when it isn't already showing.
            if (layoutFmHomeViewPager.getCurrentItem() != 0)
                layoutFmHomeViewPager.setCurrentItem(0);
        }
    }

    // Fm_near是否需要滚动至底部
    public void scrollToBottom(boolean isScroll) {
        // 滚动到底部
        if (isScroll) {
            // Does nothing when isScroll is false or the nearby page is missing.
            if (null != homeNear) {
                homeNear.scrollToBottom();
            }
        }
    }

    public void setReload() {
        // After the city picker has opened this returns at once; otherwise the pager goes back to
        // the nearby page before that page is told to reload.
        if (isSelectCity) return;
        GzLog.e(TAG, "setReload: 首页重新加载" + "\n");
        toggleFmClubNear();
        if (null != homeNear) homeNear.setReload();
    }

    public void fmNearLocCity(String locCity) {
        if (null != homeNear) {
            homeNear.setLocCity(locCity);
        }
    }

    public void fmHomeMoreReload() {
        if (null != homeMore) {
            homeMore.setReload();
        }
    }

    public String homeLocCityName() {
        // Falls back to the default city string only when the title view is unbound; otherwise it
        // returns the trimmed title text, even if that text is empty.
        return null != layoutFmHomeTitleBtnLocity ? layoutFmHomeTitleBtnLocity.getText().toString().trim() : resString(R.string.home_loc_city_def);
    }

    public void toggleToMomentActivities() {
        // Acts only when the host is MainActivity, and otherwise does nothing.
        if (context instanceof MainActivity) {
            ((MainActivity) context).toggle2MomentsActivities();
        }
    }

    @Override
    protected int layoutResId() {
        return R.layout.layout_fm_home;
    }

    @Override
    public void onGpsState(boolean isOpen) {
        // The location receiver calls this, and the GPS state goes to the nearby page only.
        if (null != homeNear) {
            homeNear.reloadGpsOpenData(isOpen);
        }
    }

    @Override
    public void onDestroy() {
        // Undoes what initFm set up: the swing animation stops, and the receiver is unregistered
        // from the same context it was registered on.
        super.onDestroy();
        if (null != layoutFmHomeTitleBtnActivities)
            layoutFmHomeTitleBtnActivities.stopSwing();
        if (null != context) context.unregisterReceiver(locationChangedReceiver);
        if (null != disposable) {
            disposable.dispose();
        }
    }
}
