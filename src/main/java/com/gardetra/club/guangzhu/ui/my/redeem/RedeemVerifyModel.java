/*
 * Builds the three redeem requests through GzOkgo and posts each to its GzConfig URL, handing the
 * server reply to the given callback. Every request sends the user id read from GzSpUtil. Verify
 * also sends the stored location and a fixed from_type of android. Store selection sends the code
 * with the chosen store id, and the record request asks for a page of the history.
 */
package com.gardetra.club.guangzhu.ui.my.redeem;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.lzy.okgo.callback.StringCallback;

class RedeemVerifyModel extends BaseModel {
    /**
     * 兑换码验证
     *
     * @param redeemCode 输入的兑换码
     * @param callback   回调
     */
    void redeemVerify(String redeemCode, StringCallback callback) {
        // The user id and location are read from preferences each time a request is built, so they
        // reflect the latest stored values.
        GzOkgo
                .instance()
                .params("userId", GzSpUtil.instance().userId())
                .params("redeem", redeemCode)
                .params("locateX", GzSpUtil.instance().userLocX())
                .params("locateY", GzSpUtil.instance().userLocY())
                .params("from_type", "android")
                .tips("[验证兑换码] 验证")
                .post(GzConfig.instance().SELF_REDEEM_VERIFY, callback);
    }

    /**
     * 选择门店
     *
     * @param redeemCode 待验证码
     * @param storeId    门店id
     * @param callback   回调
     */
    void redeemSureClub(String redeemCode, String storeId, StringCallback callback) {
        // The redeem code is sent again with the store id, so the server can match the chosen
        // store to that code.
        GzOkgo
                .instance()
                .params("userId", GzSpUtil.instance().userId())
                .params("redeem", redeemCode)
                .params("storeId", storeId)
                .tips("[验证兑换码] 选择门店")
                .post(GzConfig.instance().SELF_REDEEM_SELECT_CLUB, callback);
    }

    /**
     * 兑换码兑换记录
     *
     * @param requestPage 页码
     * @param callback    回调
     */
    void redeemRecord(String requestPage, StringCallback callback) {
        // The page size is fixed at 15 and the page number arrives already as a string.
        GzOkgo
                .instance()
                .params("userId", GzSpUtil.instance().userId())
                .params("page", requestPage)
                .params("num", "15")
                .tips("[验证兑换码] 兑换码记录")
                .post(GzConfig.instance().SELF_REDEEM_RECORD, callback);
    }
}
