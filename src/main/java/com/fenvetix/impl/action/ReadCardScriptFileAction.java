/*
 * Fetches the script-type profile file from the device and forwards the result to a
 * ReadCardScriptFileActionResultListener. A null result takes the failed path.
 */
package com.fenvetix.impl.action;

import com.fenvetix.platform.watch.bean.LKLFileResult;
import com.fenvetix.platform.watch.bean.LKLFileType;

/**
 * 读卡脚本文件Action
 *
 */
public class ReadCardScriptFileAction extends BaseAction
{
    private LKLFileResult mReadCardScriptFileResult;

    @Override
    public void execAction()
    {
        // LKLFileType.SCRIPT selects which profile is fetched; the result is kept for
        // processSuccess.
        mReadCardScriptFileResult = getDeviceController().fetchProfile(LKLFileType.SCRIPT);
        if (mReadCardScriptFileResult != null)
            execProcessSuccess();
        else
            execProcessFailed();
    }

    @Override
    public void processSuccess()
    {
        ((ReadCardScriptFileActionResultListener) getActionResultListener()).onReadCardScriptFileSuccess(mReadCardScriptFileResult);
    }

    @Override
    public boolean isValidation()
    {
        return true;
    }

    public interface ReadCardScriptFileActionResultListener extends ActionResultListener
    {
        void onReadCardScriptFileSuccess(LKLFileResult mReadCardScriptFileResult);
    }
}
