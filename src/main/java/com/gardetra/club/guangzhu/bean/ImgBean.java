/*
 * Describes one picture by URL, width and height, all kept as strings, plus a GzImgMimeType giving
 * its display case. Instances travel between Android components as a Parcelable.
 */
package com.gardetra.club.guangzhu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ImgBean implements Parcelable {

    private String picUrl;
    private String picWidth;
    private String picHeight;
    private GzImgMimeType imgMimeType;

    public ImgBean() {
    }

    public ImgBean(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Reads picUrl, picWidth and picHeight in the order writeToParcel writes them, so the two
     * methods must change together.
     */
    protected ImgBean(Parcel in) {
        picUrl = in.readString();
        picWidth = in.readString();
        picHeight = in.readString();
    }

    public static final Creator<ImgBean> CREATOR = new Creator<ImgBean>() {
        @Override
        public ImgBean createFromParcel(Parcel in) {
            return new ImgBean(in);
        }

        @Override
        public ImgBean[] newArray(int size) {
            return new ImgBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Width and height are written as strings, exactly as stored, with no parsing.
        dest.writeString(picUrl);
        dest.writeString(picWidth);
        dest.writeString(picHeight);
    }

    public GzImgMimeType getImgMimeType() {
        return imgMimeType;
    }

    public void setImgMimeType(GzImgMimeType imgMimeType) {
        this.imgMimeType = imgMimeType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(String picWidth) {
        this.picWidth = picWidth;
    }

    public String getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(String picHeight) {
        this.picHeight = picHeight;
    }
}
