/*
 * Location entry with name, addr and locX$Y strings that can be written to and read back from a
 * Parcel. CREATOR rebuilds an instance through the protected Parcel constructor, which must read
 * the fields in the exact order writeToParcel writes them.
 */
package com.gardetra.club.guangzhu.bean.moment;

import android.os.Parcel;
import android.os.Parcelable;

public class MomentPublishSelectLocListBean implements Parcelable {
    public static final Creator<MomentPublishSelectLocListBean> CREATOR = new Creator<MomentPublishSelectLocListBean>() {
        @Override
        public MomentPublishSelectLocListBean createFromParcel(Parcel in) {
            return new MomentPublishSelectLocListBean(in);
        }

        @Override
        public MomentPublishSelectLocListBean[] newArray(int size) {
            return new MomentPublishSelectLocListBean[size];
        }
    };
    private String name;
    private String addr;
    private String locX$Y;

    public MomentPublishSelectLocListBean() {
    }

    /**
     * Sets only name; addr and locX$Y stay null.
     */
    public MomentPublishSelectLocListBean(String name) {
        this.name = name;
    }

    /**
     * Reads addr, name, locX$Y in that order, matching writeToParcel; swapping any two reads would
     * put values into the wrong fields.
     */
    protected MomentPublishSelectLocListBean(Parcel in) {
        addr = in.readString();
        name = in.readString();
        locX$Y = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addr);
        dest.writeString(name);
        dest.writeString(locX$Y);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public String getLocX$Y() {
        return locX$Y;
    }

    public void setLocX$Y(String locX$Y) {
        this.locX$Y = locX$Y;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
