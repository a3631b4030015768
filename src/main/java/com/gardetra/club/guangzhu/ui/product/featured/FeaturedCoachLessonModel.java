/*
 * Builds the POST requests for featured and premium private-coach lessons through GzOkgo. Each
 * request carries a log label, form parameters and a URL from GzConfig, and the GzStringCallback
 * passed in receives the outcome. The presenter calls these methods and owns the callbacks.
 */
package com.gardetra.club.guangzhu.ui.product.featured;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

public class FeaturedCoachLessonModel extends BaseModel {


    /**
     * 精品私教课 列表
     *
     * @param page     页码
     * @param storeId  门店号
     * @param callback GzStringCallback
     */
    void coachLessonList(int page, String storeId, GzStringCallback callback) {

        // Sends the stored user id, the store id and the page number, with the page size fixed at
        // 15 items.
        GzOkgo.instance().tips("[精品私教课] 详情")
                .params("userId", GzSpUtil.instance().userId())
                .params("storeId", storeId)
                .params("page", page)
                .params("num", 15)
                .post(GzConfig.instance().REFINEMENT_COACH_LESSON_LIST, callback);
    }
    
    /**
     * 课程详情
     *
     * @param appstyleId 课程id
     * @param callback   GzStringCallback
     */
    void coachLessonDetail(String appstyleId, GzStringCallback callback) {

        // Sends the stored user id together with the lesson id as appstyleId.
        GzOkgo.instance().tips("[精品私教课] 详情")
                .params("userId", GzSpUtil.instance().userId())
                .params("appstyleId", appstyleId)
                .post(GzConfig.instance().REFINEMENT_COACH_LESSON_DETAIL, callback);
    }

    /**
     * 特色课程课程详情
     */
    void feauredCoachLessonDetail(String type, String appstyleId, GzStringCallback callback) {

        // Unlike the other two requests, this one sends no user id, only the type and the lesson
        // id.
        GzOkgo.instance().tips("[特色私教课] 详情")
                .params("type", type)
                .params("appstyleId", appstyleId)
                .post(GzConfig.instance().FEATURED_COACH_LESSON_DETAIL, callback);
    }

}
