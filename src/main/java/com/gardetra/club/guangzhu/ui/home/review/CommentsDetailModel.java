/*
 * Posts form requests for one page of reviews, keyed either by style id or by coach id, to the
 * configured endpoint and passes the caller's callback straight through.
 */
package com.gardetra.club.guangzhu.ui.home.review;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.lzy.okgo.callback.StringCallback;

/**
 * 评论 详情
 */
public class CommentsDetailModel extends BaseModel {
    /**
     * 获取「团课」评价列表
     */
    void tuankeReviewList(String id, int page, StringCallback stringCallback) {
        // The page number is sent as text, and the page size is fixed at 15 items per request.
        GzOkgo.instance()
                .params("styleId", id)
                .params("page", String.valueOf(page))
                .params("num", "15")
                .tips("[评论] 团课")
                .post(GzConfig.instance().TK_REVIEW_DETAIL, stringCallback);
    }

    /**
     * 获取「私教」评价列表
     */
    void coachReviewsList(String id, int page, StringCallback stringCallback) {
        // Same request shape as the group-class list, keyed by coachId instead of styleId.
        GzOkgo.instance()
                .params("coachId", id)
                .params("page", String.valueOf(page))
                .params("num", "15")
                .tips("[评论] 私教")
                .post(GzConfig.instance().COACH_REVIEW_DETAIL, stringCallback);
    }
}
