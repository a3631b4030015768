package com.gardetra.club.guangzhu.response;

import org.xutils.http.annotation.HttpResponse;

/**
 * Envelope of every older-version answer: status 0 means success, msg is the server's text.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class BaseResponse {

    private int status;
    private String msg;
}
