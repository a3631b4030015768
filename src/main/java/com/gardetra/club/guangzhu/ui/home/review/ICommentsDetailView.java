/*
 * Callbacks the presenter uses to deliver review results or failures.
 */
package com.gardetra.club.guangzhu.ui.home.review;

import com.lzy.okgo.model.Response;

/**
 * 评论 详情
 */
public interface ICommentsDetailView {
    void onListLoaded(Response<String> response);

    void onFailed(String msg);
}
