/*
 * Reads the band's sport history index as a raw byte array and passes it unchanged to
 * onGetSportRecordIndexSuccess on the main thread.
 */
package com.fenvetix.impl.action;

/**
 * 获取历史运动数据索引Action：手环上每条历史记录的标签
 */
public class GetHistorySportRecordIndexAction extends BaseAction {
    private byte[] mIndexBytes;

    @Override
    public void execAction() {
        mIndexBytes = getDeviceController().getHistorySportRecordIndex();
        // Only null counts as failure; an empty array is still delivered as a success.
        if (mIndexBytes != null)
            execProcessSuccess();
        else
            execProcessFailed();
    }

    @Override
    public void processSuccess() {
        ((GetHistorySportRecordIndexActionResultListener) getActionResultListener()).onGetSportRecordIndexSuccess(mIndexBytes);
    }

    @Override
    public boolean isValidation() {
        return true;
    }

    public interface GetHistorySportRecordIndexActionResultListener extends ActionResultListener {
        void onGetSportRecordIndexSuccess(byte[] indexBytes);
    }
}
