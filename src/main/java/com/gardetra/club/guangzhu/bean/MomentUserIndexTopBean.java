package com.gardetra.club.guangzhu.bean;

/**
 * Holds the header data of a user's profile page. It covers identity (member id, store, nickname,
 * remark name, sex, avatar and background picture), department, two level names, counters for
 * messages, follows, likes, collections and fans, and a relationship code. It only stores values;
 * nothing here validates, derives or combines them, so any display logic lives with whoever reads
 * the getters.
 */
public class MomentUserIndexTopBean {

    private String backGroundPic;
    private String memberId;
    /**
     * All counters here are primitive ints, so a value that was never set reads as 0, not null.
     */
    private int msginfoCount;
    private String storeId;
    private int followcount;
    /**
     * An int code whose meaning is set by whoever fills this bean; nothing here checks its range.
     */
    private int relationship;

    private String sex;
    private String departmentName;
    /**
     * The two level names are independent strings, and neither getter falls back to the other when
     * one is null.
     */
    private String levelName2;
    private String levelName1;

    private String pic;
    private int likescount;
    private int collectioncount;
    private int fanscount;
    private String nickName;
    /**
     * Kept apart from nickName, and this bean does not choose which of the two to show.
     */
    private String remarkName;//备注名

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getBackGroundPic() {
        return backGroundPic;
    }

    public void setBackGroundPic(String backGroundPic) {
        this.backGroundPic = backGroundPic;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getMsginfoCount() {
        return msginfoCount;
    }

    public void setMsginfoCount(int msginfoCount) {
        this.msginfoCount = msginfoCount;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public int getFollowcount() {
        return followcount;
    }

    public void setFollowcount(int followcount) {
        this.followcount = followcount;
    }

    public int getRelationship() {
        return relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public int getLikescount() {
        return likescount;
    }

    public void setLikescount(int likescount) {
        this.likescount = likescount;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getFanscount() {
        return fanscount;
    }

    public void setFanscount(int fanscount) {
        this.fanscount = fanscount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLevelName2() {
        return levelName2;
    }

    public void setLevelName2(String levelName2) {
        this.levelName2 = levelName2;
    }

    public String getLevelName1() {
        return levelName1;
    }

    public void setLevelName1(String levelName1) {
        this.levelName1 = levelName1;
    }

    public int getCollectioncount() {
        return collectioncount;
    }

    public void setCollectioncount(int collectioncount) {
        this.collectioncount = collectioncount;
    }

}
