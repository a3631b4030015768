/*
 * Holds a payment reply made of two strings, pay_url_info and server_time, each set and read
 * through plain accessors. Both stay null until they are set.
 */
package com.gardetra.club.guangzhu.response;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class PayMode extends BaseResponse {

    private String pay_url_info;
    private String server_time;

    public String getPay_url_info() {
        return pay_url_info;
    }

    public String getServer_time() {
        return server_time;
    }

    public void setPay_url_info(String pay_url_info) {
        this.pay_url_info = pay_url_info;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }

}
