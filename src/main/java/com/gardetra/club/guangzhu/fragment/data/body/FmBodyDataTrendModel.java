/*
 * Sends the request for a page of trend records for the stored user; the response is handed to the
 * caller's callback.
 */
package com.gardetra.club.guangzhu.fragment.data.body;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.lzy.okgo.callback.StringCallback;

public class FmBodyDataTrendModel extends BaseModel {
    public FmBodyDataTrendModel() {
    }

    // 请求体测走势列表
    public void trendData(int page, String trendType, StringCallback callback) {
        // Posts the type, the user id from shared settings, the page, and a fixed page size of 15
        // rows.
        GzOkgo.instance()
                .params("type", trendType)
                .params("userId", GzSpUtil.instance().userId())
                .params("page", String.valueOf(page))
                .params("rows", "15")
                .tips("[数据] 体测数据 趋势")
                .post(GzConfig.instance().DATA_BODY_TREND, callback);
    }
}
