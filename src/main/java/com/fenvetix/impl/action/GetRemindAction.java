/*
 * Reads the remind settings from the device as raw bytes and forwards them to a
 * GetRemindActionResultListener. A null byte array takes the failed path.
 */
package com.fenvetix.impl.action;

/***
 * 获取提醒Action
 *
 */
public class GetRemindAction extends BaseAction
{
    private byte[] mRemindBytes;

    @Override
    public void execAction()
    {
        // Bytes are passed on unparsed; the listener decides their meaning.
        mRemindBytes = getDeviceController().getRemind();
        if (mRemindBytes != null)
            execProcessSuccess();
        else
            execProcessFailed();
    }

    @Override
    public void processSuccess()
    {
        ((GetRemindActionResultListener) getActionResultListener()).onGetRemindSuccess(mRemindBytes);
    }

    @Override
    public boolean isValidation()
    {
        return true;
    }

    public interface GetRemindActionResultListener extends ActionResultListener
    {
        void onGetRemindSuccess(byte[] mRemindBytes);
    }
}
