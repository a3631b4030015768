/*
 * Holds one featured coach lesson's raw data and turns it into two display beans: copy() fills an
 * FmHome_NearListBean with formatted price, title and subtitle text, and copy2nd() fills a
 * HomeNear2ndContListBean with a shorter set. Both use appstyleId, not product_id, as the item id,
 * and neither changes this object.
 */
package com.gardetra.club.guangzhu.bean;

import android.text.TextUtils;

import com.gardetra.club.guangzhu.utils.GzCharTool;

import java.util.Locale;

/**
 * <br>类描述:精选课程列表源数据bean
 */

public class FeaturedCoachLessonListBean {

    private String headPic;
    private String curriSlogans;
    private String courseLabel;
    private String deptName;
    private String period;
    private String product_id;
    private String appstyleId;
    private String coverPic;
    /**
     * A double, so the price text in copy() depends on how GzCharTool.formatNum4SportRecord
     * renders it, while period is inserted as given.
     */
    private double product_price;
    private String product_name;

    /**
     * Public and not read by either copy method.
     */
    public int flag_empty;

    public FmHome_NearListBean copy(){
        FmHome_NearListBean fmHome_nearListBean = new FmHome_NearListBean();
        fmHome_nearListBean.setRefineCoachLessonId(getAppstyleId());
        // Builds "¥<price>/<period>节"; for period "10" the text ends in "/10节", and a null period
        // gives "/null节".
        fmHome_nearListBean.setRefineCoachLessonPrice(String.format(Locale.CHINESE, "\u00a5%s/%s节",
                GzCharTool.formatNum4SportRecord(product_price), getPeriod()));
        fmHome_nearListBean.setRefineCoachLessonTitle(getProduct_name());
        // Commas in courseLabel become spaces, then a line break, then the slogans: label "A,B"
        // with slogans "S" gives "A B\nS", an empty or null label gives "\nS", and null slogans
        // print as "null".
        fmHome_nearListBean.setRefineCoachLessonSubtitle(String.format(Locale.CHINESE, "%s\n%s",
                TextUtils.isEmpty(getCourseLabel()) ? "" : getCourseLabel().replace(",", " "), getCurriSlogans()));
        fmHome_nearListBean.setRefineCoachLessonCover(getCoverPic());
        //type类型
        fmHome_nearListBean.setType(8);
        fmHome_nearListBean.setRefineCoachLessonHead(getHeadPic());
        return fmHome_nearListBean;
    }

    public HomeNear2ndContListBean copy2nd(){
        HomeNear2ndContListBean fm2ndBean = new HomeNear2ndContListBean();
        fm2ndBean.productId = getAppstyleId();
        fm2ndBean.cover = getCoverPic();
        fm2ndBean.name = getProduct_name();
        // Here commas become " | ", so "A,B" gives "A | B"; slogans are not used, and a null or
        // empty label gives an empty string.
        fm2ndBean.subTitle = TextUtils.isEmpty(getCourseLabel()) ? "" : getCourseLabel().replace(",", " | ");
        fm2ndBean.setRclHeader(getHeadPic());
        return fm2ndBean;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getCurriSlogans() {
        return curriSlogans;
    }

    public void setCurriSlogans(String curriSlogans) {
        this.curriSlogans = curriSlogans;
    }

    public String getCourseLabel() {
        return courseLabel;
    }

    public void setCourseLabel(String courseLabel) {
        this.courseLabel = courseLabel;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getAppstyleId() {
        return appstyleId;
    }

    public void setAppstyleId(String appstyleId) {
        this.appstyleId = appstyleId;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public double getProduct_price() {
        return product_price;
    }

    public void setProduct_price(double product_price) {
        this.product_price = product_price;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }
}
