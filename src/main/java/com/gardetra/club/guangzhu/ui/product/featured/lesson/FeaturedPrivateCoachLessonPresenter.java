/*
 * Connects the lesson views to FeaturedPrivateCoachLessonModel. Each request method passes an
 * anonymous GzStringCallback to the model, and when the request finishes that callback reports to
 * the attached IFeaturedCoachLessonView. A success goes through onLoaded with the raw response,
 * and an error goes through onFailed. A view has to be attached before a request is made, because
 * both callbacks call getMvpView().
 */
package com.gardetra.club.guangzhu.ui.product.featured.lesson;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.ui.product.featured.IFeaturedCoachLessonView;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.lzy.okgo.model.Response;

public class FeaturedPrivateCoachLessonPresenter extends BasePresenter<IFeaturedCoachLessonView> {
    private FeaturedPrivateCoachLessonModel model;

    /**
     * Each presenter creates and keeps its own model, and getModel4Tag returns that same instance.
     */
    FeaturedPrivateCoachLessonPresenter() {
        model = new FeaturedPrivateCoachLessonModel();
    }

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    void coachLessonList(int page, String storeId) {
        model.coachLessonList(page, storeId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // GzStringCallback's own success handling runs first, then the response is passed
                // on.
                super.onSuccess(response);
                // The view gets the response only when isDataAvailable() returns true; otherwise
                // the response is dropped after the super call.
                if (isDataAvailable())
                    getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onFailed();
            }
        });
    }

    void featuredCoachLessonDetail(String type, String appstyleId) {
        // The model method is called by its spelling as it stands, feauredCoachLessonDetail.
        model.feauredCoachLessonDetail(type, appstyleId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                // Error handling tells the view only that the request failed, without the
                // response.
                super.onError(response);
                getMvpView().onFailed();
            }
        });
    }
}
