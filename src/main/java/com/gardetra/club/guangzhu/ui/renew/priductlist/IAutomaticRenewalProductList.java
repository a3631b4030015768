/*
 * Callbacks the presenter uses to report the product list request's outcome to its view.
 */
package com.gardetra.club.guangzhu.ui.renew.priductlist;

import com.lzy.okgo.model.Response;

public interface IAutomaticRenewalProductList {
    void onLoaded(Response<String> response);

    void onFailed();
}
