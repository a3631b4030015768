/*
 * Callbacks a presenter uses to hand automatic-renewal request results back to its screen.
 */
package com.gardetra.club.guangzhu.ui.renew.manage;

import com.lzy.okgo.model.Response;

public interface IRenewalManagement {
    void onLoaded(Response<String> response);

    void onLoadedRelease(Response<String> response);

    void onFailed();
}
