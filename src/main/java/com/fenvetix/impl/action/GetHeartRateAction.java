/*
 * Takes one heart-rate reading through the controller and passes the value as returned to
 * onGetHeartRateSuccess on the main thread; only an exception from the controller leads to a
 * failure.
 */
package com.fenvetix.impl.action;

/**
 * 单次心率测量Action
 */
public class GetHeartRateAction extends BaseAction {
    private int mHeartRate;

    @Override
    public void execAction() {
        mHeartRate = getDeviceController().getHeartRate();
        execProcessSuccess();
    }

    @Override
    public void processSuccess() {
        ((GetHeartRateResultListener) getActionResultListener()).onGetHeartRateSuccess(mHeartRate);
    }

    @Override
    public boolean isValidation() {
        return true;
    }

    public interface GetHeartRateResultListener extends ActionResultListener {
        void onGetHeartRateSuccess(int heartRate);
    }
}
