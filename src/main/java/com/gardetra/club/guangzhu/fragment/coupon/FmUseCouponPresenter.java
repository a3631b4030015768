/*
 * Maps the coupon screen's local type to the server filter, asks FmCouponModel for one page of
 * coupons and forwards the raw string response to the attached IFmCouponView, which parses the
 * JSON itself.
 */
package com.gardetra.club.guangzhu.fragment.coupon;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.lzy.okgo.model.Response;

public class FmUseCouponPresenter extends BasePresenter<IFmCouponView> {
    private static final String TAG = "FmUseCouponPresenter";
    private FmCouponModel model;

    public FmUseCouponPresenter() {
        this.model = new FmCouponModel();
    }

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    /**
     * Examples of the mapping: 0 stays 0, 2 becomes 1, 1 becomes 2, 5 becomes 4 and 12 becomes 6;
     * any other type, such as 7, fails at once without sending a request.
     */
    public void userCouponList(int coupon_type, String productId, double price, int page) {
        // Map the local coupon type to the server's filter type
        int ntype;
        if (coupon_type == 0) {
            ntype = 0;
        } else if (coupon_type == 2) {
            ntype = 1;
        } else if (coupon_type == 1) {
            ntype = 2;
        } else if (coupon_type == 3) {
            ntype = 3;
        } else if (coupon_type == 5) {
            ntype = 4;
        } else if (coupon_type == 4) {
            ntype = 5;
        } else if (coupon_type == 12) {
            ntype = 6;
        } else {
            getMvpView().onLoadFailed("类型异常!");
            return;
        }
        model.useableCouponList(ntype, productId, price, page, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // A success reaches the view only while isDataAvailable() holds; an error passes
                // the raw response body as the failure message.
                if (isDataAvailable()) getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 查询适用优惠券Failed\n" + response.body());
                getMvpView().onLoadFailed(response.body());
            }
        });
    }
}
