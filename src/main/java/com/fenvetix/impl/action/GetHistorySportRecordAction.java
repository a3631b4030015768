/*
 * Loads one stored day of sport data by index on the background thread and passes the SportsRecord
 * to onGetHistorySportRecord on the main thread, or reports failure when the controller returns
 * null.
 */
package com.fenvetix.impl.action;

import com.fenvetix.platform.device.entity.SportsRecord;

/**
 * 按索引获取一天的历史运动数据Action
 */
public class GetHistorySportRecordAction extends BaseAction {
    /**
     * -1 means not set: isValidation stays false until setIndex gives 0 or more, and it checks
     * nothing else, neither device nor listener.
     */
    private int mIndex = -1;
    private SportsRecord mSportsRecord;

    public GetHistorySportRecordAction setIndex(int index) {
        this.mIndex = index;
        return this;
    }

    @Override
    public void execAction() {
        mSportsRecord = getDeviceController().getHistorySportRecord(mIndex);
        if (mSportsRecord != null)
            execProcessSuccess();
        else
            execProcessFailed();
    }

    @Override
    public void processSuccess() {
        ((GetHistorySportRecordActionResultListener) getActionResultListener()).onGetHistorySportRecord(mSportsRecord);
    }

    /**
     * 需要先设置索引
     */
    @Override
    public boolean isValidation() {
        return mIndex >= 0;
    }

    public interface GetHistorySportRecordActionResultListener extends ActionResultListener {
        void onGetHistorySportRecord(SportsRecord sportsRecord);
    }
}
