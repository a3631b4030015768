/*
 * Runs a factory restore on the device and tells a RestoreFactoryActionListener when it is done.
 * Both overrides call the BaseAction versions first, and isValidation is inherited.
 */
package com.fenvetix.impl.action;

/***
 * 恢复出厂设置Action
 *
 */
public class RestoreFactoryAction extends BaseAction
{
    @Override
    public void execAction()
    {
        super.execAction();
        // Success follows whatever restoreFactory does, with no result checked.
        getDeviceController().restoreFactory();
        execProcessSuccess();
    }

    @Override
    public void processSuccess()
    {
        super.processSuccess();
        ((RestoreFactoryActionListener) getActionResultListener()).onRestoreFactoryFinished();
    }

    public interface RestoreFactoryActionListener extends ActionResultListener
    {
        void onRestoreFactoryFinished();
    }
}
