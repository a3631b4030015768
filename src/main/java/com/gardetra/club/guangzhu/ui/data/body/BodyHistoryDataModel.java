/*
 * Sends the history-list request for the stored user id with the given page number and a fixed
 * page size of 15, and hands the response to the caller's callback.
 */
package com.gardetra.club.guangzhu.ui.data.body;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.lzy.okgo.callback.StringCallback;

public class BodyHistoryDataModel extends BaseModel {

    public void historyList(int page, StringCallback beanCallback) {
        GzOkgo.instance()
                .params("userId", GzSpUtil.instance().userId())
                .params("page", String.valueOf(page))
                .params("rows", "15")
                .tips("[数据] 体测 历史数据列表")
                .post(GzConfig.instance().DATA_HISTORY_LIST, beanCallback);
    }
}
