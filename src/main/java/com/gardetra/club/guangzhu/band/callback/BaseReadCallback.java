/*
 * Every hook has an empty body, so a subclass overrides only the events it needs and the rest are
 * dropped. The class is abstract only so that it must be subclassed, since it declares no abstract
 * methods.
 */
package com.gardetra.club.guangzhu.band.callback;

import android.bluetooth.BluetoothDevice;

import com.gardetra.club.guangzhu.band.bean.BandAlarmListBean;
import com.gardetra.club.guangzhu.band.bean.BandBasicDataBean;
import com.gardetra.club.guangzhu.band.bean.BandSevenHistoryDataBean;
import com.gardetra.club.guangzhu.band.bean.BandSwitchBean;

import java.util.List;

/**
 * desc   : 连接回调
 */

public abstract class BaseReadCallback {

    public void onConnOk(BluetoothDevice connDevice) {
    }

    public void onReadRsc(BandBasicDataBean basicData) {
    }

    public void onHeartRateNotify(int bpm) {
    }

    public void onBloodPressure(int sbp, int dbp) {
    }

    public void onBatteryLevel(int percent) {
    }

    public void onHandRaise$LongSet$HeartRate(BandSwitchBean sbean) {

    }

    public void onAlarms(List<BandAlarmListBean> alarms) {

    }

    public void onSevenDataRead(BandSevenHistoryDataBean data, int kind) {

    }
}
