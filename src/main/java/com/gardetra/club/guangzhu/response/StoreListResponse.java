/*
 * Store list answer read through JsonResponseParser that holds StoreListMode rows in storelist.
 */
package com.gardetra.club.guangzhu.response;

import java.util.List;
import org.xutils.http.annotation.HttpResponse;

/**
 * 门店列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class StoreListResponse extends BaseResponse {

    private List<StoreListMode> storelist;
}
