/*
 * Builds the two POST requests behind the topic screens. Each is tagged with getTag(), sent
 * through GzOkgo, and its result goes to the caller's GzStringCallback. Both ask for pages of 15
 * rows. The detail request also sends the user id from GzSpUtil together with date, msgInfoId and
 * topicId.
 */
package com.gardetra.club.guangzhu.ui.moments.topic;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.fragment.moments.BaseMomentsModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

public class MomentTopicModel extends BaseMomentsModel {
    /**
     * type is sent as given: the list screen passes an empty string and the select screen passes
     * "1".
     */
    void topics(int page, String type, GzStringCallback callback) {
        GzOkgo.instance().tag(getTag())
                .tips("[圈子] 话题 -> 列表")

                .params("type", type)
                .params("page", page)
                .params("num", 15)

                .post(GzConfig.instance().MOMENT_TOPIC_LIST, callback);
    }

    void topicDetail(int page, String topicId, String date, String msgInfoId, GzStringCallback callback) {
        GzOkgo.instance().tag(getTag())
                .tips("[圈子] 话题详情")

                .params("page", page)
                .params("num", 15)
                .params("userId", GzSpUtil.instance().userId())
                .params("date", date)
                .params("msgInfoId", msgInfoId)
                .params("topicId", topicId)
                .post(GzConfig.instance().MOMENT_TOPIC_DETAIL, callback);
    }
}
