/*
 * Sends a batch number string to the device through setBatchNum and reports to a
 * SetBatchNOActionResultListener. The caller sets the value with setBatchNO first, and success is
 * reported once the call returns.
 */
package com.fenvetix.impl.action;

/***
 * 设置批次号Action
 *
 */
public class SetBatchNOAction extends BaseAction
{
    private String mBatchNO;

    public String getBatchNO()
    {
        return mBatchNO;
    }

    public void setBatchNO(String mBatchNO)
    {
        this.mBatchNO = mBatchNO;
    }

    @Override
    public void execAction()
    {
        // The string is passed as is; a never-set value goes down as null.
        getDeviceController().setBatchNum(mBatchNO);
        execProcessSuccess();
    }

    @Override
    public void processSuccess()
    {
        ((SetBatchNOActionResultListener) getActionResultListener()).onSetBatchNOSuccess();
    }

    @Override
    public boolean isValidation()
    {
        return true;
    }

    public interface SetBatchNOActionResultListener extends ActionResultListener
    {
        void onSetBatchNOSuccess();
    }
}
