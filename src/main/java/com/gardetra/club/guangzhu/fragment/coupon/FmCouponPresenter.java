/*
 * Links the coupon fragments to FmCouponModel. Each public method starts a request and forwards
 * the raw response to the attached IFmCouponView: onLoaded on success, or onLoadFailed with the
 * error body. A success reaches the view only while isDataAvailable() holds. The view must be
 * attached before a request completes, because both callbacks reach it through getMvpView().
 */
package com.gardetra.club.guangzhu.fragment.coupon;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.lzy.okgo.model.Response;

public class FmCouponPresenter extends BasePresenter<IFmCouponView> {
    private static final String TAG = "FmCouponPresenter";

    /**
     * Each presenter owns one model, which getModel4Tag hands to the base class.
     */
    private FmCouponModel model = new FmCouponModel();

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    public void couponsGet(int type, int page) {
        model.couponsGet(type, page, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The base callback handles the response first, and only then is it passed to the
                // view.
                super.onSuccess(response);
                if (isDataAvailable()) getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                // The failure is logged with its body and then reported to the view.
                super.onError(response);
                GzLog.e(TAG, "onError: 优惠券获取Failed\n" + response.body());
                getMvpView().onLoadFailed(response.body());
            }
        });
    }

    public void couponDetail(String couponId, int type, int page) {
        model.couponDetail(couponId, type, page, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Same forwarding as couponsGet, so both fragments share one view contract.
                if (isDataAvailable()) getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 优惠券详情\n" + response.body());
                // The error body is passed along, although neither fragment reads it.
                getMvpView().onLoadFailed(response.body());
            }
        });
    }
}
