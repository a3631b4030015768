/*
 * Callbacks that bring body-test results to the view: the main load, per-row unfold or other data,
 * and errors tied to a row position.
 */
package com.gardetra.club.guangzhu.fragment.data;

import com.lzy.okgo.model.Response;

public interface IFmUserDataBodyView {
    void onLoaded(Response<String> response);

    void onLoadedUnfold(Response<String> response, int position);

    void onLoadedOther(Response<String> response, int position);

    void onError(int position);
}
