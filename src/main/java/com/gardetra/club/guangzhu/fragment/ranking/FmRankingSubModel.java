/*
 * Posts one page of the ranking list request and hands the raw string reply to the caller's
 * callback. It sends the ranking type, page number, a fixed page size of 15, the month type and
 * the stored user id.
 */
package com.gardetra.club.guangzhu.fragment.ranking;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.lzy.okgo.callback.StringCallback;

public class FmRankingSubModel extends BaseModel {
    public void rankingSubList(int type, int monthType, int page, StringCallback callback) {
        GzOkgo
                .instance()
                .params("type", String.valueOf(type))
                .params("page", String.valueOf(page))
                .params("num", "15")
                .params("monthType", String.valueOf(monthType))
                .params("userId", GzSpUtil.instance().userId())
                .tips("[我的排名] 列表")
                .post(GzConfig.instance().CLUB_RANKING_SUB_LIST, callback);
    }
}
