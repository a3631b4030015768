/*
 * Callbacks a band detail screen implements to receive the raw response or a failure.
 */
package com.gardetra.club.guangzhu.ui.product.band;

import com.lzy.okgo.model.Response;

public interface ProductBandDetailView {
    void onLoaded(Response<String> response);

    void onFailed();
}
