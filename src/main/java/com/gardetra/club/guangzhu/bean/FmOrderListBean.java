/*
 * Holds one order record for a list and lets it cross Android component boundaries as a
 * Parcelable. The protected Parcel constructor and writeToParcel mirror each other: writeToParcel
 * emits all 32 fields as a fixed sequence of int, double and String writes, and the constructor
 * reads them back in that same sequence. Any field that is added, removed or reordered must
 * therefore change in both methods at the same position. CREATOR is how the platform rebuilds
 * single instances and arrays from a parcel. Getters and setters are bare field access with no
 * validation and no defaults beyond Java's own.
 */
package com.gardetra.club.guangzhu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FmOrderListBean implements Parcelable {
    private int num;
    private int orderStatus;
    /**
     * Not the same field as the capitalized Receivable further down. Java names are
     * case-sensitive, so both are stored and parcelled separately, and getReceivable and
     * setReceivable reach only this lowercase one.
     */
    private double receivable;
    private String storeId;
    private int type;
    private String productName;
    private String picurl;//商品图片
    private String voucherId;
    private String regdate;
    private int isShare;
    private int firstOrder;
    private String storeName;
    private int memberShipType;
    private String regdate2;
    private int othersPay;
    private double unitPrice;
    private double discountPrice;
    private double seatPrice;
    private String name;
    /**
     * Parcelled in its own slot right after name, independent of the lowercase receivable;
     * Received and Owe follow it in both parcel methods.
     */
    private double Receivable;
    private double Received;
    private int usedDate;
    private double Owe;
    private String info;
    /**
     * Stored and parcelled apart from the lowercase regdate and regdate2; getRegdate and
     * getRegdate2 return the lowercase pair.
     */
    private String Regdate;
    private String Regdate2;
    private String memberStartTime;
    private String memberEndTime;
    private int buyOtherType;
    private String curriculumName;
    /**
     * Kept as an int rather than a boolean, and parcelled with writeInt like the other ints, as
     * the second-to-last value just before spec.
     */
    private int flag_empty;//列表是否为空的状态位
    private String spec;

    /**
     * Leaves every int and double at 0 and every String at null; values are then filled in through
     * the setters.
     */
    public FmOrderListBean() {
    }

    /**
     * Rebuilds a bean from a parcel written by writeToParcel. Parcel reads are positional, not
     * keyed by name. If this sequence and the write sequence disagree, for example a readInt where
     * writeDouble wrote, that value and every value after it are read from the wrong bytes.
     */
    protected FmOrderListBean(Parcel in) {
        this.num = in.readInt();
        this.orderStatus = in.readInt();
        this.receivable = in.readDouble();
        this.storeId = in.readString();
        this.type = in.readInt();
        this.productName = in.readString();
        this.picurl = in.readString();
        this.voucherId = in.readString();
        this.regdate = in.readString();
        this.isShare = in.readInt();
        this.firstOrder = in.readInt();
        this.storeName = in.readString();
        this.memberShipType = in.readInt();
        this.regdate2 = in.readString();
        this.othersPay = in.readInt();
        this.unitPrice = in.readDouble();
        this.discountPrice = in.readDouble();
        this.seatPrice = in.readDouble();
        this.name = in.readString();
        this.Receivable = in.readDouble();
        this.Received = in.readDouble();
        this.usedDate = in.readInt();
        this.Owe = in.readDouble();
        this.info = in.readString();
        this.Regdate = in.readString();
        this.Regdate2 = in.readString();
        this.memberStartTime = in.readString();
        this.memberEndTime = in.readString();
        this.buyOtherType = in.readInt();
        this.curriculumName = in.readString();
        this.flag_empty = in.readInt();
        // spec is the last value written and read, so new fields appended after it in both methods
        // leave the positions of existing fields unchanged.
        this.spec = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.num);
        dest.writeInt(this.orderStatus);
        dest.writeDouble(this.receivable);
        dest.writeString(this.storeId);
        dest.writeInt(this.type);
        dest.writeString(this.productName);
        dest.writeString(this.picurl);
        dest.writeString(this.voucherId);
        dest.writeString(this.regdate);
        dest.writeInt(this.isShare);
        dest.writeInt(this.firstOrder);
        dest.writeString(this.storeName);
        dest.writeInt(this.memberShipType);
        dest.writeString(this.regdate2);
        dest.writeInt(this.othersPay);
        dest.writeDouble(this.unitPrice);
        dest.writeDouble(this.discountPrice);
        dest.writeDouble(this.seatPrice);
        dest.writeString(this.name);
        dest.writeDouble(this.Receivable);
        dest.writeDouble(this.Received);
        dest.writeInt(this.usedDate);
        dest.writeDouble(this.Owe);
        dest.writeString(this.info);
        dest.writeString(this.Regdate);
        dest.writeString(this.Regdate2);
        dest.writeString(this.memberStartTime);
        dest.writeString(this.memberEndTime);
        dest.writeInt(this.buyOtherType);
        dest.writeString(this.curriculumName);
        dest.writeInt(this.flag_empty);
        dest.writeString(this.spec);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds this public static field by its name to unparcel the class, so it has to
     * stay named CREATOR; createFromParcel hands the parcel straight to the protected constructor.
     */
    public static final Parcelable.Creator<FmOrderListBean> CREATOR = new Parcelable.Creator<FmOrderListBean>() {
        @Override
        public FmOrderListBean createFromParcel(Parcel source) {
            return new FmOrderListBean(source);
        }

        @Override
        public FmOrderListBean[] newArray(int size) {
            return new FmOrderListBean[size];
        }
    };

    public int getUsedDate() {
        return usedDate;
    }

    public void setUsedDate(int usedDate) {
        this.usedDate = usedDate;
    }

    public double getOwe() {
        return Owe;
    }

    /**
     * The parameter is lowercase owe, so the unqualified Owe here can only mean the field and no
     * this. is needed.
     */
    public void setOwe(double owe) {
        Owe = owe;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getMemberStartTime() {
        return memberStartTime;
    }

    public void setMemberStartTime(String memberStartTime) {
        this.memberStartTime = memberStartTime;
    }

    public String getMemberEndTime() {
        return memberEndTime;
    }

    public void setMemberEndTime(String memberEndTime) {
        this.memberEndTime = memberEndTime;
    }

    public int getBuyOtherType() {
        return buyOtherType;
    }

    public void setBuyOtherType(int buyOtherType) {
        this.buyOtherType = buyOtherType;
    }

    public String getCurriculumName() {
        return curriculumName;
    }

    public void setCurriculumName(String curriculumName) {
        this.curriculumName = curriculumName;
    }

    public double getReceived() {
        return Received;
    }

    /**
     * Same case-only difference as setOwe: Received is the field and received is the argument.
     */
    public void setReceived(double received) {
        Received = received;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public double getSeatPrice() {
        return seatPrice;
    }

    public void setSeatPrice(double seatPrice) {
        this.seatPrice = seatPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    /**
     * Returns the lowercase receivable, not the separately parcelled Receivable.
     */
    public double getReceivable() {
        return receivable;
    }

    public void setReceivable(double receivable) {
        this.receivable = receivable;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getRegdate2() {
        return regdate2;
    }

    public void setRegdate2(String regdate2) {
        this.regdate2 = regdate2;
    }

    public int getOthersPay() {
        return othersPay;
    }

    public void setOthersPay(int othersPay) {
        this.othersPay = othersPay;
    }

    public int getFirstOrder() {
        return firstOrder;
    }

    public void setFirstOrder(int firstOrder) {
        this.firstOrder = firstOrder;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public int getFlag_empty() {
        return flag_empty;
    }

    public void setFlag_empty(int flag_empty) {
        this.flag_empty = flag_empty;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getMemberShipType() {
        return memberShipType;
    }

    public void setMemberShipType(int memberShipType) {
        this.memberShipType = memberShipType;
    }

    @Override
    public String toString() {
        // Builds name=value pairs. String values are wrapped in single quotes, so a null String
        // shows as 'null' while numbers print bare; for example, an unset receivable prints as
        // receivable=0.0.
        return "FmOrderListBean{" +
                "num=" + num +
                ", orderStatus=" + orderStatus +
                ", receivable=" + receivable +
                ", storeId='" + storeId + '\'' +
                ", type=" + type +
                ", productName='" + productName + '\'' +
                ", picurl='" + picurl + '\'' +
                ", voucherId='" + voucherId + '\'' +
                ", regdate='" + regdate + '\'' +
                ", isShare=" + isShare +
                ", firstOrder=" + firstOrder +
                ", storeName='" + storeName + '\'' +
                ", memberShipType=" + memberShipType +
                ", regdate2='" + regdate2 + '\'' +
                ", othersPay=" + othersPay +
                ", unitPrice=" + unitPrice +
                ", discountPrice=" + discountPrice +
                ", name='" + name + '\'' +
                ", Receivable=" + Receivable +
                ", Received=" + Received +
                ", usedDate=" + usedDate +
                ", Owe=" + Owe +
                ", info='" + info + '\'' +
                ", Regdate='" + Regdate + '\'' +
                ", Regdate2='" + Regdate2 + '\'' +
                ", memberStartTime='" + memberStartTime + '\'' +
                ", memberEndTime='" + memberEndTime + '\'' +
                ", buyOtherType=" + buyOtherType +
                ", curriculumName='" + curriculumName + '\'' +
                ", flag_empty=" + flag_empty +
                '}';
    }
}
