/*
 * Connects the renewal detail screen to its model: getRenewalProductDetail starts the request, and
 * on success, when the callback's isDataAvailable check passes, the body is logged, parsed by Gson
 * into RenewalProductDetailBean and given to the view's onLoaded. When that check fails, the raw
 * body is shown as a toast; on a request error the body is logged and the view's onFailed is
 * called.
 */
package com.gardetra.club.guangzhu.ui.renew.priductdetail;

import com.gardetra.club.guangzhu.bean.automatic_renewal.RenewalProductDetailBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

public class RenewalProductDetailPresenter extends BasePresenter<IRenewalProductDetail>{
    private static final String TAG = "RenewalProductDetailPresenter";
    /**
     * One model per presenter, also handed to the base class through getModel4Tag.
     */
    private RenewalProductDetailModel model = new RenewalProductDetailModel();

    RenewalProductDetailPresenter() {}

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    void getRenewalProductDetail(String storeId,String styleId){
        model.RenewalProductDetail(storeId,styleId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The base callback runs first, before isDataAvailable is checked.
                super.onSuccess(response);
                if (isDataAvailable()) {
                    GzLog.e(TAG, "onLoadRenewalCard: 自动续费产品详情--新改产品详情\n" + response.body());
                    // Parsing follows the bean's field names; the view then decides on the status
                    // field.
                    final RenewalProductDetailBean bean = new Gson().fromJson(response.body(), RenewalProductDetailBean.class);
                    getMvpView().onLoaded(bean);
                } else {
                    // The raw response body itself is the toast text.
                    GzToastTool.instance(context).show(response.body());
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError:[产品详情]\n" + response.body());
                // The screen shows its generic load-failed message.
                getMvpView().onFailed();
            }
        });
    }
}
