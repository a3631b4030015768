/*
 * Builds the network requests behind the lesson screens: the day list, a paged list by type, coach
 * and group cancels, month date states, and review submission with its tag list. Every method
 * posts to its own GzConfig endpoint with the stored user id and hands the raw reply to the given
 * callback, leaving parsing to the caller. appraiseSubmit and appraiseTagLoad are package-private;
 * the rest are public.
 */
package com.gardetra.club.guangzhu.ui.my.lesson;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.lzy.okgo.callback.StringCallback;

public class MyLessonModel extends BaseModel {
    public void lessonList(String registDate, StringCallback callback) {
        // registDate goes out unchanged under the time key. The activity passes selector_time
        // after running it through formatDate4MyLesson.
        GzOkgo.instance()
                .params("userId", GzSpUtil.instance().userId())
                .params("time", registDate)
                .tips("[我的课程] 课程列表")
                .post(GzConfig.instance().SELF_MY_LESSONS, callback);
    }

    /**
     * 课程的列表-按类型
     *
     * @param action   类型
     * @param pageRoot 页码
     * @param callback
     */
    public void lessonSortList(int action, int pageRoot, StringCallback callback) {
        // Every value is sent as a string. The page size is fixed at 10, while action and pageRoot
        // are sent unchanged.
        GzOkgo.instance()
                .params("userId", GzSpUtil.instance().userId())
                .params("type", String.valueOf(action))
                .params("page", String.valueOf(pageRoot))
                .params("num", "10")
                .tips("[我的课程] 课程列表")
                .post(GzConfig.instance().SELF_MY_LESSONS_SORT, callback);
    }

    public void cancelCoachCourse(String courseId, StringCallback callback) {
        // courseId is the only lesson-specific value, so the user id and courseId alone pick the
        // coach booking to cancel.
        GzOkgo.instance()
                .params("userId", GzSpUtil.instance().userId())
                .params("courseId", courseId)
                .tips("私教 [预约私教]")
                .post(GzConfig.instance().SELF_CANCEL_COACH_COURSE, callback);
    }

    // 取消预约
    public void cancelTuankeCourse(String elementId, String storeId, StringCallback callback) {
        // The caller's elementId is sent under the expendingId key, next to the store id.
        GzOkgo.instance()
                .params("expendingId", elementId)
                .params("userId", GzSpUtil.instance().userId())
                .params("storeId", storeId)
                .tips("[团课] 取消预约")
                .post(GzConfig.instance().SELF_CANCEL_TK_COURSE, callback);
    }

    public void calendarDatesStatus(String currentMonth, StringCallback callback) {
        // currentMonth goes out unchanged under the time key. The activity builds it with
        // formatMonth4MyLesson from the year and month.
        GzOkgo.instance()
                .params("userId", GzSpUtil.instance().userId())
                .params("time", currentMonth)
                .tips("[我的课程] 日历状态")
                .post(GzConfig.instance().SLEF_MY_LESSON_DATE_STATUS, callback);
    }

    // 课程评价（提交）
    void appraiseSubmit(String courseId, String tagsIds, String storeId,
                        String content, int type,
                        int lv1, int lv2, int lv3, int lv4,
                        StringCallback callback) {
        // courseId is sent as expendId. lv1 to lv4 map in order to EffectLevel, MajorLevel,
        // EnvironmentLeval and ServiceLeval, each as a string. A type of 0 sends coach and any
        // other value sends lesson; for example, 1 becomes lesson.
        GzOkgo.instance()
                .params("userId", GzSpUtil.instance().userId())
                .params("expendId", courseId)
                .params("EffectLevel", String.valueOf(lv1))
                .params("MajorLevel", String.valueOf(lv2))
                .params("EnvironmentLeval", String.valueOf(lv3))
                .params("ServiceLeval", String.valueOf(lv4))
                .params("storeId", storeId)
                .params("type", type == 0 ? "coach" : "lesson")
                .params("appraiseId", tagsIds)
                .params("appraisecon", content)
                .tips("评价")
                .post(GzConfig.instance().SELF_APPRAISE_SUBMIT_1, callback);
    }

    // 课程评价（标签加载）
    void appraiseTagLoad(String storeId, int type, StringCallback callback) {
        // A type of 0 asks for the appraise tag set and any other value asks for curriculum. For
        // example, the group-lesson type 1 used by the review screen's caller sends curriculum.
        GzOkgo.instance()
                .params("type", type == 0 ? "appraise" : "curriculum")
                .params("userId", GzSpUtil.instance().userId())
                .params("storeId", storeId)
                .tips("评价标签列表")
                .post(GzConfig.instance().SELF_APPRAISE_TAGS, callback);
    }
}
