/*
 * Builds the coupon and cash red-packet requests: each method fills a GzOkgo request with
 * parameters and posts it to an address from GzConfig, handing the result to the caller's
 * callback. The user id and location are read from GzSpUtil at call time, not stored here. Every
 * list request asks for 15 items per page, so callers page by page number alone.
 */
package com.gardetra.club.guangzhu.fragment.self.redpacket;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

/**
 * Description: 红包(优惠券)相关接口
 */
public class FmRedpacketModel extends BaseModel {

    // 红包(优惠券)列表
    void redpacketList(int page, int couponStatus, GzStringCallback cb) {
        // couponStatus is sent as given and is also appended to the tips label, so calls for
        // different statuses are labeled apart.
        GzOkgo.instance()
                .tips("红包(优惠券) 列表 " + couponStatus)
                .params("userId", GzSpUtil.instance().userId())
                .params("page", page)
                .params("num", 15)
                .params("couponStatus", couponStatus)
                .post(GzConfig.instance().SELF_REDPACKET_LIST, cb);
    }

    // 红包(优惠券)详情
    void redpacketDetail(String couponMemberId, GzStringCallback cb) {
        // Only the couponMemberId is sent; no user id or paging is attached.
        GzOkgo.instance()
                .tips("红包(优惠券) 详情")
                .params("couponMemberId", couponMemberId)
                .post(GzConfig.instance().SELF_REDPACKET_DETAIL, cb);
    }

    // 红包(优惠券)适用门店
    void clubs(int page, String activityId, int locate, GzStringCallback cb) {
        // Unlike the other lists, this one sends the stored user coordinates instead of the user
        // id; locate and activityId are passed through unchanged.
        GzOkgo.instance()
                .tips("红包(优惠券) 适用门店")
                .params("locatex", GzSpUtil.instance().userLocX())
                .params("locatey", GzSpUtil.instance().userLocY())
                .params("page", page)
                .params("num", 15)
                .params("locate", locate)
                .params("activityId", activityId)
                .post(GzConfig.instance().SELF_REDPACKET_APPLY_CLUB, cb);
    }

    // 现金红包列表
    void cashs(int page, GzStringCallback cb) {
        GzOkgo.instance()
                .tips("现金红包")
                .params("userId", GzSpUtil.instance().userId())
                .params("page", page)
                .params("num", 15)
                .post(GzConfig.instance().SELF_REDPACKET_CASH_LIST, cb);
    }

}
