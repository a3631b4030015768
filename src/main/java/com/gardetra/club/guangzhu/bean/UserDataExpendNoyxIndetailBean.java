/*
 * Holds one equipment workout record on top of BaseRespose: calories, equipment name, duration, a
 * timestamp as text, and results grouped as a list of lists. Each inner list is one group of
 * ResultListBean entries. Each entry has a public name and two weight strings read through
 * accessors.
 */
package com.gardetra.club.guangzhu.bean;

import java.util.List;

public class UserDataExpendNoyxIndetailBean extends BaseRespose {


    private int calorie;// 卡路里
    private String apparatusName;// 器械名
    private int timeLength;// 时长
    private String dateTime;// 时间 Y-M-D hh:mm:ss
    /**
     * The outer index picks a group and the inner index an entry, so resultList.get(1).get(0) is
     * the first entry of the second group. The outer list is null until set.
     */
    private List<List<ResultListBean>> resultList;// 组

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getApparatusName() {
        return apparatusName;
    }

    public void setApparatusName(String apparatusName) {
        this.apparatusName = apparatusName;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public List<List<ResultListBean>> getResultList() {
        return resultList;
    }

    public void setResultList(List<List<ResultListBean>> resultList) {
        this.resultList = resultList;
    }

    public static class ResultListBean {

        /**
         * kgCount : 公斤
         * kgCountNum :重量
         */
        public String name;
        /**
         * Both weight values stay as text and need parsing before arithmetic. name, by contrast,
         * is a public field with no accessors.
         */
        private String kgCount;
        private String kgCountNum;


        public String getKgCount() {
            return kgCount;
        }

        public void setKgCount(String kgCount) {
            this.kgCount = kgCount;
        }

        public String getKgCountNum() {
            return kgCountNum;
        }

        public void setKgCountNum(String kgCountNum) {
            this.kgCountNum = kgCountNum;
        }
    }
}
