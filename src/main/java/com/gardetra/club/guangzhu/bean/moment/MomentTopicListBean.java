/*
 * Topic entry for the moments feature, parcelable so it can travel between screens, with a select
 * flag for choice lists. The Parcel constructor reads fields in the same order writeToParcel
 * writes them, and CREATOR rebuilds instances from that stream. empty_flag is left out of both, so
 * a placeholder marked -1 comes back from a parcel as 0.
 */
package com.gardetra.club.guangzhu.bean.moment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 话题
 */
public class MomentTopicListBean implements Parcelable
{
    // -1: 空数据占位
    public int empty_flag;
    private String topicId;
    private String topicName;
    private String topicImage;
    private String startTime;
    private String endTime;
    private String memo;
    private int label; // 1 NEW，2 HOT，3 END
    private int msgCount; // 话题热度
    private String type; // "0" 可参与, 其他已结束
    /**
     * UI selection state, changed only through setSelect and carried through the parcel.
     */
    private boolean select;

    public MomentTopicListBean()
    {
    }

    /**
     * Builds a topic with only a name, so id, dates and text stay null and the counts stay 0.
     */
    public MomentTopicListBean(String topicName)
    {
        this.topicName = topicName;
    }

    /**
     * Must mirror writeToParcel field by field: six strings, two ints, one string, then one byte
     * for select.
     */
    protected MomentTopicListBean(Parcel in)
    {
        topicId = in.readString();
        topicName = in.readString();
        topicImage = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        memo = in.readString();
        label = in.readInt();
        msgCount = in.readInt();
        type = in.readString();
        // Any nonzero byte reads as selected, while writeToParcel only ever writes 1 or 0.
        select = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(topicId);
        dest.writeString(topicName);
        dest.writeString(topicImage);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(memo);
        dest.writeInt(label);
        dest.writeInt(msgCount);
        dest.writeString(type);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Framework entry point for unparceling; newArray only allocates an array of nulls.
     */
    public static final Creator<MomentTopicListBean> CREATOR = new Creator<MomentTopicListBean>()
    {
        @Override
        public MomentTopicListBean createFromParcel(Parcel in)
        {
            return new MomentTopicListBean(in);
        }

        @Override
        public MomentTopicListBean[] newArray(int size)
        {
            return new MomentTopicListBean[size];
        }
    };

    public String getTopicId()
    {
        return topicId;
    }

    public String getTopicName()
    {
        return topicName;
    }

    public String getTopicImage()
    {
        return topicImage;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public String getMemo()
    {
        return memo;
    }

    public int getLabel()
    {
        return label;
    }

    public int getMsgCount()
    {
        return msgCount;
    }

    public String getType()
    {
        return type;
    }

    public boolean isSelect()
    {
        return select;
    }

    public void setSelect(boolean select)
    {
        this.select = select;
    }
}
