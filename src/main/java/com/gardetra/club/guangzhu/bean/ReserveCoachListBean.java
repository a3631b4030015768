/*
 * Describes one bookable private-coach course and its free slots as a three-level tree: the
 * course, a list of dates, and for each date a list of start and end times.
 */
package com.gardetra.club.guangzhu.bean;

import java.util.List;

/**
 * 私教预约：可约的私教课
 */
public class ReserveCoachListBean
{
    /**
     * This field is public and read directly, unlike the other fields, which have getters only.
     */
    public double price;
    private String buyId;
    private String coachId;
    private String coachName;
    private String headUrl;
    /**
     * A null or empty value marks the comprehensive private-coach course, matching the check
     * MyLessonListBean uses for its display name.
     */
    private String coachtype; // 空: 综合私教课
    private String curriculumName;
    private String expiryDate;
    private int num; // 可约节数
    private List<DateDataBean> dateData;

    public String getBuyId()
    {
        return buyId;
    }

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

    public String getCoachtype()
    {
        return coachtype;
    }

    public String getCurriculumName()
    {
        return curriculumName;
    }

    public String getExpiryDate()
    {
        return expiryDate;
    }

    public int getNum()
    {
        return num;
    }

    public List<DateDataBean> getDateData()
    {
        return dateData;
    }

    public static class DateDataBean
    {
        private String date;
        /**
         * This is a String, so compare it with "0" using equals rather than ==.
         */
        private String type; // 0: 可预约
        /**
         * Times are kept as strings; nothing here enforces ordering or rules out overlap.
         */
        private List<TimeBean> time; // 可预约时段

        public String getDate()
        {
            return date;
        }

        public String getType()
        {
            return type;
        }

        public List<TimeBean> getTime()
        {
            return time;
        }

        public static class TimeBean
        {
            private String startTime;
            private String endTime;

            public String getStartTime()
            {
                return startTime;
            }

            public String getEndTime()
            {
                return endTime;
            }
        }
    }
}
