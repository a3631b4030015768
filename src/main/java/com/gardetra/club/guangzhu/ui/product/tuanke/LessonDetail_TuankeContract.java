/*
 * Defines the view and presenter pair for the lesson detail screen. The presenter runs the
 * basic-info, lineup and cancel-booking requests and sets up the scroll effect. The view receives
 * the raw string responses or a failure text.
 */
package com.gardetra.club.guangzhu.ui.product.tuanke;

import android.content.Context;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.gardetra.club.guangzhu.callback.BasePresenter;
import com.gardetra.club.guangzhu.callback.BaseView;
import com.lzy.okgo.model.Response;

public interface LessonDetail_TuankeContract {
    interface View extends BaseView<Persenter> {
        void onDataLoaded(Response<String> response);

        void onTkLineup(Response<String> response);

        void onCancelCourseComplete(Response<String> response);

        /**
         * Shared failure path: the presenter sends every request's error here with the response
         * message.
         */
        void onDataLoadFailed(String desp);
    }

    interface Persenter extends BasePresenter {
        void onViewScrollChanged(Context context, NestedScrollView scrollView, android.view.View headerView, ViewGroup titleBar);

        void onTkBasicInfo(String styleId);

        void tkLineUp(int lineupType, String storeId, String styleId);

        void cancelTuankeCourse(String expendingId);

        /**
         * Cancels only requests carrying the presenter's tag, and in the presenter only the
         * basic-info request sets it.
         */
        void cancelPost();
    }
}
