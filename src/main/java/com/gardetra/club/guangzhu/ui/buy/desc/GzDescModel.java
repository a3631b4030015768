/*
 * Builds the HTTP POST request behind each description screen through the GzOkgo builder and hands
 * the caller's callback to it. Order-based requests send store, type and the stored user id, and
 * plain orders also send a product id.
 */
package com.gardetra.club.guangzhu.ui.buy.desc;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

public class GzDescModel extends BaseModel {

    // 下单 & 购买说明
    void descOrderPay(String orderType, String storeId, String supremeProductId, GzStringCallback callback) {
        // A null type means the presenter could not map the order type. The method returns without
        // posting, so the callback is never called.
        if (orderType == null) return;
        GzOkgo.instance()
                .params("storeId", storeId)
                .params("type", orderType)
                .params("userId", GzSpUtil.instance().userId())
                .params("supremeProductId", supremeProductId)
                .tips("[下单] 购买说明")
                .post(GzConfig.instance().ORDER_BUY_DESC, callback);
    }

    // 特色私教下单
    void descFeaturedOrderPay(String orderType, String storeId, GzStringCallback callback) {
        if (orderType == null) return;
        // Posts to the same endpoint as descOrderPay but sends no product id.
        GzOkgo.instance()
                .params("storeId", storeId)
                .params("type", orderType)
                .params("userId", GzSpUtil.instance().userId())
                .tips("[特色私教下单] 购买说明")
                .post(GzConfig.instance().ORDER_BUY_DESC, callback);
    }

    // 兑换说明
    void descRedeemCode(GzStringCallback callback) {
        // Rule requests carry no parameters.
        GzOkgo.instance()
                .tips("兑换说明")
                .post(GzConfig.instance().SELF_REDEEM_RULE, callback);
    }

    // 优惠券规则说明
    void descCoupon(GzStringCallback callback) {
        GzOkgo.instance()
                .tips("优惠券规则")
                .post(GzConfig.instance().SELF_COUPON_RULE, callback);
    }

    // 红包(优惠券)使用须知
    void descRedpacket(String couponId, GzStringCallback callback) {
        // The coupon id is sent under the key couponsId.
        GzOkgo.instance()
                .tips("红包(优惠券) 使用须知")
                .params("couponsId", couponId)
                .post(GzConfig.instance().SELF_REDPACKET_NOTICE, callback);
    }
}
