/*
 * Callbacks through which a lesson screen receives raw list, calendar-state and cancel responses,
 * or a failure message.
 */
package com.gardetra.club.guangzhu.ui.my.lesson;

import com.lzy.okgo.model.Response;

public interface IMyLessonView {
    void onLoaded(Response<String> response); // 当前日期我的课程列表-回调

    void onCalendarDateState(Response<String> response); // 当前月份日期状态-回调

    void onCancelCourseCompleted(Response<String> response, int which);// 取消课程预约-回调

    void onLoadFailed(String errorMsg); // 数据加载失败
}
