/*
 * Pairs a view and a presenter for coach lesson detail. The presenter loads coach info by id, can
 * cancel that request and handles scroll changes. The view receives the raw response or a tagged
 * failure.
 */
package com.gardetra.club.guangzhu.ui.product.coach;

import android.content.Context;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.gardetra.club.guangzhu.callback.BasePresenter;
import com.gardetra.club.guangzhu.callback.BaseView;
import com.lzy.okgo.model.Response;

public interface LessonDetail_CoachContract {

    interface View extends BaseView<Presenter> {

        void onCoachInfo(Response<String> response);

        void onDataLoadFailed(String tag);
    }

    interface Presenter extends BasePresenter {

        void coachInfo(String coachId);

        void cancelPost();

        void onViewScrollChanged(Context context, NestedScrollView nsv, android.view.View header, ViewGroup tab);
    }
}
