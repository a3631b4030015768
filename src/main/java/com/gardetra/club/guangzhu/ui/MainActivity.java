/*
 * Hosts the app's four main pages in a non-swipeable pager driven by a bottom tab bar, and
 * coordinates loading of the user's info. init binds the views, starts a background service,
 * builds the tabs and fragments, registers a receiver for reload and message broadcasts, then
 * loads user info. A successful response with status 0 saves the info, refreshes each fragment and
 * starts the permission step, whose outcome tells the home fragment whether permission was
 * granted. The tab buttons, the fragment list and the MainTabConfig resource arrays share indices
 * 0 to 3, so their orders must match.
 */
package com.gardetra.club.guangzhu.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.MainTabConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.callback.UserInfoCallback;
import com.gardetra.club.guangzhu.adapter.FmPagerAdapter;
import com.gardetra.club.guangzhu.async.GzService;
import com.gardetra.club.guangzhu.bean.MainUserInfoBean;
import com.gardetra.club.guangzhu.fragment.club.FmCurClub;
import com.gardetra.club.guangzhu.fragment.data.FmUserData;
import com.gardetra.club.guangzhu.fragment.home.FmHome;
import com.gardetra.club.guangzhu.fragment.self.FmUserSelf;
import com.gardetra.club.guangzhu.utils.ActsUtils;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.PermissionUtil;
import com.gardetra.club.guangzhu.widget.GzNagLayout;
import com.tencent.bugly.Bugly;
import com.gardetra.club.guangzhu.widget.banner_youth.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivityWrapper {
    // bottom tab
    @BindView(R.id.am_btm_btn_home)
    GzNagLayout amBtmBtnHome;
    @BindView(R.id.am_btm_btn_jianshen_club)
    GzNagLayout amBtmBtnJianshenClub;
    @BindView(R.id.am_btm_btn_data)
    GzNagLayout amBtmBtnData;
    @BindView(R.id.am_btm_btn_self)
    GzNagLayout amBtmBtnSelf;
    // fragment
    @BindView(R.id.am_fm_view_pager)
    BannerViewPager amFmViewPager;

    private FmHome homeFragment;
    private FmCurClub clubFragment;
    private FmUserData dataFragment;
    private FmUserSelf selfFragment;

    private MainPresenter presenter;
    /**
     * Filled by initBottomTabs in pager order, so index i here, page i of the pager and entry i of
     * the MainTabConfig arrays all refer to the same tab.
     */
    private GzNagLayout[] tabButtons = new GzNagLayout[4];

    /**
     * Time in milliseconds of the last back press that showed the exit prompt; 0 until the first
     * press.
     */
    private long lastBackTime = 0;
    /**
     * Only ever incremented, so the limit of five retries counts failures over the whole life of
     * the activity, including reloads started from onResume or broadcasts.
     */
    private int resumeRetryCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so Bugly.init is called each time the activity comes back to the
        // foreground, not just once.
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
    }

    @Override
    public void init() {
        // Binding must come first, because the tab and pager fields used by initBottomTabs and
        // initFragments are filled here.
        ButterKnife.bind(this);
        // 将当前Activity添加到Activity堆栈中
        ActsUtils.getInstance().addActivity(this);
        // 开启主服务
        startService(new Intent(this, GzService.class));

        // The presenter must exist before loadUserInfo runs at the end of init, since that method
        // calls it directly.
        presenter = new MainPresenter(this);

        initBottomTabs();
        initFragments();

        GzLog.debug("MainActivity", "init: 用户状态\n" + GzSpUtil.getInstance().getUserState());

        // 注册广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("sunpig.action_home_msg_flag");
        filter.addAction("sunpig.action_main_reload");
        // Registered here and unregistered in onDestroy, so broadcasts are handled for the whole
        // life of the activity.
        registerReceiver(receiver, filter);

        loadUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) presenter.onResume(this);

        // 用户状态为1且首页显示附近俱乐部时，重新请求用户信息
        if (GzSpUtil.getInstance().getUserState() == 1 && homeFragment != null) {
            String homeTitle = homeFragment.getTitleText();
            // The reload only runs when the home title equals the near-club string; a null or
            // empty title skips it.
            if (!TextUtils.isEmpty(homeTitle) && homeTitle.equals(getResString(R.string.home_club_near))) {
                GzLog.debug("MainActivity", "onResume: 回到首页  满足条件 重新请求用户基本信息  请求次数 = " + resumeRetryCount);
                loadUserInfo();
            }
        }
    }

    /**
     * 加载用户信息
     */
    public void loadUserInfo() {
        // State -1 skips the network request and goes straight to the permission step. Any other
        // state, including values other than 0 and 1, fetches user info with userInfoCallback.
        if (GzSpUtil.getInstance().getUserState() != -1)
            presenter.loadUserInfo(this, userInfoCallback);
        else
            requestPermissionsThenLoad();
    }

    /**
     * 初始化fragment
     */
    private void initFragments() {
        homeFragment = FmHome.newInstance();
        clubFragment = FmCurClub.newInstance();
        dataFragment = FmUserData.newInstance();
        selfFragment = FmUserSelf.newInstance();

        List<Fragment> list = new ArrayList<>();
        list.add(homeFragment);
        list.add(clubFragment);
        list.add(dataFragment);
        list.add(selfFragment);

        // Swiping is off, so pages change only through selectTab.
        amFmViewPager.setScrollable(false);
        // A limit of 3 with four pages keeps every page alive once created, so switching tabs does
        // not rebuild the fragments.
        amFmViewPager.setOffscreenPageLimit(3);
        FmPagerAdapter adapter = new FmPagerAdapter(getSupportFragmentManager(), list);
        amFmViewPager.setAdapter(adapter);
        amFmViewPager.setCurrentItem(0);
    }

    /**
     * 初始化底部tab菜单栏
     */
    private void initBottomTabs() {
        amBtmBtnHome.tvTitle.setText(getResString(R.string.home_bottom_index));
        amBtmBtnJianshenClub.tvTitle.setText(getResString(R.string.home_bottom_club));
        amBtmBtnData.tvTitle.setText(getResString(R.string.home_bottom_data));
        amBtmBtnSelf.tvTitle.setText(getResString(R.string.home_bottom_self));

        tabButtons[0] = amBtmBtnHome;
        tabButtons[1] = amBtmBtnJianshenClub;
        tabButtons[2] = amBtmBtnData;
        tabButtons[3] = amBtmBtnSelf;

        // 默认选中首页
        selectTab(0);
    }

    /**
     * 切换底部菜单的tab
     */
    @OnClick({R.id.am_btm_btn_home, R.id.am_btm_btn_jianshen_club, R.id.am_btm_btn_data, R.id.am_btm_btn_self})
    public void onClick(View view) {
        // Maps each tab ID to its index in tabButtons and the pager; other IDs are ignored.
        switch (view.getId()) {
            case R.id.am_btm_btn_home:
                selectTab(0);
                break;
            case R.id.am_btm_btn_jianshen_club:
                selectTab(1);
                break;
            case R.id.am_btm_btn_data:
                selectTab(2);
                break;
            case R.id.am_btm_btn_self:
                selectTab(3);
                break;
        }
    }

    /**
     * 选择tab
     */
    private void selectTab(int type) {
        // Every tab is redrawn on each call: only the chosen index gets the selected state and
        // moves the pager, and the rest are reset to normal. The analytics event fires on every
        // selection, including the default selectTab(0) from initBottomTabs.
        for (int i = 0; i < tabButtons.length; i++) {
            if (i == type) {
                tabButtons[i].setTabState(true,
                        MainTabConfig.TAB_SELECTED_RES[i],
                        MainTabConfig.TAB_NORMAL_RES[i]
                );
                amFmViewPager.setCurrentItem(i);

                if (i == 0) {
                    GzJAnalysisHelper.onEvent(this, "底部导航_首页");
                } else if (i == 1) {
                    GzJAnalysisHelper.onEvent(this, "底部导航_健身房");
                } else if (i == 2) {
                    GzJAnalysisHelper.onEvent(this, "底部导航_数据");
                } else if (i == 3) {
                    GzJAnalysisHelper.onEvent(this, "底部导航_我的");
                }
            } else
                tabButtons[i].setTabState(false,
                        MainTabConfig.TAB_SELECTED_RES[i],
                        MainTabConfig.TAB_NORMAL_RES[i]
                );
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first press, or any press more than 3000 ms after the last prompt, records the
            // time and shows the exit toast. A second press within 3 s finishes the activity. For
            // example, presses at t=0 and t=2000 exit, while presses at t=0 and t=4000 show the
            // toast twice.
            if (System.currentTimeMillis() - lastBackTime > 3 * 1000) {
                lastBackTime = System.currentTimeMillis();
                GzToastTool.with(this).show("再次点击退出光猪");
                return false;
            } else {
                finish();
                return true;
            }
        }

        // Other keys return false without calling super.
        return false;
    }

    /**
     * 重置到首页
     */
    public void resetToHome() {
        selectTab(0);
        // Uses homeFragment directly, so this is only valid after init has created the fragments.
        homeFragment.reset();
    }

    // <-------------------------------------------------------广播接收，用户信息请求，权限等管理------------------------------------------------------->
    // 用户信息请求回调
    UserInfoCallback userInfoCallback = new UserInfoCallback() {
        @Override
        public void onSuccess(MainUserInfoBean info) {
            // A non-zero status leaves the stored info and the fragments unchanged and starts no
            // retry.
            if (info.status == 0) {
                GzSpUtil.getInstance().saveUserInfo(info);

                // 更新用户状态
                homeFragment.updateUserState(GzSpUtil.getInstance().getUserState() == 1);

                // 申请权限
                requestPermissionsThenLoad();

                // 刷新我的健身房状态
                clubFragment.refreshState();
                // 刷新数据状态
                dataFragment.refreshState();
                // 刷新个人中心状态
                selfFragment.refreshState();
            }
        }

        @Override
        public void onFailure() {
            // 请求失败时重试，最多5次
            if (resumeRetryCount < 5) {
                // The counter is incremented before the retry. Counts 0 to 4 retry and 5 stops, so
                // at most five extra requests are made in total.
                resumeRetryCount++;
                loadUserInfo();
            }
        }
    };

    /**
     * Created once with the activity, so the same object is registered in init and unregistered in
     * onDestroy.
     */
    BroadcastReceiver receiver = new ReloadReceiver();

    class ReloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            GzLog.debug("MainActivity", "onReceive: 主页收到广播\n" + action);
            // The two actions are checked independently, and unknown actions are ignored.
            if (action != null) {
                // 重新加载
                if (action.equals("sunpig.action_main_reload"))
                    loadUserInfo();

                // 显示消息提醒
                if (action.equals("sunpig.action_home_msg_flag")) {
                    homeFragment.showMsgFlag();
                    selfFragment.showMsgFlag();
                }
            }
        }
    }

    /**
     * Only API 23 and above have runtime permissions. Below that, or when every entry of
     * MainTabConfig.PERMISSIONS is already held, the home fragment is told at once. Otherwise the
     * answer arrives in onRequestPermissionsResult under request code 5000.
     */
    void requestPermissionsThenLoad() {
        // android 6.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 首先检测权限
            if (!PermissionUtil.hasPermissions((Context) this, MainTabConfig.PERMISSIONS))
                requestPermissions(
                        MainTabConfig.PERMISSIONS,
                        5000);
            else homeFragment.onPermissionGranted();
        } else homeFragment.onPermissionGranted();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Success requires code 5000 and only looks at the first entry of grantResults. Any other
        // outcome goes to the denied branch with cached data and a toast, including an empty
        // result or a different request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 权限获取成功
        if (requestCode == 5000
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            GzLog.debug("MainActivity", "onRequestPermissionsResult: 权限请求成功\n");

            homeFragment.onPermissionGranted();
        } else {
            homeFragment.onPermissionDenied(GzSpUtil.getInstance().getCachedData());
            GzToastTool.with(this).show(R.string.sunpig_tip_permission_request_failed);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact request and result code pair reloads user info; every other result is
        // ignored.
        if (requestCode == 10086
                && resultCode == 10087) {
            // 加载用户信息
            GzLog.debug("MainActivity", "onActivityResult: 从登录页返回\n");
            loadUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消注册广播
        unregisterReceiver(receiver);
    }
}
