/*
 * Base activity for the band screens that tracks the Bluetooth adapter and GATT link state.
 * onCreate registers a receiver for the adapter state-change broadcast and a custom GATT-state
 * action, and onDestroy unregisters it, so subclasses must call both supers. The receiver maps
 * each broadcast to btState or gattState. These update static flags in Tool and show a toast on
 * loss, and gattState also writes the state to the first stored DeviceList row. Subclasses
 * override gattState to react, as AlertHealth does, and initBandCalendar builds a date picker they
 * share.
 */
package com.gardetra.club.guangzhu.band.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.gardetra.club.guangzhu.band.Tool;
import com.gardetra.club.guangzhu.band.bean.DeviceList;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.widget.datepicker.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 蓝牙手环基类
 */
public class BandBaseActivity extends Activity {
    private static final String TAG = "BandBaseActivity";

    public BtStateCastReceiver btStateCastReceiver;

    public CustomDatePicker newDatePicker;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * normally the main thread, so posted work can touch views.
     */
    public Handler baseHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btStateCastReceiver = new BtStateCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sunpig.action.Gatt_state");
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(btStateCastReceiver, intentFilter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(btStateCastReceiver);
    }

    void initBandCalendar(int dutyDay) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // The upper bound is now minus dutyDay days; for dutyDay 1 that is 86,400,000 ms back, so
        // yesterday is the latest date offered.
        String now = simpleDateFormat.format(new Date(System.currentTimeMillis() - (24 * 3600000 * dutyDay)));
        String newDate = "2000-01-01 00:00";// 最早的时间
        newDatePicker = new CustomDatePicker(this, newDate, now);
        newDatePicker.setIsLoop(true);// 是否循环滚动
        newDatePicker.showSpecificTime(false); // 不显示时和分
        newDatePicker.setTitle("请选择日期");
    }

    public void btState(boolean state) {
        Tool.btEnable = state;
        if (!state) {
            Toast.makeText(this, "蓝牙已关闭", Toast.LENGTH_SHORT).show();
            // Losing the adapter also clears the GATT flag, since no link survives with Bluetooth
            // off; turning it back on does not set the flag, which is left to the GATT broadcast.
            Tool.gattEnale = false;
        }
        Log.e(TAG, "btState: 蓝牙状态监听 " + state);
    }

    void dbDataState(boolean state) {
        DbManager db = ApplicationInfo.getInstance().db();
        try {
            List<DeviceList> all = db.findAll(DeviceList.class);
            // Only the first row is updated; with no rows nothing is saved, and database errors
            // are logged rather than thrown.
            if (all != null && !all.isEmpty()) {
                DeviceList deviceList = all.get(0);
                deviceList.setState(state ? 1 : 0);
                db.saveOrUpdate(deviceList);
            }
        } catch (DbException e) {
            Log.e(TAG, "setDbDataState: 基类错误 " + e.getMessage());
        }
    }

    public void gattState(boolean state) {
        Tool.gattEnale = state;
        if (!state) Toast.makeText(this, "数据连接通道已关闭", Toast.LENGTH_SHORT).show();
        Log.e(TAG, "gattState: GATT状态监听 " + state);

        dbDataState(state);
    }


    /**
     * 蓝牙开关及GATT连接状态广播
     */
    public class BtStateCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // TURNING_ON already counts as on and TURNING_OFF as off, so the flag flips at the
                // start of a transition; other values, including the default 0, are ignored.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (blueState) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                    case BluetoothAdapter.STATE_ON:
                        btState(true);
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                    case BluetoothAdapter.STATE_OFF:
                        btState(false);
                        break;
                }
            } else if (action.equals("sunpig.action.Gatt_state")) {
                int gatt_status = intent.getIntExtra("gatt_status", 0);
                int gatt_new_state = intent.getIntExtra("gatt_new_state", 0);
                // The link counts as up only when the status extra is GATT_SUCCESS and the new
                // state is STATE_CONNECTED; missing extras read as 0, which is GATT_SUCCESS but
                // STATE_DISCONNECTED, so the result is false.
                gattState(gatt_status == BluetoothGatt.GATT_SUCCESS && gatt_new_state == BluetoothProfile.STATE_CONNECTED);
            }
            Log.e(TAG, "onReceive: 蓝牙状态广播监听 " + Tool.btEnable + "  action=" + action);

        }

    }


}
