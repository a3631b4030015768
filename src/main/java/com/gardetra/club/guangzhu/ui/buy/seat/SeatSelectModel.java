/*
 * Posts the class style id to the seat-info endpoint from GzConfig, tagged with a log tip, and
 * delivers the raw string response to the supplied StringCallback.
 */
package com.gardetra.club.guangzhu.ui.buy.seat;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.lzy.okgo.callback.StringCallback;

public class SeatSelectModel extends BaseModel {

    public SeatSelectModel() {
    }

    public void seats(String styleId, StringCallback cb) {
        GzOkgo.instance()
                .params("styleId", styleId)
                .tips("[团课] 座位选择")
                .post(GzConfig.instance().TK_SEAT_INFO, cb);
    }
}
