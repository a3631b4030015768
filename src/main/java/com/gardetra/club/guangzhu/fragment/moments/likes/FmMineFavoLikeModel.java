/*
 * Builds the POST requests for the signed-in user's favorited and liked moments through GzOkgo,
 * and hands each response to the given callback. Each request is tagged with a log label and sent
 * to its own endpoint from GzConfig.
 */
package com.gardetra.club.guangzhu.fragment.moments.likes;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.fragment.moments.BaseMomentsModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

public class FmMineFavoLikeModel extends BaseMomentsModel {
    /**
     * Each page asks for 15 items. The user id comes from GzSpUtil's stored value, and date is
     * sent as given.
     */
    void mineFavoList(int page, String date, String memberId, GzStringCallback callback) {
        GzOkgo.instance()
                .tips("[圈子] 我的 收藏列表")
                .params("page", page)
                .params("num", "15")
                .params("date", date)
                .params("userId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().MOMENTS_MY_FAVORATE_LIST, callback);
    }

    void mineLikeList(int page, String date, String memberId, GzStringCallback callback) {
        GzOkgo.instance()
                .tips("[圈子] 我的 点赞列表")
                .params("page", page)
                .params("num", "15")
                .params("date", date)
                .params("userId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().MOMENTS_MY_LIKE_LIST, callback);
    }
}
