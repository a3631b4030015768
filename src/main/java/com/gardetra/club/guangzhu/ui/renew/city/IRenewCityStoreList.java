/*
 * Callbacks for a store page response, a city list response, and a failure.
 */
package com.gardetra.club.guangzhu.ui.renew.city;

import com.lzy.okgo.model.Response;

public interface IRenewCityStoreList {
    void onLoaded(Response<String> response);

    void onCityLoaded(Response<String> response);

    void onFailed();
}
