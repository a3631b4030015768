/*
 * Asks the device controller to power off the secure element and reports to a
 * PowerOffSEActionResultListener. Success is reported once powerOff returns, with no result
 * checked.
 */
package com.fenvetix.impl.action;

/***
 * 断电Action
 *
 */
public class PowerOffSEAction extends BaseAction
{
    @Override
    public void execAction()
    {
        getDeviceController().powerOff();
        execProcessSuccess();
    }

    @Override
    public void processSuccess()
    {
        ((PowerOffSEActionResultListener) getActionResultListener()).onPowerOffSESuccess();
    }

    @Override
    public boolean isValidation()
    {
        return true;
    }

    public interface PowerOffSEActionResultListener extends ActionResultListener
    {
        void onPowerOffSESuccess();
    }
}
