/*
 * Wraps one image URL so it can travel between Android components as a Parcelable. The URL is the
 * only value written to and read back from the parcel.
 */
package com.gardetra.club.guangzhu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PicPreListBean implements Parcelable {
    public String url;

    public PicPreListBean(String url) {
        this.url = url;
    }

    protected PicPreListBean(Parcel in) {
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR rebuilds each entry through the protected Parcel constructor.
     */
    public static final Creator<PicPreListBean> CREATOR = new Creator<PicPreListBean>() {
        @Override
        public PicPreListBean createFromParcel(Parcel in) {
            return new PicPreListBean(in);
        }

        @Override
        public PicPreListBean[] newArray(int size) {
            return new PicPreListBean[size];
        }
    };
}
