/*
 * Chooses which product request to send for a type and passes the outcome to the attached
 * IFmProductsView. Type -1 fails at once without a request. Type 12 goes to the band list, and any
 * other type goes to the general list. A success reaches onLoadComplete only when
 * isDataAvailable() holds. An error is logged and its response body goes to onLoadFailed.
 */
package com.gardetra.club.guangzhu.fragment.buy.p;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.fragment.buy.m.FmProductsModel;
import com.gardetra.club.guangzhu.fragment.buy.v.IFmProductsView;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.lzy.okgo.model.Response;

public class FmProductsPresenter extends BasePresenter<IFmProductsView> {
    private static final String TAG = "FmProductsPresenter";
    private FmProductsModel model;

    public FmProductsPresenter() {
        // Each presenter owns its own model, and getModel4Tag returns that same instance.
        model = new FmProductsModel();
    }

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    public void getList(int productType, int page, String storeId) {
        // -1 is reported as "产品类型异常!" and no request is sent, so the view gets onLoadFailed at
        // once.
        if (productType == -1) {
            getMvpView().onLoadFailed("产品类型异常!");
        } else {
            // Type 12 calls productBands, which drops productType. Example: getList(12, 2, "s1")
            // requests page 2 of store s1's bands.
            if (productType == 12) {//12是手环产品
                model.productBands(storeId, page, new GzStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // super.onSuccess runs first. The raw response reaches the view only if
                        // isDataAvailable() is true; otherwise the result is silently dropped.
                        if (isDataAvailable()) getMvpView().onLoadComplete(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        GzLog.e(TAG, "onError: [手环产品列表]Failed\n" + response.body());
                        // The response body, which may be empty or null, is used directly as the
                        // failure message.
                        getMvpView().onLoadFailed(response.body());
                    }
                });
            } else {
                model.getProductsList(productType, page, storeId, new GzStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (isDataAvailable()) getMvpView().onLoadComplete(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        GzLog.e(TAG, "onError: [产品列表]Failed\n" + response.body());
                        getMvpView().onLoadFailed(response.body());
                    }
                });
            }
        }
    }
}
