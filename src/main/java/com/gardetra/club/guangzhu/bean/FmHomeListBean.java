/*
 * Holds the parsed home-page response: an auto-payment status plus six item lists, with nested row
 * types for group lessons, member cards and banners. Three of the nested types have a copy() that
 * flattens one row into a new FmHome_NearListBean and sets an int type code: 0 for a group row, 2
 * for a member card, and 9 or 3 for a banner. This lets rows of different kinds share one list.
 * GroupListBean also has copy2nd(), which fills a HomeNear2ndContListBean instead. The converters
 * read the source only through its getters and never modify it.
 */
package com.gardetra.club.guangzhu.bean;

import java.util.List;
import java.util.Locale;

/**
 * Besides these lists it carries whatever fields BaseRespose defines. The list accessors store and
 * return the given references without copying, so callers share the same list instances.
 */
public class FmHomeListBean extends BaseRespose {
    // 自动续费状态: 0 时首页显示自动续费入口
    public int autoPaymentStatus;

    /**
     * Any of these lists stays null until set, and the getters return it as is, so iterating needs
     * a null check first.
     */
    private List<GroupListBean> groupList;

    /**
     * Of these element types, only the nested ones declared in this file have copy converters
     * here.
     */
    private List<BannerListBean> bannerlist;
    private List<MembercardlistBean> membercardlist;
    private List<HomeCoachListBean> coachlist;
    private List<RefinementCoachLessonListBean> supremeList;
    private List<FeaturedCoachLessonListBean> specialList;

    public List<FeaturedCoachLessonListBean> getSpecialList() {
        return specialList;
    }

    public void setSpecialList(List<FeaturedCoachLessonListBean> specialList) {
        this.specialList = specialList;
    }

    public List<RefinementCoachLessonListBean> getSupremeList() {
        return supremeList;
    }

    public void setSupremeList(List<RefinementCoachLessonListBean> supremeList) {
        this.supremeList = supremeList;
    }

    public List<BannerListBean> getBannerlist() {
        return bannerlist;
    }

    public void setBannerlist(List<BannerListBean> bannerlist) {
        this.bannerlist = bannerlist;
    }

    public List<GroupListBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<GroupListBean> groupList) {
        this.groupList = groupList;
    }

    public List<HomeCoachListBean> getCoachlist() {
        return coachlist;
    }

    public void setCoachlist(List<HomeCoachListBean> coachlist) {
        this.coachlist = coachlist;
    }

    public List<MembercardlistBean> getMembercardlist() {
        return membercardlist;
    }

    public void setMembercardlist(List<MembercardlistBean> membercardlist) {
        this.membercardlist = membercardlist;
    }

    /**
     * One group-lesson row. Its fields pass to FmHome_NearListBean through copy() or to
     * HomeNear2ndContListBean through copy2nd(). curriculumType and level are read by neither
     * converter.
     */
    public static class GroupListBean {
        private String expendingId;
        private int sumCount;
        /**
         * The getter is spelled getyCount, with a lower-case y. copy() reads it and hands the
         * value to setYcount on the target.
         */
        private int yCount;
        private String curriculumType;
        private String isSeat;
        private String isnew;
        private String curriculumName;
        private String level;
        private int num;
        private String curriculumId;
        private String storeId;
        private String lineStatus;
        private String picUrl;
        private String usedDate;
        private String styleId;
        /**
         * price is a double and passes unchanged to the target's double price, with no rounding in
         * this class.
         */
        private double price;
        private String storeName;

        private String coachName;//教练名字

        public String getCoachName() {
            return coachName;
        }

        public void setCoachName(String coachName) {
            this.coachName = coachName;
        }

        /**
         * copy() carries survey1 and survey2 as two separate fields, while copy2nd() joins them
         * into one string.
         */
        private String survey1;
        private String survey2;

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

        public String getExpendingId() {
            return expendingId;
        }

        public void setExpendingId(String expendingId) {
            this.expendingId = expendingId;
        }

        public int getSumCount() {
            return sumCount;
        }

        public void setSumCount(int sumCount) {
            this.sumCount = sumCount;
        }

        public int getyCount() {
            return yCount;
        }

        public void setyCount(int yCount) {
            this.yCount = yCount;
        }

        public String getCurriculumType() {
            return curriculumType;
        }

        public void setCurriculumType(String curriculumType) {
            this.curriculumType = curriculumType;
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

        public String getCurriculumName() {
            return curriculumName;
        }

        public void setCurriculumName(String curriculumName) {
            this.curriculumName = curriculumName;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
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

        public String getUsedDate() {
            return usedDate;
        }

        public void setUsedDate(String usedDate) {
            this.usedDate = usedDate;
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

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        /**
         * lineNum is declared after the other fields but is carried by both copy() and copy2nd().
         */
        private int lineNum;
        public int getLineNum() {
            return lineNum;
        }
        public void setLineNum(int lineNum) {
            this.lineNum = lineNum;
        }

        // item data convert, change to home near adapter datasource
        public FmHome_NearListBean copy() {
            // Each call builds a fresh target. Fields a group row lacks, such as the membership
            // and banner ones, keep their Java defaults: null for objects and 0 for numbers.
            FmHome_NearListBean homeNearListBean = new FmHome_NearListBean();
            homeNearListBean.setPrice(getPrice());
            homeNearListBean.setNum(getNum());
            homeNearListBean.setStoreId(getStoreId());
            homeNearListBean.setCurriculumName(getCurriculumName());
            homeNearListBean.setSumcount(getSumCount());
            homeNearListBean.setCurriculumId(getCurriculumId());
            homeNearListBean.setLineStatus(getLineStatus());
            homeNearListBean.setPicUrl(getPicUrl());
            homeNearListBean.setUsedDate(getUsedDate());
            homeNearListBean.setStyleId(getStyleId());
            homeNearListBean.setYcount(getyCount());
            homeNearListBean.setStoreName(getStoreName());
            // 0 marks the result as coming from a group row. It is also the int default, so the
            // member-card and banner converters must set their own codes, 2 and 9 or 3,
            // explicitly.
            homeNearListBean.setType(0);
            homeNearListBean.setIsSeat(getIsSeat());
            homeNearListBean.setIsnew(getIsnew());

            homeNearListBean.setExpendingId(getExpendingId());

            homeNearListBean.setSurvey1(getSurvey1());
            homeNearListBean.setSurvey2(getSurvey2());

            homeNearListBean.setCoachName(getCoachName());

            homeNearListBean.setLineNum(getLineNum());
            return homeNearListBean;
        }

        /**
         * Builds the alternate row shape. name, subTitle, productId and cover are assigned
         * directly as fields, while date, survey, state and line count go through setters. styleId
         * becomes productId and picUrl becomes cover.
         */
        public HomeNear2ndContListBean copy2nd() {
            HomeNear2ndContListBean nearListBean = new HomeNear2ndContListBean();
            nearListBean.name = getCurriculumName();
            // Locale.CHINESE keeps the formatting independent of the device locale. A coach name
            // "A" gives "教练:A", and a null name gives "教练:null".
            nearListBean.subTitle = String.format(Locale.CHINESE, "教练:%s", getCoachName());
            nearListBean.productId = getStyleId();
            nearListBean.cover = getPicUrl();

            nearListBean.setTuankeDate(getUsedDate());
            // Both survey texts are packed into one string around the literal separator &^*^&, so
            // "Yoga" and "1h" become "Yoga&^*^&1h". A reader must split on that exact separator,
            // and a null part appears as the text null.
            nearListBean.setTuankeSurvey(String.format(Locale.CHINESE, "%s&^*^&%s", getSurvey1(), getSurvey2()));
            nearListBean.setTuankeState(getLineStatus());
            nearListBean.setTuankeInLineNum(getLineNum());
            return nearListBean;
        }
    }

    /**
     * One membership-card offer. copy() flattens it into a row with type 2, passing validity and
     * num through unchanged as ints.
     */
    public static class MembercardlistBean {
        private String memberShipType;
        /**
         * desption is reached through two accessor pairs, getDesption/setDesption and
         * getDescription/setDescription, which read and write this same field.
         */
        private String desption;
        private String membershiptypeName;
        private double price;
        private int num;
        private String membershiptypeId;
        private String storeId;
        private String storeName;
        private int validity;

        public String getMemberShipType() {
            return memberShipType;
        }

        public void setMemberShipType(String memberShipType) {
            this.memberShipType = memberShipType;
        }

        public String getDesption() {
            return desption;
        }

        public void setDesption(String desption) {
            this.desption = desption;
        }

        public String getMembershiptypeName() {
            return membershiptypeName;
        }

        public void setMembershiptypeName(String membershiptypeName) {
            this.membershiptypeName = membershiptypeName;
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

        /**
         * This alias returns the same desption field; copy() reads the description through it.
         */
        public String getDescription() {
            return desption;
        }

        public void setDescription(String description) {
            this.desption = description;
        }

        public String getMembershiptypeId() {
            return membershiptypeId;
        }

        public void setMembershiptypeId(String membershiptypeId) {
            this.membershiptypeId = membershiptypeId;
        }


        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public int getValidity() {
            return validity;
        }

        public void setValidity(int validity) {
            this.validity = validity;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        //convert
        public FmHome_NearListBean copy() {
            // The new row gets only card fields plus storeId and storeName. The group and banner
            // fields stay null or 0.
            FmHome_NearListBean homeNearListBean = new FmHome_NearListBean();
            homeNearListBean.setMembershiptypeName(getMembershiptypeName());
            homeNearListBean.setPrice(getPrice());
            homeNearListBean.setNum(getNum());
            homeNearListBean.setDesption(getDescription());
            homeNearListBean.setMembershiptypeId(getMembershiptypeId());
            homeNearListBean.setMemberShipType(getMemberShipType());
            homeNearListBean.setStoreName(getStoreName());
            homeNearListBean.setValidity(getValidity());
            homeNearListBean.setStoreId(getStoreId());
            homeNearListBean.setType(2);
            return homeNearListBean;
        }
    }

    /**
     * Banner or ad entry.
     */
    public static class BannerListBean {
        /**
         * Both URLs are stored as given, with no validation in this class.
         */
        private String addressUrl;
        private String imageUrl;
        private String title;
        /**
         * This is the banner's string code, separate from the int type on the target. copy() keeps
         * it as adsType and derives the int from it.
         */
        private String type;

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        //convert, ads type "1" maps to item type 9, others to 3
        public FmHome_NearListBean copy() {
            FmHome_NearListBean homeNearListBean = new FmHome_NearListBean();
            homeNearListBean.setAddressUrl(getAddressUrl());
            homeNearListBean.setImageUrl(getImageUrl());
            homeNearListBean.setTitle(getTitle());
            homeNearListBean.setAdsType(getType());
            // type must be non-null here, because equals is called on it directly. Only the exact
            // string "1" maps to 9; "2" or "01" map to 3.
            homeNearListBean.setType(getType().equals("1") ? 9 : 3);
            return homeNearListBean;
        }
    }
}
