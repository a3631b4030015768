package com.gardetra.club.guangzhu.bean;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Holds one coach entry for a home list and turns it into the two item types used elsewhere. copy
 * builds an FmHome_NearListBean from price, num, name, longTime, rating, label and id. copy2nd
 * fills a HomeNear2ndContListBean with cover, id, name, a parsed numeric score and a formatted
 * subtitle. Neither conversion carries isnew or localResId, and each returns a new object, leaving
 * this one unchanged.
 */
public class HomeCoachListBean {
    private String isnew;
    private String headUrl;
    private String appraiseLevel;
    private String coachLabel;//标签
    private String coachId;

    private String coachName;
    private int longTime;
    private double price;
    private int num;
    /**
     * Starts at -1 and changes only through the int constructor or setLocalResId, so entries built
     * by the no-argument constructor report -1.
     */
    private int localResId = -1;

    public String getIsnew() {
        return isnew;
    }

    public void setIsnew(String isnew) {
        this.isnew = isnew;
    }

    public HomeCoachListBean() {
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public HomeCoachListBean(int localResId) {
        this.localResId = localResId;
    }


    public int getLocalResId() {
        return localResId;
    }

    public void setLocalResId(int localResId) {
        this.localResId = localResId;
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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }


    public String getAppraiseLevel() {
        return appraiseLevel;
    }

    public void setAppraiseLevel(String appraiseLevel) {
        this.appraiseLevel = appraiseLevel;
    }

    public String getCoachLabel() {
        return coachLabel;
    }

    public void setCoachLabel(String coachLabel) {
        this.coachLabel = coachLabel;
    }

    public String getCoachId() {
        return coachId;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public FmHome_NearListBean copy() {
        FmHome_NearListBean nearbean = new FmHome_NearListBean();
        nearbean.setPrice(getPrice());
        nearbean.setNum(getNum());
        nearbean.setCoachName(getCoachName());
        nearbean.setLongTime(getLongTime());
        nearbean.setAppraiseLevel(getAppraiseLevel());
        // The coach label goes into the target's label property, the only copied value whose
        // property name differs between the two beans.
        nearbean.setLabel(getCoachLabel());
        nearbean.setCoachId(getCoachId());
        return nearbean;
    }

    public HomeNear2ndContListBean copy2nd() {
        HomeNear2ndContListBean nearbean = new HomeNear2ndContListBean();
        nearbean.cover = getHeadUrl();
        nearbean.productId = getCoachId();
        nearbean.name = getCoachName();
        float score;
        try {
            // appraiseLevel is text. A null or empty value gives 0, and any text Float.parseFloat
            // rejects is caught and also gives 0. For example "4.8" yields 4.8 and "abc" yields 0.
            score = TextUtils.isEmpty(getAppraiseLevel()) ? 0 : Float.parseFloat(getAppraiseLevel());
        } catch (Exception e) {
            score = 0;
        }
        // Locale.CHINESE keeps a dot as the decimal separator whatever the device locale, and %.1f
        // keeps one decimal. A score of 4.8 gives 评分:4.8分 and a failed parse gives 评分:0.0分.
        nearbean.subTitle = String.format(Locale.CHINESE, "评分:%.1f分", score);
        nearbean.setCoachScore(score);
        // The raw label string is passed on unchanged as the tag text.
        nearbean.setCoachTags(getCoachLabel());
        return nearbean;
    }
}
