/*
 * Reads the consume records stored on the device through the device controller and reports them to
 * a listener. execAction stores the list in a field and chooses the success or failed path by
 * whether it is null, and processSuccess later passes that same list on.
 */
package com.fenvetix.impl.action;

import com.fenvetix.platform.watch.bean.LKLConsumeRecord;

import java.util.List;

/**
 * 获取本地消费记录Action
 *
 */
public class GetLocalConsumeRecordsAction extends BaseAction
{
    /**
     * Carries the fetched list from execAction to processSuccess; null means the fetch gave
     * nothing.
     */
    private List<LKLConsumeRecord> mLKLConsumeRecords;

    @Override
    public void execAction()
    {
        mLKLConsumeRecords = getDeviceController().fetchLocalConsumeRecords();
        if (mLKLConsumeRecords != null)
            execProcessSuccess();
        else
            execProcessFailed();
    }

    @Override
    public void processSuccess()
    {
        ((GetLocalConsumeRecordsActionResultListener) getActionResultListener()).onGetLocalConsumeRecordsSuccess(mLKLConsumeRecords);
    }

    @Override
    public boolean isValidation()
    {
        return true;
    }

    public interface GetLocalConsumeRecordsActionResultListener extends ActionResultListener
    {
        void onGetLocalConsumeRecordsSuccess(List<LKLConsumeRecord> mLKLConsumeRecords);
    }
}
