/*
 * Callbacks an order-list screen receives: raw responses for loading, deleting and continuing
 * payment (with the affected order), plus a failure message.
 */
package com.gardetra.club.guangzhu.fragment.self.order;

import com.gardetra.club.guangzhu.bean.FmOrderListBean;
import com.lzy.okgo.model.Response;

public interface IFmOrderView {
    void onLoaded(Response<String> response);

    // 删除订单操作
    void onDel(Response<String> response);

    // 继续支付
    void onPay(Response<String> response, FmOrderListBean fmOrderListBean);

    // 异常
    void onLoadFailed(String msg);
}
