/*
 * Drives the user-center screen: initFm binds the views, sets up the refreshable list with its
 * adapter and header-click callbacks, and attaches the presenter. data() then starts a
 * pull-refresh, whose onRefresh asks the presenter for user info; the answer comes back through
 * onDataLoaded or onDataLoadFailed. The loaded flag, shared by these methods, stops data() from
 * fetching again after a successful load until setReload or a failure clears it. Header and list
 * clicks open the profile, lesson and band screens, and the band path first checks Bluetooth
 * permission and adapter state through one shared dialog.
 */
package com.gardetra.club.guangzhu.fragment.self;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.FmSelfAdapter;
import com.gardetra.club.guangzhu.bean.UserSelfBean;
import com.gardetra.club.guangzhu.fragment.BaseLazyFragment;
import com.gardetra.club.guangzhu.ui.home.main.MainActivity;
import com.gardetra.club.guangzhu.ui.login.signin.LoginActivity;
import com.gardetra.club.guangzhu.ui.msg.MsgsActivity;
import com.gardetra.club.guangzhu.ui.my.MyProfileActivity;
import com.gardetra.club.guangzhu.ui.my.band.index.MyBandActivity;
import com.gardetra.club.guangzhu.ui.my.lesson.MyLessonListActivity;
import com.gardetra.club.guangzhu.ui.my.lesson.MyLessonSortListActivity;
import com.gardetra.club.guangzhu.ui.settings.GzSettingsActivity;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.PermissionUtil;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import im.unicolas.trollbadgeview.LabelView;

/**
 * function: 用户中心页面
 */

@Deprecated
public class FmUserSelf extends BaseLazyFragment implements IFmUserSelfView, FmSelfAdapter.OnHeaderClickListener, XRecyclerView.LoadingListener {

    private static final String TAG = "FmUserSelf";

    @BindView(R.id.layout_fm_self_title_btn_settings)
    ImageView layoutFmSelfTitleBtnSettings;
    @BindView(R.id.layout_fm_self_title_tv_name)
    TextView layoutFmSelfTitleTvName;
    @BindView(R.id.layout_fm_self_title_btn_msg)
    LabelView layoutFmSelfTitleBtnMsg;
    @BindView(R.id.layout_fm_self_title_root)
    FrameLayout layoutFmSelfTitleRoot;
    @BindView(R.id.layout_fm_self_refresh_layout)
    GzRefreshLayout layoutFmSelfRefreshLayout;

    private FmUserSelfPresenter presenter;
    private FmSelfAdapter adapter;

    /**
     * Set true only by a status-0 response in onDataLoaded. While it is true, data() skips the
     * automatic refresh, so returning to this tab does not fetch again.
     */
    private boolean loaded = false;

    /**
     * One dialog instance serves both Bluetooth prompts; each use sets the title, message and
     * buttons again before play().
     */
    private GzNorDialog norDialog;

    /**
     * Creates the fragment with an empty argument Bundle, so no options are passed in.
     */
    public static FmUserSelf instance() {
        FmUserSelf self = new FmUserSelf();
        Bundle args = new Bundle();
        self.setArguments(args);
        return self;
    }

    @Override
    protected int layoutResId() {
        return R.layout.layout_fm_user_self;
    }

    @Override
    protected void initFm(View rootView) {
        // Binding must come first, because every line below uses the @BindView fields and they
        // stay null until bind fills them.
        ButterKnife.bind(this, rootView);

        layoutFmSelfTitleBtnMsg.setLabelNum(null);
        layoutFmSelfTitleBtnMsg.setLabelMode(1);
        layoutFmSelfTitleBtnMsg.setBitmap4Icon(R.mipmap.icon_home_title_msgs);

        layoutFmSelfTitleBtnSettings.setVisibility(View.GONE);

        layoutFmSelfRefreshLayout.setLayoutManager(new LinearLayoutManager(context));
        layoutFmSelfRefreshLayout.setHasFixedSize(true);
        adapter = new FmSelfAdapter(context);
        adapter.setOnHeaderClickListener(this);
        layoutFmSelfRefreshLayout.setAdapter(adapter);
        // Paging is turned off, so this list relies on pull-to-refresh, which reaches onRefresh
        // through the listener set next.
        layoutFmSelfRefreshLayout.setLoadingMoreEnabled(false);
        layoutFmSelfRefreshLayout.setLoadingListener(this);

        // mvp初始化
        presenter = new FmUserSelfPresenter();
        // The presenter takes this fragment as its view; onRefresh is the only place in this class
        // that asks it for data.
        presenter.attach(this);

        norDialog = GzNorDialog.attach(context);
    }

    @Override
    protected void data() {
        StatusBarUtil.setColor$DarkFontInFragment(context, layoutFmSelfTitleRoot, getResources().getColor(R.color.color_white), true);

        GzSpUtil sp = GzSpUtil.instance();
        int userState = sp.userState();

        GzLog.e(TAG, "[data]: 切换到 我的 页面可加载数据\nuserState=" + userState);

        // Refreshes only when no successful load has happened yet and the user is logged in, where
        // userState -1 is the logged-out case. For example, after a status-0 load, switching back
        // to the tab leaves the list as it is. The null check covers a call that arrives before
        // binding.
        if (!loaded && userState != -1)
            if (layoutFmSelfRefreshLayout != null)
                layoutFmSelfRefreshLayout.refresh();

        // The message dot follows msgMomentFlag on every call, even when no refresh runs.
        if (layoutFmSelfTitleBtnMsg != null)
            layoutFmSelfTitleBtnMsg.setLabelViewVisiable(sp.msgMomentFlag());
    }

    @Override
    protected void onInvisible() {
        GzLog.e(TAG, "onInvisible: " + "我的 页面已隐藏\n");
    }

    @OnClick({R.id.layout_fm_self_title_btn_settings, R.id.layout_fm_self_title_btn_msg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_fm_self_title_btn_settings:
                // app通用设置
                GzJAnalysisHelper.eventCount(context, "我的_按钮_设置");
                startActivity(new Intent(context, GzSettingsActivity.class));
                break;
            case R.id.layout_fm_self_title_btn_msg:
                // 消息
                int userState = GzSpUtil.instance().userState();
                // A logged-out user gets the adapter's login prompt instead of the message screen.
                if (userState == -1) adapter.need2Login();
                else {
                    GzJAnalysisHelper.eventCount(context, "我的_按钮_消息");
                    startActivity(new Intent(context, MsgsActivity.class));
                }
                break;
        }
    }

    @Override
    public void onDataLoaded(String data) {
        // The spinner is stopped before parsing, so it also ends when the body carries an error
        // status.
        layoutFmSelfRefreshLayout.refreshComplete();

        UserSelfBean bean = new Gson().fromJson(data, UserSelfBean.class);
        // Status 0 means success. Any other status shows the server's msg and leaves loaded false,
        // so the next data() call fetches again.
        if (bean.status == 0) {
            loaded = true;
            adapter.setData(bean);
            //保存头像地址
            GzSpUtil.instance().putString("sunpig_sp_user_header", bean.getPic());
        } else {
            GzToastTool.instance(context).show(bean.msg);
            loaded = false;
        }
    }

    @Override
    public void onDataLoadFailed(String message) {
        GzToastTool.instance(context).show(R.string.loading_data_failed);
        layoutFmSelfRefreshLayout.refreshComplete();
        // Resetting loaded lets the next data() call retry the fetch.
        loaded = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 102 is shared by the profile screen and both lesson screens, so a result
        // from any of them arrives here. Result 1002 also broadcasts reload actions to other
        // screens, while 1003 only refreshes this list.
        if (requestCode == 102) {
            if (resultCode == 1002) {
                // 更新个人资料-->刷新我的,会员卡.主页
                context.sendBroadcast(new Intent("sunpig.action_club_main_reload"));
                context.sendBroadcast(new Intent("sunpig.action_main_reload"));
                layoutFmSelfRefreshLayout.refresh();
            }
            // 个人资料-->刷新我的页面
            if (resultCode == 1003)
                layoutFmSelfRefreshLayout.refresh();
        }
    }

    // 个人资料
    @Override
    public void onHeaderClick() {
        int userState = GzSpUtil.instance().userState();
        if (userState == -1) {
            // Login is started on MainActivity with request code 10086, so its result goes to the
            // activity rather than to this fragment's onActivityResult. If the host is not a
            // MainActivity, the click does nothing.
            if (context instanceof MainActivity)
                ((MainActivity) context).startActivityForResult(new Intent(context, LoginActivity.class).putExtra("sunpig_login_flag", 1), 10086);
        } else
            startActivityForResult(new Intent(context, MyProfileActivity.class), 102);
    }

    @Override
    public void onMyLessonClick() {
        startActivityForResult(new Intent(context, MyLessonListActivity.class), 102);
    }

    @Override
    public void onLessonSortClick(int sort) {
        // 打开对应分类的课程列表
        startActivityForResult(new Intent(context, MyLessonSortListActivity.class).putExtra("sunpig_my_lesson_sort_mode", sort), 102);
    }

    @Override
    public void onMyBandClick() {
        // 我的手环,需要蓝牙权限与蓝牙开启
        if (!PermissionUtil.checkPermissions(context, GzConfig.PERMISSION_REQ_$_BLE)) {
            //申请权限
            norDialog
                    .title("我们需要一些权限")
                    .msg("App使用该功能需要使用蓝牙")
                    .btnCancel("取消", null)
                    .btnOk("现在授权", (dialog, which) -> {
                        dialog.dismiss();
                        PermissionUtil.requestPermissions(context, GzConfig.PERMISSION_REQ_$_BLE, 7999);
                    }).play();
        } else authBleFinish();
    }

    /**
     * Runs once permission is held. A null system service does nothing. A missing or disabled
     * adapter gets the "turn on" dialog, and an enabled one sets the shared GzConfig bleEnable
     * flag and opens the band screen.
     */
    void authBleFinish() {
        // 权限已开启
        BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bm != null) {
            BluetoothAdapter ba = bm.getAdapter();
            if (ba == null || !ba.isEnabled()) {
                // 系统功能未开启
                norDialog.title("我们需要一些功能支持")
                        .msg("App使用该功能需要开启蓝牙")
                        .btnCancel("取消", null)
                        .btnOk("现在开启", (dialog, which1) -> {
                            dialog.dismiss();
                            SysUtils.bleInSettings(context);
                            // Cleared when the user is sent to settings; it becomes true again
                            // only when a later pass finds the adapter enabled.
                            GzConfig.instance().bleEnable = false;
                        })
                        .play();
            } else {
                GzConfig.instance().bleEnable = true;
                startActivity(new Intent(context, MyBandActivity.class));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array is ignored; Android returns one when the permission request is
        // interrupted.
        if (grantResults.length <= 0)
            return;
        boolean permited = true;
        // 0 is PERMISSION_GRANTED, and the AND fold means one denial blocks the next step; for
        // example, {0, -1} gives false. The request code is not checked.
        for (int grantResult : grantResults) permited = permited && grantResult == 0;
        if (permited) authBleFinish();
    }

    @Override
    public void onRefresh() {
        // 未登录时结束刷新
        if (GzSpUtil.instance().userState() == -1 && layoutFmSelfRefreshLayout != null)
            layoutFmSelfRefreshLayout.refreshComplete();
        if (!TextUtils.isEmpty(GzSpUtil.instance().userId()))
            presenter.getUserInfo();
    }

    @Override
    public void onLoadMore() {

    }

    //    ---------- mvp 处理 ↓

    @Override
    public void onPreBadgesLoaded(Response<String> response) {

    }

    @Override
    public void onScoreInfo(Response<String> response) {
    }

    @Override
    public void onSelectDialog(Response<String> response) {

    }

    @Override
    public void onSelectDialogShow(Response<String> response) {
    }

    @Override
    public void onShowBg(Response<String> response) {
    }

    @Override
    public void onLoaded(Response<String> response) {

    }

    @Override
    public void onLoadError(String error) {
    }

    /**
     * Clears loaded and runs data() at once if the fragment is prepared and visible. Otherwise the
     * next data() call refreshes, because loaded is now false.
     */
    public void setReload() {
        loaded = false;
        GzLog.e(TAG, "setReload: 用户是否\n" + isPrepared$Visible());
        // 执行数据加载
        if (isPrepared$Visible()) data();
    }

    /**
     * 消息红点控制
     */
    public void selfMsgShowFlag() {
        GzLog.e(TAG, "homeMsgShowFlag: 我的 红点设置\n");
        // The null check covers calls that arrive before the views are bound or after they are
        // unbound.
        if (layoutFmSelfTitleBtnMsg != null)
            layoutFmSelfTitleBtnMsg.setLabelViewVisiable(GzSpUtil.instance().msgMomentFlag());
    }
}
