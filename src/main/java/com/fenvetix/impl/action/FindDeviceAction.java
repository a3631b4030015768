/*
 * Vibrates the connected band through the controller and, if that call returns without throwing,
 * posts onSearchDeviceSuccess to the main thread.
 */
package com.fenvetix.impl.action;

/**
 * 查找手环Action：手环震动
 */
public class FindDeviceAction extends BaseAction {
    @Override
    public void execAction() {
        getDeviceController().findDevice();
        execProcessSuccess();
    }

    @Override
    public void processSuccess() {
        ((FindDeviceActionResultListener) getActionResultListener()).onSearchDeviceSuccess();
    }

    @Override
    public boolean isValidation() {
        return true;
    }

    public interface FindDeviceActionResultListener extends ActionResultListener {
        void onSearchDeviceSuccess();
    }
}
