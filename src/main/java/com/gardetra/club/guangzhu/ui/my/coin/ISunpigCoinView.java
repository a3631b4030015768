/*
 * Callbacks SunpigCoinPresenter uses to deliver coin request results or a failure.
 */
package com.gardetra.club.guangzhu.ui.my.coin;

import com.lzy.okgo.model.Response;

public interface ISunpigCoinView {
    void onLoaded(Response<String> response);

    void onScoreInfo(Response<String> response);

    void onShowBg(Response<String> response);

    void onFailed();
}
