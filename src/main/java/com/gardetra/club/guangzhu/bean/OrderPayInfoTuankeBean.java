/*
 * Carries the payment-detail values for a group class, seasonal trial or course renewal screen:
 * course name, price and id, coupon counts, venue, bike seat, red packet, account balance and
 * start time. It extends BaseRespose and only stores what its setters are given. Nothing is
 * computed or checked, so numeric fields stay 0 and strings stay null until they are set.
 */
package com.gardetra.club.guangzhu.bean;

/**
 * describe：订单支付详情---团课、季度体验、课程版返回bean：续卡显示界面
 */

public class OrderPayInfoTuankeBean extends BaseRespose {
    private String curriculumName;  // 课程名称
    /**
     * seatPrice and culumPrice are kept as two separate doubles, and nothing here ties one to the
     * other.
     */
    private double seatPrice;       // 课程价格
    private String seatId;          // 课程id
    /**
     * couponNum and unCouponNum are independent counts; no code here keeps their sum or compares
     * them.
     */
    private int couponNum;          // 可用优惠券个数
    private String pic;             // 课程头像
    private String storeName;       // 场馆名称
    private String className;       // 单车名称
    /**
     * Row and column are Strings, not numbers, so any arithmetic on a seat position needs a parse
     * first.
     */
    private String seat_row;        // 单车位置行
    private String seat_column;     // 单车位置列

    private double redPacket;       // 红包——金额
    private String styleId;        // 红包——style_id

    private double culumPrice;          // 预约课程价格
    /**
     * This flag is a double here, while the single-card bean keeps it as an int, so callers
     * comparing it work with a double value.
     */
    private double canUseRedpacket;   // 是否可用红包抵扣
    private String isOriginal;         // 是否是原创私教课程
    private String curriculumId;       // 课程ID
    private int unCouponNum;            // 不可使用的优惠券
    /**
     * startDate is kept as a plain String, and no date format is parsed or checked here.
     */
    private String startDate;           // 课程发生开始时间
    private double accountBalance;      // 用户余额

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public int getUnCouponNum() {
        return unCouponNum;
    }

    public void setUnCouponNum(int unCouponNum) {
        this.unCouponNum = unCouponNum;
    }

    /**
     * The accessors for isOriginal are named isOriginal() and setOriginal(), not getIsOriginal(),
     * even though the value is a String rather than a boolean.
     */
    public String isOriginal() {
        return isOriginal;
    }

    public void setOriginal(String original) {
        isOriginal = original;
    }

    public String getCurriculumId() {
        return curriculumId;
    }

    public void setCurriculumId(String curriculumId) {
        this.curriculumId = curriculumId;
    }

    public String getCurriculumName() {
        return curriculumName;
    }

    public void setCurriculumName(String curriculumName) {
        this.curriculumName = curriculumName;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSeat_column() {
        return seat_column;
    }

    public void setSeat_column(String seat_column) {
        this.seat_column = seat_column;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public double getRedPacket() {
        return redPacket;
    }

    public void setRedPacket(double redPacket) {
        this.redPacket = redPacket;
    }

    public String getSeat_row() {
        return seat_row;
    }

    public void setSeat_row(String seat_row) {
        this.seat_row = seat_row;
    }

    public double getCulumPrice() {
        return culumPrice;
    }

    public void setCulumPrice(double culumPrice) {
        this.culumPrice = culumPrice;
    }

    public double getCanUseRedpacket() {
        return canUseRedpacket;
    }

    public void setCanUseRedpacket(double canUseRedpacket) {
        this.canUseRedpacket = canUseRedpacket;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public String getSeatId() {
        return seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public double getSeatPrice() {
        return seatPrice;
    }

    public void setSeatPrice(double seatPrice) {
        this.seatPrice = seatPrice;
    }
}
