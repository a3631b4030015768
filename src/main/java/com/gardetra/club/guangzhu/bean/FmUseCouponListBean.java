/*
 * Holds one coupon entry and carries it between Android components as a Parcelable. The protected
 * Parcel constructor and writeToParcel process the ten fields in the same order, which differs
 * from the declaration order: couponName comes first and fullCutPrice last. That shared sequence,
 * not the field list, is what must stay aligned. CREATOR rebuilds instances through the
 * constructor, and the accessors are plain and unchecked.
 */
package com.gardetra.club.guangzhu.bean;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("all")
public class FmUseCouponListBean implements Parcelable {
    private String endDate;//优惠券的有效期
    private String startDate;//优惠券的有效期
    private String couponId;//优惠券的编号
    private double couponPrice;//优惠券的金额
    private String useType;
    private String couponName;//优惠券的名字
    private String grantId;//优惠券的领取编号
    private int flag_empty;//列表是否为空的状态位
    private int type;//使用优惠券的类型
    private String fullCutPrice;//满减的优惠券类型


    public FmUseCouponListBean() {
    }

    /**
     * Reads back by position. A read of a different type or at a different position from
     * writeToParcel misaligns every later field; for example, reading couponPrice as a String
     * would leave all following values read from the wrong bytes.
     */
    protected FmUseCouponListBean(Parcel in) {
        this.couponName = in.readString();
        this.grantId = in.readString();
        this.endDate = in.readString();
        this.couponPrice = in.readDouble();
        this.useType = in.readString();
        this.startDate = in.readString();
        this.couponId = in.readString();
        this.flag_empty = in.readInt();
        this.type = in.readInt();
        this.fullCutPrice = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.couponName);
        dest.writeString(this.grantId);
        dest.writeString(this.endDate);
        dest.writeDouble(this.couponPrice);
        dest.writeString(this.useType);
        dest.writeString(this.startDate);
        dest.writeString(this.couponId);
        dest.writeInt(this.flag_empty);
        dest.writeInt(this.type);
        dest.writeString(this.fullCutPrice);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Must be public, static and named CREATOR for the platform to find it. Creator resolves
     * without qualification because it is a member type inherited from the implemented Parcelable
     * interface.
     */
    public static final Creator<FmUseCouponListBean> CREATOR = new Creator<FmUseCouponListBean>() {
        @Override
        public FmUseCouponListBean createFromParcel(Parcel source) {
            return new FmUseCouponListBean(source);
        }

        @Override
        public FmUseCouponListBean[] newArray(int size) {
            // Returns an array of nulls of the given size for the caller to fill.
            return new FmUseCouponListBean[size];
        }
    };

    public String getFullCutPrice() {
        return fullCutPrice;
    }

    public void setFullCutPrice(String fullCutPrice) {
        this.fullCutPrice = fullCutPrice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public int getFlag_empty() {
        return flag_empty;
    }

    public void setFlag_empty(int flag_empty) {
        this.flag_empty = flag_empty;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getGrantId() {
        return grantId;
    }

    public void setGrantId(String grantId) {
        this.grantId = grantId;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(double couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }


}
