package com.gardetra.club.guangzhu.response;

import java.util.List;
import org.xutils.http.annotation.HttpResponse;

/**
 * 门店列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class StoreListResponse extends BaseResponse {

    private List<StoreListMode> storelist;

    public List<StoreListMode> getStorelist() {
        return storelist;
    }

    public void setStorelist(List<StoreListMode> storelist) {
        this.storelist = storelist;
    }
}
