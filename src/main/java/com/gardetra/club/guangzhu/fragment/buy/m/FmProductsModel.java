/*
 * Builds the two product-list POST requests for a store through GzOkgo, each with the stored
 * userId, a page number and a page size of 15. Results go to the caller's callback. The plain list
 * sends a type; the band list does not.
 */
package com.gardetra.club.guangzhu.fragment.buy.m;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

public class FmProductsModel extends BaseModel {
    /**
     * 获取门店产品列表
     *
     * @param productType 产品类型
     * @param page        页码
     * @param storeId     门店id
     * @param callback    响应
     */
    public void getProductsList(final int productType, final int page, String storeId, final GzStringCallback callback) {
        // Both type and num go as strings here. The tips label embeds the type, so type 3 is
        // logged as "[门店] 产品列表 [3]".
        GzOkgo.instance().tips("[门店] 产品列表 [" + productType + "]")
                .params("type", String.valueOf(productType))
                .params("userId", GzSpUtil.instance().userId())
                .params("storeId", storeId)
                .params("page", page)
                .params("num", "15")
                .post(GzConfig.instance().CLUB_PPRODUCT_LIST, callback);
    }

    /**
     * Has no type parameter and posts to the band endpoint. num is passed as the int 15, not the
     * string used in getProductsList.
     */
    public void productBands(String storeId, int page, GzStringCallback callback) {
        GzOkgo.instance().tips("[门店] 手环产品列表")
                .params("userId", GzSpUtil.instance().userId())
                .params("storeId", storeId)
                .params("page", page)
                .params("num", 15)
                .post(GzConfig.instance().CLUB_PPRODUCT_BAND_LIST, callback);
    }
}
