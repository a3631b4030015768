/*
 * Sits between the history list screen and BodyHistoryDataModel: historyDataList asks the model
 * for a page, and the callback forwards the raw response to the view's onLoaded, or a failure to
 * onError. The view must be attached before the first request.
 */
package com.gardetra.club.guangzhu.ui.data.body;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.lzy.okgo.model.Response;

public class BodyHistoryDataPresenter extends BasePresenter<IBodyHistoryDataView> {

    private BodyHistoryDataModel model;

    public BodyHistoryDataPresenter() {
        model = new BodyHistoryDataModel();
    }

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    public void historyDataList(int page) {
        model.historyList(page, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> s) {
                super.onSuccess(s);
                // onLoaded is called only when isDataAvailable passes; onError below forwards
                // without that check.
                if (isDataAvailable()) {
                    getMvpView().onLoaded(s);
                }
            }

            @Override
            public void onError(Response<String> s) {
                super.onError(s);
                getMvpView().onError();
            }
        });
    }
}
