/*
 * Holds two push-notification preference flags for an account configuration request; the
 * @HttpResponse annotation tells xUtils to parse replies with JsonResponseParser.
 */
package com.gardetra.club.guangzhu.request;

import com.gardetra.club.guangzhu.response.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class AccountConfigRequest extends BaseRequest{
    private int recivelineup;  //是否接收推送消息
    private int reciveactivity; //是否接收活动推送 1 接收   0 不接收

    public int getRecivelineup() {
        return recivelineup;
    }

    public void setRecivelineup(int recivelineup) {
        this.recivelineup = recivelineup;
    }

    public int getReciveactivity() {
        return reciveactivity;
    }

    public void setReciveactivity(int reciveactivity) {
        this.reciveactivity = reciveactivity;
    }
}
