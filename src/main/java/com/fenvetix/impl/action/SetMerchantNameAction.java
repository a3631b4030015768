/*
 * Sends a merchant name string to the device through setMerchantName and reports to a
 * SetMerchantNameActionResultListener. The caller sets the name first, and success is reported
 * once the call returns.
 */
package com.fenvetix.impl.action;

/***
 * 设置商户名称Action
 *
 */
public class SetMerchantNameAction extends BaseAction
{
    private String mMerchantName;

    public String getMerchantName()
    {
        return mMerchantName;
    }

    public void setMerchantName(String mMerchantName)
    {
        this.mMerchantName = mMerchantName;
    }

    @Override
    public void execAction()
    {
        // The name is passed unchanged; a never-set value goes down as null.
        getDeviceController().setMerchantName(mMerchantName);
        execProcessSuccess();
    }

    @Override
    public void processSuccess()
    {
        ((SetMerchantNameActionResultListener) getActionResultListener()).onSetMerchantNameSuccess();
    }

    @Override
    public boolean isValidation()
    {
        return true;
    }

    public interface SetMerchantNameActionResultListener extends ActionResultListener
    {
        void onSetMerchantNameSuccess();
    }
}
