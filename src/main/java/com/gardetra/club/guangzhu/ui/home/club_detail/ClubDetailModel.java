/*
 * Store-related POST requests, each sending the store id as the "storeId" parameter. Each one tags
 * the request with getTag() and passes the caller's StringCallback straight through, so the
 * response goes to the caller. The methods differ only in the endpoint constant from GzConfig and
 * the tip text.
 */
package com.gardetra.club.guangzhu.ui.home.club_detail;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.lzy.okgo.callback.StringCallback;

/**
 * 门店-m层数据
 */
class ClubDetailModel extends BaseModel {
    // 获取门店商品列表
    void clubProducts(String storeId, StringCallback callback) {
        GzOkgo.instance()
                .params("storeId", storeId)
                .tips("[门店]  产品列表")
                .tag(getTag())
                .post(GzConfig.instance().CLUB_PRODUCTS_LIST, callback);
    }

    // 获取门店商品列表，门店及详情接口合并
    void clubProducts181116(String storeId, StringCallback callback) {
        // Same parameter and tag as clubProducts; only the endpoint constant differs.
        GzOkgo.instance()
                .params("storeId", storeId)
                .tips("[门店]  产品列表")
                .tag(getTag())
                .post(GzConfig.instance().CLUB_DETAIL_AND_PRODUCTS, callback);
    }

    // 获取门店详情
    void clubInfo(String storeId, StringCallback callback) {
        // clubInfo and clubInfo181106 send identical tip text and differ only in endpoint.
        GzOkgo.instance()
                .params("storeId", storeId)
                .tips("[门店] 门店介绍")
                .tag(getTag())
                .post(GzConfig.instance().CLUB_INTRODUCE, callback);
    }

    // 获取门店详情 (CLUB_INTRODUCE_181106)
    void clubInfo181106(String storeId, StringCallback callback) {
        GzOkgo.instance()
                .params("storeId", storeId)
                .tips("[门店] 门店介绍")
                .tag(getTag())
                .post(GzConfig.instance().CLUB_INTRODUCE_181106, callback);
    }
}
