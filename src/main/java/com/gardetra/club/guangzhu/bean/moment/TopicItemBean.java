package com.gardetra.club.guangzhu.bean.moment;

/**
 * 动态所带的话题
 */
public class TopicItemBean
{
    private String topicId;
    private String topicName;
    private String picUrl;
    private int picWidth;
    private int picHeight;

    public String getTopicId()
    {
        return topicId;
    }

    public String getTopicName()
    {
        return topicName;
    }

    public String getPicUrl()
    {
        return picUrl;
    }

    public int getPicWidth()
    {
        return picWidth;
    }

    public int getPicHeight()
    {
        return picHeight;
    }
}
