/*
 * Carries the fields for a payment signing request: pay_type, subject, body, total_fee,
 * out_trade_no and quantity, all held as strings.
 */
package com.gardetra.club.guangzhu.request;

/**
 * 支付签名信息：pay_type 为 alipay 或 weixin
 */
public class PaySingInfoRequest {

    private String pay_type;

    private String subject;

    private String body;

    /**
     * total_fee is text, so its number format is whatever the caller puts in.
     */
    private String total_fee;

    private String out_trade_no;

    private String quantity;

    public String getPay_type() {
        return pay_type;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }
}
