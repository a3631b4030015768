/*
 * Callbacks the moments comment screen receives for list loads, comment posts and failures.
 */
package com.gardetra.club.guangzhu.ui.moments.review;

import com.lzy.okgo.model.Response;

public interface IMomentsReviewView {
    // 评论回调
    void onLoaded(Response<String> response);

    // 发送成功
    void onReviewComplete(Response<String> response);

    // 失败回调
    void onFailed();
}
