/*
 * The products presenter reports a raw response or a failure message through this view contract.
 * The eight init methods are not called by the shown presenter.
 */
package com.gardetra.club.guangzhu.fragment.buy.v;

import com.lzy.okgo.model.Response;

public interface IFmProductsView {
    void onLoadComplete(Response<String> response);

    void onLoadFailed(String msg);

    void initCoach();

    void initTkCard();

    void initHuiji();

    void initTuanke();

    void initFeatures();

    void initShower();

    void initLocker();

    void initBands();
}
