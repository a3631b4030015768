/*
 * Sits between an ITkCardView and MyTkcardModel. Each call starts a request through the model and
 * forwards the raw response to the attached view's onLoaded, or calls onLoadFailed on error. Both
 * requests report through the same two view methods, so a view issuing both cannot tell from the
 * callback which one answered.
 */
package com.gardetra.club.guangzhu.ui.my.tkcard;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.lzy.okgo.model.Response;

public class MyTkcardPresenter extends BasePresenter<ITkCardView> {
    private MyTkcardModel model;

    public MyTkcardPresenter() {
        // One model instance serves every request this presenter makes.
        model = new MyTkcardModel();
    }

    @Override
    public BaseModel getModel4Tag() {
        // Hands the base presenter the model created in the constructor.
        return model;
    }

    // 团操卡充值列表
    public void tkcardInfo() {
        model.tkcardValues(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);

                // The success path forwards only when isDataAvailable() returns true; the error
                // path forwards without that check.
                if (isDataAvailable())
                    getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onLoadFailed();
            }
        });
    }

    // 团操卡收支明细
    void tkcardRecord(int mPage) {
        // The page number passes through unchanged to the model's request.
        model.tkcardRecordList(mPage, new GzStringCallback() {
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
                getMvpView().onLoadFailed();
            }
        });
    }


}
