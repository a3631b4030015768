/*
 * Builds the HTTP requests for the message screens. Each method puts the stored user id and its
 * own parameters on a GzOkgo request and posts or gets one GzConfig endpoint, passing the caller's
 * callback straight through. No method reads a response; the presenter's callbacks do that. The
 * list requests ask for pages of 15 items.
 */
package com.gardetra.club.guangzhu.ui.msg;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

/**
 * description：消息model
 */
public class MsgDetailModel extends BaseModel {
    //消息详情
    void detail190524(int page, int msgType, int type, String date, GzStringCallback callback) {
        // Page size is fixed at 15, and date and msgType go to the server unchanged. Unlike
        // msgDetailList, this request carries the model's tag.
        GzOkgo.instance()
                .tips("[消息] 详情")
                .tag(getTag())
                .params("userId",
                        GzSpUtil.instance().userId())
                .params("page", page)
                .params("num", 15)
                .params("type", type)
                .params("date", date)
                .params("msgType", msgType)
                .post(GzConfig.instance().USER_MSG_DETAIL_190524, callback);
    }

    /**
     * Uses the same endpoint as msgMomentList, but page and num are sent as strings and the
     * message type comes from the caller. No tag is set on this request.
     */
    void msgDetailList(int page, int type, GzStringCallback callback) {
        GzOkgo.instance()
                .params("userId",
                        GzSpUtil.instance().userId())
                .params("type", type)
                .params("page", String.valueOf(page))
                .params("num", "15")
                .tips("[消息] 列表")
                .post(GzConfig.instance().USER_MSG_DETAIL, callback);
    }

    //消息盒子列表
    void box(GzStringCallback callback) {
        // Takes only the user id. The presenter forwards its response to onLoaded, the same view
        // callback that the list loads use.
        GzOkgo.instance()
                .tips("[消息] 消息盒子")
                .tag(getTag())
                .params("userId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().USER_MSG_BOX, callback);
    }

    //删除一条消息
    void msgDelete(String messageId, GzStringCallback callback) {
        // Deletes by server message id only. The row position the screen needs is kept by the
        // presenter, not sent.
        GzOkgo.instance()
                .params("messageId", messageId)
                .params("userId", GzSpUtil.instance().userId())
                .tips("[消息] 删除")
                .post(GzConfig.instance().USER_MSG_DEL, callback);
    }

    /**
     * Unlike the other calls, this one uses GET, names the user id memberId and sends a fixed from
     * value. Its result reaches the view through onLoadMerchant.
     */
    void msgDetail(GzStringCallback callback) {
        GzOkgo.instance()
                .params("from", "sunpigLogin")
                .params("memberId", GzSpUtil.instance().userId())
                .tips("[电商商家消息] 列表")
                .get(GzConfig.instance().USER_MSG_DETAIL_MERCHANT, callback);
    }

    /**
     * Acts as msgDetailList with type fixed at 30 and page sent as an int. MsgMomentDetailActivity
     * pages through it one page at a time via the presenter.
     */
    void msgMomentList(int page, GzStringCallback callback) {
        GzOkgo.instance()
                .params("userId",
                        GzSpUtil.instance().userId())
                .params("page", page)
                .params("num", "15")
                .params("type", 30)
                .tips("[消息] 列表")
                .post(GzConfig.instance().USER_MSG_DETAIL, callback);
    }

    /**
     * Marks all of the user's messages read. On success the presenter reloads the box list.
     */
    public void allRead(GzStringCallback callback) {
        GzOkgo.instance().tag(getTag())
                .tips("[消息] 一键已读")
                .params("userId",
                        GzSpUtil.instance().userId())
                .post(GzConfig.instance().USER_MSG_ALL_READ, callback);
    }

    /**
     * Sends the user id as memberId together with the two type codes. The presenter ignores the
     * reply.
     */
    public void update(int msgType, int type, GzStringCallback callback) {
        GzOkgo.instance().tag(getTag())
                .tips("[消息] 详情退出 更新后台状态")
                .params("memberId", GzSpUtil.instance().userId())
                .params("msgType", msgType)
                .params("type", type)
                .post(GzConfig.instance().USER_MSG_FINISH_DETAIL, callback);
    }

    /**
     * In the tip text, i == 0 is labelled follow and any other value unfollow, while the raw i is
     * sent as type. The presenter already narrows i to 0 or 1.
     */
    public void momentsFollowOne(int i, String memberId, GzStringCallback callback) {
        GzOkgo.instance().tag(getTag())
                .tips("[消息] 我的粉丝 " + ((i == 0) ? "关注" : "取消关注"))
                .params("type", i)
                .params("storeId", GzSpUtil.instance().storeId())
                .params("followId", memberId)
                .params("userId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().MOMENTS_FOLLOW_ORNOR, callback);
    }
}
