/*
 * Callback contract through which the seat presenter hands a finished load or a failure to the
 * screen.
 */
package com.gardetra.club.guangzhu.ui.buy.seat;

import com.lzy.okgo.model.Response;

public interface ISeatSelectView {
    void onDataLoaded(Response<String> response);

    void onLoadFailed(String des);
}
