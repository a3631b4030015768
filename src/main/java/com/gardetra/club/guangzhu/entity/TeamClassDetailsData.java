/*
 * Group-class spending record: a status, a total amount and a list of entries. Each entry has
 * date, time, image, info and amount strings read through getters. Amounts stay strings, so any
 * sum must be computed by the caller.
 */
package com.gardetra.club.guangzhu.entity;

import java.util.List;

/**
 * 团课消费记录
 */
public class TeamClassDetailsData {

    private int status;

    private String allMoney;

    private List<ListData> list;

    /**
     * 一次消费
     */
    public static class ListData {

        private String date;

        private String time;

        private String image;

        private String info;

        private String money;

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }

        public String getImage() {
            return image;
        }

        public String getInfo() {
            return info;
        }

        public String getMoney() {
            return money;
        }
    }
}
