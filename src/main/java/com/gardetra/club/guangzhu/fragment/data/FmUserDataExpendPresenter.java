/*
 * Fetches the main data of the Expend tab through FmUserDataMainModel and reports to its
 * IFmUserDataExpendView. On success it passes the raw response, but only while isDataAvailable()
 * holds, and on failure it calls onError() with no arguments.
 */
package com.gardetra.club.guangzhu.fragment.data;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.lzy.okgo.model.Response;

public class FmUserDataExpendPresenter extends BasePresenter<IFmUserDataExpendView> {
    private static final String TAG = "FmUserDataExpendPresent";
    private FmUserDataMainModel model;

    public FmUserDataExpendPresenter() {
        this.model = new FmUserDataMainModel();
    }

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    /**
     * Each call sends one request; its response or error goes to whichever view is attached when
     * it returns.
     */
    public void expendMainData() {
        model.expendDataMain(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                GzLog.e(TAG, "onSuccess: 数据  主页数据\n" + response.body());
                if (isDataAvailable())
                    getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 数据 主页数据Failed\n" + response.body());
                getMvpView().onError();
            }
        });
    }
}
