/*
 * Has getters only, so values stay as parsed; userStateType is an int and userStatus is a String,
 * so the two are compared differently.
 */
package com.gardetra.club.guangzhu.bean;

/**
 * 登录 / 注册结果：{status, msg, userId, userStateType, userStatus, storeId, storeName}
 */
public class UserLoginBean extends BaseRespose
{
    private String userId;
    // 首页状态
    private int userStateType;
    // 用户状态
    private String userStatus;
    // 绑定的场馆
    private String storeId;
    /**
     * storeId and storeName arrive as separate fields, and nothing here checks that both are
     * present.
     */
    private String storeName;

    public String getUserId()
    {
        return userId;
    }

    public int getUserStateType()
    {
        return userStateType;
    }

    public String getUserStatus()
    {
        return userStatus;
    }

    public String getStoreId()
    {
        return storeId;
    }

    public String getStoreName()
    {
        return storeName;
    }
}
