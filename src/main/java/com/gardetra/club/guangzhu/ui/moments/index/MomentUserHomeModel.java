/*
 * Builds the HTTP requests behind the user home page: loading a home page, setting a remark,
 * fetching sport records, uploading a new background image as a multipart file and previewing
 * badges. Most methods read the logged-in user id from GzSpUtil, and each one posts to an endpoint
 * from GzConfig and passes the unparsed response to the caller's callback.
 */
package com.gardetra.club.guangzhu.ui.moments.index;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.fragment.moments.BaseMomentsModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

import java.io.File;

/**
 * The follow request the presenter calls, momentsFollowOne, and getTag() are both inherited from
 * BaseMomentsModel.
 */
public class MomentUserHomeModel extends BaseMomentsModel {

    // 请求用户主页内容
    void userHome(String friendId, GzStringCallback callback) {
        // 登录用户id
        String userId = GzSpUtil.instance().userId();
        GzOkgo kgo = GzOkgo.instance().tips("[圈子] 用户主页");

        // Only userHome and preBadge tag their requests with getTag(); the other requests are sent
        // untagged.
        kgo.tag(getTag());

        // friendId is added below only when it is non-null and differs from userId: for your own
        // page (friendId null or equal to userId) only userId is sent, and for another user's page
        // both are sent.
        kgo.params("userId", userId);

        // 非本人主页,获指定用户主页
        if (friendId != null
                && !friendId.equals(userId))
            kgo.params("friendId", friendId);

        kgo.post(GzConfig.instance().MOMENTS_USERHOME_INDEX, callback);
    }

    // 设置备注
    void remark(String followId, String remarkName, GzStringCallback callback) {
        // 登录用户id
        String userId = GzSpUtil.instance().userId();

        GzOkgo.instance().tips("[圈子] 设置备注")
                .params("userId", userId)
                .params("followId", followId)
                .params("remarkName", remarkName)
                .post(GzConfig.instance().MOMENT_USER_SETREMARK, callback);
    }

    // 运动记录
    void sportRecord(String userId, GzStringCallback callback) {
        // Unlike the other requests, this one sends the user id passed in by the caller, not the
        // logged-in user's id.
        GzOkgo.instance().tips("[圈子] 用户主页  运动记录")
                .params("userId", userId)
                .post(GzConfig.instance().MOMENTS_USERHOME_SPORT_RECORD, callback);
    }

    // 修改背景图
    void backgoundChange(String backgound, GzStringCallback callback) {
        // userId	登陆用户id
        // headurl	背景图（文件类型）
        GzOkgo.instance().tips("[圈子] 用户主页  修改我的背景")
                .params("userId", GzSpUtil.instance().userId())
                .params("headurl", new File[]{new File(backgound)})
                .multipart(true)
                .post(GzConfig.instance().MOMENT_USER_BACKGROUD, callback);
    }

    // 勋章预览列表
    public void preBadge(String memberId, GzStringCallback callback) {
        // memberId must be non-null because equals is called on it; type is 0 when memberId is the
        // logged-in user and 1 for anyone else.
        GzOkgo.instance().tag(getTag())
                .tips("[圈子] 用户主页 预览勋章")
                .params("memberId", memberId)
                .params("type", !memberId.equals(GzSpUtil.instance().userId()) ? 1 : 0)
                .post(GzConfig.instance().BADGE_PREVIEW_LIST_1907, callback);
    }
}
