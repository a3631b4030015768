/*
 * Builds the user-center network requests. Each method chains the shared GzOkgo builder with a log
 * label and usually the current user id from GzSpUtil, sent as userId or memberId. It then posts
 * to a GzConfig endpoint and passes the response to the caller's callback. Only some requests set
 * tag(getTag()) from BaseModel; userSelfInfo and canShowShare do not.
 */
package com.gardetra.club.guangzhu.fragment.self;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.lzy.okgo.callback.StringCallback;

public class FmUserSelfModel extends BaseModel {

    // 获取个人信息
    public void userSelfInfo(StringCallback callback) {
        GzOkgo.instance()
                .params("userId", GzSpUtil.instance().userId())
                .tips("[我的] 个人资料")
                .post(GzConfig.instance().SELF_BASIC_INFO_180613, callback);
    }

    //    预览勋章
    public void preBadge(GzStringCallback callback) {
        // Here type is fixed at 0, while canShowShare sends the caller's userStatus as type.
        GzOkgo.instance()
                .tag(getTag())
                .tips("[我的] 预览勋章")
                .params("memberId", GzSpUtil.instance().userId())
                .params("type", 0)
                .post(GzConfig.instance().BADGE_PREVIEW_LIST_1907, callback);
    }

    //    会员是否可以弹助力红包
    public void canShowShare(int userStatus, GzStringCallback callback) {
        GzOkgo.instance()
                .tips("[我的] 会员是否可以弹助力红包")
                .params("memberId", GzSpUtil.instance().userId())
                .params("type", userStatus)
                .post(GzConfig.instance().MAIN_HOME_SHARE_CAN_SHOW_MAIN, callback);
    }

    //    自动续费-管理详情
    void RenewalMagDetail(GzStringCallback callback) {
        // The only request here that also sends the stored storeId.
        GzOkgo.instance()
                .tips("[自动续费]管理详情-我的页面")
                .tag(getTag())
                .params("userId", GzSpUtil.instance().userId())
                .params("storeId", GzSpUtil.instance().storeId())
                .post(GzConfig.instance().ATMT_RENEWAL_MANAGE_DETAIL, callback);
    }

    //    是否去新商城弹窗
    void getMemberScoreInfo(GzStringCallback callback) {
        // Sends no user parameters, only the tag and log label.
        GzOkgo.instance()
                .tips("[是否去新商城页面")
                .tag(getTag())
                .post(GzConfig.instance().MEB_MEMBER_SCOREINFO, callback);
    }

    //    积分信息
    void getShowBg(GzStringCallback callback) {
        GzOkgo.instance()
                .tips("积分信息")
                .tag(getTag())
                .params("memberId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().COIN_USING_getShow, callback);
    }
}
