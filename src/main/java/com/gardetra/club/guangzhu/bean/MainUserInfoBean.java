/*
 * Holds the home screen's user data in a response: status values, store, names, avatar,
 * nationwide-pass, enterprise and arrears flags, pending points and a MainUserBanStatusBean for
 * the circle mute state. Every field is private with a getter only.
 */
package com.gardetra.club.guangzhu.bean;

/**
 * 首页用户基本信息
 */
public class MainUserInfoBean extends BaseRespose
{
    // 用户页面状态
    private int userStatus;
    // 用户状态
    private String statusId;
    private String storeId;
    private String storeName;
    private String memberName;
    private String nickName;
    private String remarkName;
    private String headUrl;
    // 1: 全国通
    private int isnationalPass;
    // 企业会员
    private int enterprise;
    // 1: 俱乐部欠费
    private int arrearage;
    // 待转换积分
    private double branchscore;
    // 圈子禁言状态
    private MainUserBanStatusBean ban;

    /**
     * Returns the page-state int; statusId is a separate String from getStatusId, so the two
     * status values must not be mixed.
     */
    public int getUserStatus()
    {
        return userStatus;
    }

    public String getStatusId()
    {
        return statusId;
    }

    public String getStoreId()
    {
        return storeId;
    }

    public String getStoreName()
    {
        return storeName;
    }

    public String getMemberName()
    {
        return memberName;
    }

    public String getNickName()
    {
        return nickName;
    }

    public String getRemarkName()
    {
        return remarkName;
    }

    public String getHeadUrl()
    {
        return headUrl;
    }

    public int getIsnationalPass()
    {
        return isnationalPass;
    }

    public int getEnterprise()
    {
        return enterprise;
    }

    public int getArrearage()
    {
        return arrearage;
    }

    public double getBranchscore()
    {
        return branchscore;
    }

    /**
     * Null when no ban object has been set.
     */
    public MainUserBanStatusBean getBan()
    {
        return ban;
    }
}
