/*
 * Callbacks a presenter uses to deliver a raw string response, or to report that the request
 * failed.
 */
package com.gardetra.club.guangzhu.ui.my.tkcard;

import com.lzy.okgo.model.Response;

public interface ITkCardView {
    void onLoaded(Response<String> mResponse);

    void onLoadFailed();
}
