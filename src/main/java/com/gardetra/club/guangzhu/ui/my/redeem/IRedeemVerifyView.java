/*
 * Callbacks a redeem presenter uses to hand club, verification and failure results to a view.
 */
package com.gardetra.club.guangzhu.ui.my.redeem;

import com.lzy.okgo.model.Response;

public interface IRedeemVerifyView {
    void onSelectedClub(Response<String> response);

    void onVerified(Response<String> response);

    void onLoadFailed(String errMsg);
}
