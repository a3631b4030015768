/*
 * Extends BaseListRespose of ClubOnlineListBean items with one extra String, storeNum, reached
 * through a getter and setter.
 */
package com.gardetra.club.guangzhu.bean;

public class ClubOnlineDetailSubList extends BaseListRespose<ClubOnlineListBean>
{
    private String storeNum;

    public String getStoreNum()
    {
        return storeNum;
    }

    public void setStoreNum(String storeNum)
    {
        this.storeNum = storeNum;
    }
}
