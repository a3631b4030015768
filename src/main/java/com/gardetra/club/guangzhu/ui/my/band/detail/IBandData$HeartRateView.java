/*
 * Callbacks for a measuring view: loaded blood and heart rate data, upload result, failure and
 * countdown end.
 */
package com.gardetra.club.guangzhu.ui.my.band.detail;

import com.lzy.okgo.model.Response;

/**
 * describe：手环测量相关接口
 */
public interface IBandData$HeartRateView {

    void onLoaded$Blood$Hr(Response<String> loginResultResponse);

    void onUploadComplete(Response<String> response);

    void onFailed();

    void onCountDownFinish();
}
