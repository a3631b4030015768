/*
 * Forwards store requests to a ClubDetailModel and hands each reply to the attached
 * IClubDetailView. Each of the four public methods passes a store id to the matching model call
 * with its own GzStringCallback. On success the raw response goes to onLoaded, but only while
 * isDataAvailable() is true. On error the body is logged and passed to onFailed. All four report
 * through the same two view methods, so a view that fires more than one request cannot tell from
 * the callback which one answered.
 */
package com.gardetra.club.guangzhu.ui.home.club_detail;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.lzy.okgo.model.Response;

public class ClubDetailPresenter extends BasePresenter<IClubDetailView> {
    private static final String TAG = "ClubDetailPresenter";

    /**
     * Created once in the constructor and shared by every request this presenter makes.
     */
    private ClubDetailModel model;

    public ClubDetailPresenter() {
        model = new ClubDetailModel();
    }

    /**
     * Hands the base presenter the same model instance the request methods use.
     */
    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    /**
     * 获取门店产品列表
     */
    public void clubProducts(String storeId) {
        model.clubProducts(storeId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);

                // When isDataAvailable() is false the response is dropped and the view hears
                // nothing.
                if (isDataAvailable()) getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 门店产品列表Failed\n" + response.body());
                // Unlike the success path, this calls getMvpView() with no isDataAvailable()
                // check.
                getMvpView().onFailed(response.body());
            }
        });
    }

    /**
     * 获取门店产品列表（181116）
     */
    public void clubProducts181116(String storeId) {
        // Same flow as clubProducts, but through the model's clubProducts181116 call; the view
        // gets the same onLoaded and onFailed calls either way.
        model.clubProducts181116(storeId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);

                if (isDataAvailable()) getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 门店产品列表Failed\n" + response.body());
                getMvpView().onFailed(response.body());
            }
        });
    }

    /**
     * 获取门店介绍信息
     */
    public void clubInfo(String storeId) {
        // ClubIntroduceActivity.init calls this one; its body is parsed there as ClubIntroBean.
        model.clubInfo(storeId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);

                if (isDataAvailable()) getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 门店介绍Failed\n" + response.body());
                getMvpView().onFailed(response.body());
            }
        });
    }

    /**
     * 获取门店介绍信息（181106）
     */
    public void clubInfo181106(String storeId) {
        // Same flow as clubInfo through the model's clubInfo181106 call; the error log text is
        // identical, so the log cannot tell the two apart.
        model.clubInfo181106(storeId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);

                if (isDataAvailable()) getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 门店介绍Failed\n" + response.body());
                getMvpView().onFailed(response.body());
            }
        });
    }
}
