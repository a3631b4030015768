/*
 * Order list answer read through JsonResponseParser that holds OrderListMode rows in orderlist.
 */
package com.gardetra.club.guangzhu.response;

import java.util.List;
import org.xutils.http.annotation.HttpResponse;

/**
 * 订单列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class OrderListResponse extends BaseResponse {

    private List<OrderListMode> orderlist;
}
