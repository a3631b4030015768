/*
 * Sends order-detail, price and delete requests to an OrderDeatilModel and passes each response to
 * the attached IOrderDetailView. Success results reach the view only when isDataAvailable() is
 * true. Failed detail and delete requests are logged and a message is sent to onLoadFailed; a
 * failed price lookup is only logged. convertOrderType maps the codes 1 to 8 onto another set of
 * ints.
 */
package com.gardetra.club.guangzhu.ui.my.order.detail;

import com.gardetra.club.guangzhu.bean.FmOrderListBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.lzy.okgo.model.Response;

public class OrderDetailPresenter extends BasePresenter<IOrderDetailView> {
    private static final String TAG = "OrderDetailPresenter";
    /**
     * Created once in the constructor and returned by getModel4Tag, so the base presenter and
     * these requests share one model instance.
     */
    private OrderDeatilModel model;

    public OrderDetailPresenter() {
        model = new OrderDeatilModel();
    }

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    public void orderDetailData(FmOrderListBean orderListBean) {
        model.orderDetail(orderListBean, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Base callback handling runs before the view is told of the result.
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onBasicData(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                GzLog.e(TAG, "onError: 订单详情Failed\n" + response.body());
                // Sends the response body as the error text, whereas deleteOrder sends
                // response.message().
                getMvpView().onLoadFailed(response.body());
            }
        });
    }

    public void selectOrderPrice(String orderId, int orderType) {
        // The int type travels as text, so an orderType of 3 is sent as "3".
        model.selectOrderPrice(orderId, String.valueOf(orderType), new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onSelectData(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                GzLog.e(TAG, "查询优惠详情金额----" + response);
            }
        });
    }

    public void deleteOrder(String orderId, int orderState) {
        model.delOrder(orderId, String.valueOf(orderState), new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);

                if (isDataAvailable())
                    getMvpView().onDeleted(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                GzLog.e(TAG, "onError: 取消订单Failed\n" + response.body());
                // Failure text for a delete comes from response.message() rather than the body
                // that was logged above.
                getMvpView().onLoadFailed(response.message());
            }
        });
    }

    /**
     * Fixed lookup, not a formula: 1→0, 3→5, 6→1, 7→11; for example, 4 gives 3 and 5 gives 4.
     */
    protected int convertOrderType(int unicoType) {
        // Stays -1 for any code outside 1 to 8, e.g. 0 or 9.
        int typeResult = -1;
        switch (unicoType) {
            case 1:
                typeResult = 0;
                break;
            case 2:
                typeResult = 2;
                break;
            case 3:
                typeResult = 5;
                break;
            case 4:
                typeResult = 3;
                break;
            case 5:
                typeResult = 4;
                break;
            case 6:
                typeResult = 1;
                break;
            case 7:
                typeResult = 11;
                break;
            case 8:
                typeResult = 12;
                break;
        }

        return typeResult;
    }
}
