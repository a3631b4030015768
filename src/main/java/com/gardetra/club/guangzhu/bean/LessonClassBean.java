package com.gardetra.club.guangzhu.bean;

/**
 * Holds one course entry: type id, type name, cover picture, course name and price, through plain
 * getters and setters.
 */
public class LessonClassBean {
    private String appstyleId;//类型id
    private String coverPic;//封面
    private String curriculumType;//类型名称
    private String curriculumName;
    /**
     * A boxed Double that stays null until set. Unboxing a null price into a double throws
     * NullPointerException.
     */
    private Double curriculumPrice;

    public String getCurriculumName() {
        return curriculumName;
    }

    public void setCurriculumName(String curriculumName) {
        this.curriculumName = curriculumName;
    }

    public Double getCurriculumPrice() {
        return curriculumPrice;
    }

    public void setCurriculumPrice(Double curriculumPrice) {
        this.curriculumPrice = curriculumPrice;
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

    public String getCurriculumType() {
        return curriculumType;
    }

    public void setCurriculumType(String curriculumType) {
        this.curriculumType = curriculumType;
    }
}
