/*
 * Builds and posts the request for a member's moments page, handing the raw response to the
 * caller's callback.
 */
package com.gardetra.club.guangzhu.ui.moments.user_moments;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.fragment.moments.BaseMomentsModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

public class UserMomentsIndexModel extends BaseMomentsModel {
    /**
     * 获取个人主页详情
     */
    void userIndexData(int page, String friendId, String date, String msgInfoId, GzStringCallback callback) {
        // The stored session user id is always sent. friendId is empty for one's own page. The
        // page size is fixed at 15, and date acts as the load-more cursor.
        GzOkgo.instance().tips("[圈子] 个人主页")
                .params("userId", GzSpUtil.instance().userId())
                .params("date", date)
                .params("friendId", friendId)
                .params("msgInfoId", msgInfoId)
                .params("page", page)
                .params("num", "15")
                .post(GzConfig.instance().MOMENTS_USER_INDEX, callback);
    }
}
