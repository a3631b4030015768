/*
 * Describes one store entry with thirteen string fields and can move between Android components as
 * a Parcelable. writeToParcel writes those fields in a fixed sequence, and the protected Parcel
 * constructor reads them back in the same sequence; CREATOR calls that constructor. The two
 * sequences must stay in step. Only these thirteen fields cross a parcel, so whatever state
 * BaseResponse holds is not carried. The class also names JsonResponseParser through
 * @HttpResponse.
 */
package com.gardetra.club.guangzhu.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class StoreListMode extends BaseResponse implements Parcelable {
    private String storeid;
    private String storename;
    private String storestatus;
    private String appraiselevel;
    private String appraisenum;
    private String address;
    /**
     * Distance and the coordinates in locatex and locatey are strings, so map or sorting code must
     * parse them and handle null or non-numeric text.
     */
    private String distance;
    private String phone;
    private String description;
    private String attentiondegree;
    private String locatex;
    private String locatey;
    private String area;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLocatex() {
        return locatex;
    }

    public void setLocatex(String locatex) {
        this.locatex = locatex;
    }

    public String getLocatey() {
        return locatey;
    }

    public void setLocatey(String locatey) {
        this.locatey = locatey;
    }


    public String getAttentiondegree() {
        return attentiondegree;
    }

    public void setAttentiondegree(String attentiondegree) {
        this.attentiondegree = attentiondegree;
    }


    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public String getStorestatus() {
        return storestatus;
    }

    public void setStorestatus(String storestatus) {
        this.storestatus = storestatus;
    }


    public String getAppraiselevel() {
        return appraiselevel;
    }

    public void setAppraiselevel(String appraiselevel) {
        this.appraiselevel = appraiselevel;
    }

    public String getAppraisenum() {
        return appraisenum;
    }

    public void setAppraisenum(String appraisenum) {
        this.appraisenum = appraisenum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns 0 because every field written is a plain string, with no file descriptors or other
     * special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence must match the read sequence in the Parcel constructor field for field.
     * If a new field were written after phone but not read there, the constructor would load that
     * value into description, and every later field would shift by one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, and readString gives null back for it, so unset fields
        // survive the round trip as null.
        dest.writeString(this.storeid);
        dest.writeString(this.storename);
        dest.writeString(this.storestatus);
        dest.writeString(this.appraiselevel);
        dest.writeString(this.appraisenum);
        dest.writeString(this.address);
        dest.writeString(this.distance);
        dest.writeString(this.phone);
        dest.writeString(this.description);
        dest.writeString(this.attentiondegree);
        dest.writeString(this.locatex);
        dest.writeString(this.locatey);
        dest.writeString(this.area);
    }

    /**
     * Leaves every field null, for setters to fill one by one.
     */
    public StoreListMode() {
    }

    /**
     * Reads the fields in exactly the sequence writeToParcel wrote them. It is protected, so
     * subclasses can reuse it while outside code goes through CREATOR.
     */
    protected StoreListMode(Parcel in) {
        this.storeid = in.readString();
        this.storename = in.readString();
        this.storestatus = in.readString();
        this.appraiselevel = in.readString();
        this.appraisenum = in.readString();
        this.address = in.readString();
        this.distance = in.readString();
        this.phone = in.readString();
        this.description = in.readString();
        this.attentiondegree = in.readString();
        this.locatex = in.readString();
        this.locatey = in.readString();
        this.area = in.readString();
    }

    /**
     * Android looks up a public static final field named CREATOR to rebuild Parcelable objects, so
     * its name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<StoreListMode> CREATOR = new Parcelable.Creator<StoreListMode>() {
        @Override
        public StoreListMode createFromParcel(Parcel source) {
            return new StoreListMode(source);
        }

        @Override
        public StoreListMode[] newArray(int size) {
            return new StoreListMode[size];
        }
    };
}
