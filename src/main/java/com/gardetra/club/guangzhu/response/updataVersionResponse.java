/*
 * Version check answer read through JsonResponseParser; update, recivelineup and reciveactivity
 * are int flags, and updateurl is a string.
 */
package com.gardetra.club.guangzhu.response;

import org.xutils.http.annotation.HttpResponse;

/**
 * 版本检查：update 是否有新版本，updateurl 下载地址；以及两项消息开关
 */
@HttpResponse(parser = JsonResponseParser.class)
public class updataVersionResponse extends BaseResponse {

    private int update;

    private String updateurl;

    private int recivelineup;

    private int reciveactivity;
}
