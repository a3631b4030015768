/*
 * Topic attached to a moment, parcelable and read-only. Its only constructor is the protected
 * Parcel one, so outside this package and its subclasses, instances come from CREATOR or from
 * reflective filling.
 */
package com.gardetra.club.guangzhu.bean.moment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 动态所带的话题
 */
public class TopicItemBean implements Parcelable
{
    /**
     * CREATOR is declared before the fields but only runs when unparceling, so this order has no
     * effect.
     */
    public static final Creator<TopicItemBean> CREATOR = new Creator<TopicItemBean>()
    {
        @Override
        public TopicItemBean createFromParcel(Parcel in)
        {
            return new TopicItemBean(in);
        }

        @Override
        public TopicItemBean[] newArray(int size)
        {
            return new TopicItemBean[size];
        }
    };
    private String topicId;
    private String topicName;
    private String picUrl;
    /**
     * Picture size as two ints that read 0 when absent, so a caller computing an aspect ratio must
     * guard against 0.
     */
    private int picWidth;
    private int picHeight;
    private String delete; // "0": 话题已暂停使用

    /**
     * Reads three strings, two ints and a string, the exact order writeToParcel writes them.
     * Changing one side alone shifts every later field.
     */
    protected TopicItemBean(Parcel in)
    {
        topicId = in.readString();
        topicName = in.readString();
        picUrl = in.readString();
        picWidth = in.readInt();
        picHeight = in.readInt();
        delete = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(topicId);
        dest.writeString(topicName);
        dest.writeString(picUrl);
        dest.writeInt(picWidth);
        dest.writeInt(picHeight);
        dest.writeString(delete);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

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

    public String getDelete()
    {
        return delete;
    }
}
