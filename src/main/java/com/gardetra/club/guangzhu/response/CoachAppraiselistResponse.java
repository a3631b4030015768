/*
 * Appraisal list answer read through JsonResponseParser that holds CoachAppraiselistMode entries
 * in an ArrayList named applist.
 */
package com.gardetra.club.guangzhu.response;

import java.util.ArrayList;

import org.xutils.http.annotation.HttpResponse;

/**
 * 教练的评价列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CoachAppraiselistResponse extends BaseResponse {

    private ArrayList<CoachAppraiselistMode> applist;
}
