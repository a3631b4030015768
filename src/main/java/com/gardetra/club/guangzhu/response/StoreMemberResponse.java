/*
 * Answer read through JsonResponseParser that lists the members present at a store as
 * StoreMemberMode rows.
 */
package com.gardetra.club.guangzhu.response;

import java.util.List;
import org.xutils.http.annotation.HttpResponse;

/**
 * 门店在场会员
 */
@HttpResponse(parser = JsonResponseParser.class)
public class StoreMemberResponse extends BaseResponse {

    private List<StoreMemberMode> memberlist;
}
