/*
 * Holds one course row for the lesson list and builds display copies of itself. copyAs creates a
 * new bean through the state constructor and copies the shared fields across. It writes the given
 * type into three type fields at once and, for private-coach rows, derives the display name. The
 * subclasses in MyLessonParseBean call it with fixed arguments, so each server group becomes rows
 * of one common shape.
 */
package com.gardetra.club.guangzhu.bean;

import android.text.TextUtils;

/**
 * 我的课程列表的一项
 */
public class MyLessonListBean
{
    private String courseId;
    private String storeId;
    private String title;
    private String image;
    private String time;
    private int times; // 节数
    private int type; // 0 私教，1 团课
    public String coachtype;
    public String curriculumName;
    private int lessonType;
    private int unInClassType;
    private int state; // -1 空，0 待确认，1 待上课，2 待评价，3 已评价
    private String flag;
    private String info;
    private String rmLessonName;
    private String tags;
    private String evaluate;
    private float effectLevel;
    private float environmentLeval;
    private float majorLevel;
    private float serviceLeval;

    /**
     * The no-arg constructor leaves state at 0; copyAs uses the state constructor below to set it
     * explicitly.
     */
    public MyLessonListBean()
    {
    }

    /**
     * 列表项：state 课程状态，type 0 私教（名称取课程名，无则为综合私教课），1 团课
     */
    protected MyLessonListBean copyAs(int state, int type)
    {
        // The copy's state comes from the argument, not from this object, so a bean's own state
        // never carries over; rmLessonName is not copied either and is only filled for type 0.
        MyLessonListBean bean = new MyLessonListBean(state);
        bean.courseId = courseId;
        bean.storeId = storeId;
        bean.title = title;
        bean.image = image;
        bean.time = time;
        bean.times = times;
        bean.type = type;
        // type, lessonType and unInClassType all receive the same argument, so after copyAs they
        // agree even if this object's values differed.
        bean.lessonType = type;
        bean.unInClassType = type;
        bean.coachtype = coachtype;
        bean.curriculumName = curriculumName;
        bean.flag = flag;
        bean.info = info;
        bean.tags = tags;
        bean.evaluate = evaluate;
        bean.effectLevel = effectLevel;
        bean.environmentLeval = environmentLeval;
        bean.majorLevel = majorLevel;
        bean.serviceLeval = serviceLeval;
        // The choice hinges on coachtype, not curriculumName: a null or empty coachtype gives the
        // fixed label 综合私教课, otherwise curriculumName is used as is and may itself be null; with
        // type 1 rmLessonName stays null.
        if (type == 0)
            bean.rmLessonName = TextUtils.isEmpty(coachtype) ? "综合私教课" : curriculumName;
        return bean;
    }

    public MyLessonListBean(int state)
    {
        this.state = state;
    }

    public String getCourseId()
    {
        return courseId;
    }

    public String getStoreId()
    {
        return storeId;
    }

    public String getTitle()
    {
        return title;
    }

    public String getImage()
    {
        return image;
    }

    public String getTime()
    {
        return time;
    }

    public int getTimes()
    {
        return times;
    }

    public int getType()
    {
        return type;
    }

    public int getLessonType()
    {
        return lessonType;
    }

    public void setLessonType(int lessonType)
    {
        this.lessonType = lessonType;
    }

    public int getUnInClassType()
    {
        return unInClassType;
    }

    public void setUnInClassType(int unInClassType)
    {
        this.unInClassType = unInClassType;
    }

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public String getFlag()
    {
        return flag;
    }

    public String getInfo()
    {
        return info;
    }

    public String getRmLessonName()
    {
        return rmLessonName;
    }

    public void setRmLessonName(String rmLessonName)
    {
        this.rmLessonName = rmLessonName;
    }

    public String getTags()
    {
        return tags;
    }

    public String getEvaluate()
    {
        return evaluate;
    }

    public float getEffectLevel()
    {
        return effectLevel;
    }

    public float getEnvironmentLeval()
    {
        return environmentLeval;
    }

    public float getMajorLevel()
    {
        return majorLevel;
    }

    public float getServiceLeval()
    {
        return serviceLeval;
    }
}
