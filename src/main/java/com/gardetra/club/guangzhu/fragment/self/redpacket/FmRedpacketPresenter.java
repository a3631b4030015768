/*
 * Connects the red-packet screens to FmRedpacketModel: each public method starts a model request
 * and passes a callback that forwards the raw response to the attached FmRedpacketView. Every
 * success reaches the same onLoaded, so a view that triggers several of these requests must tell
 * the responses apart itself. A success is forwarded only when isDataAvailable() returns true,
 * while an error goes straight to onFailed().
 */
package com.gardetra.club.guangzhu.fragment.self.redpacket;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.lzy.okgo.model.Response;

public class FmRedpacketPresenter extends BasePresenter<FmRedpacketView> {
    private FmRedpacketModel model;

    public FmRedpacketPresenter() {
        model = new FmRedpacketModel();
    }

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    // 红包列表
    void redpackets(int page, int couponStatus) {
        model.redpacketList(page, couponStatus, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The base callback's own handling runs before the view is told anything.
                super.onSuccess(response);
                // When isDataAvailable() is false the response is dropped and the view hears
                // nothing about this request.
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

    // 红包详情
    public void redpacketDetail(String couponMemberId) {
        model.redpacketDetail(couponMemberId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                // onFailed carries no detail, so the view cannot tell which request failed or why.
                super.onError(response);
                getMvpView().onFailed();
            }
        });
    }

    // 适用门店列表
    public void clubs(int page, String activityId, int locate) {
        model.clubs(page, activityId, locate, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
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

    // 现金券列表
    public void cashs(int page) {
        // Same pattern as the other methods; only the page number varies, since the user id is
        // added by the model.
        model.cashs(page, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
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
}
