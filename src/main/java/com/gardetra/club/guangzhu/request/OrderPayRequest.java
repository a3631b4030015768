/*
 * Carries an order payment request with order type, payment, quantity and voucher, all held as
 * strings and readable only through getters.
 */
package com.gardetra.club.guangzhu.request;

/**
 * 订单支付
 */
public class OrderPayRequest {

    private String ordertype;

    private String payment;

    /**
     * quantity is text here, not a number.
     */
    private String quantity;

    private String voucher;

    public String getOrdertype() {
        return ordertype;
    }

    public String getPayment() {
        return payment;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getVoucher() {
        return voucher;
    }
}
