/*
 * Callbacks that return the cumulative-expend response or a load failure to the view.
 */
package com.gardetra.club.guangzhu.fragment.data;

import com.lzy.okgo.model.Response;

public interface IFmUserDataExpendView {
    void onLoaded(Response<String> response);

    void onError();
}
