/*
 * Carries a course booking as six strings: user, course, club, appointment time, store and
 * group-buy flag. It can be passed between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the fields in the same order, because a Parcel is read back
 * by position. A new field has to go in at the same place in both methods.
 */
package com.gardetra.club.guangzhu.request;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountExpendingRequest implements Parcelable {
    private String userid;// 用户ID
    private String courseid;// 课程ID
    private String clubid;// 球馆ID
    private String appointment;// 预约时间
    private String storeid;// 店长ID
    private String isgroup;// 是否团购 0 1


    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getClubid() {
        return clubid;
    }

    public void setClubid(String clubid) {
        this.clubid = clubid;
    }

    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getIsgroup() {
        return isgroup;
    }

    public void setIsgroup(String isgroup) {
        this.isgroup = isgroup;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userid);
        dest.writeString(this.courseid);
        dest.writeString(this.clubid);
        dest.writeString(this.appointment);
        dest.writeString(this.storeid);
        dest.writeString(this.isgroup);
    }

    public AccountExpendingRequest() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a null string that was
     * written is read back as null.
     */
    protected AccountExpendingRequest(Parcel in) {
        this.userid = in.readString();
        this.courseid = in.readString();
        this.clubid = in.readString();
        this.appointment = in.readString();
        this.storeid = in.readString();
        this.isgroup = in.readString();
    }

    /**
     * The static CREATOR that Android requires to rebuild instances from a Parcel and to allocate
     * arrays of them.
     */
    public static final Creator<AccountExpendingRequest> CREATOR = new Creator<AccountExpendingRequest>() {
        @Override
        public AccountExpendingRequest createFromParcel(Parcel source) {
            return new AccountExpendingRequest(source);
        }

        @Override
        public AccountExpendingRequest[] newArray(int size) {
            return new AccountExpendingRequest[size];
        }
    };
}
