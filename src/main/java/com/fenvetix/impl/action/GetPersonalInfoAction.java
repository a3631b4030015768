/*
 * Reads the personal parameters held on the device and delivers them to a
 * GetPersonalInfoActionResultListener. execAction stores the result, picks success or failure by
 * null, and processSuccess forwards the stored object.
 */
package com.fenvetix.impl.action;

import com.fenvetix.platform.watch.bean.LKLPersonalInfo;

public class GetPersonalInfoAction extends BaseAction
{
    private final String TAG = this.getClass().getSimpleName();
    private LKLPersonalInfo mPersonalInfo;

    @Override
    public void execAction()
    {

        // A null result here sends the action down the failed path, and the listener is not
        // called.
        mPersonalInfo = getDeviceController().getPersonalParams();
        if (mPersonalInfo != null)
            execProcessSuccess();
        else
            execProcessFailed();
    }

    @Override
    public void processSuccess()
    {
        ((GetPersonalInfoActionResultListener) getActionResultListener()).onGetPersonalInfoSuccess(mPersonalInfo);
    }

    @Override
    public boolean isValidation()
    {
        return true;
    }

    public interface GetPersonalInfoActionResultListener extends ActionResultListener
    {
        void onGetPersonalInfoSuccess(LKLPersonalInfo mPersonalInfo);
    }
}
