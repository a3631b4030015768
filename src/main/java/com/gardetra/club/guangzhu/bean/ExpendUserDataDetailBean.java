/*
 * Holds one bar of a sports-data chart, whose period can be a day, week or month, together with
 * the totals for it: dates, calories, durations, distance, weights and group-class counts. Nested
 * SportData and ClassData carry per-category totals for aerobic, anaerobic, group class and
 * private coaching, and two lists of ResultListBean carry individual records. A few setters, for
 * regdate, date, calorie, totalDistance, totalWeight and both lists, let a caller adjust or fill
 * an instance; the other fields have getters only.
 */
package com.gardetra.club.guangzhu.bean;

import com.gardetra.club.guangzhu.bean.band.SimpleThreePBean;
import java.util.ArrayList;
import java.util.List;

/**
 * 运动数据：柱状图的一天 / 一周 / 一月
 */
public class ExpendUserDataDetailBean
{
    private String regdate;
    private String date; // 柱状图上显示的日期
    private String startDate;
    private String endDate;
    /**
     * sDate and eDate are kept apart from startDate and endDate, each pair with its own getters,
     * so a caller must read the pair the data actually fills.
     */
    private String sDate;
    private String eDate;
    private String add_time;
    private String calorie;
    private String allCalorie;
    private String fat;
    private String times;
    /**
     * min is an int while allMin, allSec, averageMin and the duration fields are strings, so only
     * min can be used in arithmetic without parsing.
     */
    private int min;
    private String allMin;
    private String allSec;
    private String timeLength;
    private String averageMin;
    private String duration_min;
    private String duration_sec;
    private String long_time;
    private String totalDistance;
    private String totalWeight;
    private String distancekm;
    private String kgCount;
    private String kgTimes;
    private String countTime;
    private String maxKg;
    /**
     * An int, so a bar with no group classes reads 0 rather than null.
     */
    private int curriCount; // 团课节数
    private String playPeoples;
    /**
     * Aerobic and anaerobic totals use SportData with string values, while group-class and
     * private-coach totals use ClassData with int values; none has an initialiser, so each stays
     * null until filled.
     */
    private SportData aerobicData; // 有氧
    private SportData anaerobicData; // 无氧
    private ClassData curriculumData; // 团课
    private ClassData coachData; // 私教
    /**
     * Two record lists of the same element type with their own getters and setters; neither is
     * initialised here, so both start null and a caller must check before iterating.
     */
    private List<ResultListBean> resultList;
    private List<ResultListBean> list;

    public String getRegdate()
    {
        return regdate;
    }

    public void setRegdate(String regdate)
    {
        this.regdate = regdate;
    }

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public String getStartDate()
    {
        return startDate;
    }

    public String getEndDate()
    {
        return endDate;
    }

    public String getSDate()
    {
        return sDate;
    }

    public String getEDate()
    {
        return eDate;
    }

    public String getAdd_time()
    {
        return add_time;
    }

    public String getCalorie()
    {
        return calorie;
    }

    public void setCalorie(String calorie)
    {
        this.calorie = calorie;
    }

    public String getAllCalorie()
    {
        return allCalorie;
    }

    public String getFat()
    {
        return fat;
    }

    public String getTimes()
    {
        return times;
    }

    public int getMin()
    {
        return min;
    }

    public String getAllMin()
    {
        return allMin;
    }

    public String getAllSec()
    {
        return allSec;
    }

    public String getTimeLength()
    {
        return timeLength;
    }

    public String getAverageMin()
    {
        return averageMin;
    }

    public String getDuration_min()
    {
        return duration_min;
    }

    public String getDuration_sec()
    {
        return duration_sec;
    }

    public String getLong_time()
    {
        return long_time;
    }

    public String getTotalDistance()
    {
        return totalDistance;
    }

    public void setTotalDistance(String totalDistance)
    {
        this.totalDistance = totalDistance;
    }

    public String getTotalWeight()
    {
        return totalWeight;
    }

    public void setTotalWeight(String totalWeight)
    {
        this.totalWeight = totalWeight;
    }

    public String getDistancekm()
    {
        return distancekm;
    }

    public String getKgCount()
    {
        return kgCount;
    }

    public String getKgTimes()
    {
        return kgTimes;
    }

    public String getCountTime()
    {
        return countTime;
    }

    public String getMaxKg()
    {
        return maxKg;
    }

    public int getCurriCount()
    {
        return curriCount;
    }

    public String getPlayPeoples()
    {
        return playPeoples;
    }

    public SportData getAerobicData()
    {
        return aerobicData;
    }

    public SportData getAnaerobicData()
    {
        return anaerobicData;
    }

    public ClassData getCurriculumData()
    {
        return curriculumData;
    }

    public ClassData getCoachData()
    {
        return coachData;
    }

    public List<ResultListBean> getResultList()
    {
        return resultList;
    }

    public void setResultList(List<ResultListBean> resultList)
    {
        this.resultList = resultList;
    }

    public List<ResultListBean> getList()
    {
        return list;
    }

    public void setList(List<ResultListBean> list)
    {
        this.list = list;
    }

    /**
     * Category totals as strings, with minutes and seconds in separate fields; there are no
     * setters, so the values are read-only here.
     */
    public static class SportData
    {
        private String calorie;
        private String min;
        private String sec;

        public String getCalorie()
        {
            return calorie;
        }

        public String getMin()
        {
            return min;
        }

        public String getSec()
        {
            return sec;
        }
    }
    /**
     * Plays the same role as SportData but with int calorie and min and no seconds field, so its
     * values are whole numbers and read 0 when absent.
     */
    public static class ClassData
    {
        private int calorie;
        private int min;

        public int getCalorie()
        {
            return calorie;
        }

        public int getMin()
        {
            return min;
        }
    }
    /**
     * Record row type whose fields cover several kinds of entry side by side: course and coach
     * names, device fields, anaerobic group totals and per-group lists, plus two UI fields for
     * placeholder and expansion state.
     */
    public static class ResultListBean
    {
        /**
         * An int, so it reads 0 until setFlag_empty changes it.
         */
        private int flag_empty; // -1: 空数据占位
        /**
         * Starts false, so each group begins collapsed until setShow(true) is called.
         */
        private boolean isShow; // 无氧：展开分组
        private String regdate;
        private String startDate;
        private String endDate;
        private String add_time;
        private String time;
        private String name; // 课程名称
        private String coachName; // 带课教练
        private String productName;
        private String chnname; // 教练
        private String pic;
        private String appraiseLevel;
        private String calorie;
        private String fat;
        private String times;
        /**
         * min and longTime are long, unlike the outer class's int min, so values past the int
         * range still fit.
         */
        private long min;
        private long longTime;
        private int curriCount;
        private String totalDistance;
        private String timeLength;
        private String averageVelocity;
        private String averageSpeed;
        private String apparatusName;
        private String deviceNo;
        private int totalCount; // 组数
        private int totalKgCount;
        private String totalWeight;
        private String kgCount;
        private String kgTimes;
        private String groupTime;
        private String countTime;
        /**
         * The only list created at construction, so getGroupDetailList returns a non-null empty
         * list on a fresh object; with no setter, callers fill it by adding to the list it
         * returns, each entry a triple of strings.
         */
        private List<SimpleThreePBean<String, String, String>> groupDetailList = new ArrayList<>();
        /**
         * Unlike groupDetailList it has no initialiser, so it starts null.
         */
        private List<ListBean> list; // 无氧：每组的重量与次数

        public int getFlag_empty()
        {
            return flag_empty;
        }

        public void setFlag_empty(int flag_empty)
        {
            this.flag_empty = flag_empty;
        }

        public boolean isShow()
        {
            return isShow;
        }

        public void setShow(boolean isShow)
        {
            this.isShow = isShow;
        }

        public String getRegdate()
        {
            return regdate;
        }

        public String getStartDate()
        {
            return startDate;
        }

        public String getEndDate()
        {
            return endDate;
        }

        public String getAdd_time()
        {
            return add_time;
        }

        public String getTime()
        {
            return time;
        }

        public String getName()
        {
            return name;
        }

        public String getCoachName()
        {
            return coachName;
        }

        public String getProductName()
        {
            return productName;
        }

        public String getChnname()
        {
            return chnname;
        }

        public String getPic()
        {
            return pic;
        }

        public String getAppraiseLevel()
        {
            return appraiseLevel;
        }

        public String getCalorie()
        {
            return calorie;
        }

        /**
         * calorie, fat, times, curriCount, timeLength and kgTimes have setters, so a caller can
         * overwrite these on an existing row while the other fields stay read-only.
         */
        public void setCalorie(String calorie)
        {
            this.calorie = calorie;
        }

        public String getFat()
        {
            return fat;
        }

        public void setFat(String fat)
        {
            this.fat = fat;
        }

        public String getTimes()
        {
            return times;
        }

        public void setTimes(String times)
        {
            this.times = times;
        }

        public long getMin()
        {
            return min;
        }

        public long getLongTime()
        {
            return longTime;
        }

        public int getCurriCount()
        {
            return curriCount;
        }

        public void setCurriCount(int curriCount)
        {
            this.curriCount = curriCount;
        }

        public String getTotalDistance()
        {
            return totalDistance;
        }

        public String getTimeLength()
        {
            return timeLength;
        }

        public void setTimeLength(String timeLength)
        {
            this.timeLength = timeLength;
        }

        public String getAverageVelocity()
        {
            return averageVelocity;
        }

        public String getAverageSpeed()
        {
            return averageSpeed;
        }

        public String getApparatusName()
        {
            return apparatusName;
        }

        public String getDeviceNo()
        {
            return deviceNo;
        }

        public int getTotalCount()
        {
            return totalCount;
        }

        public int getTotalKgCount()
        {
            return totalKgCount;
        }

        public String getTotalWeight()
        {
            return totalWeight;
        }

        public String getKgCount()
        {
            return kgCount;
        }

        public String getKgTimes()
        {
            return kgTimes;
        }

        public void setKgTimes(String kgTimes)
        {
            this.kgTimes = kgTimes;
        }

        public String getGroupTime()
        {
            return groupTime;
        }

        public String getCountTime()
        {
            return countTime;
        }

        public List<SimpleThreePBean<String, String, String>> getGroupDetailList()
        {
            return groupDetailList;
        }

        public List<ListBean> getList()
        {
            return list;
        }

        /**
         * One anaerobic group entry; kgCount and kgCountNum are both strings with getters only, so
         * any numeric use needs parsing.
         */
        public static class ListBean
        {
            private String kgCount;
            private String kgCountNum;

            public String getKgCount()
            {
                return kgCount;
            }

            public String getKgCountNum()
            {
                return kgCountNum;
            }
        }
    }
}
