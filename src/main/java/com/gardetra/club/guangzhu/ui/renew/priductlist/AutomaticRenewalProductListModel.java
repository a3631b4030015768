/*
 * Requests a store's auto-renewal products with one POST of storeId to the
 * ATMT_RENEWAL_PRODUCT_LIST URL. The request is tagged with this model's tag, and the reply goes
 * to the caller's callback.
 */
package com.gardetra.club.guangzhu.ui.renew.priductlist;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

public class AutomaticRenewalProductListModel extends BaseModel {
    /**
     * 获取自动续费产品列表, 未传门店id时使用当前门店
     */
    void AutomaticRenewalProductList(String renews_storeId, GzStringCallback callback) {
        // Only null falls back to the saved store id; an empty string is sent as given.
        if (renews_storeId != null) {
            GzOkgo.instance()
                    .tips("[自动续费]产品列表")
                    .tag(getTag())
                    .params("storeId", renews_storeId)
                    .post(GzConfig.instance().ATMT_RENEWAL_PRODUCT_LIST, callback);
        } else {
            GzOkgo.instance()
                    .tips("[自动续费]产品列表")
                    .tag(getTag())
                    .params("storeId", GzSpUtil.instance().storeId())
                    .post(GzConfig.instance().ATMT_RENEWAL_PRODUCT_LIST, callback);
        }
    }
}
