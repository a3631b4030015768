package com.gardetra.club.guangzhu.bean.notification;

/**
 * 推送通知所带的圈子消息: type 1-3 动态详情, 4 粉丝列表; skipId 跳转目标的 id
 */
public class GzMomentNotifyMsgBean
{
    private String type;
    private String skipId;

    public String getType()
    {
        return type;
    }

    public String getSkipId()
    {
        return skipId;
    }
}
