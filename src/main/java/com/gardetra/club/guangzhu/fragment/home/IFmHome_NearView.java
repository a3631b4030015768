/*
 * Callbacks a view implements to receive nearby home list data, dialog data and failures.
 */
package com.gardetra.club.guangzhu.fragment.home;

import com.lzy.okgo.model.Response;

public interface IFmHome_NearView {
    void onDataLoaded(Response<String> response);

    void onSelectDialog(Response<String> response);

    void onLoadFailed(String errInfo);

    void onLoadError(String errInfo);
}
