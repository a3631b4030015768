/*
 * View callbacks that receive the raw block-list response, a failure signal and user-removal
 * results.
 */
package com.gardetra.club.guangzhu.ui.moments.block_list;

import com.lzy.okgo.model.Response;

public interface IMomentBlockListView {
    void onLoaded(Response<String> response);

    void onFailed();

    void onUserRemoved(Response<String> response);
}
