/*
 * Holds one order's detail fields and moves them between components as a Parcelable. The Parcel
 * constructor and writeToParcel walk the same field sequence, each reading what the other writes.
 * The nested FmOrderListBean travels inside as a parcelable. attachOrder links the detail to its
 * list entry before parceling, and setPreviousSalesVal is the only other mutator, so every other
 * value stays as parsed.
 */
package com.gardetra.club.guangzhu.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单详情
 */
public class OrderDetailKtSubBean extends BaseRespose implements Parcelable
{
    private String productId;
    private int ordertype;
    private String storeName;
    private String voucherId;
    private String voucherNo;
    private String regdate;
    private String paymentName;
    private String buyMessage;
    private String coachName;
    private String coachtype;
    private String roomName;
    private String seat_row;
    private String seat_no;
    private double seatPrice;
    private double balance;
    private String couponName;
    private double couponsPrice;
    private double otherDiscount;
    private double redPacketPrice;
    private String isuseredpacket;
    private double previousSalesVal;
    /**
     * This is kept as an int and isOtherPay returns it as such, so callers compare against 1
     * rather than test a boolean.
     */
    private int isOtherPay; // 1: 代付
    private String mobile;
    private String giveMemberMobile;
    private String advisorId;
    private String advisorName;
    private String membershipTypeStartTime;
    private String membershipTypeEndTime;
    private int isPartTime; // 1: 分时段
    private String weekDay;
    private String startTime;
    private String endTime;
    private int leaveDays;
    private String signCount; // 续费次数
    /**
     * This field is not filled by parsing here. attachOrder sets it, and it is part of the parcel,
     * so it survives a parcel round trip.
     */
    private FmOrderListBean orderBean;

    public OrderDetailKtSubBean()
    {
    }

    /**
     * Reads the fields in exactly the order and types that writeToParcel writes them. Inserting or
     * reordering a field on only one side shifts every later value, so a string would be read
     * where a double was written.
     */
    protected OrderDetailKtSubBean(Parcel in)
    {
        productId = in.readString();
        ordertype = in.readInt();
        storeName = in.readString();
        voucherId = in.readString();
        voucherNo = in.readString();
        regdate = in.readString();
        paymentName = in.readString();
        buyMessage = in.readString();
        coachName = in.readString();
        coachtype = in.readString();
        roomName = in.readString();
        seat_row = in.readString();
        seat_no = in.readString();
        seatPrice = in.readDouble();
        balance = in.readDouble();
        couponName = in.readString();
        couponsPrice = in.readDouble();
        otherDiscount = in.readDouble();
        redPacketPrice = in.readDouble();
        isuseredpacket = in.readString();
        previousSalesVal = in.readDouble();
        isOtherPay = in.readInt();
        mobile = in.readString();
        giveMemberMobile = in.readString();
        advisorId = in.readString();
        advisorName = in.readString();
        membershipTypeStartTime = in.readString();
        membershipTypeEndTime = in.readString();
        isPartTime = in.readInt();
        weekDay = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        leaveDays = in.readInt();
        signCount = in.readString();
        // The class loader of FmOrderListBean lets the nested object be rebuilt; a null orderBean
        // written by writeParcelable comes back as null.
        orderBean = in.readParcelable(FmOrderListBean.class.getClassLoader());
    }

    /**
     * Only the fields declared in this class are written, so anything inherited from BaseRespose
     * is absent after the parcel is read back. Strings may be null; Parcel records that, and
     * readString returns null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(productId);
        dest.writeInt(ordertype);
        dest.writeString(storeName);
        dest.writeString(voucherId);
        dest.writeString(voucherNo);
        dest.writeString(regdate);
        dest.writeString(paymentName);
        dest.writeString(buyMessage);
        dest.writeString(coachName);
        dest.writeString(coachtype);
        dest.writeString(roomName);
        dest.writeString(seat_row);
        dest.writeString(seat_no);
        dest.writeDouble(seatPrice);
        dest.writeDouble(balance);
        dest.writeString(couponName);
        dest.writeDouble(couponsPrice);
        dest.writeDouble(otherDiscount);
        dest.writeDouble(redPacketPrice);
        dest.writeString(isuseredpacket);
        dest.writeDouble(previousSalesVal);
        dest.writeInt(isOtherPay);
        dest.writeString(mobile);
        dest.writeString(giveMemberMobile);
        dest.writeString(advisorId);
        dest.writeString(advisorName);
        dest.writeString(membershipTypeStartTime);
        dest.writeString(membershipTypeEndTime);
        dest.writeInt(isPartTime);
        dest.writeString(weekDay);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeInt(leaveDays);
        dest.writeString(signCount);
        // The flags are passed through unchanged to the nested parcelable.
        dest.writeParcelable(orderBean, flags);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR; the platform calls createFromParcel, which rebuilds
     * the object through the Parcel constructor.
     */
    public static final Creator<OrderDetailKtSubBean> CREATOR = new Creator<OrderDetailKtSubBean>()
    {
        @Override
        public OrderDetailKtSubBean createFromParcel(Parcel in)
        {
            return new OrderDetailKtSubBean(in);
        }

        @Override
        public OrderDetailKtSubBean[] newArray(int size)
        {
            // Returns an array of nulls of the given size for the platform to fill.
            return new OrderDetailKtSubBean[size];
        }
    };

    public String getProductId()
    {
        return productId;
    }

    public int getOrdertype()
    {
        return ordertype;
    }

    public String getStoreName()
    {
        return storeName;
    }

    public String getVoucherId()
    {
        return voucherId;
    }

    public String getVoucherNo()
    {
        return voucherNo;
    }

    public String getRegdate()
    {
        return regdate;
    }

    public String getPaymentName()
    {
        return paymentName;
    }

    public String getBuyMessage()
    {
        return buyMessage;
    }

    public String getCoachName()
    {
        return coachName;
    }

    public String getCoachtype()
    {
        return coachtype;
    }

    public String getRoomName()
    {
        return roomName;
    }

    public String getSeat_row()
    {
        return seat_row;
    }

    public String getSeat_no()
    {
        return seat_no;
    }

    public double getSeatPrice()
    {
        return seatPrice;
    }

    public double getBalance()
    {
        return balance;
    }

    public String getCouponName()
    {
        return couponName;
    }

    public double getCouponsPrice()
    {
        return couponsPrice;
    }

    public double getOtherDiscount()
    {
        return otherDiscount;
    }

    public double getRedPacketPrice()
    {
        return redPacketPrice;
    }

    public String getIsuseredpacket()
    {
        return isuseredpacket;
    }

    public double getPreviousSalesVal()
    {
        return previousSalesVal;
    }

    /**
     * Lets the caller replace previousSalesVal after parsing; the new value is what gets parceled.
     */
    public void setPreviousSalesVal(double previousSalesVal)
    {
        this.previousSalesVal = previousSalesVal;
    }

    /**
     * Returns the raw int despite the boolean-style name: 1 means paid by someone else, and any
     * other value means not.
     */
    public int isOtherPay()
    {
        return isOtherPay;
    }

    public String getMobile()
    {
        return mobile;
    }

    public String getGiveMemberMobile()
    {
        return giveMemberMobile;
    }

    public String getAdvisorId()
    {
        return advisorId;
    }

    public String getAdvisorName()
    {
        return advisorName;
    }

    public String getMembershipTypeStartTime()
    {
        return membershipTypeStartTime;
    }

    public String getMembershipTypeEndTime()
    {
        return membershipTypeEndTime;
    }

    public int getIsPartTime()
    {
        return isPartTime;
    }

    public String getWeekDay()
    {
        return weekDay;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public int getLeaveDays()
    {
        return leaveDays;
    }

    public String getSignCount()
    {
        return signCount;
    }

    public FmOrderListBean getOrderBean()
    {
        return orderBean;
    }

    // 关联订单列表的条目
    public void attachOrder(FmOrderListBean orderBean)
    {
        // Replaces any previously attached order. Call it before writeToParcel, because the parcel
        // only carries the order present at write time.
        this.orderBean = orderBean;
    }
}
