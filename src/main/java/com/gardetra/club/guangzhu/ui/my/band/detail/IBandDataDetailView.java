/*
 * Callbacks BandStepDataDetailActivity implements to receive a failed load or the raw string
 * response.
 */
package com.gardetra.club.guangzhu.ui.my.band.detail;

import com.lzy.okgo.model.Response;

/**
 * describe：步行记录接口
 */
public interface IBandDataDetailView {

    void onLoadFailed();

    void onLoaded$Steps(Response<String> loginResultResponse);

}
