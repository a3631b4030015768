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

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public String getUpdateurl() {
        return updateurl;
    }

    public void setUpdateurl(String updateurl) {
        this.updateurl = updateurl;
    }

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
