/*
 * Posts the membership id to the member card detail URL from GzConfig; the given StringCallback
 * gets the response. No user id is sent.
 */
package com.gardetra.club.guangzhu.ui.product.huiji;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.lzy.okgo.callback.StringCallback;

public class MemberCardModel extends BaseModel {
    //    会籍卡详情
    public void memberCardDetail(String membershipId, StringCallback callback) {
        GzOkgo.instance()
                .params("membershipId", membershipId)
                .tips("会籍卡详情")
                .post(GzConfig.instance().MEMBER_CARD_DETAIL, callback);
    }
}
