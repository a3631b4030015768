/*
 * Sends POST requests for private coach lesson data through the GzOkgo builder: a paged list, a
 * detail by course id, and a featured detail by type and course id. Each method adds its params,
 * then posts to a URL taken from GzConfig and hands over the caller's callback, which gets the
 * response later. The list and the plain detail requests add the stored user id from GzSpUtil; the
 * featured detail request does not.
 */
package com.gardetra.club.guangzhu.ui.product.featured.lesson;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

public class FeaturedPrivateCoachLessonModel extends BaseModel {
    void coachLessonList(int page, String storeId, final GzStringCallback callback) {
        // The page size is fixed at 15 through the num param, so callers pass only the page value
        // and the store id.
        GzOkgo.instance()
                .tips("[精品私教课] 详情")
                .params("userId", GzSpUtil.instance().userId())
                .params("storeId", storeId)
                .params("page", page)
                .params("num", 15)
                .post(GzConfig.instance().REFINEMENT_COACH_LESSON_LIST, callback);
    }

    // 私教课详情, 参数: userId, appstyleId (课程id)
    void coachLessonDetail(String appstyleId, final GzStringCallback callback) {
        GzOkgo.instance()
                .tips("[精品私教课] 详情")
                .params("userId", GzSpUtil.instance().userId())
                .params("appstyleId", appstyleId)
                .post(GzConfig.instance().REFINEMENT_COACH_LESSON_DETAIL, callback);
    }

    // 特色私教课详情, 参数: type (课程类型), appstyleId (课程id)
    void feauredCoachLessonDetail(String type, String appstyleId, final GzStringCallback callback) {
        // Only type and course id are sent here, with no user id.
        GzOkgo.instance()
                .tips("[特色私教课] 详情")
                .params("type", type)
                .params("appstyleId", appstyleId)
                .post(GzConfig.instance().FEATURED_COACH_LESSON_DETAIL, callback);
    }
}
