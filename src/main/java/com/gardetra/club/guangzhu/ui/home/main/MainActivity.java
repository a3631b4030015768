/*
 * Runs the app's main screen: a pager of five fragments that the user cannot swipe, driven by a
 * bottom bar of five GzNagLayout buttons, where index i in btns, the pager and the GzConfig image
 * arrays all refer to the same tab. init() wires things in a fixed order: it binds views, starts
 * GzService, creates the dialog and MainPresenter, builds the buttons and then the fragments, and
 * registers mainReceiver. The presenter answers through the MainUserBasicInfoCallback methods, and
 * onUserBasicInfo caches the user info and reloads the club, moments and self fragments, using
 * loadedFlag so this happens once per account state. onResume and the reload broadcast fetch
 * again, and destroy() unregisters the receiver.
 */
package com.gardetra.club.guangzhu.ui.home.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.FmPagerAdapter;
import com.gardetra.club.guangzhu.async.GzService;
import com.gardetra.club.guangzhu.bean.ChecketIsReplacementBean;
import com.gardetra.club.guangzhu.bean.MainUserBanStatusBean;
import com.gardetra.club.guangzhu.bean.MainUserInfoBean;
import com.gardetra.club.guangzhu.bean.SelectWhetherBulletBoxBoostBean;
import com.gardetra.club.guangzhu.fragment.club.FmCurClub;
import com.gardetra.club.guangzhu.fragment.data.FmUserDataHome181224;
import com.gardetra.club.guangzhu.fragment.home.FmHome;
import com.gardetra.club.guangzhu.fragment.moments.FmMomentHome;
import com.gardetra.club.guangzhu.fragment.self.FmUserSelf2nd;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.popup.GzPw4RedpacektCashActivity;
import com.gardetra.club.guangzhu.ui.web.HtmlActivity;
import com.gardetra.club.guangzhu.utils.ActsUtils;
import com.gardetra.club.guangzhu.utils.CSAnalysis;
import com.gardetra.club.guangzhu.utils.GzHostSelector;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzPop4NewerGift;
import com.gardetra.club.guangzhu.utils.GzPopSoundUtil;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.utils.conf.GzMomentEventBanConf;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.GzNagLayout;
import com.gardetra.club.guangzhu.widget.banner_youth.view.BannerViewPager;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 首页
 **/

public class MainActivity extends BaseActivityWrapper implements MainUserBasicInfoCallback {
    /**
     * Log tag passed to every GzLog call in this class.
     */
    private static final String TAG = "MainActivity";

    @BindView(R.id.am_btm_btn_home)
    GzNagLayout amBtmBtnHome;
    @BindView(R.id.am_btm_btn_jianshen_club)
    GzNagLayout amBtmBtnJianshenClub;
    @BindView(R.id.am_btm_btn_moments)
    GzNagLayout amBtmBtnMoments;
    @BindView(R.id.am_btm_btn_data)
    GzNagLayout amBtmBtnData;
    @BindView(R.id.am_btm_btn_self)
    GzNagLayout amBtmBtnSelf;
    @BindView(R.id.am_fm_view_pager)
    BannerViewPager amFmViewPager;

    /**
     * Tab buttons in the same index order as the pager's fragment list (0 home, 1 club, 2 moments,
     * 3 data, 4 self); filled by btmInit and walked by homeToggle.
     */
    private GzNagLayout[] btns = new GzNagLayout[5];

    /**
     * Created and attached in init(); every user-bound request and every callback below goes
     * through it.
     */
    private MainPresenter presenter;
    /**
     * The fragment fields are null until fmInit runs, and instantiateItem may later swap them for
     * the instances the pager actually attached.
     */
    private FmHome fmHome;
    private FmCurClub fmClub;
    private FmUserSelf2nd fmSelf;
    private FmMomentHome fmSunpigMoments;

    /**
     * Built once in init() before jpushInit, which uses it for the notification prompt.
     */
    private GzNorDialog norDialog;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always count as "too long ago".
     */
    private long back_time = 0;
    /**
     * True once onUserBasicInfo has reloaded the fragments; cleared by the login return and by the
     * reload broadcast so the next user info forces another reload.
     */
    private boolean loadedFlag = false;
    // 是否显示了积分转换弹窗
    private boolean isPw4ConvertIntegralShow = false;

    //红包
    private ArrayList<SelectWhetherBulletBoxBoostBean.ListBean> boostListBeans = new ArrayList<>();

    @Override
    public int layoutResId() {
        return R.layout.activity_main;
    }

    /**
     * Runs on every start, so the ban config is set up again before onUserBasicInfo reads it; that
     * method still checks getInstance() for null before using it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        GzMomentEventBanConf.Companion.init();
    }

    /**
     * The order matters: views must be bound before btmInit and fmInit touch them, the presenter
     * must be attached before addPopupWindow and events(), and norDialog must exist before
     * jpushInit.
     */
    @Override
    public void init() {
        // Fills the @BindView fields; without this, every amBtm* and amFmViewPager access below
        // would hit null.
        ButterKnife.bind(this);
        // Registers this activity in the shared ActsUtils activity list.
        ActsUtils.instance().attachAct2List(this);
        startService(new Intent(this, GzService.class));

        // init pop
        GzPopSoundUtil.instance(this);

        // init nor dialog
        norDialog = GzNorDialog.attach(this);
        // present
        presenter = new MainPresenter();
        // Attaches before any presenter call so its results come back through this activity's
        // callbacks.
        presenter.attach(this);
        // 加入新人弹窗
        GzPop4NewerGift gift = new GzPop4NewerGift(this);
        // Hands the new-user gift popup to the presenter, which decides when to show it.
        presenter.addPopupWindow(gift);
        // btm
        btmInit();
        // fragments
        fmInit();
        // rong im token
        imTokenInit();
        // j-push
        jpushInit();

        // event
        events();

        // register broadcast receiver
        IntentFilter intentFilter = new IntentFilter();
        // Each action string here must match one of the equals checks in mainReceiver exactly, or
        // that broadcast is received and ignored.
        intentFilter.addAction("sunpig.action_main_reload");
        intentFilter.addAction("sunpig.action_moment_msg_flag");
        intentFilter.addAction("sunpig.action_moment_friends_list");
        // tmp action
        intentFilter.addAction("sunpig.tmpaction_2003_msp1m_bemember");

        intentFilter.addAction("sunpig.tmpevent_2008_880722");
        // Registered here and unregistered in destroy(); the two calls must stay paired.
        registerReceiver(mainReceiver, intentFilter);

        // Debug-only long-press shortcuts on the Home and Self buttons.
        if (GzConfig.instance().DEBUG) {
            final GzHostSelector selector = new GzHostSelector(this);
            // Returning false leaves the long click unconsumed, so the view's normal handling
            // still runs after the selector opens.
            amBtmBtnSelf.setOnLongClickListener(v -> {
                selector.show();
                return false;
            });

            // Opens an input dialog prefilled with a page address, then opens what was typed in
            // HtmlActivity.
            amBtmBtnHome.setOnLongClickListener(v -> {
                GzNorDialog.attach(this).title("输入链接访问")
                        .isInputNeedCheckEmpty(false)
                        .input("https://h5.clubapp.example/yearReport/index.html")
                        .btnCancel("取消", (dialog, view) -> dialog.dismiss())
                        .btnOkOfInput("跳转", inputUrl -> {
                            // Empty input falls back to the test page; any other text is used
                            // exactly as typed.
                            String targetUrl = TextUtils.isEmpty(inputUrl)
                                    ? "https://h5test.clubapp.example/yearReport/index.html"
                                    : inputUrl;
                            Intent intent = new Intent();
                            intent.setClass(MainActivity.this, HtmlActivity.class);
                            // HtmlActivity receives the address under the "adsUrl" extra.
                            intent.putExtra("adsUrl", targetUrl);
                            startActivity(intent);
                        }).play();
                return false;
            });
        }

        // A stored user state of -1 skips the user-bound work here, as it does in jpushInit,
        // userBasicInfo and events(); the version check below runs either way.
        if (GzSpUtil.instance().userState() != -1)
            presenter.basicUserInfo();
        // 版本更新
        presenter.verUpgrade();
    }

    /**
     * Sends the debug logcat broadcast each time the window gains focus, not only the first time.
     */
    @Override
    public void onWindowFocusChanged(boolean b) {
        super.onWindowFocusChanged(b);
        if (b) {
            sendBroadcast(new Intent("sunpig.debug_logcat"));
        }
    }

    /**
     * Does nothing when the user state is -1. Otherwise it may ask once about notification
     * permission, then resumes push and sets the alias.
     */
    private void jpushInit() {
        if (GzSpUtil.instance().userState() != -1) {
            boolean areNotificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
            GzLog.e(TAG, "jpushInit: 通知栏权限是否打开\n" + areNotificationsEnabled);
            // The prompt appears only while notifications are off and isShownNotificationDialog()
            // is false; both buttons store the same flag, so either choice counts as "shown".
            if (!areNotificationsEnabled && !GzSpUtil.instance().isShownNotificationDialog()) {
                norDialog.msg("系统检测到通知栏权限未打开\n为了及时获取预约以及上课信息, 请您打开通知栏权限")
                        .btnCancel("不打开", (dialog, view) -> {
                            dialog.dismiss();
                            GzSpUtil.instance().putBoolean("sunpig.sp_shown_enable_notification", true);
                        })
                        .btnOk("现在打开", (dialog, view) -> {
                            dialog.dismiss();
                            GzSpUtil.instance().putBoolean("sunpig.sp_shown_enable_notification", true);
                            // 跳到系统应用详情设置页
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            // A "package" URI with this app's package name makes the settings
                            // intent open this app's details page.
                            intent.setData(Uri.fromParts("package", getApplication().getPackageName(), null));
                            startActivity(intent);
                        })
                        .play();
            }

            GzLog.e(TAG, "jpushInit: 是否设置极光推送别名\n" + GzSpUtil.instance().jpushAliasFlag());

            // Push is resumed before the alias is set, and the alias is the stored user id.
            JPushInterface.resumePush(this);
            // set / up alias to j-push server
            JPushInterface.setAlias(this, 10017, GzSpUtil.instance().userId());
        }
    }

    /**
     * Refreshes user info on resume only when the home fragment did not just select a city and its
     * located city matches the stored one. When a city was just selected, the refresh is skipped
     * once and the flag is cleared, so the next resume with matching cities refreshes.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (fmHome != null) {
            if (!fmHome.isSelectCity
                    && !TextUtils.isEmpty(fmHome.homeLocCityName())
                    && fmHome.homeLocCityName().equals(GzSpUtil.instance().userLocCity()))
                userBasicInfo();
            else
                fmHome.isSelectCity = false;
        }

        // 上报消息更新
        sendBroadcast(new Intent("sunpig.action_moment_msg_flag"));
    }

    /**
     * Public refresh entry used by onResume and the reload broadcast; besides asking for user
     * info, it passes the stored city to the home fragment.
     */
    public void userBasicInfo() {
        if (GzSpUtil.instance().userState() != -1) {
            presenter.basicUserInfo();
            if (fmHome != null)
                fmHome.fmNearLocCity(GzSpUtil.instance().userLocCity());
        }
    }

    /**
     * The order of fmViews defines the tab indexes shared with btns and homeToggle; for example,
     * index 2 is moments and index 3 is the data fragment.
     */
    private void fmInit() {
        fmHome = FmHome.instance();
        fmClub = FmCurClub.instance();
        FmUserDataHome181224 fmData = FmUserDataHome181224.instance();
        fmSunpigMoments = FmMomentHome.instance();
        fmSelf = FmUserSelf2nd.instance();

        List<Fragment> fmViews = new ArrayList<>();
        fmViews.add(fmHome);
        fmViews.add(fmClub);
        fmViews.add(fmSunpigMoments);
        fmViews.add(fmData);
        fmViews.add(fmSelf);

        // Swiping is off, so only the bottom bar changes pages. An offscreen limit of 4 keeps all
        // five pages alive, so switching tabs does not recreate fragments.
        amFmViewPager.setScrollable(false);
        amFmViewPager.setOffscreenPageLimit(4);
        amFmViewPager.setAdapter(new FmPagerAdapter(getSupportFragmentManager(), fmViews) {
            // Points the fields at the fragments the pager actually shows (prebuilt or restored).
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object f = super.instantiateItem(container, position);
                // The data fragment has no field, so it is the only page not re-pointed here.
                if (f instanceof FmHome) fmHome = (FmHome) f;
                else if (f instanceof FmCurClub) fmClub = (FmCurClub) f;
                else if (f instanceof FmMomentHome) fmSunpigMoments = (FmMomentHome) f;
                else if (f instanceof FmUserSelf2nd) fmSelf = (FmUserSelf2nd) f;
                return f;
            }
        });
        amFmViewPager.setCurrentItem(0);
    }

    /**
     * Sets the labels, fills btns in pager order and selects tab 0, which also logs the home
     * analytics event at startup.
     */
    private void btmInit() {
        // init btn's text
        amBtmBtnHome.textView.setText(resString(R.string.home_bottom_index));
        amBtmBtnData.textView.setText(resString(R.string.home_bottom_data));
        amBtmBtnJianshenClub.textView.setText(resString(R.string.home_bottom_club));
        amBtmBtnMoments.textView.setText(resString(R.string.moments_tab_main));
        amBtmBtnSelf.textView.setText(resString(R.string.home_bottom_self));

        btns[0] = amBtmBtnHome;
        btns[1] = amBtmBtnJianshenClub;
        btns[2] = amBtmBtnMoments;
        btns[3] = amBtmBtnData;
        btns[4] = amBtmBtnSelf;

        homeToggle(0);
    }

    /**
     * A tap that SysUtils counts as a fast double click goes to onDoubleClick instead of toggling,
     * so the second tap never replays the animation and toggle.
     */
    @OnClick({R.id.am_btm_btn_home, R.id.am_btm_btn_jianshen_club, R.id.am_btm_btn_moments, R.id.am_btm_btn_data, R.id.am_btm_btn_self})
    public void onClick(View v) {
        if (SysUtils.isFastDoubleClick()) {
            onDoubleClick(v);
            return;
        }

        switch (v.getId()) {
            case R.id.am_btm_btn_home:
                presenter.toggleBtnAnim(amBtmBtnHome);
                homeToggle(0);
                break;
            case R.id.am_btm_btn_jianshen_club:
                presenter.toggleBtnAnim(amBtmBtnJianshenClub);
                homeToggle(1);
                break;
            case R.id.am_btm_btn_moments:
                homeToggle(2);
                presenter.toggleBtnAnim(amBtmBtnMoments);
                break;
            case R.id.am_btm_btn_data:
                presenter.toggleBtnAnim(amBtmBtnData);
                homeToggle(3);
                break;
            case R.id.am_btm_btn_self:
                presenter.toggleBtnAnim(amBtmBtnSelf);
                homeToggle(4);
                break;
        }
    }

    /**
     * Only the moments button reacts to a double tap: if it is not selected it switches to tab 2,
     * otherwise it asks the moments fragment to reload and scroll to the top.
     */
    public void onDoubleClick(View view) {
        GzLog.d(TAG, "onDoubleClick: 双击事件\n" + view);
        switch (view.getId()) {
            case R.id.am_btm_btn_home:
                break;
            case R.id.am_btm_btn_jianshen_club:
                break;
            case R.id.am_btm_btn_moments:
                if (!amBtmBtnMoments.isSelected())
                    homeToggle(2);
                else if (fmSunpigMoments != null)
                    fmSunpigMoments.reloadToTop();
                break;
            case R.id.am_btm_btn_data:
                break;
            case R.id.am_btm_btn_self:
                break;
        }
    }

    /**
     * Walks all five buttons so exactly one shows its selected image. For pos 2, btns[2] is
     * selected, the pager moves to page 2 and the moments event is counted, while the other four
     * get their normal image. Index 4 is counted by the default branch, and a pos outside 0..4
     * selects no button and leaves the page unchanged.
     */
    private void homeToggle(int pos) {
        for (int i = 0; i < btns.length; i++) {
            if (i == pos) {
                // The GzConfig image arrays must have at least five entries in btns order, or this
                // indexing fails.
                btns[i].setGzSelected(true, GzConfig.HOME_BTM_NAG_IMG_NOR[i], GzConfig.HOME_BTM_NAG_IMG_SELECTED[i]);
                amFmViewPager.setCurrentItem(i);
                // 底部导航埋点
                switch (i) {
                    case 0:
                        GzJAnalysisHelper.eventCount(this, "底部导航_首页");
                        break;
                    case 1:
                        GzJAnalysisHelper.eventCount(this, "底部导航_健身房");
                        break;
                    case 2:
                        GzJAnalysisHelper.eventCount(this, "底部导航_圈子");
                        break;
                    case 3:
                        GzJAnalysisHelper.eventCount(this, "底部导航_数据");
                        break;
                    default:
                        GzJAnalysisHelper.eventCount(this, "底部导航_我的");
                        break;
                }
            } else {
                btns[i].setGzSelected(false, GzConfig.HOME_BTM_NAG_IMG_NOR[i], GzConfig.HOME_BTM_NAG_IMG_SELECTED[i]);
            }
        }
    }

    /**
     * Exit needs two back presses within 3000 ms. With back_time 0, a press at 10000 gives 10000 >
     * 3000, so the time is stored, the toast shows and it returns false. A second press at 11500
     * gives 1500, which is not above 3000, so it finishes; a gap of exactly 3000 also finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - back_time > 3000) {
                back_time = System.currentTimeMillis();
                GzToastTool.instance(this).show(R.string.home_tip_exit_app);
                return false;
            } else {
                finish();
                return true;
            }
        }

        return false;
    }

    /**
     * Switches to the home tab, then opens the club "more" section inside it; fmHome must already
     * be set by fmInit.
     */
    public void toggle2ClubMore() {
        homeToggle(0);
        fmHome.toggleFmClubMore();
    }

    /**
     * Used by the member broadcast: switches to home, selects the near-club section and scrolls to
     * the bottom.
     */
    public void toggle2HomeAndBottom() {
        homeToggle(0);
        fmHome.toggleFmClubNear();
        fmHome.scrollToBottom(true);
    }

    /**
     * Used by the events broadcast: switches to the moments tab, then to its activities view.
     */
    public void toggle2MomentsActivities() {
        homeToggle(2);
        fmSunpigMoments.switchToActivities();
    }

    /**
     * The home fragment gets true only when the stored user state is exactly 1.
     */
    public void setFmNearTitle() {
        fmHome.setNearTabName(GzSpUtil.instance().userState() == 1);
    }

    /**
     * Request 10086 with result 10087, which the log labels as a return from login, clears
     * loadedFlag so the next user info reloads the fragments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10086:
                if (resultCode == 10087) {
                    GzLog.e(TAG, "onActivityResult: 从登录页返回\n");
                    loadedFlag = false;
                    imTokenInit();
                }
                break;
        }
    }

    private void imTokenInit() {
    }

    private void prepareLocationRequest() {
    }

    private void refreshRongIMUserInfo() {
    }

    /**
     * Sends the stop broadcast, unregisters the receiver registered in init() and releases the
     * sound helper created there.
     */
    @Override
    public void destroy() {
        super.destroy();
        sendBroadcast(new Intent("sunpig.action_band_service_state_stop"));
        // unreg receiver
        unregisterReceiver(mainReceiver);

        GzPopSoundUtil.instance(this).release();
    }

    /**
     * Each action is checked on its own, so an unknown or null action does nothing. The reload
     * action clears loadedFlag before fetching, which forces a fragment reload even when the user
     * state has not changed.
     */
    BroadcastReceiver mainReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            GzLog.e(TAG, "onReceive: 主页收到广播\n" + action);

            if (action != null) {
                if (action.equals("sunpig.action_main_reload")) {
                    loadedFlag = false;
                    userBasicInfo();
                }

                if (action.equals("sunpig.action_moment_msg_flag"))
                    presenter.msgBox(fmSunpigMoments, fmSelf, intent.getBooleanExtra("is_msg_belong_im", false));
                if (action.equals("sunpig.tmpaction_2003_msp1m_bemember"))
                    toggle2HomeAndBottom();
                if (action.equals("sunpig.tmpevent_2008_880722"))
                    toggle2MomentsActivities();
            }
        }
    };

    /**
     * A status other than 0 returns before anything is cached or reloaded. Ban fields that are
     * null are passed as empty strings, and a missing ban block resets the config. An arrearage of
     * 1 shows the dialog but does not stop the method.
     */
    @Override
    public void onUserBasicInfo(MainUserInfoBean bean) {
        // note : 埋点初始化
        if (bean.status == 0)
            CSAnalysis.INSTANCE.profile();
        else
            return;

        if (GzMomentEventBanConf.Companion.getInstance() != null) {
            MainUserBanStatusBean ban = bean.getBan();
            if (ban != null)
                GzMomentEventBanConf.Companion.getInstance().attach(
                        ban.getDynamicStatus() == null ? "" : ban.getDynamicStatus(),
                        ban.getStartDate() == null ? "" : ban.getStartDate(),
                        ban.getEndDate() == null ? "" : ban.getEndDate()
                );
            else
                GzMomentEventBanConf.Companion.getInstance().reset();
        }

        // 俱乐部欠费
        if (bean.getArrearage() == 1)
            showClubFunctionPauseDialog();

        // The bean is stored first, so the check below compares the stored state read after
        // localMainUserInfo(bean) with the bean's status. For example, with loadedFlag true and
        // equal states it returns without reloading.
        GzSpUtil.instance().localMainUserInfo(bean);
        // 账号状态没有改变之前 只reload一次
        if (loadedFlag
                && GzSpUtil.instance().userState() == bean.getUserStatus()) return;

        // 积分转换
        if (!isPw4ConvertIntegralShow && bean.getBranchscore() > 0.0) {
            // Mode 4 with the tip button is started at most once per activity instance, when
            // branchscore is above 0.0, because isPw4ConvertIntegralShow is never reset.
            startActivity(new Intent(this, GzPw4RedpacektCashActivity.class)
                    .putExtra("pw_rp_mode", 4)
                    .putExtra("pw_convert_integral_tip_btn_show", true));
            isPw4ConvertIntegralShow = true;
        }

        // The fragment fields used from here on must be non-null, which fmInit guarantees once
        // init() has run.
        setFmNearTitle();

        // reload
        fmClub.setReload();

        fmSunpigMoments.setReload();

        fmSelf.reload();
        // Set last, so an exception in any reload above leaves the next user info free to try
        // again.
        loadedFlag = true;
    }

    /**
     * A non-cancelable dialog whose OK button dismisses it and calls SysUtils.exit2Login.
     */
    private void showClubFunctionPauseDialog() {
        GzNorDialog.attach(this)
                .title("").cancelable(false)
                .msg(resString(R.string.sunpig_tip_club_function_pause), tv -> {
                    // 17 sp text with 2 dp of extra spacing and a 1.2 line multiplier.
                    tv.setTextSize(17);
                    tv.setLineSpacing(ViewUtils.INSTANCE.dp2px(this, 2), 1.2f);
                })
                .btnCancel("", null)
                .btnOk(resString(R.string.dialog_btn_ok), (dialog, view) -> {
                    dialog.dismiss();
                    SysUtils.exit2Login(this);
                })
                .play();
    }

    @Override
    public void onLoadError(String error) {
    }

    /**
     * 判断是否弹出优惠引导计
     */
    @Override
    public void onSelectDialog(Response<String> response) {
        // Chooses the popup mode from aType, then num or type. aType 0 and 3 behave alike: num 1
        // gives mode 5 with the first coupon's name and price, any other num gives mode 11 with
        // the whole list. aType 1 maps type 0 to mode 8 with the list, 1 to mode 7, 2 to mode 6
        // with the end time and list, and anything else to mode 6 with no extras.
        SelectWhetherBulletBoxBoostBean selectBean = new Gson().fromJson(response.body(), SelectWhetherBulletBoxBoostBean.class);
        if (selectBean.status == 0) {
            int isPop = selectBean.isPop();
            if (isPop == 1 && selectBean.getList() != null) {
                //弹出框
                if (boostListBeans != null) {
                    // Clearing first means the list holds only this response's entries.
                    boostListBeans.clear();
                }
                // An isPop of 1 with no list never reaches here, so no popup starts for it.
                boostListBeans.addAll(Objects.requireNonNull(selectBean.getList()));
                if (selectBean.getAType() == 0) {//减薪加速特价课计
                    if (selectBean.getNum() == 1) {
                        // get(0) needs the list to be non-empty whenever num is 1.
                        startActivity(new Intent(this, GzPw4RedpacektCashActivity.class)
                                .putExtra("pw_rp_mode", 5)
                                .putExtra("redIvName", boostListBeans.get(0).getCouponName())
                                .putExtra("redIvPrice", boostListBeans.get(0).getCouponPrice())
                        );
                    } else {
                        startActivity(new Intent(this, GzPw4RedpacektCashActivity.class)
                                .putExtra("pw_rp_mode", 11)
                                .putParcelableArrayListExtra("pw_rp_list", boostListBeans));
                    }
                } else if (selectBean.getAType() == 1) {//奖学金弹窗
                    if (selectBean.getType() == 0) {//今日无免单资格
                        startActivity(new Intent(this, GzPw4RedpacektCashActivity.class)
                                .putExtra("pw_rp_mode", 8)
                                .putParcelableArrayListExtra("pw_rp_list", boostListBeans)
                        );
                    } else if (selectBean.getType() == 1) {//今日有免单资格
                        startActivity(new Intent(this, GzPw4RedpacektCashActivity.class)
                                .putExtra("pw_rp_mode", 7)
                        );
                    } else if (selectBean.getType() == 2) {//上课前两节课  且加速未使用
                        startActivity(new Intent(this, GzPw4RedpacektCashActivity.class)
                                .putExtra("pw_rp_mode", 6)
                                .putExtra("pw_rp_time_list", selectBean.getEndTime())
                                .putParcelableArrayListExtra("pw_rp_list", boostListBeans)
                        );
                    } else {
                        startActivity(new Intent(this, GzPw4RedpacektCashActivity.class)
                                .putExtra("pw_rp_mode", 6)
                        );
                    }
                } else if (selectBean.getAType() == 3) {//闪电补弹
                    if (selectBean.getNum() == 1) {//私教减薪加速
                        startActivity(new Intent(this, GzPw4RedpacektCashActivity.class)
                                .putExtra("pw_rp_mode", 5)
                                .putExtra("redIvName", boostListBeans.get(0).getCouponName())
                                .putExtra("redIvPrice", boostListBeans.get(0).getCouponPrice())
                        );
                    } else {
                        startActivity(new Intent(this, GzPw4RedpacektCashActivity.class)
                                .putExtra("pw_rp_mode", 11)
                                .putParcelableArrayListExtra("pw_rp_list", boostListBeans));
                    }
                } else {
                    boostListBeans.addAll(Objects.requireNonNull(selectBean.getList()));
                }
            }
        }

        // Runs whatever the status: an mType of 0 stores true and any other value stores false.
        if (selectBean.getMType() == 0) {
            GzSpUtil.instance().putBoolean("sunpig_sp_is_boost_redpacket", true);
        } else {
            GzSpUtil.instance().putBoolean("sunpig_sp_is_boost_redpacket", false);
        }
    }

    @Override
    public void onUserInfoFailed() {
    }

    /**
     * 判断是否弹出熊猫抓娃娃卡弹窗
     */
    @Override
    public void onSelectReplacementDialog(Response<String> response) {
        // Only the exact string "1" starts mode 9; null or any other value, or a status other than
        // 0, shows nothing.
        ChecketIsReplacementBean bean = new Gson().fromJson(response.body(), ChecketIsReplacementBean.class);
        if (bean.status == 0) {
            //卡片是否过期1为展示0为不展示 默认0不展示
            if (bean.getNeedPrompt() != null && bean.getNeedPrompt().equals("1")) {
                startActivity(new Intent(this, GzPw4RedpacektCashActivity.class)
                        .putExtra("pw_rp_mode", 9));
            }
        }
    }

    /**
     * Skipped entirely when the user state is -1; otherwise it starts the presenter's badge,
     * share, red packet, membership and event checks in this order.
     */
    private void events() {
        if (GzSpUtil.instance().userState() != -1) {
            // 检查是否有新勋章
            presenter.checkNewBadge(getSupportFragmentManager());
            presenter.canShowShare();
            //判断弹出红包
            presenter.selectReplacementRedpack();
            // 加入msp1m判断
            presenter.checkMsp1mPermissionAndPresent();
            presenter.checkEventMsp1mAvailable();
            // check 201908 events
            presenter.checkEvents201908DailyCheckState();
        }
    }
}
