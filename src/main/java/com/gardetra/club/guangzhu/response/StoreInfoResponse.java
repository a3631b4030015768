/*
 * Carries store information: two int counts in malenum and femalenum, an int isuser and a list of
 * PicListMode entries. Each has a plain accessor pair.
 */
package com.gardetra.club.guangzhu.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class StoreInfoResponse extends BaseResponse {
    /**
     * These int fields default to 0 when never set, so an absent value reads the same as 0.
     */
    private int malenum;
    private int femalenum;
    private int isuser;

    public int getMalenum() {
        return malenum;
    }

    public void setMalenum(int malenum) {
        this.malenum = malenum;
    }

    public int getFemalenum() {
        return femalenum;
    }

    public void setFemalenum(int femalenum) {
        this.femalenum = femalenum;
    }

    public int getIsuser() {
        return isuser;
    }

    public void setIsuser(int isuser) {
        this.isuser = isuser;
    }

    /**
     * Null until setPiclist is called, so callers that iterate it must check first.
     */
    private List<PicListMode> piclist;

    public List<PicListMode> getPiclist() {
        return piclist;
    }

    public void setPiclist(List<PicListMode> piclist) {
        this.piclist = piclist;
    }


}
