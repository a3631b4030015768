/*
 * Shows today's wristband data and keeps it tied to the band's Bluetooth connection. On init it
 * starts the band background service if it is not running, registers its receivers and reads the
 * locally stored bands from the database. It connects to the first one, or opens band type
 * selection when none is stored. A successful connection broadcasts
 * "sunpig.action_band_connected", which this activity's own indexReceiver handles by setting the
 * adapter mode, recording the device and starting a refresh. onRefresh hands the adapter and the
 * shared basicDataBean to the presenter, which reports back through onLoaded, onHistoryUploaded or
 * onLoadFailed. Disconnect broadcasts dispose the presenter's subscription, and child screens
 * opened with request code 4600 decide through their result code whether to reselect, reload or
 * close.
 */
package com.gardetra.club.guangzhu.ui.my.band.index;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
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
import com.gardetra.club.guangzhu.adapter.band.MyBandIndexAdpater;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.band.BandBasicDataBean;
import com.gardetra.club.guangzhu.bean.band.BandDataUpRecordBean;
import com.gardetra.club.guangzhu.bean.band.BandDeviceListBean;
import com.gardetra.club.guangzhu.bean.band.BandSevenHistoryDataBean;
import com.gardetra.club.guangzhu.ui.my.band.BaseBandActivity;
import com.gardetra.club.guangzhu.ui.my.band.SunpigBandType;
import com.gardetra.club.guangzhu.ui.my.band.bind.BandDeviceManagerActivity;
import com.gardetra.club.guangzhu.ui.my.band.bind.BandTypeSelectActivity;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandConnectCallback;
import com.gardetra.club.guangzhu.ui.my.band.tool.BandNotifyMsgListener;
import com.gardetra.club.guangzhu.ui.my.band.tool.GzBandService;
import com.gardetra.club.guangzhu.ui.my.band.tool.SunpigBandController;
import com.gardetra.club.guangzhu.utils.GzDb;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

import java.util.List;

public class MyBandActivity extends BaseBandActivity implements XRecyclerView.LoadingListener, IBandIndexView {
    private static final String TAG = "MyBandActivity";

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.amb_refresh_layout)
    GzRefreshLayout ambRefreshLayout;
    @BindView(R.id.amb_tip_tv_content)
    TextView ambTipTvContent;
    @BindView(R.id.amb_tip_root)
    FrameLayout ambTipRoot;

    private MyBandPresenter presenter;
    private MyBandIndexAdpater indexAdpater;
    private BluetoothAdapter bmAdapter;
    /**
     * Set only from the "connected_band" extra of the connected broadcast; the band management
     * button stays refused while this is null.
     */
    private BluetoothDevice connectedDevice;
    private GzLoadingDialog loadingDialog;
    private GzNorDialog norDialog;
    /**
     * Created in init, filled by copyMainOf in onLoaded, and handed as the same instance to the
     * presenter on every refresh and set-up.
     */
    private BandBasicDataBean basicDataBean;
    /**
     * True only after the user taps the dialog button that opens the notification listener
     * settings, so the next onResume repeats the permission check once and then clears it.
     */
    private boolean requestAccessNotifications = false;

    @Override
    protected void onStart() {
        super.onStart();
        // The "sunpig.action_ble_sub_state" receiver registered here is unregistered in destroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("sunpig.action_ble_sub_state");
        registerReceiver(subStateReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after the check, so later resumes do not prompt again unless the
        // user again chooses to open the settings.
        if (requestAccessNotifications) {
            notificationGainEnable();
            requestAccessNotifications = false;
        }
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_my_band;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        // 绑定手环控制器
        SunpigBandController.attach(this);
        // 标题栏
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        layoutTitleTvTitle.setText("今日数据");
        layoutTitleBtnRight.setText("手环管理");
        layoutTitleBtnRight.setTextColor(resColor(R.color.color_main_theme));
        ambRefreshLayout.setLayoutManager(new LinearLayoutManager(this));
        ambRefreshLayout.setHasFixedSize(true);
        ambRefreshLayout.setLoadingMoreEnabled(false);
        ambRefreshLayout.setLoadingListener(this);
        indexAdpater = new MyBandIndexAdpater(this);
        ambRefreshLayout.setAdapter(indexAdpater);
        // 创建对话框
        norDialog = GzNorDialog.attach(this);
        loadingDialog = GzLoadingDialog.attach(this);
        // 启动手环服务
        if (!SysUtils.checkServiceRunning(this, GzBandService.class.getName())) {
            GzLog.e(TAG, "准备启动手环后台服务\n");
            startService(new Intent(this, GzBandService.class));
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("sunpig.action_home_refresh_data");
        filter.addAction("sunpig.action_band_connected");
        filter.addAction("sunpig.action_band_disconnect");
        // 只收本应用的广播（手环设置、绑定、解绑）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(indexReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(indexReceiver, filter);
        }
        // 查询并连接本地已绑定手环
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // If the system returns no BluetoothManager, bmAdapter stays null, and deviceConnect then
        // shows the Bluetooth-off toast and returns.
        if (bluetoothManager != null)
            bmAdapter = bluetoothManager.getAdapter();
        // 开始查询本地已绑定过手环
        findLocaleConnectedDevice();
        // 创建数据更新流程
        presenter = new MyBandPresenter(this);
        presenter.attach(this);

        // 初始化本地数据实体
        basicDataBean = new BandBasicDataBean().reset();
    }

    /**
     * Reads every stored band row. With null or no rows it shows the tip bar and opens type
     * selection with the first-time flag under request code 4600. Otherwise only the first row is
     * connected. A database error shows the tip bar and logs the message.
     */
    private void findLocaleConnectedDevice() {
        DbManager db = GzDb.instance().db();
        try {
            List<BandDeviceListBean> bandDeviceListBeans = db.findAll(BandDeviceListBean.class);
            if (bandDeviceListBeans == null || bandDeviceListBeans.isEmpty()) {
                // 本地无已绑定手环，转到手环型号选择界面
                stateTip(true, resString(R.string.band_index_tip));
                Intent toSelectBand = new Intent(MyBandActivity.this, BandTypeSelectActivity.class);
                toSelectBand.putExtra("band_type_select_is_first", true);
                startActivityForResult(toSelectBand, 4600);
            } else {
                // 本地已绑定手环
                BandDeviceListBean bandDeviceListBean = bandDeviceListBeans.get(0);
                deviceConnect(bandDeviceListBean);
            }
        } catch (DbException e) {
            stateTip(true, resString(R.string.band_index_tip));
            GzLog.e(TAG, "findLocaleConnectedDevice: 查询数据库失败\n" + e.getMessage());
        }
    }

    // 通知服务的监听
    private void notificationGainEnable() {
        // The controller instance is null-checked first, and only the YLBAND type uses the
        // notification listener; other types do nothing here.
        if (SunpigBandController.instance() != null && SunpigBandController.instance().getType() == SunpigBandType.YLBAND) {
            GzLog.e(TAG, "notificationGainEnable: 原雷二代手环  开启通知监听服务");
            // 获取访问通知栏权限
            if (SysUtils.isNotificationListenerEnable(this)) {
                // 已开启
                startService(new Intent(MyBandActivity.this, BandNotifyMsgListener.class));
                SysUtils.ensureCollectorRunning(this);
            } else {
                // 未开启，转到权限开启页面
                norDialog.msg(R.string.sunpig_tip_band_notify_enable)
                        .btnCancel("就不", null)
                        .btnOk("现在开启", (dialog, which) -> {
                            dialog.dismiss();
                            Intent accessNotify = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                            startActivity(accessNotify);
                            // Set after leaving for the settings screen, so onResume rechecks once
                            // the user comes back.
                            requestAccessNotifications = true;
                        })
                        .play();
            }
        }
    }

    private void deviceConnect(BandDeviceListBean localBand) {
        // With Bluetooth off or absent it only toasts and returns, leaving the tip bar and loading
        // dialog unchanged.
        if (bmAdapter == null || !bmAdapter.isEnabled()) {
            GzToastTool.instance(this).show("蓝牙未开启");
            return;
        }
        GzLog.e(TAG, "deviceConnect: 连接设备\n" + localBand.device + "   band.type=" + localBand.bandProduct);
        // 初始化手环类型
        SunpigBandController.instance().initBandType(localBand.bandProduct);
        // getRemoteDevice takes the stored MAC address string and throws IllegalArgumentException
        // if it is not a valid address.
        BluetoothDevice device = bmAdapter.getRemoteDevice(localBand.device);
        // 开始连接设备
        loadingDialog.start();
        SunpigBandController.instance().connectDevice(device, new BandConnectCallback() {
            @Override
            public void onConnectOk(BluetoothDevice connectedDevice) {
                loadingDialog.cancel();
                stateTip(false, "");
                // 连接通知监听服务
                notificationGainEnable();
                // 检查连接设备是否在列表中
                SunpigBandController.instance().checkDeviceInList(connectedDevice);
                // indexReceiver receives this broadcast, and it sets the adapter mode, stores the
                // device and triggers the data refresh.
                sendBroadcast(new Intent("sunpig.action_band_connected").putExtra("connected_band", connectedDevice));
            }

            @Override
            public void onFailed() {
                loadingDialog.cancel();
                // On failure the tip bar returns, and tapping its text reopens band selection.
                stateTip(true, resString(R.string.band_index_tip));
                GzToastTool.instance(MyBandActivity.this).show("连接失败");
            }
        });
    }

    /**
     * The text is set even when hiding, so callers pass an empty string to clear it.
     */
    private void stateTip(boolean show, String content) {
        ambTipRoot.setVisibility(show ? View.VISIBLE : View.GONE);
        ambTipTvContent.setText(content);
    }

    @OnClick({R.id.layout_title_btn_back, R.id.layout_title_btn_right, R.id.amb_tip_tv_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
            case R.id.layout_title_btn_right:
                // 已经连接
                if (GzConfig.instance().bleGattState && connectedDevice != null)
                    // 手环管理
                    startActivityForResult(new Intent(MyBandActivity.this, BandDeviceManagerActivity.class).putExtra("sunpig.band_connected", connectedDevice), 4600);
                else GzToastTool.instance(this).show("手环未连接");
                break;
            case R.id.amb_tip_tv_content:
                // 重新选择设备或连接
                startActivityForResult(new Intent(MyBandActivity.this, BandTypeSelectActivity.class), 4600);
                break;
        }
    }

    // 首页更新接收广播
    BroadcastReceiver indexReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String act = intent.getAction();
            // Broadcasts with a null or empty action are ignored.
            if (TextUtils.isEmpty(act)) return;

            GzLog.e(TAG, "onReceive: 手环首页 收到广播\n" + act);
            // 刷新数据
            if (act.equals("sunpig.action_home_refresh_data")) {
                // -1 is the default when the extra is absent, so only a real target changes the
                // adapter bean; for example an extra of 8000 sets stepTarget to 8000 and redraws
                // the list.
                int target = intent.getIntExtra("band_index_target", -1);
                if (target != -1) {
                    GzLog.e(TAG, "onReceive: 手环首页 收到广播  设置目标\n");
                    indexAdpater.getBean().stepTarget = target;
                    indexAdpater.notifyDataSetChanged();
                }
            }
            // 手环已连接
            if (act.equals("sunpig.action_band_connected")) {
                // The adapter mode is the int form of the band type the controller was initialised
                // with.
                int type = SunpigBandController.instance().getType().type();
                indexAdpater.setMode(type);
                // 检查是否连接通知监听
                notificationGainEnable();
                stateTip(false, "");
                // 设置连接对象
                connectedDevice = intent.getParcelableExtra("connected_band");
                GzLog.e(TAG, "onReceive: 手环首页 收到广播 [手环已连接]" + "  开始刷新数据  " + type + "   " + connectedDevice.getAddress());
                // 开始刷新数据
                ambRefreshLayout.refresh();
            }
            // 手环已断开连接
            if (act.equals("sunpig.action_band_disconnect")) {
                // 取消数据加载订阅
                if (presenter != null && presenter.getDisposable() != null) presenter.getDisposable().dispose();
                stateTip(true, resString(R.string.band_index_tip));
            }
        }
    };

    //--------------------------手环功能返回数据------------------------------

    @Override
    public void onRefresh() {
        // Each refresh reuses the one basicDataBean, so values from earlier loads remain until
        // copyMainOf overwrites them.
        presenter.loadData(indexAdpater, basicDataBean);
    }

    /**
     * Left empty because loading more is disabled in init.
     */
    @Override
    public void onLoadMore() {

    }

    //-----------------------------业务回调------------------------------

    @Override
    public void onLoaded(Response<String> response) {
        // The refresh indicator is stopped before parsing, so it ends for both the success and the
        // error branch.
        ambRefreshLayout.refreshComplete();
        BandBasicDataBean dataBean = new Gson().fromJson(response.body(), BandBasicDataBean.class);
        // Status 0 means success: the step target is stored in shared preferences, the main fields
        // are copied into the shared bean, and the presenter redraws with false. Any other status
        // shows the server message.
        if (dataBean.status == 0) {
            GzSpUtil.instance().putInt("sunpig_sp_band_step_target", dataBean.getTarget());
            basicDataBean.copyMainOf(dataBean);
            presenter.setUpData(indexAdpater, basicDataBean, false);
        } else GzToastTool.instance(this).show(dataBean.msg);
    }

    @Override
    public void onHistoryUploaded(Response<String> historyResult, BandSevenHistoryDataBean historyBean) {
        // A null response or body is ignored without logging.
        if (historyResult == null || historyResult.body() == null) return;
        BaseRespose respose = new Gson().fromJson(historyResult.body(), BaseRespose.class);
        // status为0或-1时继续处理上传结果
        if (respose.status == 0 || respose.status == -1) {
            // Month and day are zero-padded to two digits, so month 3 and dayOfMonth 9 give year +
            // "-03-09".
            String time = historyBean.year + "-" + (historyBean.month < 10 ? ("0" + historyBean.month) : historyBean.month) + "-" + (historyBean.dayOfMonth < 10 ? ("0" + historyBean.dayOfMonth) : historyBean.dayOfMonth);
            BandDataUpRecordBean upRecordBean = new BandDataUpRecordBean(time, GzSpUtil.instance().userId());
            // 数据上传完成后缓存上传结果
            try {
                // A record is saved for status 0, or for -1 when the message contains
                // "传入为null或者0"; any other -1 message is logged and nothing is cached.
                if (respose.status == 0 || (respose.status == -1 && respose.msg != null && respose.msg.contains("传入为null或者0"))) {
                    GzDb.instance().db().saveOrUpdate(upRecordBean);
                    GzLog.e(TAG, "onHistoryUploaded: 手环  历史数据  上传结果   存入数据库\n");
                } else GzLog.e(TAG, "onHistoryUploaded: 历史数据上传结果存入数据库失败");
            } catch (DbException e) {
                GzLog.e(TAG, "onHistoryUploaded: 历史数据上传结果存入数据库失败\n" + e.getMessage());
            }
        } else GzLog.e(TAG, "onHistoryUploaded: 历史数据上传失败\n" + respose.msg);
    }

    @Override
    public void onLoadFailed() {
        // Ends the refresh indicator so the list can be pulled again, then shows the load-failed
        // toast.
        ambRefreshLayout.refreshComplete();
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }

    @Override
    public void bleStateChanged(boolean connected, boolean state_service, boolean state_discover) {
        // Only the connected flag is used: the tip bar shows when disconnected and hides when
        // connected, and the service and discovery flags are ignored.
        stateTip(!connected, resString(R.string.band_index_tip));
    }

    @Override
    public void destroy() {
        // Disposes any pending presenter subscription before both receivers are unregistered.
        if (presenter != null) {
            if (presenter.getDisposable() != null) presenter.getDisposable().dispose();
        }
        unregisterReceiver(indexReceiver);
        unregisterReceiver(subStateReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 手环相关页面返回
        if (requestCode == 4600) {
            if (resultCode == 4601)
                // 重新选择手环
                startActivity(new Intent(MyBandActivity.this, BandTypeSelectActivity.class));
            if (resultCode == 4602)
                presenter.bandMainData();
            if (resultCode == 4603)
                presenter.bandMainData();
            if (resultCode == 4604)
                finish();
        }
    }
}
