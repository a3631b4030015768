/*
 * Callbacks a message screen implements so the presenter can hand it list, merchant list, delete
 * and failure results.
 */
package com.gardetra.club.guangzhu.ui.msg;

import com.lzy.okgo.model.Response;

public interface IMsgDetailView {
    //删除消息
    void onDeleted(Response<String> response, int pos);

    //失败统一回调
    void onFailed();

    //电商商家消息列表
    void onLoadMerchant(Response<String> response);

    //消息列表
    void onLoaded(Response<String> response);
}
