/*
 * Read-only list of band step and sleep records. Each DataListBean entry carries two date strings,
 * steps, distance, calories and deep and light sleep, all as strings the caller must parse.
 */
package com.gardetra.club.guangzhu.bean.band;

import com.gardetra.club.guangzhu.bean.BaseRespose;
import java.util.List;

/**
 * 手环 步数 / 睡眠记录
 */
public class BandStepDataDetailBean extends BaseRespose
{
    /**
     * Null, not empty, when the data has no list.
     */
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList()
    {
        return dataList;
    }

    public static class DataListBean
    {
        /**
         * date and sportDate are separate keys, and nothing here reconciles them.
         */
        private String date;
        private String sportDate;
        private String steps;
        private String distance;
        private String calorie;
        private String deepSleep;
        private String lightSleep;

        public String getDate()
        {
            return date;
        }

        public String getSportDate()
        {
            return sportDate;
        }

        public String getSteps()
        {
            return steps;
        }

        public String getDistance()
        {
            return distance;
        }

        public String getCalorie()
        {
            return calorie;
        }

        public String getDeepSleep()
        {
            return deepSleep;
        }

        public String getLightSleep()
        {
            return lightSleep;
        }
    }
}
