/*
 * Callbacks a description screen receives when its text request succeeds or fails.
 */
package com.gardetra.club.guangzhu.ui.buy.desc;

import com.lzy.okgo.model.Response;

public interface IDescView {
    void onLoaded(Response<String> response);

    void onLoadFailed();
}
