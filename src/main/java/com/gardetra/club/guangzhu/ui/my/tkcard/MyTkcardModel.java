/*
 * Issues the two POST requests behind the card screens, each carrying the current user's id, and
 * hands the raw string response to the caller's callback.
 */
package com.gardetra.club.guangzhu.ui.my.tkcard;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

public class MyTkcardModel extends BaseModel {

    // 团操卡充值金额列表
    void tkcardValues(GzStringCallback mCallback) {
        // The recharge list needs only the user id.
        GzOkgo.instance().params("userId", GzSpUtil.instance().userId())
                .tips("团操卡 充值列表")
                .post(GzConfig.instance().SELF_TKCARD_INFO, mCallback);
    }

    // 团操卡收支明细
    void tkcardRecordList(int mPage, GzStringCallback mCallback) {
        // The record list is paged at 15 entries per page, with the page number supplied by the
        // caller and "num" sent as a string.
        GzOkgo.instance()
                .params("page", mPage)
                .params("num", "15")
                .params("userId", GzSpUtil.instance().userId())
                .tips("团操卡 收支明细")
                .post(GzConfig.instance().SELF_TKCARD_RECORD, mCallback);
    }
}
