/*
 * Callback contract the presenter uses to deliver a page response or a failure.
 */
package com.gardetra.club.guangzhu.ui.moments.user_moments;

import com.lzy.okgo.model.Response;

public interface IUserMomentsIndexView {
    void onLoaded(Response<String> response);

    void onLoadFailed();
}
