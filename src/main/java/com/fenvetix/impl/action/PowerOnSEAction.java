/*
 * Asks the device controller to power on the secure element and reports to a
 * PowerOnSEActionResultListener. Success is reported once powerOn returns, with no result checked.
 */
package com.fenvetix.impl.action;

/***
 * 上电Action
 *
 */
public class PowerOnSEAction extends BaseAction
{
    @Override
    public void execAction()
    {
        getDeviceController().powerOn();
        execProcessSuccess();
    }

    @Override
    public void processSuccess()
    {
        ((PowerOnSEActionResultListener) getActionResultListener()).onPowerOnSESuccess();
    }

    @Override
    public boolean isValidation()
    {
        return true;
    }

    public interface PowerOnSEActionResultListener extends ActionResultListener
    {
        void onPowerOnSESuccess();
    }
}
