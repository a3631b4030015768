/*
 * Holds one day's consumption: the date, the total calorie and a list of DataListBean items, one
 * per sport kind, each with its own calorie and change value. All fields are strings or lists read
 * through getters.
 */
package com.gardetra.club.guangzhu.bean;

import java.util.List;

/**
 * 累计消耗：一天的总消耗及各类运动（团课、私教、无氧、有氧）的消耗
 */
public class FmUserDataExpendBean
{
    private String date;
    private String calorie;
    private List<DataListBean> dataList;

    public String getDate()
    {
        return date;
    }

    public String getCalorie()
    {
        return calorie;
    }

    public List<DataListBean> getDataList()
    {
        return dataList;
    }

    public static class DataListBean
    {
        private String type;
        private String name;
        private String calorie;
        /**
         * Kept as a string, so the sign is known only after parsing; for example "-20" parses to a
         * drop.
         */
        private String value; // 与前一天相比的变化，正数为上升

        public String getType()
        {
            return type;
        }

        public String getName()
        {
            return name;
        }

        public String getCalorie()
        {
            return calorie;
        }

        public String getValue()
        {
            return value;
        }
    }
}
