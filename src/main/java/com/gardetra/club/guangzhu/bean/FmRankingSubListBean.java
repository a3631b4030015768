/*
 * Holds a ranking response: data is the caller's own entry and list holds the ranked members as
 * ListBean items. DataBean carries the score as a double with rank and total as strings, while
 * ListBean carries the score as a string plus a placeholder flag. Both nested types are read-only
 * apart from ListBean.setFlag_empty.
 */
package com.gardetra.club.guangzhu.bean;

import java.util.List;

/**
 * 排行榜
 */
public class FmRankingSubListBean extends BaseRespose
{
    private DataBean data; // 我的排名
    private List<ListBean> list;

    public DataBean getData()
    {
        return data;
    }

    public List<ListBean> getList()
    {
        return list;
    }

    public static class DataBean
    {
        private String memberName;
        private String pic;
        /**
         * number is a double here but a String in ListBean, so the same score needs parsing on one
         * side before the two can be compared.
         */
        private double number;
        private String storeNum; // 我的名次
        private String allNum;

        public String getMemberName()
        {
            return memberName;
        }

        public String getPic()
        {
            return pic;
        }

        public double getNumber()
        {
            return number;
        }

        public String getStoreNum()
        {
            return storeNum;
        }

        public String getAllNum()
        {
            return allNum;
        }
    }
    public static class ListBean
    {
        private String memberId;
        private String memberName;
        private String remarkName;
        private String pic;
        private String sex;
        private String number;
        /**
         * Reads 0 until setFlag_empty is called.
         */
        private int flag_empty; // -1: 空数据占位

        public String getMemberId()
        {
            return memberId;
        }

        public String getMemberName()
        {
            return memberName;
        }

        public String getRemarkName()
        {
            return remarkName;
        }

        public String getPic()
        {
            return pic;
        }

        public String getSex()
        {
            return sex;
        }

        public String getNumber()
        {
            return number;
        }

        public int getFlag_empty()
        {
            return flag_empty;
        }

        public void setFlag_empty(int flag_empty)
        {
            this.flag_empty = flag_empty;
        }
    }
}
