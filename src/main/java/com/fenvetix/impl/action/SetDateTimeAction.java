/*
 * Sends a chosen date and time to the device as its system time and reports to a
 * SetDateTimeActionResultListener. The caller supplies the Date through the chained setDate before
 * execAction.
 */
package com.fenvetix.impl.action;

import java.util.Date;

/***
 * 设置系统时间Action
 *
 */
public class SetDateTimeAction extends BaseAction
{
    private final String TAG = this.getClass().getSimpleName();
    private Date settingDateTime;


    public SetDateTimeAction setDate(Date mSettingDateTime)
    {
        this.settingDateTime = mSettingDateTime;
        return this;
    }

    @Override
    public void execAction()
    {
        // The Date object is handed over as stored; if setDate was never called, this passes null.
        getDeviceController().setSysTime(this.settingDateTime);
        execProcessSuccess();

    }

    @Override
    public void processSuccess()
    {
        ((SetDateTimeActionResultListener) getActionResultListener()).onSetDateTimeSuccess();
    }

    @Override
    public boolean isValidation()
    {
        return true;
    }


    public interface SetDateTimeActionResultListener extends ActionResultListener
    {
        void onSetDateTimeSuccess();
    }

}
