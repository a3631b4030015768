/*
 * Reads the battery level on the background thread and keeps it in mBattery until processSuccess
 * passes it to onGetBatterySuccess on the main thread.
 */
package com.fenvetix.impl.action;

/**
 * 获取电量Action
 */
public class GetBatteryAction extends BaseAction {
    private int mBattery;

    @Override
    public void execAction() {
        mBattery = getDeviceController().getBattery();
        // 电量为 0~100 的百分比，其他值视为读取失败
        if (mBattery >= 0 && mBattery <= 100)
            execProcessSuccess();
        else
            execProcessFailed();
    }

    @Override
    public void processSuccess() {
        ((GetBatteryActionResultListener) getActionResultListener()).onGetBatterySuccess(mBattery);
    }

    @Override
    public boolean isValidation() {
        return true;
    }

    public interface GetBatteryActionResultListener extends ActionResultListener {
        void onGetBatterySuccess(int power);
    }
}
