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

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getReqtoken() {
        return reqtoken;
    }

    public void setReqtoken(String reqtoken) {
        this.reqtoken = reqtoken;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getStature() {
        return stature;
    }

    public void setStature(int stature) {
        this.stature = stature;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
