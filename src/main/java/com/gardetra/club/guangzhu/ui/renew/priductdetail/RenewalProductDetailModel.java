/*
 * Posts the renewal product detail request with a store id and a style id under the model's tag
 * and reports the reply through the given callback. When no store id is passed, the user's saved
 * store id is sent instead; the two branches differ only in that value and the tips label.
 */
package com.gardetra.club.guangzhu.ui.renew.priductdetail;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

public class RenewalProductDetailModel extends BaseModel {


     /**
      * The style id is sent under the key "appsytleId" in both branches, even when null.
      */
     void RenewalProductDetail(String storeId,String styleId, GzStringCallback callback){
         if (storeId !=null){
             GzOkgo.instance().tips("[自动续费]产品详情-门店不为null")
                     .tag(getTag())
                     .params("storeId", storeId)
                     .params("appsytleId",styleId)
                     .post(GzConfig.instance().ATMT_RENEWAL_PRODUCT_DETAIL, callback);
         }else {
             // no store passed in: fall back to the user's saved store
             GzOkgo.instance().tips("[自动续费]产品详情-门店为null")
                     .tag(getTag())
                     .params("storeId", GzSpUtil.instance().storeId())
                     .params("appsytleId",styleId)
                     .post(GzConfig.instance().ATMT_RENEWAL_PRODUCT_DETAIL, callback);
         }

    }

}
