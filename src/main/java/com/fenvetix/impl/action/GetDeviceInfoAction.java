/*
 * Fetches the band's device info on the background thread and hands it to onGetDeviceInfoSuccess
 * on the main thread; a null result goes to the failure callback.
 */
package com.fenvetix.impl.action;

import com.fenvetix.platform.watch.bean.LKLDeviceInfo;

/**
 * 获取设备信息Action（固件版本）
 */
public class GetDeviceInfoAction extends BaseAction {
    private LKLDeviceInfo mDeviceInfo;

    @Override
    public void execAction() {
        mDeviceInfo = getDeviceController().getDeviceInfo();
        if (mDeviceInfo != null)
            execProcessSuccess();
        else
            execProcessFailed();
    }

    @Override
    public void processSuccess() {
        ((GetDeviceInfoActionResultListener) getActionResultListener()).onGetDeviceInfoSuccess(mDeviceInfo);
    }

    /**
     * Returns true whatever has been set, which replaces the base check for a device and a
     * listener.
     */
    @Override
    public boolean isValidation() {
        return true;
    }

    public interface GetDeviceInfoActionResultListener extends ActionResultListener {
        void onGetDeviceInfoSuccess(LKLDeviceInfo deviceInfo);
    }
}
