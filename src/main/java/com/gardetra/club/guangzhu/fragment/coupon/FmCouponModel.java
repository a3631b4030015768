/*
 * Builds three POST requests through GzOkgo, each carrying the stored user id, a type and a page,
 * and passes the given StringCallback to post so the caller receives the response. The coupon list
 * and the store list ask for 15 rows per page. The order-time usable coupon list asks for 1000
 * rows and also sends the product id and receivable amount.
 */
package com.gardetra.club.guangzhu.fragment.coupon;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.lzy.okgo.callback.StringCallback;

public class FmCouponModel extends BaseModel {
    /**
     * 我的优惠券 列表
     *
     * @param page     页数
     */
    public void couponsGet(int type, int page, StringCallback callback) {
        // The type is sent as text, for example "1" for the first coupon mode, together with a
        // fixed page size of 15.
        GzOkgo
                .instance()
                .params("userId", GzSpUtil.instance().userId())
                .params("type", String.valueOf(type))
                .params("num", "15")
                .params("page", page)
                .tips("[我的优惠券] 列表")
                .post(GzConfig.instance().SELF_MY_COUPON, callback);
    }

    /**
     * 我的优惠券 - 适用门店
     *
     * @param couponId 优惠券id
     */
    public void couponDetail(String couponId, int type, int page, StringCallback callback) {
        // The user's stored location is sent so the server can relate the stores to it.
        GzOkgo
                .instance()
                .params("couponId", couponId)
                .params("type", String.valueOf(type))
                .params("page", page)
                .params("num", "15")
                .params("locateX", GzSpUtil.instance().userLocX())
                .params("locateY", GzSpUtil.instance().userLocY())
                .params("userId", GzSpUtil.instance().userId())
                .tips("[我的优惠券] 适用门店")
                .post(GzConfig.instance().SELF_MY_COUPON_DETAIL, callback);
    }

    /**
     * 下单 适用优惠券列表
     */
    public void useableCouponList(int type, String productId, double receivable, int page, StringCallback callback) {
        // Here the type and row count go out as numbers, while the page is sent as text.
        GzOkgo
                .instance()
                .tips("[我的优惠券] 下单 适用优惠券列表")
                .params("type", type)
                .params("productId", productId)
                .params("userId", GzSpUtil.instance().userId())
                .params("receivable", receivable)
                .params("page", String.valueOf(page))
                .params("num", 1000)
                .post(GzConfig.instance().ORDER_CHECK_COUPON_180614, callback);
    }
}
