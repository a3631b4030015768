/*
 * Holds the fields of one entry in a product listing, with groups of fields for goods, cards,
 * lockers, club products, coaches and courses, going by their names and comments. It is a plain
 * mutable holder: nothing is derived, validated or cross-checked between fields. Some quantities
 * and prices are Strings while others are doubles or ints, so callers must parse the String ones
 * themselves. The class is not Parcelable, so passing it between Android components needs some
 * other mechanism.
 */
package com.gardetra.club.guangzhu.bean;

/**
 * Suppresses every compiler and IDE warning for the whole class, so lint findings about its fields
 * and accessors are hidden here.
 */
@SuppressWarnings("all")
public class FmProductsListBean {
    /**
     * Kept as a String, so counting with it needs a conversion such as Integer.parseInt. That call
     * throws NumberFormatException for null, for an empty String and for any non-digit text.
     */
    private String allnum;//返回总的记录数，当前商品的库存
    private String appstyleId;//商品类型编号
    private String appstyleType;
    private String commodityId;//商品编号
    private String productName;//商品名称
    private String subtitle;//商品描述
    private String productUrl;//商品图片地址
    /**
     * A String, while price and memberShipPrice are doubles. Double.parseDouble on it throws
     * NumberFormatException for "" and NullPointerException for null, so check before converting.
     */
    private String costPrice;//商品原价
    private String coverPic;//会员课程封面图片

    private String groupcardId;//会员卡
    private String groupName;//会员卡名字
    /**
     * days, quantity, dayNum and leaveDay are ints, so an unset value reads as 0 and cannot be
     * told apart from an explicit zero.
     */
    private int days;
    private String lockerId;//储物柜编号
    private String lockerName;//寄存柜名字
    private int quantity;//寄存柜数量
    private String extendProductId;//会所商品编号
    private String extendProductName;//会所商品名字
    private String coachId;//教练id
    private String coachName;//教练名字
    private String coachPic;//教练头像
    /**
     * Unset doubles read as 0.0, so a price of 0.0 may mean either free or never set.
     */
    private double price;//商品价格
    private String appraiselevel;//评价等级
    /**
     * A String here, while FmOrderListBean keeps memberShipType as an int, so a value moved
     * between the two beans needs a conversion.
     */
    private String memberShipType;
    private String useTime;//时间段
    private String curriculumId;//会员课程的id
    private String curriCulumName;//会员课程的名字
    private String curriCulumPic;//图片Url
    private String num;
    private String memberShipName;//会员价名字
    private double memberShipPrice;//会员价价格

    private int dayNum;//会员卡支付的天数
    private String membershipId;
    private int leaveDay;
    private String coachSex;
    /**
     * The explicit 0 matches the default an int field already gets; it is applied when the
     * implicit no-arg constructor runs.
     */
    private int flag_empty = 0;
    private String courseLabel;//课程类型
    /**
     * These underscore-named fields are separate storage from commodityId, productName and the
     * other price fields, so setting one pair member does not update the other.
     */
    private String product_id;//商品编号
    private String product_name;//商品名称
    private String product_price;//商品现价


    public String getAppstyleId() {
        return appstyleId;
    }

    public void setAppstyleId(String appstyleId) {
        this.appstyleId = appstyleId;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getCourseLabel() {
        return courseLabel;
    }

    public void setCourseLabel(String courseLabel) {
        this.courseLabel = courseLabel;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getAppstyleType() {
        return appstyleType;
    }

    public void setAppstyleType(String appstyleType) {
        this.appstyleType = appstyleType;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getAllnum() {
        return allnum;
    }

    public void setAllnum(String allnum) {
        this.allnum = allnum;
    }

    public int getFlag_empty() {
        return flag_empty;
    }

    public void setFlag_empty(int flag_empty) {
        this.flag_empty = flag_empty;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public String getMemberShipType() {
        return memberShipType;
    }

    public void setMemberShipType(String memberShipType) {
        this.memberShipType = memberShipType;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getCurriculumId() {
        return curriculumId;
    }

    public void setCurriculumId(String curriculumId) {
        this.curriculumId = curriculumId;
    }

    public String getCurriCulumName() {
        return curriCulumName;
    }

    public void setCurriCulumName(String curriCulumName) {
        this.curriCulumName = curriCulumName;
    }

    public String getCurriCulumPic() {
        return curriCulumPic;
    }

    public void setCurriCulumPic(String curriCulumPic) {
        this.curriCulumPic = curriCulumPic;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getMemberShipName() {
        return memberShipName;
    }

    public void setMemberShipName(String memberShipName) {
        this.memberShipName = memberShipName;
    }

    public double getMemberShipPrice() {
        return memberShipPrice;
    }

    public void setMemberShipPrice(double memberShipPrice) {
        this.memberShipPrice = memberShipPrice;
    }

    public int getDayNum() {
        return dayNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public String getMembershipId() {
        return membershipId;
    }

    public void setMembershipId(String membershipId) {
        this.membershipId = membershipId;
    }

    public int getLeaveDay() {
        return leaveDay;
    }

    public void setLeaveDay(int leaveDay) {
        this.leaveDay = leaveDay;
    }

    public String getCoachPic() {
        return coachPic;
    }

    public void setCoachPic(String coachPic) {
        this.coachPic = coachPic;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getAppraiselevel() {
        return appraiselevel;
    }

    public void setAppraiselevel(String appraiselevel) {
        this.appraiselevel = appraiselevel;
    }

    public String getCoachId() {
        return coachId;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public String getCoachSex() {
        return coachSex;
    }

    public void setCoachSex(String coachSex) {
        this.coachSex = coachSex;
    }

    public String getExtendProductName() {
        return extendProductName;
    }

    public void setExtendProductName(String extendProductName) {
        this.extendProductName = extendProductName;
    }

    public String getExtendProductId() {
        return extendProductId;
    }

    public void setExtendProductId(String extendProductId) {
        this.extendProductId = extendProductId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getLockerId() {
        return lockerId;
    }

    public void setLockerId(String lockerId) {
        this.lockerId = lockerId;
    }

    public String getLockerName() {
        return lockerName;
    }

    public void setLockerName(String lockerName) {
        this.lockerName = lockerName;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupcardId() {
        return groupcardId;
    }

    public void setGroupcardId(String groupcardId) {
        this.groupcardId = groupcardId;
    }

    /**
     * Declared after the accessors that use it, which Java allows because a field's scope is the
     * whole class body; it starts as null like the other String fields.
     */
    private String styleId;
}
