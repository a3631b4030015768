/*
 * One row of a following or followers list, read through getters. empty_flag is public so a list
 * can mark a placeholder row as -1. type is the one private field with a setter, so the row's
 * follow state can be changed in place.
 */
package com.gardetra.club.guangzhu.bean.moment;

/**
 * 关注 / 粉丝列表
 */
public class MomentsStarsListBean
{
    // -1: 空数据占位
    public int empty_flag;
    private String memberId;
    private String memberNickName;
    /**
     * Both memberNickName and nickName, and both memberPic and pic, are kept. Nothing here picks
     * between them, so the caller chooses which one to read.
     */
    private String nickName;
    private String remarkName;
    private String memberPic;
    private String pic;
    private String sex;
    private String regdate;
    private String date; // 分页锚点
    private int type; // 0 已关注

    public String getMemberId()
    {
        return memberId;
    }

    public String getMemberNickName()
    {
        return memberNickName;
    }

    public String getNickName()
    {
        return nickName;
    }

    public String getRemarkName()
    {
        return remarkName;
    }

    public String getMemberPic()
    {
        return memberPic;
    }

    public String getPic()
    {
        return pic;
    }

    public String getSex()
    {
        return sex;
    }

    public String getRegdate()
    {
        return regdate;
    }

    public String getDate()
    {
        return date;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }
}
