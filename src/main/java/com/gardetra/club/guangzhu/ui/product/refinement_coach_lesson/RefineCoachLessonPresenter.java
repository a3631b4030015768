/*
 * Sits between IRefineCoachLessonView and RefineCoachLessonModel. Each call starts a model request
 * whose callback passes the string response to the attached view: onLoaded on success, onFailed on
 * error. The view must be attached through BasePresenter's attach before a response arrives,
 * because both callbacks go through getMvpView().
 */
package com.gardetra.club.guangzhu.ui.product.refinement_coach_lesson;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.lzy.okgo.model.Response;

public class RefineCoachLessonPresenter extends BasePresenter<IRefineCoachLessonView> {
    private RefineCoachLessonModel model;

    RefineCoachLessonPresenter() {
        model = new RefineCoachLessonModel();
    }

    /**
     * Hands the presenter's model to BasePresenter.
     */
    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    void coachLessonList(int page, String storeId) {
        model.coachLessonList(page, storeId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // The response reaches the view only when BasePresenter's isDataAvailable()
                // passes; otherwise it is dropped.
                if (isDataAvailable()) {
                    getMvpView().onLoaded(response);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Errors are passed on without the isDataAvailable() check used on success.
                getMvpView().onFailed();
            }
        });
    }

    /**
     * Uses the same onLoaded and onFailed callbacks as coachLessonList, so a view that triggers
     * both cannot tell which request a response belongs to.
     */
    void coachLessonDetail(String lessonId) {
        model.coachLessonDetail(lessonId, new GzStringCallback() {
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
                getMvpView().onFailed();
            }
        });
    }
}
