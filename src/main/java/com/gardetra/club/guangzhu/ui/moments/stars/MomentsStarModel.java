/*
 * Builds and posts the list requests for the follow, fan and like screens through the shared
 * GzOkgo builder, handing each response to the caller's callback. Both requests ask for 15 rows a
 * page and pass the page number and date through unchanged.
 */
package com.gardetra.club.guangzhu.ui.moments.stars;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.fragment.moments.BaseMomentsModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

public class MomentsStarModel extends BaseMomentsModel {
    /**
     * 关注/粉丝列表
     */
    void starsList(int page, int type, String listId, String date, GzStringCallback callback) {
        // The type value picks the log tip label (0 for follow, anything else for fan) and is sent
        // to the server. The signed-in user's id always goes as userId, while listId names whose
        // list is read.
        GzOkgo.instance()
                .tips("[圈子] " + (type == 0 ? "关注" : "粉丝") + "列表")
                .params("userId", GzSpUtil.instance().userId())
                .params("listId", listId)
                .params("type", type)
                .params("num", "15")
                .params("page", page)
                .params("date", date)
                .post(GzConfig.instance().MOMENTS_FOLLOWER_LIST, callback);
    }

    /**
     * 点赞列表
     */
    public void likesList(int page, String userId, String date, String msgInfoId, GzStringCallback callback) {
        // Unlike starsList, userId comes from the caller here, and msgInfoId selects the moment
        // whose likes are listed.
        GzOkgo.instance()
                .tips("[圈子] 点赞列表")
                .params("userId", userId)
                .params("page", page)
                .params("num", "15")
                .params("msgInfoId", msgInfoId)
                .params("date", date)
                .post(GzConfig.instance().MOMENTS_LIKE_LIST, callback);
    }

    /**
     * 粉丝列表
     */
    void followerList(GzStringCallback callback) {

    }
}
