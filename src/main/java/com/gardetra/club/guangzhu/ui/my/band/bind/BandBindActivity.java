/*
 * Lists bands the user can bind, made of rows loaded from the local database and rows found by a
 * BLE scan, and connects to the one the user taps. init reads the band family from the intent,
 * builds the list, resolves the adapter and scanner, and loads stored rows. The search button
 * toggles a scan that stops itself after 15 seconds, and each result is filtered by name prefix
 * and address before it becomes a row. Bluetooth state broadcasts reset row states, and a
 * successful connection saves the row, broadcasts the device and closes the screen.
 */
package com.gardetra.club.guangzhu.ui.my.band.bind;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.band.BandBindDeviceAdapter;
import com.gardetra.club.guangzhu.bean.band.BandDeviceListBean;
import com.gardetra.club.guangzhu.ui.my.band.BaseBandActivity;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandConnectCallback;
import com.gardetra.club.guangzhu.ui.my.band.tool.SunpigBandController;
import com.gardetra.club.guangzhu.utils.ActsUtils;
import com.gardetra.club.guangzhu.utils.GzDb;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.PermissionUtil;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.x_rv.progressindicator.AVLoadingIndicatorView;

import org.xutils.ex.DbException;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <pre>
 *     desc  : 智能运动手环设备绑定
 * </pre>
 */

public class BandBindActivity extends BaseBandActivity implements BandBindDeviceAdapter.IClickItemListener {
    private final static String TAG = "BandBindActivity";
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.abb_load_iv)
    AVLoadingIndicatorView abbLoadIv;
    @BindView(R.id.abb_iv_scan_cover)
    ImageView abbIvScanCover;
    @BindView(R.id.abb_tv_scan_device)
    TextView abbBtnScanDevice;
    @BindView(R.id.adm_btn_search_device)
    LinearLayout admBtnSearchDevice;
    @BindView(R.id.abb_scan_device_list)
    RecyclerView abbScanDeviceList;
    @BindView(R.id.abb_btn_unbind)
    TextView abbBtnUnbind;

    private BluetoothAdapter bmAdapter;
    private BluetoothLeScanner leScanner;
    /**
     * The scan callback, the Bluetooth state callback and the adapter all reach this one list, so
     * a copy-on-write list lets it be iterated while rows are being added.
     */
    private List<BandDeviceListBean> scanList = new CopyOnWriteArrayList<>();
    private BandBindDeviceAdapter adapter;
    /**
     * Tells startScanDevice whether a tap should start or stop a scan, and tells stop whether
     * stopScan has anything to end.
     */
    private boolean isScaning = false;
    private GzLoadingDialog loadingDialog;
    private int bandSelectedType;

    // 按设备名称前缀过滤产品
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            GzLog.e(TAG, "onScanResult: 搜索手环 结果\n" + callbackType + "   " + result.toString());
            BluetoothDevice device = result.getDevice();
            String devName = device.getName();

            // The prefix is recomputed for each result from the type read in init.
            String bandFlag = "";
            if (bandSelectedType == 0) {
                bandFlag = "Sunpig";
            } else if (bandSelectedType == 1) {
                bandFlag = "Fenvetix";
            }
            // Results without a name or address are dropped, and hashCompare drops addresses
            // already in the list, so repeated advertisements from one band add only one row. The
            // first accepted device also inserts the scanned-devices header row (itemShowType 1,
            // bindType 1) ahead of itself.
            if (device.getAddress() != null && devName != null && devName.startsWith(bandFlag))
                if (!hashCompare(device.getAddress())) {
                    // 添加标题
                    if (!checkHaveBindTitle()) {
                        BandDeviceListBean bandDeviceListBean = new BandDeviceListBean();
                        bandDeviceListBean.deviceName = "已搜索设备";
                        bandDeviceListBean.itemShowType = 1;
                        bandDeviceListBean.bindType = 1;
                        scanList.add(bandDeviceListBean);
                    }

                    //添加设备item
                    BandDeviceListBean band = new BandDeviceListBean(device.getAddress(), devName, 0);
                    // itemShowType 0 marks a device row, and bindType 1 marks it as scanned rather
                    // than one of the bindType 0 rows loaded from the database.
                    band.itemShowType = 0;
                    band.bindType = 1;
                    band.bandProduct = bandSelectedType;
                    scanList.add(band);
                    // The whole list is redrawn because a header row may have been inserted along
                    // with the device.
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // stop() clears isScaning and restores the button, so the next tap starts a new scan
            // instead of trying to stop this failed one.
            super.onScanFailed(errorCode);
            GzLog.e(TAG, "onScanFailed: ble搜索失败\n" + errorCode);
            GzToastTool.instance(BandBindActivity.this).show("搜索失败 -> " + errorCode);
            stop();
        }
    };

    private GzNorDialog norDialog;

    @Override
    public int layoutResId() {
        return R.layout.activity_band_bind;
    }

    @Override
    public void init() {
        // Views must be bound before they are configured, and scanList must already be handed to
        // the adapter before findLocaleBindDevice fills it.
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        layoutTitleTvTitle.setText("绑定手环");

        abbScanDeviceList.setLayoutManager(new LinearLayoutManager(this));
        abbScanDeviceList.setHasFixedSize(true);

        abbLoadIv.setIndicatorId(28);

        // 需要绑定的手环类型
        bandSelectedType = getIntent().getIntExtra("band_selected_type", -1);
        // -1 is the default when the extra is missing; the activity closes before it builds the
        // list, the dialogs or the scanner.
        if (bandSelectedType == -1) {
            GzToastTool.instance(this).show("数据异常 请重试!");
            finish();
            return;
        }
        GzLog.e(TAG, "init: 手环类型\n" + bandSelectedType);

        adapter = new BandBindDeviceAdapter(this, scanList);
        adapter.addOnClickItemListener(this);
        abbScanDeviceList.setAdapter(adapter);

        loadingDialog = GzLoadingDialog.attach(this);
        loadingDialog.cancelable(true);

        norDialog = GzNorDialog.attach(this);

        // This only resolves the adapter and scanner; scanning waits until the search button is
        // tapped.
        initScan();

        // 首次进入activity,查询本地数据库 获取可能存在的搜索过的目标设备(含已绑定)
        findLocaleBindDevice();
    }

    /**
     * Either field can stay null: there may be no Bluetooth service or adapter, and
     * getBluetoothLeScanner returns null while Bluetooth is off. startScanDevice repeats this
     * lookup.
     */
    private void initScan() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null) {
            bmAdapter = manager.getAdapter();
        }

        if (bmAdapter != null) {
            leScanner = bmAdapter.getBluetoothLeScanner();
        }
    }

    // 查询本地数据, 整理格式插入
    private void findLocaleBindDevice() {
        // When the table has any rows, a stored-devices header (bindType 0) goes first and each
        // stored band follows as a device row. A saved state is kept only while GzConfig reports
        // both Bluetooth and GATT up; otherwise it is reset to 0. bandProduct is set to the type
        // this screen was opened for.
        try {
            List<BandDeviceListBean> localand = GzDb.instance().db().findAll(BandDeviceListBean.class);
            if (localand != null && !localand.isEmpty()) {
                // 添加title
                BandDeviceListBean title = new BandDeviceListBean();
                title.itemShowType = 1;
                title.deviceName = "已绑定设备";
                title.bindType = 0;
                scanList.add(title);

                for (BandDeviceListBean bean :
                        localand) {
                    GzLog.e(TAG, "findBindedDevice: 设备列表\nname   = " + bean.deviceName + "\naddr   = " + bean.device + "\nstate  = " + bean.state);

                    bean.bindType = 0;
                    bean.itemShowType = 0;
                    if (!GzConfig.instance().bleEnable || !GzConfig.instance().bleGattState) {
                        bean.state = 0;
                    }

                    bean.bandProduct = bandSelectedType;
                    scanList.add(bean);
                }
            }
        } catch (DbException e) {
            // If the query fails, the list has no stored rows, but scanning still works.
            GzLog.e(TAG, "findBindedDevice: 查询设备列表异常\n" + e.getMessage());
        }
        //解绑按钮处理
        abbBtnUnbind.setVisibility(View.GONE);
    }

    @OnClick({R.id.layout_title_btn_back, R.id.adm_btn_search_device})
    public void onViewClicked(View view) {
        // A single handler serves both buttons, which the view binding wires to it.
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
            // 搜索设备
            case R.id.adm_btn_search_device:
                startScanDevice();
                break;
        }
    }

    @Override
    protected void onStop() {
        // Stopping here keeps a scan and its 15-second timeout from running while the screen is
        // not visible.
        stop();
        super.onStop();
    }

    @Override
    public void bleStateChanged(boolean isGattAsked, boolean isBtEnabled, boolean bleLocationed) {
        // When Bluetooth is off, any scan ends. When either Bluetooth or GATT is lost, every row
        // is set to state 0 (idle), headers included, and the list is redrawn.
        if (!isBtEnabled) {
            stop();
        }

        // 蓝牙异常或者gatt异常, 列表状态重置
        if (!isGattAsked || !isBtEnabled) {
            if (scanList != null && !scanList.isEmpty()) {
                // 所有状态都改为idle(连接丢失了)
                for (BandDeviceListBean devic :
                        scanList) {
                    devic.state = 0;
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void startScanDevice() {
        // Checks run in order: Bluetooth on, then location permission on API 23+, then location
        // services on API 23+. Each failure returns without scanning.
        boolean btEnable = bmAdapter != null && bmAdapter.isEnabled();
        boolean isGpsOpen = SysUtils.checkGpsOpen(this);
        boolean bleBasePermission = PermissionUtil.checkPermissions(this, GzConfig.PERMISSION_REQ_$_BLE_LOC);
        if (!btEnable) {
            GzToastTool.instance(this).show("蓝牙未开启");
            return;
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
                && !bleBasePermission) {
            // The method returns right after showing the dialog, so this call never scans; any
            // scan needs a later tap.
            norDialog.msg("需要您授权蓝牙权限才能继续使用")
                    .btnCancel("取消", null)
                    .btnOk("现在授权", (dialog, which) -> {
                        dialog.dismiss();
                        PermissionUtil.requestPermissions(this, GzConfig.PERMISSION_REQ_$_BLE_LOC);
                    }).play();
            return;
        }
        // 23及以上版本 & 没有打开gps
        else if (!isGpsOpen && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            norDialog.msg("应用程序必须启用位置信息才能使用蓝牙低功耗(BLE)")
                    .btnCancel("取消", null)
                    .btnOk("现在授权", (dialog, which) -> {
                        dialog.dismiss();
                        SysUtils.gpsInSettings(this);
                    }).play();
            return;
        }

        // This repeats the lookup from initScan because Bluetooth may have been off at init, which
        // left leScanner null. Bluetooth is now confirmed on, so getBluetoothLeScanner can return
        // a scanner.
        if (leScanner == null) {
            if (bmAdapter == null) {
                BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
                if (manager != null) {
                    bmAdapter = manager.getAdapter();
                }
            }
            if (bmAdapter != null) {
                leScanner = bmAdapter.getBluetoothLeScanner();
            }
        }

        if (leScanner == null) {
            GzToastTool.instance(this).show("异常");
            return;
        }
        // The same button toggles, so a tap during a scan stops it.
        if (!isScaning) {
            GzLog.e(TAG, "startScanDevice: 手环  开始扫描\n");
            //15秒，超时停止搜索（先移除上次搜索的超时）
            handler.removeCallbacksAndMessages(scanCallback);
            handler.postAtTime(this::stop, scanCallback, SystemClock.uptimeMillis() + 15000L);
            // This flag is set before startScan so that any later stop() will call stopScan.
            isScaning = true;
            toggleLoadingState(isScaning);
            leScanner.startScan(scanCallback);
        } else {
            stop();
        }
    }

    /**
     * It can run when no scan is active: the timeout is cancelled and the button is reset in every
     * case.
     */
    public void stop() {
        GzLog.e(TAG, "stop: 手环  停止扫描\n");
        handler.removeCallbacksAndMessages(scanCallback);
        toggleLoadingState(false);
        // stopScan is only called for a scan that was started and while Bluetooth is on. The UI
        // resets either way.
        if (leScanner != null && isScaning && bmAdapter != null && bmAdapter.isEnabled()) {
            leScanner.stopScan(scanCallback);
        }
        isScaning = false;
    }

    /**
     * The cover image is made visible in both states; only the spinner and the button text change.
     */
    private void toggleLoadingState(boolean byoTogle) {
        abbLoadIv.setVisibility(byoTogle ? View.VISIBLE : View.GONE);
        abbIvScanCover.setVisibility(View.VISIBLE);
        abbBtnScanDevice.setText(byoTogle ? "停止搜索设备" : "点击搜索设备");
    }

    /**
     * A linear search by address over every row. equals is called on the argument, so a row whose
     * address is null simply does not match.
     */
    boolean hashCompare(String target) {
        if (scanList.isEmpty()) {
            return false;
        } else {
            for (BandDeviceListBean band :
                    scanList) {
                if (target.equals(band.getDevice())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the scanned-devices header counts; the stored-devices header has bindType 0, so both
     * headers can be in the list together.
     */
    boolean checkHaveBindTitle() {
        for (BandDeviceListBean band :
                scanList) {
            if (band.bindType == 1 && band.itemShowType == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any row the adapter reports as bound blocks a new connection, and the dialog offers to
     * unbind through SunpigBandController instead. A tapped row already in state 1 only gets a
     * toast.
     */
    @Override
    public void onItemClick(BandBindDeviceAdapter.VhList holder, BandDeviceListBean band, int position) {
        // 列表中是否存在已连接的设备
        if (adapter.checkBindedInList()) {
            GzToastTool.instance(this).show("已有设备连接, 请先解绑");
            norDialog.msg("已有设备连接, 请先解绑")
                    .btnCancel("不了", null)
                    .btnOk("解绑", (dialog, which) -> {
                        dialog.dismiss();
                        SunpigBandController.instance().unbindDevice();
                    }).play();
            return;
        }

        if (band.state != 1) {
            // The scan is stopped and the controller is given the band family before connectDevice
            // is called.
            stop();
            SunpigBandController.instance().initBandType(bandSelectedType);
            // 未连接 去连接
            loadingDialog.setMessage(resString(R.string.band_connecting));
            loadingDialog.start();
            // Builds the BluetoothDevice from the address string, so rows loaded from the database
            // can connect without appearing in a scan.
            BluetoothDevice targetDevice = bmAdapter.getRemoteDevice(band.getDevice());
            SunpigBandController.instance().connectDevice(targetDevice, new BandConnectCallback() {
                @Override
                public void onConnectOk(BluetoothDevice device) {
                    // 连接成功  存入数据库
                    try {
                        // The row is saved only after a successful connection. If the save fails,
                        // the error is logged and the connection still counts as successful.
                        GzDb.instance().db().saveOrUpdate(band);
                        GzLog.e(TAG, "onConnectOk: 添加已连接设备到数据库");
                    } catch (DbException e) {
                        GzLog.e(TAG, "onConnectOk: 添加已连接设备到数据库失败\n" + e.getMessage());
                    }

                    GzToastTool.instance(BandBindActivity.this).show("连接成功");

                    // 退出可能栈中存在的xxActivity
                    ActsUtils.instance().exitActAfterConnectBand();

                    // 广播通知手环已连接
                    SunpigBandController.instance().checkDeviceInList(device);
                    Objects.requireNonNull(SunpigBandController.instance());
                    // Other screens learn of the connection from this broadcast, which carries the
                    // BluetoothDevice as a Parcelable extra; the activity then closes.
                    sendBroadcast(new Intent("sunpig.action_band_connected").putExtra("connected_band", device));
                    loadingDialog.cancel();
                    finish();
                }

                @Override
                public void onFailed() {
                    // After a failure the screen stays open with its list unchanged, so the user
                    // can tap a row again.
                    loadingDialog.cancel();
                    GzToastTool.instance(BandBindActivity.this).show("连接失败 请重试");
                }
            });
        } else {
            GzToastTool.instance(this).show("该设备已连接");
        }
    }
}
