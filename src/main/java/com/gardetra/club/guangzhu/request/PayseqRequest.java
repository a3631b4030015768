/*
 * Carries a payment sequence request made of the order number and pay_type, both strings with
 * getters only.
 */
package com.gardetra.club.guangzhu.request;

/**
 * 支付流水：订单号与支付方式（alipay / weixin）
 */
public class PayseqRequest {

    private String order_number;

    private String pay_type;

    public String getOrder_number() {
        return order_number;
    }

    public String getPay_type() {
        return pay_type;
    }
}
