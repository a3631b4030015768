/*
 * Sits between the redeem activity and RedeemVerifyModel. Each public method starts a model
 * request; on success it passes the raw response to the view only while isDataAvailable is true,
 * and on error it logs the body and calls onLoadFailed. redeemVerify keeps the code in
 * verifingRedeemCode, and redeemSelectClub later sends that stored code with the store id, so a
 * store can only be paired with the code from the latest verify call.
 */
package com.gardetra.club.guangzhu.ui.my.redeem;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.lzy.okgo.model.Response;

public class RedeemVerifyPresenter extends BasePresenter<IRedeemVerifyView> {
    private static final String TAG = "RedeemVerifyPresenter";

    private RedeemVerifyModel model;
    /**
     * Null until redeemVerify runs and overwritten by each call, so a store choice always goes
     * with the most recent code.
     */
    private String verifingRedeemCode;

    public RedeemVerifyPresenter() {
        model = new RedeemVerifyModel();
    }

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    /**
     * 验证兑换码
     *
     * @param redeemCode 输入的兑换码
     */
    public void redeemVerify(String redeemCode) {
        // Stored before the request starts, so it holds this code even if verification fails.
        verifingRedeemCode = redeemCode;

        model.redeemVerify(redeemCode, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // When isDataAvailable is false the response is dropped and the view is not
                // called.
                if (isDataAvailable()) getMvpView().onVerified(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                GzLog.e(TAG, "onError: 兑换码验证Failed\n" + response.body());

                // The error body is forwarded to the view as its err argument.
                getMvpView().onLoadFailed(response.body());
            }
        });
    }

    /**
     * 为当前兑换码选择门店
     *
     * @param storeId 门店id
     */
    public void redeemSelectClub(String storeId) {
        // If redeemVerify has never run, the stored code is still null when it is passed to the
        // model here.
        model.redeemSureClub(verifingRedeemCode, storeId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable()) getMvpView().onSelectedClub(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                GzLog.e(TAG, "onError: 兑换码选择门店Failed\n" + response.body());

                getMvpView().onLoadFailed(response.body());
            }
        });
    }

    /**
     * 兑换码兑换记录
     *
     * @param requestPage 页码
     */
    public void redeemRecord(int requestPage) {
        // The page number is turned into a string because the model passes it on as a request
        // parameter.
        model.redeemRecord(String.valueOf(requestPage), new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable()) getMvpView().onVerified(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                GzLog.e(TAG, "onError: 兑换码兑换记录\n" + response.body());

                getMvpView().onLoadFailed(response.body());
            }
        });
    }
}
