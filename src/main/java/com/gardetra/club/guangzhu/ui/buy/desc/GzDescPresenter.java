/*
 * Sits between GzDescDetail and GzDescModel. Each request method asks the model for one kind of
 * description text and wraps the reply in a GzStringCallback. A success reaches the attached view
 * through onLoaded only when isDataAvailable() passes, and errors go to onLoadFailed. Order types
 * arrive as ints from the intent, and convertType turns them into the strings the server expects.
 */
package com.gardetra.club.guangzhu.ui.buy.desc;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.lzy.okgo.model.Response;

public class GzDescPresenter extends BasePresenter<IDescView> {

    /**
     * Created in the instance initializer, and this one model serves every request this presenter
     * makes.
     */
    private GzDescModel model;

    {
        model = new GzDescModel();
    }

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    // 获得订单购买说明
    void descOrderPay(int orderType, String storeId, String supremeProductId) {
        // convertType may return null. The model then skips the request, so neither callback below
        // runs.
        model.descOrderPay(convertType(orderType), storeId, supremeProductId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The superclass handler runs first, and the view is told only afterwards.
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onLoadFailed();
            }
        });
    }

    // 特色私教下单
    void descFeaturedOrderPay(String storeId) {
        // Featured coaching always sends the fixed type string specialcoach and does not go
        // through convertType.
        model.descFeaturedOrderPay("specialcoach", storeId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onLoadFailed();
            }
        });
    }

    // 获得兑换说明
    void descRedeemCode() {
        model.descRedeemCode(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onLoadFailed();
            }
        });
    }

    // 获得优惠券规则说明
    void descCoupon() {
        model.descCoupon(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onLoadFailed();
            }
        });
    }

    // 获得红包(优惠券) 使用须知
    void descRedpacketAttention(String couponId) {
        model.descRedpacket(couponId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onLoadFailed();
            }
        });
    }

    /**
     * Maps the screen's numeric order type to the server's type name. Values 0 to 5 and 11 to 13
     * have names, and any other value falls to default and yields null. -1, the default when the
     * intent lacks the extra, also shows a toast. Example: 12 gives commodity, 7 gives null
     * silently, and -1 gives null with a toast.
     */
    private String convertType(int orderBuyType) {
        String payType = null;
        switch (orderBuyType) {
            case 0:
                payType = "membership";
                break;
            case 1:
                payType = "curriculum";
                break;
            case 2:
                payType = "coach";
                break;
            case 3:
                payType = "water";
                break;
            case 4:
                payType = "groupcard";
                break;
            case 5:
                payType = "locker";
                break;
            case 11:
                payType = "refinement_coach";
                break;
            // 商品
            case 12:
                payType = "commodity";
                break;
            // 自动缴费
            case 13:
                payType = "autoPayment";
                break;
            default:
                break;
        }
        if (orderBuyType == -1) {
            // context is inherited and may be null. In that case the toast is skipped, but null is
            // still returned.
            if (context != null)
                GzToastTool.instance(context).show("异常");
            return null;
        }
        return payType;
    }
}
