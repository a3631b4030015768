/*
 * Connects the model's requests to an IRenewalManagement view. Each public method hands the model
 * an anonymous callback. On success it forwards the response only while isDataAvailable() holds.
 * On error it logs the body and calls onFailed. getModel4Tag exposes the model to BasePresenter.
 */
package com.gardetra.club.guangzhu.ui.renew.manage;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.lzy.okgo.model.Response;

public class RenewalManagementPresenter extends BasePresenter<IRenewalManagement> {
    private static final String TAG = "RenewalManagementPresenter";
    private RenewalManagementModel model;

    /**
     * Each presenter owns its own model, so the requests are tagged per screen instance.
     */
    RenewalManagementPresenter() {
        model = new RenewalManagementModel();
    }

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    // 获取自动续费管理详情
    void getRenewalMagDetail() {
        model.RenewalMagDetail(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The base callback handling runs before the response is handed on.
                super.onSuccess(response);
                if (isDataAvailable()) {
                    getMvpView().onLoaded(response);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError:[管理详情]\n" + response.body());
                // Both request types report failure through onFailed, so the view cannot tell
                // which request failed.
                getMvpView().onFailed();
            }
        });
    }

    // 申请解约
    void getRenewalMagRelease() {
        model.RenewalMagRelease(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // The release result is dropped whenever isDataAvailable() is false at the time
                // the response arrives.
                if (isDataAvailable()) {
                    getMvpView().onLoadedRelease(response);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError:[申请解约]\n" + response.body());
                getMvpView().onFailed();
            }
        });
    }
}
