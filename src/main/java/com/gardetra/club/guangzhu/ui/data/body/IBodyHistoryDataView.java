/*
 * Callbacks the presenter uses to pass a raw list response or a failure to the screen.
 */
package com.gardetra.club.guangzhu.ui.data.body;

import com.lzy.okgo.model.Response;

public interface IBodyHistoryDataView {

    void onLoaded(Response<String> resp);

    void onError();
}
