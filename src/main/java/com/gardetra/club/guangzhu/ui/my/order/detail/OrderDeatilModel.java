/*
 * Sends the order-detail and red-packet POST requests. Each method starts from GzOkgo.instance(),
 * adds form parameters and a log tip, then posts to a GzConfig endpoint, and the caller's callback
 * receives the response. Several methods add the logged-in user's id from GzSpUtil, under the key
 * userId, memberId or memberid depending on the endpoint. Only analysisCount supplies its own
 * callback, and it returns nothing to its caller.
 */
package com.gardetra.club.guangzhu.ui.my.order.detail;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.bean.FmOrderListBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class OrderDeatilModel extends BaseModel {
    /**
     * Reads type and voucherId from item, so a null item throws before any request is posted.
     */
    public void orderDetail(FmOrderListBean item, StringCallback cb) {
        GzOkgo.instance()
                .params("userId", GzSpUtil.instance().userId())
                .params("type", item.getType())
                .params("voucherId", item.getVoucherId())
                .tips("[我的订单] 订单详情")
                .post(GzConfig.instance().SELF_ORDER_DETAIL_180713, cb);
    }

    /**
     * Sends no user id, unlike orderDetail; the order is identified only by voucherId and type.
     */
    public void delOrder(String orderno, String orderType, StringCallback cb) {
        GzOkgo.instance()
                .params("voucherId", orderno)
                .params("type", orderType)
                .tips("[我的订单] 删除订单")
                .post(GzConfig.instance().SELF_ORDER_DEL_180717, cb);
    }

    /**
     * ordId goes out as voucherId and orderType as type, alongside the user id.
     */
    public void selectOrderPrice(String ordId, String orderType, StringCallback cb) {
        GzOkgo.instance()
                .params("userId", GzSpUtil.instance().userId())
                .params("voucherId", ordId)
                .params("type", orderType)
                .tips("[我的订单]优惠金额")
                .post(GzConfig.instance().SELF_ORDER_SELECT_PRICE, cb);
    }

    // =============================================== 红包请求开始 ================================================= //

    // 查询分享红包
    public void queryShareGift(String ordId, int orderType, GzStringCallback cb) {
        // Posts to the same endpoint as the order-based queryFirstOrderGift; only the type value
        // differs, 3 here and 2 there.
        GzOkgo.instance()
                .tips("[红包] 订单分享")
                .params("type", 3)
                .params("voucherId", ordId)
                .params("productType", orderType)
                .post(GzConfig.instance().ORDER_SHARE_GIFT_QUERY, cb);
    }

    // 查询首单红包
    public void queryFirstOrderGift(String ordId, int orderType, GzStringCallback cb) {
        GzOkgo.instance()
                .tips("[红包] 首单红包")
                .params("type", 2)
                .params("voucherId", ordId)
                .params("productType", orderType)
                .post(GzConfig.instance().ORDER_SHARE_GIFT_QUERY, cb);
    }

    // 查询在家训练首单红包
    public void queryFirstOrderGift(GzStringCallback cb) {
        // This overload takes no order: the request carries only the member id and goes to a
        // separate endpoint.
        GzOkgo.instance()
                .tips("[红包] 首单红包")
                .params("memberId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().ORDER_SHARE_FIRST_GIFT_ATHOME, cb);
    }

    // 查询现金红包
    public void queryCashRedpacket(GzStringCallback cb) {
        // Uses the home gift list endpoint rather than an order endpoint, sending type 2 with the
        // member id.
        GzOkgo.instance()
                .tips("[红包] 现金红包查询")
                .params("type", 2)
                .params("memberId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().MAIN_HOME_GIFT_LIST, cb);
    }

    // 订单是否为首单
    public void checkOrderIsFirst(GzStringCallback cb) {
        GzOkgo.instance()
                .tips("[订单] 是否首单")
                .params("memberId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().ORDER_CHECK_FIRST, cb);
    }

    // 分享红包动作计数
    public void analysisCount(String actId) {
        // The catch turns any exception raised while building or posting the request into a log
        // line, so counting never throws into the caller.
        try {
            GzOkgo.instance()
                    .tips("[红包] 分享动作 数据统计")
                    .params("activitytype", actId)
                    .params("memberid", GzSpUtil.instance().userId())
                    .post(GzConfig.instance().ANALYSIS_SHARE_GIFT, new GzStringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Calls the superclass first so GzStringCallback's own handling still
                            // runs before the body is logged.
                            super.onSuccess(response);
                            GzLog.e("OrderDeatilModel", "onSuccess: [红包] 分享动作 数据统计\n" + response.body());
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            GzLog.e("OrderDeatilModel", "onSuccess: [红包] 分享动作 数据统计 请求失败");
                        }
                    });
        } catch (Exception e) {
            GzLog.e("OrderDeatilModel", "analysisCount: 异常\n" + e.getMessage());
        }
    }

    // =============================================== 红包请求结束 ================================================= //
}
