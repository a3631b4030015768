/*
 * Runs the seat request through SeatSelectModel and hands the outcome to the attached
 * ISeatSelectView. A success goes to onDataLoaded; an error is logged and goes to onLoadFailed
 * with the response body.
 */
package com.gardetra.club.guangzhu.ui.buy.seat;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.lzy.okgo.model.Response;

public class SeatSelectPresenter extends BasePresenter<ISeatSelectView> {
    private static final String TAG = "SeatSelectPresenter";

    private SeatSelectModel model = new SeatSelectModel();

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    public void seats(String styleId) {
        model.seats(styleId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // super runs GzStringCallback's own success handling before the view is told.
                super.onSuccess(response);
                // The response reaches the view only when isDataAvailable returns true.
                if (isDataAvailable())
                    getMvpView().onDataLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 拉取座位信息Failed\n" + response.body());
                getMvpView().onLoadFailed(response.body());
            }
        });
    }
}
