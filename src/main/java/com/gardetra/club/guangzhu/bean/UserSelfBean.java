package com.gardetra.club.guangzhu.bean;

/**
 * 我的：用户信息与课程统计
 */
public class UserSelfBean extends BaseRespose
{
    private String pic;
    private String name;
    private String sex;
    private String age;
    private String creditScore; // 信用分
    private int DQR; // 待确认
    private int DSK; // 待上课
    private int DPJ; // 待评价
    private int YPJ; // 已评价

    public String getPic()
    {
        return pic;
    }

    public String getName()
    {
        return name;
    }

    public String getSex()
    {
        return sex;
    }

    public String getAge()
    {
        return age;
    }

    public String getCreditScore()
    {
        return creditScore;
    }

    public int getDQR()
    {
        return DQR;
    }

    public int getDSK()
    {
        return DSK;
    }

    public int getDPJ()
    {
        return DPJ;
    }

    public int getYPJ()
    {
        return YPJ;
    }
}
