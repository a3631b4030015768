/*
 * Builds the network requests behind the moment detail screen. Each method here sends a POST
 * through GzOkgo and hands the response straight to the caller's GzStringCallback. Every request
 * carries the signed-in user's id from GzSpUtil, the tag from getTag() and an endpoint from
 * GzConfig. The presenter in this package supplies the callbacks and decides what to do with each
 * result; this class only assembles parameters.
 */
package com.gardetra.club.guangzhu.ui.moments.detail;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.fragment.moments.BaseMomentsModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

public class MomentDetailModel extends BaseMomentsModel {
    /**
     * Fetches one page of a moment's detail at a fixed 15 items per page, with minId sent as
     * "date". The presenter passes an empty string for page 1 and the caller's minimum review id
     * for later pages.
     */
    void momentDetail(@NonNull String momentId, int currPage, @Nullable String minId, @NonNull GzStringCallback callback) {
        GzOkgo.instance()
                .params("msgInfoId", momentId)
                .params("userId", GzSpUtil.instance().userId())
                .params("page", currPage)
                // 该接口是固定 15 条
                .params("num", 15)
                .params("date", minId)
                .tips("[圈子] 圈子 动态详情")
                .tag(getTag()).post(GzConfig.instance().MOMENTS_DETAIL, callback);
    }

    /**
     * Deletes one comment by its commentId; the presenter checks the response status itself.
     */
    void reviewDel(@NonNull String reviewId, @NonNull GzStringCallback callback) {
        GzOkgo.instance().tips("[圈子] 删除评论")
                .tag(getTag())
                .params("userId", GzSpUtil.instance().userId())
                .params("commentId", reviewId)
                .post(GzConfig.instance().MOMENTS_REVIEW_DELETE, callback);
    }

    /**
     * Posts a comment with only content, user, replyId and moment; unlike review it sends no
     * commentId, storeId or type.
     */
    public void reviewSubmit(@NonNull String content, @NonNull String momentId, @Nullable String fromMemberId, @NonNull GzStringCallback callback) {
        GzOkgo.instance().tips("[圈子] 评论提交")
                .tag(getTag())
                .params("content", content)
                .params("userId", GzSpUtil.instance().userId())
                .params("replyId", fromMemberId)
                .params("msgInfoId", momentId)
                .post(GzConfig.instance().MOMENTS_REVIEW_SUBMIT, callback);
    }

    /**
     * Posts a comment or a reply. The replyId, commentId and storeId are added on top of what
     * reviewSubmit sends.
     */
    public void review(@NonNull String content,
                       @NonNull String momentId,
                       @Nullable String fromMemId,
                       String comeFromReviewId,
                       @NonNull GzStringCallback callback) {
        GzOkgo.instance().tips("[圈子] 评论提交")
                .tag(getTag())
                .params("content", content)
                .params("userId", GzSpUtil.instance().userId())
                .params("replyId", fromMemId)
                .params("msgInfoId", momentId)
                .params("commentId", comeFromReviewId)
                .params("storeId", GzSpUtil.instance().storeId())
                .params("type", TextUtils.isEmpty(fromMemId) ? "" : "1")
                .post(GzConfig.instance().MOMENTS_REVIEW_SUBMIT, callback);
    }

    /**
     * Sends status unchanged as "type"; the tip text treats 0 as a like and any other value as
     * removing a like. The presenter passes 0 when the user is liking.
     */
    public void reviewLike(int status, @NonNull String reviewId, @NonNull GzStringCallback callback) {
        GzOkgo.instance()
                .tips("[圈子] 评论".concat(status == 0 ? "点赞" : "取消点赞"))
                .tag(getTag())
                .params("userId", GzSpUtil.instance().userId())
                .params("type", status)
                .params("commentId", reviewId)
                .post(GzConfig.instance().MOMENTS_REVIEW_LIKE_ORNOT, callback);
    }
}
