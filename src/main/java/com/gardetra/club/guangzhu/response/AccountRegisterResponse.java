package com.gardetra.club.guangzhu.response;

import org.xutils.http.annotation.HttpResponse;

/**
 * 注册结果
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AccountRegisterResponse extends BaseResponse {
}
