/*
 * Holds one blood-pressure and heart-rate measurement: start and end date strings, high and low
 * blood values, a single heart value and a heart text field. Parcelable lets it move between
 * Android components. Comparable orders instances by heart alone.
 */
package com.gardetra.club.guangzhu.bean.band;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 手环测量血压心率实体
 */

public class BandDataMeasureBean implements Parcelable, Comparable<BandDataMeasureBean> {
    public String date;

    public String endDate;

    public int highBlood;

    public int lowBlood;

    public int heart;

    public String hearts;

    public BandDataMeasureBean() {
        super();
    }

    /**
     * Field order here is date, highBlood, lowBlood, heart, hearts, endDate, with endDate last
     * rather than in declaration order. writeToParcel must keep this exact sequence.
     */
    protected BandDataMeasureBean(Parcel in) {
        date = in.readString();
        highBlood = in.readInt();
        lowBlood = in.readInt();
        heart = in.readInt();
        hearts = in.readString();
        endDate = in.readString();
    }

    public static final Creator<BandDataMeasureBean> CREATOR = new Creator<BandDataMeasureBean>() {
        @Override
        public BandDataMeasureBean createFromParcel(Parcel in) {
            return new BandDataMeasureBean(in);
        }

        @Override
        public BandDataMeasureBean[] newArray(int size) {
            return new BandDataMeasureBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeInt(highBlood);
        dest.writeInt(lowBlood);
        dest.writeInt(heart);
        dest.writeString(hearts);
        dest.writeString(endDate);
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getHighBlood() {
        return highBlood;
    }

    public void setHighBlood(int highBlood) {
        this.highBlood = highBlood;
    }

    public int getLowBlood() {
        return lowBlood;
    }

    public void setLowBlood(int lowBlood) {
        this.lowBlood = lowBlood;
    }

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public String getHearts() {
        return hearts;
    }

    public void setHearts(String hearts) {
        this.hearts = hearts;
    }

    @Override
    public int compareTo(BandDataMeasureBean another) {
        if (heart > another.heart) {
            return 1;
        } else if (heart == another.heart) {
            return 0;
        } else {
            return -1;
        }
    }
}
