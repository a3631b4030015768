/*
 * Callbacks through which order detail loading reports basic data, selection data, deletion or
 * failure.
 */
package com.gardetra.club.guangzhu.ui.my.order.detail;

import com.lzy.okgo.model.Response;

public interface IOrderDetailView {
    void onBasicData(Response<String> response);

    void onSelectData(Response<String> response);

    void onDeleted(Response<String> response);

    void onLoadFailed(String msg);
}
