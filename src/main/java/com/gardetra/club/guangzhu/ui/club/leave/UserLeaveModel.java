/*
 * Builds the four leave-related POST requests through GzOkgo. Each request sends the stored user
 * id plus call-specific parameters to a URL taken from GzConfig. The caller's StringCallback
 * receives the raw response, and nothing is parsed here.
 */
package com.gardetra.club.guangzhu.ui.club.leave;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.lzy.okgo.callback.StringCallback;

public class UserLeaveModel extends BaseModel {
    // 请假记录
    public void leaveRecordList(int page, StringCallback callback) {
        // The page is sent as text together with a fixed num of "15". The caller decides which
        // page number to pass.
        GzOkgo.instance()
                .params("userId", GzSpUtil.instance().userId())
                .params("page", String.valueOf(page))
                .params("num", "15")
                .tips("[请假] 记录")
                .post(GzConfig.instance().CLUB_USER_LEAVE_RECORD, callback);
    }

    // 请假取消
    public void leaveCancel(String id, StringCallback callback) {
        // The detail record id is sent under "leaveDetailId", beside the current user id.
        GzOkgo.instance()
                .params("leaveDetailId", id)
                .params("userId", GzSpUtil.instance().userId())
                .tips("[请假] 取消请假")
                .post(GzConfig.instance().CLUB_USER_LEAVE_CANCEL, callback);
    }

    // 发起请假
    public void leaveSubmit(String startTime, int days, String membershipId, StringCallback callback) {
        // startTime is forwarded exactly as the caller formatted it, and days is converted to its
        // decimal string.
        GzOkgo.instance()
                .params("startDate", startTime)
                .params("leaveDays", String.valueOf(days))
                .params("userId", GzSpUtil.instance().userId())
                .params("membershipId", membershipId)
                .tips("[请假] 提交请假")
                .post(GzConfig.instance().CLUB_USER_LEAVE_APPLY, callback);
    }

    // 请假主数据
    public void leaveDetail(StringCallback callback) {
        GzOkgo.instance()
                .params("userId", GzSpUtil.instance().userId())
                .tips("[请假] 主数据")
                .post(GzConfig.instance().CLUB_USER_LEAVE_DATA, callback);
    }
}
