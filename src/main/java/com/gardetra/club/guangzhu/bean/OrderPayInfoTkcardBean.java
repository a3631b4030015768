/*
 * Holds a card's name, price and id together with a red-packet amount, usability flag and id, for
 * the renew-card payment detail screen. It extends BaseRespose, and each field is read and written
 * only through its plain getter and setter.
 */
package com.gardetra.club.guangzhu.bean;

/**
 * describe：订单支付详情---单次卡返回bean：续卡显示界面
 */

public class OrderPayInfoTkcardBean extends BaseRespose {
    private String groupcardName;   // 会籍卡——名称
    private double price;           // 会籍卡——价格
    private String styleId;         // 会籍卡——id

    private double redPacket;       // 红包——金额
    /**
     * This flag is an int here, while OrderPayInfoTuankeBean keeps the same field as a double; it
     * reads 0 until it is set.
     */
    private int canUseRedpacket;    // 红包——是否可用
    private String productId;       // 红包——id

    public double getRedPacket() {
        return redPacket;
    }

    public void setRedPacket(double redPacket) {
        this.redPacket = redPacket;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getCanUseRedpacket() {
        return canUseRedpacket;
    }

    public void setCanUseRedpacket(int canUseRedpacket) {
        this.canUseRedpacket = canUseRedpacket;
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

    public String getGroupcardName() {
        return groupcardName;
    }

    public void setGroupcardName(String groupcardName) {
        this.groupcardName = groupcardName;
    }
}
