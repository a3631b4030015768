/*
 * Holds the signed-in user's profile, balances and course counters for the personal page, read
 * only through getters. No setter or constructor assigns a field, so each value is null or 0
 * unless the object is filled reflectively, as a JSON mapper does. Scores and balances stay
 * strings, so callers must parse them before doing any arithmetic.
 */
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
    /**
     * The four course counters are plain ints, so a missing key reads as 0 rather than null.
     */
    private int DQR; // 待确认
    private int DSK; // 待上课
    private int DPJ; // 待评价
    private int YPJ; // 已评价
    private String scorecurrency; // 光猪币
    private String cardbalance; // 储值卡余额
    private String fundPrice; // 红包余额
    private String couponMemberCount; // 红包券张数
    private int enterprise; // 企业会员：1、2 显示入口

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

    public String getScorecurrency()
    {
        return scorecurrency;
    }

    public String getCardbalance()
    {
        return cardbalance;
    }

    public String getFundPrice()
    {
        return fundPrice;
    }

    public String getCouponMemberCount()
    {
        return couponMemberCount;
    }

    public int getEnterprise()
    {
        return enterprise;
    }
}
