/*
 * Connects order requests to an IFmOrderView: each public method starts a request through
 * FmOrderModel and routes its outcome to a view callback. Successful responses reach the view only
 * while isDataAvailable() holds. Errors are logged with the response body and reported through
 * onLoadFailed. A view must be attached before these calls, since the callbacks go through
 * getMvpView().
 */
package com.gardetra.club.guangzhu.fragment.self.order;

import com.gardetra.club.guangzhu.bean.FmOrderListBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.lzy.okgo.model.Response;

public class FmOrderPresenter extends BasePresenter<IFmOrderView> {
    private FmOrderModel model;

    private final static String TAG = "FmOrderPresenter";

    public FmOrderPresenter() {
        model = new FmOrderModel();
    }

    /**
     * Returns the model this presenter owns, created once in the constructor.
     */
    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    /**
     * On success, the raw response goes to onLoaded and the view does the parsing.
     */
    public void ordersList(String type, int page) {
        model.orders(type, page, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable()) getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 订单列表Failed\n" + response.body());
                getMvpView().onLoadFailed(response.message());
            }
        });
    }

    /**
     * The integer order type is sent to delOrder as a string.
     */
    public void deleteOrder(String orderId, int orderType) {
        model.delOrder(orderId, String.valueOf(orderType), new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable()) getMvpView().onDel(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                GzLog.e(TAG, "onError: 取消订单Failed\n" + response.body());
                getMvpView().onLoadFailed(response.message());
            }
        });
    }

    /**
     * The clicked order is handed back to onPay together with the detail response, so the view can
     * combine the two.
     */
    public void orderDetailData(FmOrderListBean order) {
        model.orderDetail(order, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onPay(response, order);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 订单详情Failed\n" + response.body());
                getMvpView().onLoadFailed(response.body());
            }
        });
    }

    /**
     * Passes the caller's callback straight to the model, so no view callback runs for this
     * request.
     */
    public void orderDetailData(FmOrderListBean order, GzStringCallback callback) {
        model.orderDetail(order, callback);
    }
}
