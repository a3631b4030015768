/*
 * Reads the band's sleep history index as a raw byte array and passes it unchanged to
 * onGetSleepRecordIndexSuccess on the main thread.
 */
package com.fenvetix.impl.action;

/**
 * 获取历史睡眠数据索引Action：手环上每条历史记录的标签
 */
public class GetHistorySleepRecordIndexAction extends BaseAction {
    private byte[] mIndexBytes;

    @Override
    public void execAction() {
        mIndexBytes = getDeviceController().getHistorySleepRecordIndex();
        // Only null counts as failure; an empty array is still delivered as a success.
        if (mIndexBytes != null)
            execProcessSuccess();
        else
            execProcessFailed();
    }

    @Override
    public void processSuccess() {
        ((GetHistorySleepRecordIndexActionResultListener) getActionResultListener()).onGetSleepRecordIndexSuccess(mIndexBytes);
    }

    @Override
    public boolean isValidation() {
        return true;
    }

    public interface GetHistorySleepRecordIndexActionResultListener extends ActionResultListener {
        void onGetSleepRecordIndexSuccess(byte[] indexBytes);
    }
}
