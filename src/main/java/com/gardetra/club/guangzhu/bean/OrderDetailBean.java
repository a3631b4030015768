package com.gardetra.club.guangzhu.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries the details of one order: seat and seat price, coupon amount and voucher, payment,
 * prices, commodity amount, balance, count, main and secondary phone numbers, buyer message,
 * expiry date, and red-packet name and amount. It also links an FmOrderListBean and passes
 * everything between Android components as a Parcelable. The parcel holds every field declared
 * here in one fixed order that the Parcel constructor and writeToParcel repeat exactly. The linked
 * order can be set through attachOrder or setOrderBean, which do the same assignment.
 */
public class OrderDetailBean extends BaseRespose implements Parcelable {

    /**
     * Money amounts are doubles and nothing here rounds them, so formatting and rounding happen
     * wherever they are shown.
     */
    private double seatPrice;
    private String seat;
    private double coupon;
    private String voucher;
    private String payment;
    private double price;
    private double commodity;


    private double onePrice;
    private double balance;
    /**
     * A primitive int parcelled between balance and mainmobil, reading 0 when never set.
     */
    private int num;

    // 主副手机号
    private String mainmobil;//	String	主手机号
    private String vicemobil;//	副手机号

    public String getMainmobil() {
        return mainmobil;
    }

    public void setMainmobil(String mainmobil) {
        this.mainmobil = mainmobil;
    }

    public String getVicemobil() {
        return vicemobil;
    }

    public void setVicemobil(String vicemobil) {
        this.vicemobil = vicemobil;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Declared below the phone accessors but still part of the parcel, placed after vicemobil and
     * before the linked order.
     */
    private String buyMessage;
    private String expiryDate;

    private FmOrderListBean orderBean;

    private String couponsName;//红包券名称
    /**
     * Parcelled last, after couponsName, as the final double.
     */
    private double redpacket;//红包金额

    public OrderDetailBean() {
    }

    /**
     * Reads seatPrice, seat, coupon, voucher, payment, price, commodity, onePrice, balance, num,
     * both phone numbers, buyMessage, expiryDate, the linked order, couponsName, then redpacket. A
     * type or position that differs from writeToParcel shifts every later read.
     */
    protected OrderDetailBean(Parcel in) {
        seatPrice = in.readDouble();
        seat = in.readString();
        coupon = in.readDouble();
        voucher = in.readString();
        payment = in.readString();
        price = in.readDouble();
        commodity = in.readDouble();
        onePrice = in.readDouble();
        balance = in.readDouble();
        num = in.readInt();
        mainmobil = in.readString();
        vicemobil = in.readString();
        buyMessage = in.readString();
        expiryDate = in.readString();
        // Uses the FmOrderListBean class loader so the nested Parcelable can be rebuilt. A null
        // order written by writeParcelable comes back as null.
        orderBean = in.readParcelable(FmOrderListBean.class.getClassLoader());
        couponsName = in.readString();
        redpacket = in.readDouble();
    }

    public static final Creator<OrderDetailBean> CREATOR = new Creator<OrderDetailBean>() {
        @Override
        public OrderDetailBean createFromParcel(Parcel in) {
            return new OrderDetailBean(in);
        }

        @Override
        public OrderDetailBean[] newArray(int size) {
            return new OrderDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads, and each new field needs a
        // matching read at the same position.
        dest.writeDouble(seatPrice);
        dest.writeString(seat);
        dest.writeDouble(coupon);
        dest.writeString(voucher);
        dest.writeString(payment);
        dest.writeDouble(price);
        dest.writeDouble(commodity);
        dest.writeDouble(onePrice);
        dest.writeDouble(balance);
        dest.writeInt(num);
        dest.writeString(mainmobil);
        dest.writeString(vicemobil);
        dest.writeString(buyMessage);
        dest.writeString(expiryDate);
        // Passes the caller's flags on to the nested order's own writeToParcel.
        dest.writeParcelable(orderBean, flags);
        dest.writeString(couponsName);
        dest.writeDouble(redpacket);
    }

    public String getCouponsName() {
        return couponsName;
    }

    public void setCouponsName(String couponsName) {
        this.couponsName = couponsName;
    }

    public double getRedpacket() {
        return redpacket;
    }

    public void setRedpacket(double redpacket) {
        this.redpacket = redpacket;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getBuyMessage() {
        return buyMessage;
    }

    public void setBuyMessage(String buyMessage) {
        this.buyMessage = buyMessage;
    }

    /**
     * Same effect as setOrderBean: stores the given order by reference and replaces any earlier
     * one.
     */
    public void attachOrder(FmOrderListBean orderBean) {
        this.orderBean = orderBean;
    }

    public double getSeatPrice() {
        return seatPrice;
    }

    public void setSeatPrice(double seatPrice) {
        this.seatPrice = seatPrice;
    }

    public double getOnePrice() {
        return onePrice;
    }

    public void setOnePrice(double onePrice) {
        this.onePrice = onePrice;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setOrderBean(FmOrderListBean orderBean) {
        this.orderBean = orderBean;
    }

    public FmOrderListBean getOrderBean() {
        return orderBean;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public double getCoupon() {
        return coupon;
    }

    public void setCoupon(double coupon) {
        this.coupon = coupon;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getCommodity() {
        return commodity;
    }

    public void setCommodity(double commodity) {
        this.commodity = commodity;
    }
}
