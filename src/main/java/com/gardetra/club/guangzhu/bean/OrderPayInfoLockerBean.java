package com.gardetra.club.guangzhu.bean;

/**
 * Holds pay-screen data for a locker product: product id, locker name, style id, price, usable and
 * unusable coupon counts, days of cover, a balance and a usable red-packet amount, read through
 * getters and setters.
 */
public class OrderPayInfoLockerBean extends BaseRespose {

    private String productId;
    private String lockerName;
    private String styleId;
    private double price;
    private int couponsNum;//	int	可用红包券个数
    private int unCouponsNum;// int	不可用红包券个数
    private int expiryDays;//	int	投保天数
    /**
     * Has no getBalance or setBalance; it is read and written only through getRedPacket and
     * setRedPacket.
     */
    private double balance;
    /**
     * A separate amount from balance, reached only through getCanUseRedpacket and
     * setCanUseRedpacket.
     */
    private double canUseRedpacket;

    public int getCouponsNum() {
        return couponsNum;
    }

    public void setCouponsNum(int couponsNum) {
        this.couponsNum = couponsNum;
    }

    public int getUnCouponsNum() {
        return unCouponsNum;
    }

    public void setUnCouponsNum(int unCouponsNum) {
        this.unCouponsNum = unCouponsNum;
    }

    /**
     * Returns balance, not canUseRedpacket, so the two accessor pairs read different fields
     * despite the similar names.
     */
    public double getRedPacket() {
        return balance;
    }

    /**
     * Writes balance, so a value set here comes back from getRedPacket and leaves canUseRedpacket
     * unchanged.
     */
    public void setRedPacket(double balance) {
        this.balance = balance;
    }

    public double getCanUseRedpacket() {
        return canUseRedpacket;
    }

    public void setCanUseRedpacket(double canUseRedpacket) {
        this.canUseRedpacket = canUseRedpacket;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getLockerName() {
        return lockerName;
    }

    public void setLockerName(String lockerName) {
        this.lockerName = lockerName;
    }

    public int getExpiryDays() {
        return expiryDays;
    }

    public void setExpiryDays(int expiryDays) {
        this.expiryDays = expiryDays;
    }
}
