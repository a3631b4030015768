/*
 * Answer read through JsonResponseParser that adds a single time string to the base envelope.
 */
package com.gardetra.club.guangzhu.response;

import org.xutils.http.annotation.HttpResponse;

/**
 * 最近一次体测的时间
 */
@HttpResponse(parser = JsonResponseParser.class)
public class LastTestDateResponse extends BaseResponse {

    private String time;
}
