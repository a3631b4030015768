/*
 * Carries the member profile sent at registration: phone, password, username, nickname, sex,
 * birthday, idcode and headurl as strings, plus stature and weight as ints. Each field can only be
 * read through its getter.
 */
package com.gardetra.club.guangzhu.request;

/**
 * 注册时提交的用户资料
 */
public class UserDataInfoRequest {

    private String phone;

    private String password;

    private String username;

    private String nickname;

    private String sex;

    private String birthday;

    private String idcode;

    private String headurl;

    /**
     * stature and weight are plain ints; this class states no unit for them.
     */
    private int stature;

    private int weight;

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getIdcode() {
        return idcode;
    }

    public String getHeadurl() {
        return headurl;
    }

    public int getStature() {
        return stature;
    }

    public int getWeight() {
        return weight;
    }
}
