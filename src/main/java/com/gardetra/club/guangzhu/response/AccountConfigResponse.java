/*
 * Holds two int values, recivelineup and reciveactivity, on top of BaseResponse. The xUtils
 * HttpResponse annotation names JsonResponseParser as the parser that builds it from a response.
 */
package com.gardetra.club.guangzhu.response;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class AccountConfigResponse extends BaseResponse {

    private int recivelineup;
    private int reciveactivity;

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
