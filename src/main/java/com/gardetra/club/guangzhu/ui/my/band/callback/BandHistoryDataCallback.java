/*
 * Delivers history data through onSuccess and marks the end with onFinish; failures go to
 * onFailed.
 */
package com.gardetra.club.guangzhu.ui.my.band.callback;

import com.gardetra.club.guangzhu.bean.band.BandSevenHistoryDataBean;

/**
 * 历史数据回调
 **/
public interface BandHistoryDataCallback extends BandBaseCallback {
    void onSuccess(BandSevenHistoryDataBean bean);

    void onFinish();
}
