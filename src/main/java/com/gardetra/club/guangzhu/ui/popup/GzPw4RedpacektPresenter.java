/*
 * Requests share-help through GzPw4RedpacektCashModel and passes the outcome to an attached
 * ITkCardView. On success the raw response goes to onLoaded, but only while isDataAvailable holds.
 * On error the response body is logged and then onLoadFailed is called. getModel4Tag gives
 * BasePresenter the same model instance that sends the request.
 */
package com.gardetra.club.guangzhu.ui.popup;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.ui.my.tkcard.ITkCardView;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.lzy.okgo.model.Response;

public class GzPw4RedpacektPresenter extends BasePresenter<ITkCardView> {
    private static final String TAG = "GzPw4RedpacektPresenter";

    private GzPw4RedpacektCashModel model = new GzPw4RedpacektCashModel();

    GzPw4RedpacektPresenter() {
        model = new GzPw4RedpacektCashModel();
    }

    /**
     * 红包分读-分享助力
     */
    public void selectShareHelp() {
        model.shaleHelp(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The base callback handling runs before the view sees the response.
                super.onSuccess(response);
                if (isDataAvailable()) {
                    getMvpView().onLoaded(response);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 好友邀请助力Failed\n" + response.body());
                getMvpView().onLoadFailed();
            }
        });
    }

    /****************************** override ********************************/

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }
}
