/*
 * Holds a reply carrying a payment sequence, an order number and a server time, all as strings
 * with plain accessors.
 */
package com.gardetra.club.guangzhu.response;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class SerialMode extends BaseResponse {

    /**
     * pay_seq and order_number are kept as text, so leading zeros or non-digit characters come
     * through unchanged. No format check happens here.
     */
    private String pay_seq;
    private String order_number;
    private String server_time;

    public String getOrder_number() {
        return order_number;
    }

    public String getServer_time() {
        return server_time;
    }

    public String getPay_seq() {
        return pay_seq;
    }

    public void setPay_seq(String pay_seq) {
        this.pay_seq = pay_seq;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }

}
