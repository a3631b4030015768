/*
 * Sends a POST for one band's details to PRODUCT_BANDS_DETAIL, with the user id from GzSpUtil and
 * the given commodity id as parameters.
 */
package com.gardetra.club.guangzhu.ui.product.band;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

public class ProductBandDetailModel extends BaseModel {

    /**
     * Returns nothing, so the caller gets the result only through the callback.
     */
    protected void bandDetail(String commodityId, GzStringCallback callback) {
        GzOkgo.instance().tips("[产品] 手环详情")
                .params("userId", GzSpUtil.instance().userId())
                .params("commodityId", commodityId)
                .post(GzConfig.instance().PRODUCT_BANDS_DETAIL, callback);
    }
}
