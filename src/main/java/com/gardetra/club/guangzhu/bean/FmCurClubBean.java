/*
 * Home-page response that wraps one DataBean payload on top of BaseRespose. DataBean collects
 * store, coach, member and activity values, mostly as strings, plus three nested lists: level
 * entries in LevelListBean, head image entries in HeadListBean and ranking entries in
 * FmClubRankingBean. Every member is a getter or setter that stores or returns the value as given,
 * with no parsing, defaults or copying, so absent fields stay null or 0 and callers must check
 * before use.
 */
package com.gardetra.club.guangzhu.bean;

import java.util.List;

/**
 * <br>类描述:首页-对应上家俱乐部
 */

public class FmCurClubBean extends BaseRespose {


    /**
     * Null until set, so getData() callers must check it before reading any nested value.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created on its own without an FmCurClubBean instance.
     */
    public static class LevelListBean {
        /**
         * levelName : 二层
         * levelType : HY002
         * levelNum : 2
         * upExperience : 500
         * experience : Lv1
         */

        private String levelName;
        private String levelType;
        /**
         * Level numbers and experience values are strings here, so comparing levels or computing
         * progress needs parsing by the caller, and nothing here checks that they are numeric.
         */
        private String levelNum;
        private String upExperience;
        private String experience;

        public String getLevelNum() {
            return levelNum;
        }

        public void setLevelNum(String levelNum) {
            this.levelNum = levelNum;
        }

        public String getUpExperience() {
            return upExperience;
        }

        public void setUpExperience(String upExperience) {
            this.upExperience = upExperience;
        }

        public String getLevelType() {
            return levelType;
        }

        public void setLevelType(String levelType) {
            this.levelType = levelType;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getExperience() {
            return experience;
        }

        public void setExperience(String experience) {
            this.experience = experience;
        }
    }

    /**
     * Unlike the other two nested classes this one is not static, so each instance holds a
     * reference to an enclosing FmCurClubBean, and plain Java code can only create one through an
     * existing outer instance, as in outer.new HeadListBean().
     */
    public class HeadListBean {

        private String headUrl;

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }
    }

    /**
     * Static like LevelListBean, so it needs no outer instance; it is the single payload returned
     * by getData().
     */
    public static class DataBean {

        private String female;
        private String coach;
        private String male;
        private String smallGroup;
        private String type;
        private String storeId;
        private String gym;
        private String coachName;
        private String curriculumName;
        private String memberName;
        private String memberPic;
        private String picUrl;
        private String appointment;
        private String counts;
        /**
         * Figures such as calories and distances are strings, so summing or comparing them needs
         * parsing by the caller, and a missing value is null rather than 0.
         */
        private String calories;
        private String distances;
        private String appointmentType;
        private String num;
        private String credit;
        private String leaveNum;
        private String extendproduct;
        private String consumption;
        private String locker;
        private String memberShip;
        private String coachtype;
        private String storeName;
        /**
         * One of only two int fields in DataBean, with membershipState; both are 0 when never set,
         * so 0 cannot be told apart from a missing value.
         */
        private int storeNum;
        /**
         * The three lists here are stored as given and are null until set, so an empty list and a
         * missing one are different states that callers may need to handle separately.
         */
        private List<HeadListBean> headList;
        private int membershipState;
        private List<LevelListBean> levelList;
        private List<FmClubRankingBean> rankList;

        /**
         * Returns the raw int with no mapping to named states in this class.
         */
        public int getMembershipState() {
            return membershipState;
        }

        public void setMembershipState(int membershipState) {
            this.membershipState = membershipState;
        }

        public String getCoachtype() {
            return coachtype;
        }

        public void setCoachtype(String coachtype) {
            this.coachtype = coachtype;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getMemberPic() {
            return memberPic;
        }

        public void setMemberPic(String memberPic) {
            this.memberPic = memberPic;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through it
         * changes this bean.
         */
        public List<LevelListBean> getLevelList() {
            return levelList;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * up here.
         */
        public void setLevelList(List<LevelListBean> levelList) {
            this.levelList = levelList;
        }

        public String getCurriculumName() {
            return curriculumName;
        }

        public void setCurriculumName(String curriculumName) {
            this.curriculumName = curriculumName;
        }

        public String getDistances() {
            return distances;
        }

        public void setDistances(String distances) {
            this.distances = distances;
        }

        public String getAppointmentType() {
            return appointmentType;
        }

        public void setAppointmentType(String appointmentType) {
            this.appointmentType = appointmentType;
        }

        public String getCoachName() {
            return coachName;
        }

        public void setCoachName(String coachName) {
            this.coachName = coachName;
        }

        public String getSmallGroup() {
            return smallGroup;
        }

        public void setSmallGroup(String smallGroup) {
            this.smallGroup = smallGroup;
        }

        public String getCounts() {
            return counts;
        }

        public void setCounts(String counts) {
            this.counts = counts;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getLeaveNum() {
            return leaveNum;
        }

        public void setLeaveNum(String leaveNum) {
            this.leaveNum = leaveNum;
        }

        public String getExtendproduct() {
            return extendproduct;
        }

        public void setExtendproduct(String extendproduct) {
            this.extendproduct = extendproduct;
        }

        public String getConsumption() {
            return consumption;
        }

        public void setConsumption(String consumption) {
            this.consumption = consumption;
        }

        public String getAppointment() {
            return appointment;
        }

        public void setAppointment(String appointment) {
            this.appointment = appointment;
        }

        public String getCalories() {
            return calories;
        }

        public void setCalories(String calories) {
            this.calories = calories;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLocker() {
            return locker;
        }

        public void setLocker(String locker) {
            this.locker = locker;
        }

        public String getMemberShip() {
            return memberShip;
        }

        public void setMemberShip(String memberShip) {
            this.memberShip = memberShip;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getGym() {
            return gym;
        }

        public void setGym(String gym) {
            this.gym = gym;
        }

        public int getStoreNum() {
            return storeNum;
        }

        /**
         * Stores any int, including negative values, with no range check.
         */
        public void setStoreNum(int storeNum) {
            this.storeNum = storeNum;
        }

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public String getFemale() {
            return female;
        }

        public void setFemale(String female) {
            this.female = female;
        }

        public String getCoach() {
            return coach;
        }

        public void setCoach(String coach) {
            this.coach = coach;
        }

        public String getMale() {
            return male;
        }

        public void setMale(String male) {
            this.male = male;
        }

        /**
         * Elements are HeadListBean inner instances, each bound to an enclosing FmCurClubBean as
         * described on that class.
         */
        public List<HeadListBean> getHeadList() {
            return headList;
        }

        public void setHeadList(List<HeadListBean> headList) {
            this.headList = headList;
        }

        /**
         * Same reference behaviour as getLevelList(): the returned list is the stored one and may
         * be null.
         */
        public List<FmClubRankingBean> getRankList() {
            return rankList;
        }

        /**
         * Stores the list as passed, including null, with no check on its entries.
         */
        public void setRankList(List<FmClubRankingBean> rankList) {
            this.rankList = rankList;
        }
    }
}
