package com.gardetra.club.guangzhu.response;

import org.xutils.http.annotation.HttpResponse;

/**
 * 验证码发送结果
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AccountVcodeResponse extends BaseResponse {
}
