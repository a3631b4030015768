/*
 * Gives band screens a shared Handler and a receiver for Bluetooth connection-state broadcasts.
 * For a broadcast with the sub-state action, the receiver reads the GATT, Bluetooth and location
 * flags, each false when the extra is absent. It stores the first two in the GzConfig singleton
 * and then passes all three to bleStateChanged, which is empty here so that subclasses can
 * override it.
 */
package com.gardetra.club.guangzhu.ui.my.band;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzLog;

/**
 * <pre>
 *     desc  : 手环组件父类
 * </pre>
 */
public abstract class BaseBandActivity extends BaseActivityWrapper {
    private static final String TAG = "BaseBandActivity";
    /**
     * Built with no Looper argument, so it binds to the thread that constructs the activity,
     * normally the main thread; BandBindActivity posts its scan timeout on it.
     */
    public Handler handler = new Handler();

    /**
     * 接收器: 监听连接状态
     */
    public BroadcastReceiver subStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Putting the null check first keeps equals from being called on a missing action;
            // every other action is ignored.
            if (action != null && action.equals("sunpig.action_ble_sub_state")) {
                boolean bleGttasked = intent.getBooleanExtra("ble_sub_gatt_state", false);
                boolean bleEnableed = intent.getBooleanExtra("ble_sub_bt_state", false);
                boolean blePostioned = intent.getBooleanExtra("ble_sub_gps_state", false);
                GzLog.e(TAG, "onReceive: 收到连接状态变化广播\nbt=" + bleEnableed + "  gatt=" + bleGttasked + "  config.hash=" + GzConfig.instance().hashCode());
                // These are written before bleStateChanged runs, so an override that reads
                // GzConfig sees the new values; the location flag is not stored.
                GzConfig.instance().bleEnable = bleEnableed;
                GzConfig.instance().bleGattState = bleGttasked;

                bleStateChanged(bleGttasked, bleEnableed, blePostioned);
            }
        }
    };

    /**
     * ble连接状态返回
     *
     * @param isGattAsked
     * @param isBtEnabled
     * @param bleLocationed
     */
    public void bleStateChanged(boolean isGattAsked, boolean isBtEnabled, boolean bleLocationed) {
    }
}
