/*
 * Parses the order-creation response whose single added field is the Alipay order string.
 */
package com.gardetra.club.guangzhu.bean;

/**
 * 支付宝下单
 */
public class OrderPay4AlipayBean extends BaseRespose
{
    private String pay_url_info; // 支付宝订单信息

    public String getPay_url_info()
    {
        return pay_url_info;
    }
}
