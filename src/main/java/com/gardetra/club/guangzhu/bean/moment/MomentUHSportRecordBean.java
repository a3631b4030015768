/*
 * Plain holder of sport record values as public strings, mostly paired as a date and a value. The
 * value fields start at "0" while the date fields start null. The nested CurMonthData holds month
 * totals, and Record bundles a score with its type and date.
 */
package com.gardetra.club.guangzhu.bean.moment;

public class MomentUHSportRecordBean {
    public String month;
    public String distanceMaxdate;
    public String distanceMaxTime = "0";
    public String distance;// 距离
    public String distanceMax = "0";// 最大距离
    // 卡路里
    public String maxCalorieDate;
    public String maxCalorie = "0";
    public String kcal;

    // 最大重量
    public String maxweightDate;
    public String kgMaxweight = "0";
    public String kgCount;

    // 最多个数
    public String maxnumDate;
    public String kgMaxnum = "0";

    // 最长时间
    public String maxtimeDate;

    // 私教记录
    public String coachDate;
    public String coachNum = "0";
    // 课程记录
    public String curriculumDate;
    public String curriculumNum = "0";
    /**
     * storeNum is an int and defaults to 0 without an initializer.
     */
    public int storeNum;

    public static class CurMonthData {
        public String totalKcal = "0";
        public String totalCurMonthInClub = "0";
        public String totalCurMonthMilage = "0";
        public String totalCurMonthWeight = "0";
        public int month = 0;
    }

    public static class Record {
        public Record() {

        }

        /**
         * Sets all three fields at once; the empty constructor leaves them null.
         */
        public Record(String score, String scoreType, String scoreDate) {
            this.score = score;
            this.scoreType = scoreType;
            this.scoreDate = scoreDate;
        }

        public String score ;
        public String scoreType ;
        public String scoreDate ;
    }
}
