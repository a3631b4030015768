/*
 * Holds one refined coach lesson list entry and converts it into the two display beans used by
 * home lists. copy() builds a FmHome_NearListBean with a price line, title, two-line subtitle,
 * cover, head picture and type 4. copy2nd() builds a lighter HomeNear2ndContListBean with id,
 * cover, name, label subtitle and header image. Both methods read only this bean's fields and
 * leave it unchanged.
 */
package com.gardetra.club.guangzhu.bean;

import android.text.TextUtils;

import com.gardetra.club.guangzhu.utils.GzCharTool;

import java.util.Locale;

public class RefinementCoachLessonListBean {

    private String headPic;
    private String product_name;
    private double product_price;
    private String appstyleId;
    private String coverPic;
    private String period;
    private String curriSlogans;
    private String courseLabel;
    private String deptName;
    private String product_id;

    // (on ui) flags
    public int flag_empty;

    public RefinementCoachLessonListBean() {
    }

    public FmHome_NearListBean copy() {
        FmHome_NearListBean lessonListBean = new FmHome_NearListBean();
        // The lesson id handed on is appstyleId, not product_id.
        lessonListBean.setRefineCoachLessonId(getAppstyleId());
        // The price line has the form "¥<price>/<period>节". product_price goes through
        // GzCharTool.formatNum4SportRecord, and period is inserted as stored, so period "10" ends
        // the line with "/10节".
        lessonListBean.setRefineCoachLessonPrice(String.format(Locale.CHINESE,
                "¥%s/%s节",
                GzCharTool.formatNum4SportRecord(product_price), getPeriod()));
        lessonListBean.setRefineCoachLessonTitle(getProduct_name());
        // Label commas become spaces and the slogans follow on a second line, so label "A,B" with
        // slogan "S" gives "A B\nS". An empty or null label leaves the first line blank.
        lessonListBean.setRefineCoachLessonSubtitle(String.format(Locale.CHINESE,
                "%s\n%s",
                TextUtils.isEmpty(getCourseLabel()) ? "" : getCourseLabel().replace(",", " "), getCurriSlogans()));
        lessonListBean.setRefineCoachLessonCover(getCoverPic());

        lessonListBean.setType(4);
        lessonListBean.setRefineCoachLessonHead(getHeadPic());
        return lessonListBean;
    }

    /**
     * Takes no price or period. The label's commas become " | ", so "A,B" reads "A | B", and an
     * empty or null label gives "".
     */
    public HomeNear2ndContListBean copy2nd() {
        HomeNear2ndContListBean containListBean = new HomeNear2ndContListBean();
        containListBean.productId = getAppstyleId();
        containListBean.cover = getCoverPic();
        containListBean.name = getProduct_name();
        containListBean.subTitle = TextUtils.isEmpty(getCourseLabel()) ? "" : getCourseLabel().replace(",", " | ");
        containListBean.setRclHeader(getHeadPic());
        return containListBean;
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
