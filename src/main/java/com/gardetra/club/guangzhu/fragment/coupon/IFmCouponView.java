/*
 * Callbacks through which the coupon presenter hands back a page or a failure.
 */
package com.gardetra.club.guangzhu.fragment.coupon;

import com.lzy.okgo.model.Response;

public interface IFmCouponView {
    void onLoaded(Response<String> response);

    void onLoadFailed(String errMsg);
}
