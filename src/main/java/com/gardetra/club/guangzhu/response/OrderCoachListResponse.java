/*
 * Wraps a server reply whose list of OrderCoachListMode entries sits in orderlist. It extends
 * BaseResponse and adds only this list and its accessors.
 */
package com.gardetra.club.guangzhu.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class OrderCoachListResponse extends BaseResponse {
    private List<OrderCoachListMode> orderlist;

    public List<OrderCoachListMode> getOrderlist() {
        return orderlist;
    }

    public void setOrderlist(List<OrderCoachListMode> orderlist) {
        this.orderlist = orderlist;
    }
}
