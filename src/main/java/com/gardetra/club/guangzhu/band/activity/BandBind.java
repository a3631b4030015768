/*
 * Lets the user pick a band to bind. It lists the devices stored in the local database as bound.
 * During a BLE scan of up to 20 seconds, it adds newly seen devices named exactly "Sunpig Band2"
 * to a second list, and one adapter shows both lists from the two-group data list. Tapping a
 * device either returns it to the caller with result code 1001 and closes, or asks to unbind first
 * when another device is already bound. Unbinding deletes the stored DeviceList rows, disconnects
 * the shared BleSubTool and broadcasts a zero GATT state; handler message 0 then empties the bound
 * group and rebuilds the adapter.
 */
package com.gardetra.club.guangzhu.band.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.band.BleSubTool;
import com.gardetra.club.guangzhu.band.Tool;
import com.gardetra.club.guangzhu.band.adapter.ScanDeviceAdapter;
import com.gardetra.club.guangzhu.band.bean.DeviceList;
import com.gardetra.club.guangzhu.band.bean.ScanDeviceBean;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.utils.StatusBarUtils;
import com.gardetra.club.guangzhu.widget.x_rv.progressindicator.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BandBind extends BandBaseActivity implements View.OnClickListener {
    private static final String TAG = "DeviceManager";
    /**
     * Backing list for the adapter: index 0 wraps bindList and index 1 wraps devices, so changes
     * to those two lists appear after notifyDataSetChanged without rebuilding the groups.
     */
    private List<ScanDeviceBean> data = new ArrayList<>();
    /**
     * Devices found by scans on this screen, deduplicated by address through hashCompare; nothing
     * here clears it, so results of earlier scans stay listed.
     */
    private List<DeviceList> devices = new ArrayList<>();
    /**
     * Copy of the DeviceList table loaded by data(); only its first entry is consulted when
     * deciding whether a scanned device is already bound.
     */
    private List<DeviceList> bindList = new ArrayList<>();
    public BluetoothAdapter btAdapter;
    public BluetoothLeScanner leScanner;
    public ScanDeviceAdapter deviceAdapter;
    public ImageView btnClose;
    public TextView btnRemoveBind;
    public DbManager db;
    public BleSubTool subTool;
    public FrameLayout btnSearch;
    public TextView tvSearchTip;
    public ListView listView;
    public ImageView ivCover;
    public AVLoadingIndicatorView ivLoading;
    /**
     * 0 while idle and 1 while a scan runs; the search button starts or stops depending on it.
     */
    private int scanState = 0;
    ScanCallback scb = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDevice dev = result.getDevice();
            String name = dev.getName();
            String address = dev.getAddress();
            // Results without a name or address are skipped, and only the exact name "Sunpig
            // Band2" is listed; new entries get state 0.
            if (address != null && name != null)
                if (name.equals("Sunpig Band2")) {
                    // 重复操作
                    boolean isSame = hashCompare(address);
                    // A device is reported many times during one scan, so an address already in
                    // devices is not added again.
                    if (!isSame) {
                        devices.add(new DeviceList(address, name, 0));
                        deviceAdapter.notifyDataSetChanged();
                    }
                }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.e(TAG, "onScanFailed: 扫描BLE设备失败\n" + errorCode);
            Toast.makeText(BandBind.this, "扫描设备失败,请稍后重试!", Toast.LENGTH_SHORT).show();
            // A failed scan resets the loading view, tip text and scanState through stop(), the
            // same way a timeout does.
            stop();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manager);
        StatusBarUtils.setStatusBarColor(this, 0xff404953);
        init();
    }

    private void init() {
        btnRemoveBind = findViewById(R.id.adm_btn_remove_bind);
        btnClose = findViewById(R.id.adm_title_btn_back);
        btnSearch = findViewById(R.id.adm_btn_search_device);
        tvSearchTip = findViewById(R.id.adm_tv_search_device);
        listView = findViewById(R.id.adm_list_view);
        ivCover = findViewById(R.id.adm_iv_search_cover);
        ivLoading = findViewById(R.id.adm_load_iv);
        btnRemoveBind.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        // The database manager comes from the application singleton; the version, name and
        // directory values are only logged.
        db = ApplicationInfo.getInstance().dbManager;
        int version = db.getDaoConfig().getDbVersion();
        Log.e(TAG, "init: 数据库版本=" + version + "  - " + db.getDaoConfig().getDbName() + "  - " + db.getDaoConfig().getDbDir());
        // Group order matters: onSearched treats pp 0 as the bound group and pp 1 as the scanned
        // group.
        data.add(0, new ScanDeviceBean("已绑定设备", bindList));
        data.add(1, new ScanDeviceBean("已搜索设备", devices));
        deviceAdapter = new ScanDeviceAdapter(this, data);
        listView.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickDeviceListener(clickDeviceListener);
        subTool = BleSubTool.instance(getApplicationContext());
        initBt();
        // getBluetoothLeScanner returns null while Bluetooth is off, which is why onClick fetches
        // the scanner again before scanning.
        leScanner = btAdapter.getBluetoothLeScanner();
        data();
    }

    void initBt() {
        if (btAdapter == null) {
            BluetoothManager bm = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            btAdapter = bm.getAdapter();
        }
    }

    /**
     * Reloads bindList from the DeviceList table; when the table is empty or a DbException occurs,
     * the list stays empty and the adapter is not notified.
     */
    private void data() {
        try {
            bindList.clear();
            List<DeviceList> list = db.findAll(DeviceList.class);
            if (list != null && !list.isEmpty()) {
                Log.e(TAG, "data: 数据库中的已绑定设备 = " + list.size());
                bindList.addAll(list);
                deviceAdapter.notifyDataSetChanged();
            }
        } catch (DbException e) {
            Log.e(TAG, "init: 获取数据失败 " + e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.adm_title_btn_back:
                finish();
                break;
            case R.id.adm_btn_search_device:
                // 如果蓝牙未开启
                Log.e(TAG, "onClick: 点击扫描  " + Tool.btEnable + " " + Tool.gattEnale);
                // Decides from the Tool.btEnable flag rather than from the adapter; when it is
                // false, no scan is attempted.
                if (!Tool.btEnable) {
                    Toast.makeText(this, "蓝牙未开启", Toast.LENGTH_SHORT).show();
                    break;
                }
                initBt();
                if (leScanner == null)
                    leScanner = btAdapter.getBluetoothLeScanner();
                // 开始扫描
                if (scanState == 0) {
                    ivLoading.show();
                    start();
                } else {
                    // 停止扫描
                    ivLoading.hide();
                    scanState = 0;
                    tvSearchTip.setText("点击搜索设备");
                    leScanner.stopScan(scb);
                }
                break;
            case R.id.adm_btn_remove_bind:
                showUnbind("确定要解除绑定吗?");
                break;
        }
    }

    /**
     * With a bound device, asks for confirmation before unbinding; with none, it only disconnects
     * the BleSubTool and shows no dialog.
     */
    private void showUnbind(String msg) {
        if (!bindList.isEmpty())
            new AlertDialog.Builder(this).setTitle("提示!").setMessage(msg).setCancelable(false).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).setPositiveButton("确定", (dialogInterface, i) -> {
                dialogInterface.dismiss();
                try {
                    // Deletes all DeviceList rows, so every stored binding is cleared, not only
                    // the one shown.
                    db.delete(DeviceList.class);
                    BleSubTool.instance(BandBind.this.getApplicationContext()).disconnect();
                    // 发送gatt状态一条广播
                    BandBind.this.sendBroadcast(new Intent("sunpig.action.Gatt_state").putExtra("gatt_status", 0).putExtra("gatt_new_state", 0));
                } catch (DbException e) {
                    Log.e(TAG, "onClick: 删除数据库数据失败 " + e.getMessage());
                }
                // Sent even when the delete threw, so the bound group is emptied on screen in
                // either case.
                handler.sendEmptyMessage(0);
            }).create().show();
        else {
            subTool.disconnect();
        }
    }

    // 选中连接设备
    ScanDeviceAdapter.OnItemClickDeviceListener clickDeviceListener = new ScanDeviceAdapter.OnItemClickDeviceListener() {
        @Override
        public void onSearched(DeviceList dl, int pp, int cp) {
            if (!Tool.btEnable) {
                Toast.makeText(BandBind.this, "蓝牙未开启", Toast.LENGTH_SHORT).show();
                return;
            }
            if (pp == 0) {
                Log.e(TAG, "onSearched: Binded");
                // State 0 returns the bound device so the caller can connect to it; any other
                // state only shows a toast.
                if (dl.getState() == 0) {
                    // 已绑定. 连接
                    setResult(1001, new Intent().putExtra("result_device", dl));
                    finish();
                } else
                    Toast.makeText(BandBind.this, "已连接", Toast.LENGTH_SHORT).show();
            } else if (pp == 1) {
                // 已搜索
                if (!bindList.isEmpty()) {
                    // 如果当前存在已绑定的设备
                    String address = bindList.get(0).getDevice();
                    if (dl.getDevice().equals(address)) {
                        Toast.makeText(BandBind.this, "该设备已绑定", Toast.LENGTH_SHORT).show();
                    } else {
                        showUnbind("已有绑定设备\n请先解绑");
                    }
                } else {
                    // 否则连接设备
                    Log.e(TAG, "onSearched: Searched");
                    setResult(1001, new Intent().putExtra("result_device", dl));
                    finish();
                }
            }
        }
    };

    /**
     * Marks the scan as running before starting it, so the next button press takes the stop
     * branch.
     */
    void start() {
        scanState = 1;
        tvSearchTip.setText("停止搜索设备");
        leScanner.startScan(scb);
        // Scanning stops on its own after 20 * 1000 ms = 20 s; the timeout of an earlier scan is
        // removed first. This still fires if the user already stopped, so stop() may run twice.
        handler.removeCallbacksAndMessages(scb);
        // The Runnable is tagged with scb as its token, which lets removeCallbacksAndMessages(scb)
        // find it; the isDestroyed check keeps it from touching the views of a finished activity.
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    stop();
                }
            }
        }, scb, SystemClock.uptimeMillis() + 20 * 1000);
    }

    /**
     * Can run when no scan is active: it only resets the views and state, and stopScan is skipped
     * when no scanner was obtained.
     */
    void stop() {
        ivLoading.hide();
        scanState = 0;
        tvSearchTip.setText("点击搜索设备");
        if (leScanner != null)
            leScanner.stopScan(scb);
    }

    /**
     * Message 0 comes from the unbind dialog: it clears bindList and sets a fresh adapter over the
     * same data, so the emptied bound group is redrawn.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    bindList.clear();
                    deviceAdapter = new ScanDeviceAdapter(BandBind.this, data);
                    deviceAdapter.setOnItemClickDeviceListener(clickDeviceListener);
                    listView.setAdapter(deviceAdapter);
                    Log.e(TAG, "handleMessage: 解绑");
                    break;
            }
        }
    };

    /**
     * Linear search of devices by address that returns false for an empty list. Example: with
     * devices holding A and B, address B returns true on the second comparison.
     */
    boolean hashCompare(String address) {
        boolean isSame = false;
        if (!devices.isEmpty())
            for (DeviceList dl : devices) {
                if (address.equals(dl.getDevice())) {
                    isSame = true;
                    break;
                }
            }
        return isSame;
    }

    @Override
    protected void onStop() {
        stop();
        if (leScanner != null)
            leScanner.stopScan(scb);
        super.onStop();
    }

    // 蓝牙状态改变监听
    @Override
    public void btState(boolean state) {
        super.btState(state);
        // When Bluetooth turns off, the BLE connection is dropped and a running scan is stopped;
        // turning Bluetooth on does nothing here.
        if (!state) {
            subTool.disconnect();
            if (scanState == 1) stop();
        }
    }
}
