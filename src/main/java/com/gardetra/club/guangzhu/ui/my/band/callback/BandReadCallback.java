package com.gardetra.club.guangzhu.ui.my.band.callback;

import android.bluetooth.BluetoothDevice;

import com.gardetra.club.guangzhu.bean.band.BandAlarmListBean;
import com.gardetra.club.guangzhu.bean.band.BandBasicDataBean;
import com.gardetra.club.guangzhu.bean.band.BandSevenHistoryDataBean;
import com.gardetra.club.guangzhu.bean.band.BandSwitchBtnBean;

import java.util.List;

/**
 * 手环数据读取完毕后，通知到页面处理
 **/
public abstract class BandReadCallback {
    /**
     * Every method is an empty default, so a page overrides only the events it handles.
     */
    public void onConnOk(BluetoothDevice bleDev) {
    }

    /**
     * @param basis 基础数据
     */
    public void onReadRsc(BandBasicDataBean basis) {
    }

    /**
     * @param heartRateCurrent 当前心率
     */
    public void onHeartRateNotify(int heartRateCurrent) {
    }

    /**
     * @param sevenDaysBean 七天数据
     * @param j             步数
     */
    public void onSevenDataRead(BandSevenHistoryDataBean sevenDaysBean, int j) {
    }

    /**
     * @param hardwardV 硬件版本
     */
    public void onFirmwareVersion(int hardwardV) {
    }

    /**
     * @param currentLevel 电池量
     */
    public void onBatteryLevel(int currentLevel) {
    }

    /**
     * @param alarms 闹钟列表
     */
    public void onAlarms(List<BandAlarmListBean> alarms) {
    }

    /**
     * 血压
     */
    public void onBloodPressure(int bloodHeight, int bloodLow) {
    }

    /**
     * @param switceBean 提醒开关
     */
    public void onRemindEnable(BandSwitchBtnBean switceBean) {
    }

    /**
     * @param bean 五合一
     */
    public void onHandRaise$LongSet$HeartRate(BandSwitchBtnBean bean) {
    }
}
