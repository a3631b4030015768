/*
 * Carries the details of one course on top of the fields inherited from BaseRespose. These are ids
 * for the class, curriculum and store, names and type codes, coach details and tags, seat layout,
 * price and schedule text, remaining card quantity, calories and a list of reviews. Each value has
 * a plain getter and setter and nothing is derived or checked, so whatever is assigned is read
 * back unchanged. The int and double fields read 0 until set, which for some codes already has a
 * listed meaning.
 */
package com.gardetra.club.guangzhu.bean;

import java.util.List;

public class TkBasicInfoBean extends BaseRespose {

    private String classId;// 课程id
    private String curriculumId;
    private String storeId;
    private String typeName;// 课程分类名
    private String className;// 课程名称
    private int curriculumType;// 课程类型 1公共课  2  大课   3一对一
    private int isNeedSeat;// 此课程需要座位（0不需要  1需要）
    /**
     * Because an int defaults to 0, a bean whose status was never set reads as offline under the
     * meanings listed on the next line.
     */
    private int curriculumStatus;// 课程状态 (0下线  1上架 )
    private String curriculumAppraise;
    private String coachAppraise;
    private String coachTag;// coach标记  1、2、3
    private String coachName;// coach名称
    private List<String> speciality;// 标签列表

    private String styleId;
    /**
     * Seat column and row counts are strings here, unlike the int counts in SeatListBean. Callers
     * must parse them before doing arithmetic, and Integer.parseInt throws on null or non-numeric
     * text.
     */
    private String seat_culnum;
    private String seat_row;
    /**
     * isSeat is a String held apart from the int isNeedSeat. Neither is set from the other, so the
     * two can disagree.
     */
    private String isSeat;
    private String storeName;
    private String startDate;
    private String pic;
    private String headUrl;
    /**
     * A primitive double, so an unset price reads 0.0 rather than null.
     */
    private double price;
    private String survey;
    private String memo;
    private String userStatus;
    /**
     * The remaining quantity is kept as text, so comparing it with a number needs parsing first.
     */
    private String count;// 会员卡可用课程余量
    /**
     * Reviews are held as LDReviewBean elements. The getter returns this same list object, so
     * changes made through it show up in the bean.
     */
    private List<LDReviewBean> appriaseList;
    private String calorie;// 锻炼需要燃烧掉的卡路里
    private String lineStatus;
    private String expendingId;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null until setSpeciality is called.
     */
    public List<String> getSpeciality() {
        return speciality;
    }

    public void setSpeciality(List<String> speciality) {
        this.speciality = speciality;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getSeat_row() {
        return seat_row;
    }

    public void setSeat_row(String seat_row) {
        this.seat_row = seat_row;
    }

    public String getSeat_culnum() {
        return seat_culnum;
    }

    public void setSeat_culnum(String seat_culnum) {
        this.seat_culnum = seat_culnum;
    }

    public String getExpendingId() {
        return expendingId;
    }

    public void setExpendingId(String expendingId) {
        this.expendingId = expendingId;
    }

    public String getLineStatus() {
        return lineStatus;
    }

    public void setLineStatus(String lineStatus) {
        this.lineStatus = lineStatus;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }


    public String getCoachTag() {
        return coachTag;
    }

    public void setCoachTag(String coachTag) {
        this.coachTag = coachTag;
    }


    /**
     * Reads curriculumName, which is declared further down the class. Java permits that, and this
     * field is separate from className.
     */
    public String getCurriculumName() {
        return curriculumName;
    }

    public void setCurriculumName(String curriculumName) {
        this.curriculumName = curriculumName;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public String getCoachAppraise() {
        return coachAppraise;
    }

    public void setCoachAppraise(String coachAppraise) {
        this.coachAppraise = coachAppraise;
    }


    private String curriculumName;


    public int getCurriculumStatus() {
        return curriculumStatus;
    }

    public void setCurriculumStatus(int curriculumStatus) {
        this.curriculumStatus = curriculumStatus;
    }


    public String getIsSeat() {
        return isSeat;
    }

    public void setIsSeat(String isSeat) {
        this.isSeat = isSeat;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getCurriculumId() {
        return curriculumId;
    }

    public void setCurriculumId(String curriculumId) {
        this.curriculumId = curriculumId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * Unset, this reads 0, which the field comment gives as no seat needed.
     */
    public int getIsNeedSeat() {
        return isNeedSeat;
    }

    public void setIsNeedSeat(int isNeedSeat) {
        this.isNeedSeat = isNeedSeat;
    }


    public String getCurriculumAppraise() {
        return curriculumAppraise;
    }

    public void setCurriculumAppraise(String curriculumAppraise) {
        this.curriculumAppraise = curriculumAppraise;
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

    public String getSurvey() {
        return survey;
    }

    public void setSurvey(String survey) {
        this.survey = survey;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Unset, this reads 0, which is none of the three type codes listed on the field.
     */
    public int getCurriculumType() {
        return curriculumType;
    }

    public void setCurriculumType(int curriculumType) {
        this.curriculumType = curriculumType;
    }

    public List<LDReviewBean> getAppriaseList() {
        return appriaseList;
    }

    public void setAppriaseList(List<LDReviewBean> appriaseList) {
        this.appriaseList = appriaseList;
    }
}
