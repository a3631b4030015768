/*
 * Holds a refined coach lesson detail: a list of the coaches who teach it and a top block with the
 * lesson's headline data, price, labels and pictures. It extends BaseRespose. CoachListBean and
 * PicListBean are leaf types, and TopMapBean owns the picture list alongside a single detail
 * picture with its own width and height. Nothing is computed; each getter hands back exactly what
 * its setter stored.
 */
package com.gardetra.club.guangzhu.bean;

import java.util.List;

public class RefinementCoachLessonDetailBean extends BaseRespose {

    /**
     * The list is null until setCoachList is called. The getter returns this same list object, so
     * changes made through it show up here too.
     */
    private List<CoachListBean> coachList;
    /**
     * Null until setTopMap is called.
     */
    private TopMapBean topMap;

    public TopMapBean getTopMap() {
        return topMap;
    }

    public void setTopMap(TopMapBean topMap) {
        this.topMap = topMap;
    }

    public List<CoachListBean> getCoachList() {
        return coachList;
    }

    public void setCoachList(List<CoachListBean> coachList) {
        this.coachList = coachList;
    }

    /**
     * Each entry describes one coach, kept entirely as Strings, including price and appraisal
     * level, so any numeric use needs a parse.
     */
    public static class CoachListBean {

        private String chnName;
        /**
         * appraiseLevel is a String, so ordering coaches by it compares text, and "10" sorts
         * before "9".
         */
        private String appraiseLevel;
        private String coachId;
        private String headUrl;
        private String mobile;
        private String weixin;

        /**
         * coachPrice is a String here, unlike product_price in TopMapBean, which is a double.
         */
        private String coachPrice;
        private String coachLabel;

        public String getCoachPrice() {
            return coachPrice;
        }

        public void setCoachPrice(String coachPrice) {
            this.coachPrice = coachPrice;
        }

        public String getCoachLabel() {
            return coachLabel;
        }

        public void setCoachLabel(String coachLabel) {
            this.coachLabel = coachLabel;
        }

        public String getWeixin() {
            return weixin;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        public String getChnName() {
            return chnName;
        }

        public void setChnName(String chnName) {
            this.chnName = chnName;
        }

        public String getAppraiseLevel() {
            return appraiseLevel;
        }

        public void setAppraiseLevel(String appraiseLevel) {
            this.appraiseLevel = appraiseLevel;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCoachId() {
            return coachId;
        }

        public void setCoachId(String coachId) {
            this.coachId = coachId;
        }
    }

    /**
     * Holds the lesson header data. product_price is the only floating-point field, and givedays,
     * picWidth and picHeight are the only ints, so these read 0 when not set.
     */
    public static class TopMapBean {

        private String curriSlogans;
        private String headPic;
        private String period;
        private String courseLabel;
        private String trainingEffect;
        private String deptName;
        private String introduction;
        /**
         * appstyleId is held apart from product_id, and no code here links the two.
         */
        private String appstyleId;
        private double product_price;
        /**
         * product_name and product_id keep their underscore names, and their accessors follow as
         * getProduct_name and getProduct_id.
         */
        private String product_name;
        private String product_id;
        /**
         * Each entry holds one picture with its own URL, width and height.
         */
        private List<PicListBean> picList;

        // extra fields
        private int givedays;       // 课程有效期延长天数
        /**
         * givedays above is an int, so a missing value reads as 0 extra days.
         */
        private String validity;    // 有效期
        /**
         * The value is kept as text, "Y" or "N" per the note, and no other value is rejected.
         */
        private String isuseAdvise;     // 课程顾问是否激活  Y：激活  N：未激活

        public String getIsuseAdvise() {
            return isuseAdvise;
        }

        public void setIsuseAdvise(String isuseAdvise) {
            this.isuseAdvise = isuseAdvise;
        }

        // extra fields
        // 营销与方案返回的详情
        private int picWidth;
        private int picHeight;
        private String detailPic;

        public String getDetailPic() {
            return detailPic;
        }

        public void setDetailPic(String detailPic) {
            this.detailPic = detailPic;
        }

        public int getPicWidth() {
            return picWidth;
        }

        public void setPicWidth(int picWidth) {
            this.picWidth = picWidth;
        }

        public int getPicHeight() {
            return picHeight;
        }

        public void setPicHeight(int picHeight) {
            this.picHeight = picHeight;
        }

        public int getGivedays() {
            return givedays;
        }

        public void setGivedays(int givedays) {
            this.givedays = givedays;
        }

        public String getValidity() {
            return validity;
        }

        public void setValidity(String validity) {
            this.validity = validity;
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

        public double getProduct_price() {
            return product_price;
        }

        public void setProduct_price(double product_price) {
            this.product_price = product_price;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getTrainingEffect() {
            return trainingEffect;
        }

        public void setTrainingEffect(String trainingEffect) {
            this.trainingEffect = trainingEffect;
        }

        /**
         * Returns the stored list itself, or null if none was set.
         */
        public List<PicListBean> getPicList() {
            return picList;
        }

        public void setPicList(List<PicListBean> picList) {
            this.picList = picList;
        }

        /**
         * Width and height are ints and default to 0 when they are not set.
         */
        public static class PicListBean {
            private String picUrl;
            private int picHeight;
            private int picWidth;

            public int getPicWidth() {
                return picWidth;
            }

            public void setPicWidth(int picWidth) {
                this.picWidth = picWidth;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public int getPicHeight() {
                return picHeight;
            }

            public void setPicHeight(int picHeight) {
                this.picHeight = picHeight;
            }
        }
    }
}
