/*
 * Callbacks the presenter uses to give the user home screen its raw responses, load failures,
 * remark results and follow results.
 */
package com.gardetra.club.guangzhu.ui.moments.index;

import com.lzy.okgo.model.Response;

public interface IMomentUserHomeView {
    void onLoaded(Response<String> response);

    void onLoadFailed();

    void onRemarked();

    void onFollowedOrNot(int relationType);

    void onPreBadgeList(Response<String> result);
}
