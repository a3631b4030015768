/*
 * Carries a coach's profile as a response type extending BaseRespose: identity, store, rating,
 * price, self description and honours, with lists of specialities, pictures, reviews as
 * LDReviewBean and featured lessons as LessonClassBean. Every field is private and read through a
 * getter; no setters are declared here.
 */
package com.gardetra.club.guangzhu.bean;

import java.util.List;

/**
 * 教练信息
 */
public class CoachBasciInfoBean extends BaseRespose
{
    private String coachId;
    private String coachName;
    private String headUrl;
    private String storeId;
    private String storeName;
    /**
     * The rating is kept as a String while appraiseNum, the count, is an int, so a caller must
     * parse the level before any arithmetic.
     */
    private String appraiseLevel; // 评分
    private int appraiseNum; // 评价数
    private double price;
    private String selfEvaluation;
    private String honors;
    /**
     * The list getters return the held references directly, so changes made through a returned
     * list show in this object.
     */
    private List<String> speciality; // 擅长
    private List<String> coachPics;
    private List<LDReviewBean> appraiseList;
    private List<LessonClassBean> lessonClassBeans; // 精品课

    public String getCoachId()
    {
        return coachId;
    }

    public String getCoachName()
    {
        return coachName;
    }

    public String getHeadUrl()
    {
        return headUrl;
    }

    public String getStoreId()
    {
        return storeId;
    }

    public String getStoreName()
    {
        return storeName;
    }

    public String getAppraiseLevel()
    {
        return appraiseLevel;
    }

    public int getAppraiseNum()
    {
        return appraiseNum;
    }

    public double getPrice()
    {
        return price;
    }

    public String getSelfEvaluation()
    {
        return selfEvaluation;
    }

    public String getHonors()
    {
        return honors;
    }

    public List<String> getSpeciality()
    {
        return speciality;
    }

    public List<String> getCoachPics()
    {
        return coachPics;
    }

    public List<LDReviewBean> getAppraiseList()
    {
        return appraiseList;
    }

    public List<LessonClassBean> getLessonClassBeans()
    {
        return lessonClassBeans;
    }
}
