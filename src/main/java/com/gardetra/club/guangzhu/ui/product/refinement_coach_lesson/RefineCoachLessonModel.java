/*
 * Builds the two POST requests of the premium private coach lesson screens through GzOkgo. Each
 * request carries the current user id from GzSpUtil and passes the raw string response to the
 * caller's GzStringCallback.
 */
package com.gardetra.club.guangzhu.ui.product.refinement_coach_lesson;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

public class RefineCoachLessonModel extends BaseModel {

    /**
     * Asks for one page of 15 entries. The presetId argument is sent as the storeId parameter.
     */
    void coachLessonList(int page, String presetId, GzStringCallback callback) {
        GzOkgo.instance().tips("[精品私教课] 详情")
                .params("userId", GzSpUtil.instance().userId())
                .params("storeId", presetId)
                .params("page", page)
                .params("num", 15)
                .post(GzConfig.instance().REFINEMENT_COACH_LESSON_LIST, callback);
    }

    /**
     * Sends the lesson id as the appstyleId parameter, with no paging.
     */
    void coachLessonDetail(String lessonId, GzStringCallback callback) {
        GzOkgo.instance().tips("[精品私教课] 详情")
                .params("userId", GzSpUtil.instance().userId())
                .params("appstyleId", lessonId)
                .post(GzConfig.instance().REFINEMENT_COACH_LESSON_DETAIL, callback);
    }
}
