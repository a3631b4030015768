/*
 * Connects the screen to FeaturedCoachLessonModel. Each method starts one request and forwards a
 * successful response to the view's onLoaded and an error to onFailed. A successful response
 * reaches the view only when isDataAvailable() is true, and both request kinds deliver to the same
 * onLoaded.
 */
package com.gardetra.club.guangzhu.ui.product.featured;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.lzy.okgo.model.Response;

/**
 * <pre>
 *     note   : 特色私教课
 * </pre>
 */
public class FeaturedCoachLessonPresenter extends BasePresenter<IFeaturedCoachLessonView> {


    /**
     * A single model instance, also returned by getModel4Tag to the base presenter.
     */
    private FeaturedCoachLessonModel model = new FeaturedCoachLessonModel();

    FeaturedCoachLessonPresenter() {
    }

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    /**
     * 精品私教课列表
     */
    void coachLessonList(int page, String storeId) {
        model.coachLessonList(page, storeId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // The response is forwarded only while isDataAvailable() holds; otherwise it is
                // dropped.
                if (isDataAvailable()) {
                    getMvpView().onLoaded(response);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // An error is forwarded to onFailed without the isDataAvailable check used on
                // success.
                getMvpView().onFailed();
            }
        });
    }

    /**
     * 特色私教课
     */
    void featuredCoachLessonDetail(String type, String appstyleId) {
        model.feauredCoachLessonDetail(type, appstyleId, new GzStringCallback() {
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
