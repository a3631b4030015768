/*
 * Adds a callback that passes device data along with the exercise type it belongs to.
 */
package com.gardetra.club.guangzhu.ui.data.expend;

import com.lzy.okgo.model.Response;

public interface IExpendDataNoyxDeviceView extends IExpendDataDetailView {
    void onDeviceData(Response<String> response, int exerciseType);
}
