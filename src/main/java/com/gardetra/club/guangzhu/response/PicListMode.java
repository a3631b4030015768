package com.gardetra.club.guangzhu.response;

/**
 * 图片
 */
public class PicListMode {

    private String picurl;

    private String picfilename;

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getPicfilename() {
        return picfilename;
    }

    public void setPicfilename(String picfilename) {
        this.picfilename = picfilename;
    }
}
