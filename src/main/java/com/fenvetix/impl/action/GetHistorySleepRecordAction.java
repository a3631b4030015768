/*
 * Loads one stored night of sleep by index on the background thread and passes the SleepNewRecord
 * to onGetHistorySleepRecord on the main thread, or reports failure when the controller returns
 * null.
 */
package com.fenvetix.impl.action;

import com.fenvetix.platform.device.entity.SleepNewRecord;

/**
 * 按索引获取一晚的历史睡眠数据Action
 */
public class GetHistorySleepRecordAction extends BaseAction {
    /**
     * -1 means not set: isValidation stays false until setIndex gives 0 or more, and it checks
     * nothing else, neither device nor listener.
     */
    private int mIndex = -1;
    private SleepNewRecord mSleepRecord;

    public GetHistorySleepRecordAction setIndex(int index) {
        this.mIndex = index;
        return this;
    }

    @Override
    public void execAction() {
        mSleepRecord = getDeviceController().getHistorySleepRecord(mIndex);
        if (mSleepRecord != null)
            execProcessSuccess();
        else
            execProcessFailed();
    }

    @Override
    public void processSuccess() {
        ((GetHistorySleepRecordActionResultListener) getActionResultListener()).onGetHistorySleepRecord(mSleepRecord);
    }

    /**
     * 需要先设置索引
     */
    @Override
    public boolean isValidation() {
        return mIndex >= 0;
    }

    public interface GetHistorySleepRecordActionResultListener extends ActionResultListener {
        void onGetHistorySleepRecord(SleepNewRecord sleepRecord);
    }
}
