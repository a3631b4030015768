/*
 * A flat row model that holds the union of fields needed by every home-list entry kind: banner,
 * membership card, group lesson, coach and refined coach lesson fields, split headings, and nested
 * lists. Each converter fills only its own subset and sets type, leaving the rest at Java
 * defaults, so a reader should check type before relying on a field. It is a plain mutable holder
 * with no logic beyond getters and setters, and its setters store object references as given.
 */
package com.gardetra.club.guangzhu.bean;

import java.util.List;

/**
 * No constructor is declared, so each copy() in FmHomeListBean uses the implicit no-argument one.
 */
public class FmHome_NearListBean {
    private String addressUrl;
    private String imageUrl;
    private String title;
    /**
     * adsType keeps the banner's raw string code alongside the int type derived from it.
     */
    private String adsType;
    /**
     * FmHomeListBean's converters set 0 for group rows, 2 for member cards, and 9 or 3 for
     * banners. Since 0 is also the default, a row whose setType is never called reads as a group
     * row.
     */
    private int type;
    private String memberShipType;
    /**
     * The member-card converter fills desption from that bean's getDescription alias.
     */
    private String desption;
    private String membershiptypeName;
    private double price;
    private int num;
    private String membershiptypeId;
    private String storeName;
    private int validity;

    private String curriculumName;
    /**
     * The source spells these sumCount and yCount. The values are moved by explicit setter calls,
     * not by matching names, so renaming either side means updating copy().
     */
    private int sumcount;
    private String curriculumId;
    private String storeId;
    private String lineStatus;
    private String picUrl;
    private String usedDate;
    private String styleId;
    private int ycount;
    private String label;
    private String coachName;
    /**
     * longTime, coachId, appraiseLevel and label are set by none of the converters in
     * FmHomeListBean.
     */
    private int longTime;
    private String coachId;
    private String appraiseLevel;
    private String isnew;

    /**
     * Every refineCoachLesson value is a String, price included, unlike the double price used for
     * group and card rows. None of the FmHomeListBean converters sets them.
     */
    public String getRefineCoachLessonHead() {
        return refineCoachLessonHead;
    }

    public void setRefineCoachLessonHead(String refineCoachLessonHead) {
        this.refineCoachLessonHead = refineCoachLessonHead;
    }

    public String getRefineCoachLessonCover() {
        return refineCoachLessonCover;
    }

    public void setRefineCoachLessonCover(String refineCoachLessonCover) {
        this.refineCoachLessonCover = refineCoachLessonCover;
    }

    public String getRefineCoachLessonTitle() {
        return refineCoachLessonTitle;
    }

    public void setRefineCoachLessonTitle(String refineCoachLessonTitle) {
        this.refineCoachLessonTitle = refineCoachLessonTitle;
    }

    public String getRefineCoachLessonSubtitle() {
        return refineCoachLessonSubtitle;
    }

    public void setRefineCoachLessonSubtitle(String refineCoachLessonSubtitle) {
        this.refineCoachLessonSubtitle = refineCoachLessonSubtitle;
    }

    public String getRefineCoachLessonPrice() {
        return refineCoachLessonPrice;
    }

    public void setRefineCoachLessonPrice(String refineCoachLessonPrice) {
        this.refineCoachLessonPrice = refineCoachLessonPrice;
    }

    public String getRefineCoachLessonId() {
        return refineCoachLessonId;
    }

    public void setRefineCoachLessonId(String refineCoachLessonId) {
        this.refineCoachLessonId = refineCoachLessonId;
    }

    private String refineCoachLessonHead;//头像
    private String refineCoachLessonCover;//封面
    private String refineCoachLessonTitle;//标题
    private String refineCoachLessonSubtitle;//副标题
    private String refineCoachLessonPrice;//价格
    private String refineCoachLessonId;//课程Id

    public int getLineNum() {
        return lineNum;
    }

    public void setLineNum(int lineNum) {
        this.lineNum = lineNum;
    }

    /**
     * GroupListBean.copy() fills this from the group row's lineNum.
     */
    private int lineNum;

    /**
     * survey1 and survey2 stay separate here, unlike the single joined string that copy2nd passes
     * on.
     */
    private String survey1;

    public String getSurvey1() {
        return survey1;
    }

    public void setSurvey1(String survey1) {
        this.survey1 = survey1;
    }

    public String getSurvey2() {
        return survey2;
    }

    public void setSurvey2(String survey2) {
        this.survey2 = survey2;
    }

    private String survey2;

    /**
     * splitName and splitType are filled by no converter in FmHomeListBean; splitType reads 0
     * until set.
     */
    private String splitName;

    public String getSplitName() {
        return splitName;
    }

    public void setSplitName(String splitName) {
        this.splitName = splitName;
    }

    public int getSplitType() {
        return splitType;
    }

    public void setSplitType(int splitType) {
        this.splitType = splitType;
    }

    private int splitType;

    private String expendingId;

    public String getExpendingId() {
        return expendingId;
    }

    public void setExpendingId(String expendingId) {
        this.expendingId = expendingId;
    }

    public String getUsedDate() {
        return usedDate;
    }

    public void setUsedDate(String usedDate) {
        this.usedDate = usedDate;
    }

    public String getMemberShipType() {
        return memberShipType;
    }

    public void setMemberShipType(String memberShipType) {
        this.memberShipType = memberShipType;
    }

    /**
     * banners lets one row carry a whole list of BannerListBean entries, while the single banner
     * fields above describe one banner. The list is stored by reference.
     */
    private List<FmHomeListBean.BannerListBean> banners;
    private String isSeat;

    public List<HomeNear2ndContListBean> getCont2ndList() {
        return cont2ndList;
    }

    public void setCont2ndList(List<HomeNear2ndContListBean> cont2ndList) {
        this.cont2ndList = cont2ndList;
    }

    /**
     * cont2ndList holds the element type that GroupListBean.copy2nd produces. The setter keeps the
     * given list itself, so later changes to that list show through this row.
     */
    private List<HomeNear2ndContListBean> cont2ndList;

    public List<FmHomeListBean.BannerListBean> getBanners() {
        return banners;
    }

    public void setBanners(List<FmHomeListBean.BannerListBean> banners) {
        this.banners = banners;
    }

    public String getAddressUrl() {
        return addressUrl;
    }

    public void setAddressUrl(String addressUrl) {
        this.addressUrl = addressUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdsType() {
        return adsType;
    }

    public void setAdsType(String adsType) {
        this.adsType = adsType;
    }

    public String getIsSeat() {
        return isSeat;
    }

    public void setIsSeat(String isSeat) {
        this.isSeat = isSeat;
    }

    public String getIsnew() {
        return isnew;
    }

    public void setIsnew(String isnew) {
        this.isnew = isnew;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * This uses the same element type as FmHomeListBean's coachlist, so that response list can be
     * attached here directly by reference.
     */
    private List<HomeCoachListBean> coachlist;

    public List<HomeCoachListBean> getCoachlist() {
        return coachlist;
    }

    public void setCoachlist(List<HomeCoachListBean> coachlist) {
        this.coachlist = coachlist;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public int getLongTime() {
        return longTime;
    }

    public void setLongTime(int longTime) {
        this.longTime = longTime;
    }

    public String getAppraiseLevel() {
        return appraiseLevel;
    }

    public void setAppraiseLevel(String appraiseLevel) {
        this.appraiseLevel = appraiseLevel;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCoachId() {
        return coachId;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }


    public String getCurriculumName() {
        return curriculumName;
    }

    public void setCurriculumName(String curriculumName) {
        this.curriculumName = curriculumName;
    }

    public int getSumcount() {
        return sumcount;
    }

    /**
     * The value is stored as given, with no range check, so negative counts pass through
     * unchanged.
     */
    public void setSumcount(int sum) {
        this.sumcount = sum;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getCurriculumId() {
        return curriculumId;
    }

    public void setCurriculumId(String curriculumId) {
        this.curriculumId = curriculumId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getLineStatus() {
        return lineStatus;
    }

    public void setLineStatus(String lineStatus) {
        this.lineStatus = lineStatus;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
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

    public int getYcount() {
        return ycount;
    }

    public void setYcount(int ycount) {
        this.ycount = ycount;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String name) {
        this.storeName = name;
    }

    public String getMembershiptypeName() {
        return membershiptypeName;
    }

    public void setMembershiptypeName(String membershiptypeName) {
        this.membershiptypeName = membershiptypeName;
    }

    public String getDesption() {
        return desption;
    }

    public void setDesption(String desption) {
        this.desption = desption;
    }

    public String getMembershiptypeId() {
        return membershiptypeId;
    }

    public void setMembershiptypeId(String id) {
        this.membershiptypeId = id;
    }

    public int getValidity() {
        return validity;
    }

    public void setValidity(int validity) {
        this.validity = validity;
    }

}
