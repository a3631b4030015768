/*
 * Builds the order-list and order-detail POST requests for the current user and hands each
 * response to the caller's StringCallback. It extends OrderDeatilModel and overrides orderDetail
 * with its own endpoint and parameters.
 */
package com.gardetra.club.guangzhu.fragment.self.order;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.bean.FmOrderListBean;
import com.gardetra.club.guangzhu.ui.my.order.detail.OrderDeatilModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.lzy.okgo.callback.StringCallback;

public class FmOrderModel extends OrderDeatilModel {

    /**
     * page is sent as a string, num is always "15", and the user id is read from GzSpUtil on each
     * call.
     */
    public void orders(String orderType, int page, StringCallback callback) {
        GzOkgo
                .instance()
                .params("userId", GzSpUtil.instance().userId())
                .params("type", orderType)
                .params("page", String.valueOf(page))
                .params("num", "15")
                .tips("[我的订单] 订单列表")
                .post(GzConfig.instance().SELF_ORDER_LIST_180709, callback);
    }

    /**
     * The type and voucherId sent with the request come from the given order bean.
     */
    @Override
    public void orderDetail(FmOrderListBean orderBean, StringCallback callback) {
        GzOkgo
                .instance()
                .params("userId", GzSpUtil.instance().userId())
                .params("type", orderBean.getType())
                .params("voucherId", orderBean.getVoucherId())
                .tips("[订单列表] 订单详情")
                .post(GzConfig.instance().SELF_ORDER_DETAIL_180713, callback);
    }
}
