package com.gardetra.club.guangzhu.response;

/**
 * 门店在场会员
 */
public class StoreMemberMode {

    private String nickname;

    private String headurl;

    private String sex;

    private String expendtime;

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

    public String getExpendtime() {
        return expendtime;
    }

    public void setExpendtime(String expendtime) {
        this.expendtime = expendtime;
    }
}
