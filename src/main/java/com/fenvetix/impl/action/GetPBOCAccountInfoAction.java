/*
 * Fetches the PBOC account info from the device controller and hands it to a listener that
 * implements GetPBOCAccountInfoActionResultListener. A null result takes the failed path, and any
 * other result is kept in a field for processSuccess.
 */
package com.fenvetix.impl.action;

import com.fenvetix.platform.watch.bean.LKLPBOCAccountInfo;

/***
 * 获取PBOC 账户信息Action
 *
 */
public class GetPBOCAccountInfoAction extends BaseAction
{
    private LKLPBOCAccountInfo mLKLPBOCAccountInfo;

    @Override
    public void execAction()
    {
        // Passes null as the only argument; the result is kept so processSuccess can forward it.
        mLKLPBOCAccountInfo = getDeviceController().getPBOCAccountInfo(null);
        if (mLKLPBOCAccountInfo != null)
            execProcessSuccess();
        else
            execProcessFailed();
    }

    @Override
    public void processSuccess()
    {
        ((GetPBOCAccountInfoActionResultListener) getActionResultListener()).onGetPBOCAccountInfoSuccess(mLKLPBOCAccountInfo);
    }

    @Override
    public boolean isValidation()
    {
        return true;

    }

    public interface GetPBOCAccountInfoActionResultListener extends ActionResultListener
    {
        void onGetPBOCAccountInfoSuccess(LKLPBOCAccountInfo mLKLPBOCAccountInfo);
    }
}
