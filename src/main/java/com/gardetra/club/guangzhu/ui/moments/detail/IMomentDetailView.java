/*
 * View callbacks that receive raw responses for detail loading, comment submission and moment
 * deletion, plus failure and favorite signals.
 */
package com.gardetra.club.guangzhu.ui.moments.detail;

import com.lzy.okgo.model.Response;

public interface IMomentDetailView {
    void onLoaded(Response<String> response);

    void onReviewComplete(Response<String> response);

    void onFailed();

    void onFavorited(boolean status);

    void onDeleted(Response<String> response);
}
