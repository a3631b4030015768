/*
 * Builds the three comment requests for a moment: list, submit and delete. Each is a POST carrying
 * the stored user id, sent to its configured endpoint, and the caller's callback is handed
 * straight through.
 */
package com.gardetra.club.guangzhu.ui.moments.review;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.fragment.moments.BaseMomentsModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

public class MomentsReviewModel extends BaseMomentsModel {
    // 动态评论列表
    void reviewList(int page, String date, String msgInfoId, GzStringCallback callback) {
        GzOkgo.instance()
                .tips("[圈子] 评论列表")
                .params("page", page)
                .params("num", "15")
                .params("date", date)
                .params("msgInfoId", msgInfoId)
                .params("userId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().MOMENTS_REVIEW_LIST, callback);
    }

    // 发表评论
    void reviewSubmit(String words, String msgInfoId, String replyId, GzStringCallback callback) {
        // replyId is null or empty for a new top-level comment, as the activity passes it.
        GzOkgo.instance()
                .tips("[圈子] 评论提交")
                .params("userId", GzSpUtil.instance().userId())
                .params("content", words)
                .params("msgInfoId", msgInfoId)
                // 回复目标用户
                .params("replyId", replyId)
                .post(GzConfig.instance().MOMENTS_REVIEW_SUBMIT, callback);
    }

    // 删除自己的评论
    void reviewDel(String reviewId, GzStringCallback callback) {
        GzOkgo.instance()
                .tips("[圈子] 删除评论")
                .params("userId", GzSpUtil.instance().userId())
                .params("commentId", reviewId)// 评论id
                .post(GzConfig.instance().MOMENTS_REVIEW_DELETE, callback);
    }
}
