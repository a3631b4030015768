package com.gardetra.club.guangzhu.bean;

/**
 * 消息中心的分组: type 0 光猪消息, 1 系统消息, 2 排队消息, 3 圈子消息; count 未读条数
 */
public class MsgListBean
{
    public int type;
    public int count;
    public String title;
    public String createdate;

    public int getType()
    {
        return type;
    }
}
