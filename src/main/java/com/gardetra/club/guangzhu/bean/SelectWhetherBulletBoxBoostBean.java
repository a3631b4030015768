/*
 * Carries the flags that decide whether a red packet or scholarship popup is shown, plus the
 * entries to display. The outer bean is read-only after parsing. Its ListBean entries are
 * Parcelable, so the list can be passed on through a Parcel. The int flags are returned as raw
 * values, so callers compare numbers rather than test booleans.
 */
package com.gardetra.club.guangzhu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 是否弹出助力红包 / 奖学金弹窗
 * <p>
 * isPop 1 弹出；aType 0 减薪加速特价课，1 奖学金，3 闪电补弹；type 奖学金状态；num 红包数量；
 * mType 0 为助力红包用户；isFirst 1 为首单；endTime 加速截止时间；list 红包 / 助力好友
 */
public class SelectWhetherBulletBoxBoostBean extends BaseRespose
{
    private int isPop;
    private int isFirst;
    private int aType;
    private int mType;
    private int type;
    private int num;
    private String endTime;
    private List<ListBean> list;

    /**
     * Despite the is prefix, this returns the int; 1 means show the popup.
     */
    public int isPop()
    {
        return isPop;
    }

    /**
     * This is also an int, and 1 means first order.
     */
    public int isFirst()
    {
        return isFirst;
    }

    public int getAType()
    {
        return aType;
    }

    public int getMType()
    {
        return mType;
    }

    public int getType()
    {
        return type;
    }

    public int getNum()
    {
        return num;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public List<ListBean> getList()
    {
        return list;
    }

    /**
     * One red packet or helper entry; only headUrl has a setter, so the other fields stay as
     * parsed or unparceled.
     */
    public static class ListBean implements Parcelable
    {
        private String headUrl;
        private String couponName;
        /**
         * couponPrice is an int, so it cannot hold an amount with a fractional part.
         */
        private int couponPrice;
        private int couponNum;
        // 0 满减券，1 直减券，其他 通用券
        private int couponType;
        private String startDate;
        private String endDate;

        public ListBean()
        {
        }

        /**
         * Reads the seven fields in the same order and types that writeToParcel writes them; both
         * sides must change together.
         */
        protected ListBean(Parcel in)
        {
            headUrl = in.readString();
            couponName = in.readString();
            couponPrice = in.readInt();
            couponNum = in.readInt();
            couponType = in.readInt();
            startDate = in.readString();
            endDate = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(headUrl);
            dest.writeString(couponName);
            dest.writeInt(couponPrice);
            dest.writeInt(couponNum);
            dest.writeInt(couponType);
            dest.writeString(startDate);
            dest.writeString(endDate);
        }

        @Override
        public int describeContents()
        {
            // Returns 0 because none of the fields holds a file descriptor.
            return 0;
        }

        /**
         * Parcelable requires this static CREATOR; createFromParcel delegates to the Parcel
         * constructor.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>()
        {
            @Override
            public ListBean createFromParcel(Parcel in)
            {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size)
            {
                return new ListBean[size];
            }
        };

        public String getHeadUrl()
        {
            return headUrl;
        }

        public void setHeadUrl(String headUrl)
        {
            this.headUrl = headUrl;
        }

        public String getCouponName()
        {
            return couponName;
        }

        public int getCouponPrice()
        {
            return couponPrice;
        }

        public int getCouponNum()
        {
            return couponNum;
        }

        public int getCouponType()
        {
            return couponType;
        }

        public String getStartDate()
        {
            return startDate;
        }

        public String getEndDate()
        {
            return endDate;
        }
    }
}
