/*
 * Fetches today's sports record from the device controller and forwards it to a
 * GetTodaySportRecordActionResultListener. When the controller returns null, the failed path runs
 * instead.
 */
package com.fenvetix.impl.action;

import com.fenvetix.platform.device.entity.SportsRecord;

/**
 * 获取今日运动数据Action
 *
 */
public class GetTodaySportRecordAction extends BaseAction
{
    private SportsRecord mSportRecord;

    @Override
    public void execAction()
    {
        // Stored in a field so processSuccess, which takes no arguments, can hand it on.
        mSportRecord = getDeviceController().getCurrentSportRecord();
        if (mSportRecord != null)
            execProcessSuccess();
        else
            execProcessFailed();
    }

    @Override
    public void processSuccess()
    {
        ((GetTodaySportRecordActionResultListener) getActionResultListener()).onGetSportSportRecord(mSportRecord);
    }

    @Override
    public boolean isValidation()
    {
        return true;
    }


    public interface GetTodaySportRecordActionResultListener extends ActionResultListener
    {
        void onGetSportSportRecord(SportsRecord mSportRecord);
    }
}
