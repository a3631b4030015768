/*
 * Reads the sitting-remind options from the device's current adapter and forwards them to a
 * GetSittingRemindActionResultListener. A null array takes the failed path.
 */
package com.fenvetix.impl.action;

/**
 * 获取久坐提醒时间段Action
 *
 */
public class GetSittingRemindAction extends BaseAction
{
    private int[] mSittingRemindBytes;

    @Override
    public void execAction()
    {
        // Goes through getCurrentAdapter rather than the controller directly, so an adapter must
        // already be selected for the call to reach it.
        mSittingRemindBytes = getDeviceController().getCurrentAdapter().getSittingRemindOptions();
        if (mSittingRemindBytes != null)
            execProcessSuccess();
        else
            execProcessFailed();
    }

    @Override
    public void processSuccess()
    {
        ((GetSittingRemindActionResultListener) getActionResultListener()).onGetSittingRemindSuccess(mSittingRemindBytes);
    }

    @Override
    public boolean isValidation()
    {
        return true;
    }

    public interface GetSittingRemindActionResultListener extends ActionResultListener
    {
        void onGetSittingRemindSuccess(int[] options);
    }
}
