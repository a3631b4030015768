/*
 * Builds the two report requests through GzOkgo. One is a post with no explicit parameters for the
 * report type list. The other posts the current user's id, the optional text, the type id and the
 * moment id. Both pass their result to the caller's callback.
 */
package com.gardetra.club.guangzhu.ui.moments.report;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.fragment.moments.BaseMomentsModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

/**
 * describe 举报
 */

public class MomentsReportModel extends BaseMomentsModel {

    /**
     * 举报类型列表
     *
     * @param callback 回调
     */
    void reportTypeList(GzStringCallback callback) {
        GzOkgo.instance().tips("[圈子] 举报类型列表")
                .post(GzConfig.instance().MOMENTS_REPORT_TYPE_LIST, callback);
    }

    /**
     * 提交举报
     *
     * @param msgId    动态 id
     * @param content  补充说明
     * @param type     类型
     * @param callback 回调
     */
    void reportSubmit(String msgId, String content, String type, GzStringCallback callback) {
        // memberid is read from GzSpUtil at call time, so the report is filed for whichever user
        // is stored there when it is submitted.
        GzOkgo.instance().tips("[圈子] 提交举报")
                .params("memberid", GzSpUtil.instance().userId())
                .params("content", content)
                .params("type", type)
                .params("msginfoid", msgId)
                .post(GzConfig.instance().MOMENTS_REPORT, callback);
    }
}
