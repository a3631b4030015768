/*
 * Callbacks the presenter uses to pass a trend list response or a failure to the fragment.
 */
package com.gardetra.club.guangzhu.fragment.data.body;

import com.lzy.okgo.model.Response;

public interface IFmBodyDataTrendView {
    // 列表加载成功
    void onLoaded(Response<String> result);

    // 异常
    void onError();
}
