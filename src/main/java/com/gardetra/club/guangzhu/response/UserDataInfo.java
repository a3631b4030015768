package com.gardetra.club.guangzhu.response;

import org.xutils.http.annotation.HttpResponse;

/**
 * The signed-in member as the account endpoints return it; UserConfig keeps it on the device,
 * with login telling whether the member is still signed in.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class UserDataInfo extends BaseResponse {

    private String userid;
    private String reqtoken;
    private String phone;
    private String nickname;
    private String headurl;
    private String sex;
    private String birthday;
    private int stature;
    private int weight;
    private boolean login;

    public String getUserid() {
        return userid;
    }

    public String getReqtoken() {
        return reqtoken;
    }

    public String getPhone() {
        return phone;
    }
}
