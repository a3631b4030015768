/*
 * Requests level detail for a given type through FmLevelDetailModel and passes the outcome to the
 * attached IFmLevelDetailView. Successful responses reach the view only while isDataAvailable()
 * holds. Errors are logged with the body and always passed on.
 */
package com.gardetra.club.guangzhu.fragment.club.level;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.lzy.okgo.model.Response;

/**
 * info：等级详情
 */
public class FmLevelDetailPresenter extends BasePresenter<IFmLevelDetailView> {
    // tag
    private static final String TAG = "FmLevelDetailPresenter";
    // model
    private FmLevelDetailModel model;

    public FmLevelDetailPresenter() {
        this.model = new FmLevelDetailModel();
    }

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    public void levelDetail(int type) {
        model.levelDetail(type, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 等级详情Failed\n" + response.body());
                // The raw body is passed as the message, although FmLevelDetail ignores it and
                // shows a fixed string.
                getMvpView().onLoadFailed(response.body());
            }
        });
    }
}
