/*
 * Callbacks a detail view implements to receive a raw string response or an error.
 */
package com.gardetra.club.guangzhu.ui.data.expend;

import com.lzy.okgo.model.Response;

public interface IExpendDataDetailView {
    void onSubLoaded(Response<String> response);

    void onError();
}
