/*
 * Links the list activity to its model. It asks the model for the product list, forwards a
 * successful string response to the attached view's onLoaded, and calls onFailed on error.
 */
package com.gardetra.club.guangzhu.ui.renew.priductlist;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.lzy.okgo.model.Response;

public class AutomaticRenewalProductListPresenter extends BasePresenter<IAutomaticRenewalProductList> {
    private static final String TAG = "AutomaticRenewalProductListPresenter";

    private AutomaticRenewalProductListModel model;

    AutomaticRenewalProductListPresenter() {
        model = new AutomaticRenewalProductListModel();
    }

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    void getRenewalProductList(String renews_storeId) {
        model.AutomaticRenewalProductList(renews_storeId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Success reaches the view only when isDataAvailable() holds; otherwise the
                // response is dropped.
                if (isDataAvailable())
                    getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError:[产品列表]" + "\n" + response.body());
                getMvpView().onFailed();
            }
        });
    }
}
