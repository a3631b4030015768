/*
 * Sends a phone number to PayCard4OneModel for an identity check and passes the outcome to the
 * attached PayCardVerifyUserView. A successful reply is delivered together with the original phone
 * number, but only while isDataAvailable returns true. An error calls onLoadFailed.
 */
package com.gardetra.club.guangzhu.ui.my.card4other.index;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.ui.my.card4other.PayCard4OneModel;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.lzy.okgo.model.Response;

public class PayCardVerifyUserPresenter extends BasePresenter<PayCardVerifyUserView> {
    private PayCard4OneModel model = new PayCard4OneModel();

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    /**
     * phoneNum is final so the callback can return it unchanged to onVerifyComplete along with the
     * response body.
     */
    void verifyUserIdentity(final String phoneNum) {
        model.checkUserIdentity(phoneNum, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onVerifyComplete(response.body(), phoneNum);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onLoadFailed();
            }
        });

    }
}
