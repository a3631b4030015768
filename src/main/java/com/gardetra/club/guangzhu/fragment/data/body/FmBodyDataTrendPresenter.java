/*
 * Presenter that runs the model request and sends the raw response to the attached view. It is
 * held as the model returned by getModel4Tag().
 */
package com.gardetra.club.guangzhu.fragment.data.body;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.lzy.okgo.model.Response;

public class FmBodyDataTrendPresenter extends BasePresenter<IFmBodyDataTrendView> {
    private static final String TAG = "FmBodyDataTrendPresente";

    private FmBodyDataTrendModel model = new FmBodyDataTrendModel();

    public FmBodyDataTrendPresenter() {
    }

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    public void trendDataList(int page, String trendType) {
        model.trendData(page, trendType, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                GzLog.e(TAG, "onSuccess: 趋势数据列表\n" + response.body());
                // Success is forwarded only while isDataAvailable() is true. Otherwise the
                // response is logged and dropped.
                if (isDataAvailable()) getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 趋势数据列表 Failed\n" + response.body());
                // Unlike onSuccess, the error path calls the view without checking
                // isDataAvailable().
                getMvpView().onError();
            }
        });
    }
}
