/*
 * Presenter for the my-lessons screens that passes each request to one MyLessonModel and sends the
 * string responses back to the attached IMyLessonView. Each public method hands the model a
 * GzStringCallback. On success the view gets the raw response, but only when isDataAvailable()
 * returns true. On error the body is logged and handed to onLoadFailed. Both list requests report
 * through onLoaded, so a view should issue one at a time or tell their bodies apart itself.
 */
package com.gardetra.club.guangzhu.ui.my.lesson;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.lzy.okgo.model.Response;

public class MyLessonPresenter extends BasePresenter<IMyLessonView> {
    private static final String TAG = "MyLessonPresenter";

    /**
     * Created once in the constructor and used by every request below; getModel4Tag returns this
     * same instance.
     */
    private MyLessonModel model;

    public MyLessonPresenter() {
        this.model = new MyLessonModel();
    }

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    // 我的课程
    public void lessonList(String storeId) {
        // The store id is forwarded unchanged, and the model builds the request from it.
        model.lessonList(storeId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable()) {
                    getMvpView().onLoaded(response);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: [我的课程]列表Failed\n" + response.body());
                getMvpView().onLoadFailed(response.body());
            }
        });
    }

    // 我的课程 分类 列表
    public void lessonSortList(int sunpig_my_lesson_sort_mode, int page) {
        // Sort mode and page are forwarded unchanged, and the result reaches the view through the
        // same onLoaded call that lessonList uses.
        model.lessonSortList(sunpig_my_lesson_sort_mode, page, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                GzLog.e(TAG, "onError: [我的课程 分类]列表\n" + response.body());
                if (isDataAvailable()) {
                    getMvpView().onLoaded(response);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: [我的课程 分类]列表Failed\n" + response.body());
                getMvpView().onLoadFailed(response.body());
            }
        });
    }

    // 取消预约私教
    public void cancelCoach(String courseId) {
        model.cancelCoachCourse(courseId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable()) {
                    // The second argument 0 marks a private-coach cancellation, so the view can
                    // tell it apart from the group-class one, which passes 1.
                    getMvpView().onCancelCourseCompleted(response, 0);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: [我的课程] 取消预约私教Failed\n" + response.body());
                getMvpView().onLoadFailed(response.body());
            }
        });
    }

    // 取消预约团课
    public void calcelTuanke(String courseId, String storeId) {
        model.cancelTuankeCourse(courseId, storeId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable()) {
                    // Tag 1 marks a group-class cancellation; the course id and store id go to the
                    // model together.
                    getMvpView().onCancelCourseCompleted(response, 1);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 取消预约团课Failed\n" + response.body());
                getMvpView().onLoadFailed(response.body());
            }
        });
    }

    // 请求日历中的日期状态
    public void calendarDateStatus(String storeId) {
        model.calendarDatesStatus(storeId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable()) {
                    // The calendar response goes to its own view method, so it never mixes with
                    // list results in onLoaded.
                    getMvpView().onCalendarDateState(response);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 请求日历中的日期状态Failed\n" + response.body());
                getMvpView().onLoadFailed(response.body());
            }
        });
    }
}
