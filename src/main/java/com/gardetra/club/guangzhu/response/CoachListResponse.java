/*
 * Wraps a list of CoachListMode entries. JsonResponseParser maps the coachlist array onto it, and
 * the list stays null when the reply has no such key.
 */
package com.gardetra.club.guangzhu.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 查看预约教练
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CoachListResponse extends BaseResponse {

    private List<CoachListMode> coachlist;

    public List<CoachListMode> getCoachlist() {
        return coachlist;
    }

    public void setCoachlist(List<CoachListMode> coachlist) {
        this.coachlist = coachlist;
    }
}
