/*
 * Holds one online member row for a store list: member id, display names, picture, sex and a time
 * string, plus a flag_empty marker whose setter lets a caller turn an instance into a list
 * placeholder row.
 */
package com.gardetra.club.guangzhu.bean;

/**
 * 门店在线会员
 */
public class ClubOnlineListBean
{
    private String memberId;
    private String memberName;
    private String remarkName;
    private String pic;
    private String sex;
    private String time;
    /**
     * Being an int, it reads 0 until setFlag_empty changes it.
     */
    private int flag_empty; // -1: 空数据占位

    public String getMemberId()
    {
        return memberId;
    }

    public String getMemberName()
    {
        return memberName;
    }

    public String getRemarkName()
    {
        return remarkName;
    }

    public String getPic()
    {
        return pic;
    }

    public String getSex()
    {
        return sex;
    }

    public String getTime()
    {
        return time;
    }

    public int getFlag_empty()
    {
        return flag_empty;
    }

    public void setFlag_empty(int flag_empty)
    {
        this.flag_empty = flag_empty;
    }
}
