/*
 * Turns two broadcasts into state updates: adapter on/off changes set the Bluetooth flags in
 * GzConfig, and the custom gatt-state broadcast rewrites the state column of every stored band
 * device. Each change is then passed to one registered IBtStatusChangeListener. GzBandService
 * registers this receiver and installs itself as that listener, so the listener sees a change only
 * after GzConfig or the database already reflects it.
 */
package com.gardetra.club.guangzhu.ui.my.band.tool;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.bean.band.BandDeviceListBean;
import com.gardetra.club.guangzhu.utils.GzDb;
import com.gardetra.club.guangzhu.utils.GzLog;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

import java.util.List;

public class BtStatusCastReceiver extends BroadcastReceiver {
    private static final String TAG = "BtStatusCastReceiver";
    /**
     * A single listener slot; each call to addIBtStatusChangeListener replaces the previous one.
     */
    private IBtStatusChangeListener statusChangeListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action))
            return;
        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // The default 0 matches none of the adapter STATE constants, so a broadcast without
            // the extra changes nothing.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (state) {
                case BluetoothAdapter.STATE_ON:
                // TURNING_ON is treated as enabled at once, and TURNING_OFF as disabled, so the
                // flags switch before the adapter finishes its transition.
                case BluetoothAdapter.STATE_TURNING_ON:
                    btState(true);
                    break;
                case BluetoothAdapter.STATE_OFF:
                case BluetoothAdapter.STATE_TURNING_OFF:
                    btState(false);
                    break;
            }
        }

        if (action.equals("sunpig.action_ble_gatt_state")) {
            boolean gattState = intent.getBooleanExtra("band_connect_state", false);
            gattState(gattState);
        }
    }

    public void btState(boolean state) {
        GzConfig.instance().bleEnable = state;
        // A connection cannot outlive the adapter, so turning Bluetooth off also clears the gatt
        // flag that the push and call paths check.
        if (!state) GzConfig.instance().bleGattState = false;
        GzLog.e(TAG, "btState: 蓝牙状态监听 " + GzConfig.instance().bleEnable);
        if (statusChangeListener != null) statusChangeListener.onBtStateChanged(state);
    }

    /**
     * Writes 1 or 0 into every stored device row, saving one row at a time; a DbException stops
     * the loop, so rows saved before it keep the new state. An empty or null result writes
     * nothing.
     */
    void dbDataState(boolean state) {
        DbManager db = GzDb.instance().db();
        try {
            List<BandDeviceListBean> beanList = db.findAll(BandDeviceListBean.class);
            if (beanList != null && !beanList.isEmpty()) {
                for (BandDeviceListBean bean : beanList) {
                    bean.setState(state ? 1 : 0);
                    db.saveOrUpdate(bean);
                }
            }
        } catch (DbException e) {
            GzLog.e(TAG, "dbDataState: 查询db中的设备列表异常\n" + e.getMessage());
        }
    }

    public void gattState(boolean state) {
        // The database is updated before the listener is notified, so the listener reads the new
        // rows.
        dbDataState(state);
        if (statusChangeListener != null)
            statusChangeListener.onGattStateChanged(state);
    }

    public void addIBtStatusChangeListener(IBtStatusChangeListener statusChangeListener) {
        this.statusChangeListener = statusChangeListener;
    }

    public interface IBtStatusChangeListener {
        void onBtStateChanged(boolean state);

        void onGattStateChanged(boolean state);
    }
}
