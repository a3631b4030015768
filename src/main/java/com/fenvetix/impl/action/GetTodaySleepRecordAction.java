/*
 * Fetches today's sleep record from the device controller and forwards it to a
 * GetTodaySleepRecordActionResultListener. When the controller returns null, the failed path runs
 * instead of the listener callback.
 */
package com.fenvetix.impl.action;

import com.fenvetix.platform.device.entity.SleepNewRecord;

/***
 * 获取今日睡眠数据Action
 *
 */
public class GetTodaySleepRecordAction extends BaseAction
{
    private SleepNewRecord mSleepRecord;

    @Override
    public void execAction()
    {
        // Stored in a field so processSuccess, which takes no arguments, can hand it on.
        mSleepRecord = getDeviceController().getCurrentSleepRecord();

        if (mSleepRecord != null)
            execProcessSuccess();
        else
            execProcessFailed();
    }

    @Override
    public void processSuccess()
    {
        ((GetTodaySleepRecordActionResultListener) getActionResultListener()).onGetTodaySleepRecord(mSleepRecord);
    }

    @Override
    public boolean isValidation()
    {
        return true;
    }

    public interface GetTodaySleepRecordActionResultListener extends ActionResultListener
    {
        void onGetTodaySleepRecord(SleepNewRecord mSleepRecord);
    }
}
