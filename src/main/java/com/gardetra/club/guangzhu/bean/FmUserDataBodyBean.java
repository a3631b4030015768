/*
 * Wraps the latest body-test result in a response: DataBean holds the test type, score, ranking,
 * date, two ids and a list of indicator rows. Each ResultListBean row adds UI state on top of the
 * indicator data, namely a placeholder flag, an unfold state and an attached BodyUnfoldBean for
 * the expanded view, all settable so a list can change a row in place.
 */
package com.gardetra.club.guangzhu.bean;

import java.util.List;

/**
 * 体测数据首页：最近一次体测（type -1 无数据 / 0 其它 / 1 3D）及其各项指标
 */
public class FmUserDataBodyBean extends BaseRespose
{
    private DataBean data;

    public DataBean getData()
    {
        return data;
    }

    public static class DataBean
    {
        /**
         * type is a String, so the -1, 0 and 1 cases from the class comment arrive as text such as
         * "1" and must be compared as strings.
         */
        private String type;
        private String grade; // 身体评分
        private String rankValue; // 超过的用户比例
        private String date;
        private String bodyId; // 3D 体测
        private String scanId;
        private List<ResultListBean> resultList;

        public String getType()
        {
            return type;
        }

        public String getGrade()
        {
            return grade;
        }

        public String getRankValue()
        {
            return rankValue;
        }

        public String getDate()
        {
            return date;
        }

        public String getBodyId()
        {
            return bodyId;
        }

        public String getScanId()
        {
            return scanId;
        }

        public List<ResultListBean> getResultList()
        {
            return resultList;
        }

        public static class ResultListBean
        {
            private String type; // 指标类型
            /**
             * value is a double while values is a range string, so checking whether 5.2 lies in
             * "3.0-6.0" means splitting values on the dash and parsing both ends.
             */
            private double value;
            private String values; // 正常范围 "低-高"
            private String valueInfo; // 指标名
            private String valueNum; // 与上次相比
            private String percentage;
            private int flag_empty; // 列表中的占位行
            /**
             * Starts at 0, so each row begins collapsed until setUnfoldState moves it to 1 or 2.
             */
            private int unfoldState; // 0: 收起 1: 展开 2: 展开中
            /**
             * Null until setUnfoldBean attaches one.
             */
            private BodyUnfoldBean unfoldBean;

            public String getType()
            {
                return type;
            }

            public double getValue()
            {
                return value;
            }

            public String getValues()
            {
                return values;
            }

            public String getValueInfo()
            {
                return valueInfo;
            }

            public String getValueNum()
            {
                return valueNum;
            }

            public String getPercentage()
            {
                return percentage;
            }

            public int getFlag_empty()
            {
                return flag_empty;
            }

            public void setFlag_empty(int flag_empty)
            {
                this.flag_empty = flag_empty;
            }

            public int getUnfoldState()
            {
                return unfoldState;
            }

            public void setUnfoldState(int unfoldState)
            {
                this.unfoldState = unfoldState;
            }

            public BodyUnfoldBean getUnfoldBean()
            {
                return unfoldBean;
            }

            public void setUnfoldBean(BodyUnfoldBean unfoldBean)
            {
                this.unfoldBean = unfoldBean;
            }
        }
    }
}
