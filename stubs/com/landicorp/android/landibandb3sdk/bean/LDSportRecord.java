// Stand-in for the LANDI band's sport record of one day
// (com.landicorp.android.landibandb3sdk.bean.LDSportRecord): its date and its hourly items, newest
// first; each item holds that hour's walking and running counters and the day's running totals of
// distance and calories.
package com.landicorp.android.landibandb3sdk.bean;

import java.util.List;

public class LDSportRecord {
    private final int year;
    private final int month;
    private final int dayOfMonth;
    private final List<LDSportRecordItem> items;

    public LDSportRecord(int year, int month, int dayOfMonth, List<LDSportRecordItem> items) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
        this.items = items;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public List<LDSportRecordItem> getItems() {
        return items;
    }

    public static class LDSportRecordItem {
        public final int walkCount, walkDistance, walkTime, runCount, runDistance, runTime, calorie, distance;

        public LDSportRecordItem(int walkCount, int walkDistance, int walkTime, int runCount, int runDistance,
                                 int runTime, int calorie, int distance) {
            this.walkCount = walkCount;
            this.walkDistance = walkDistance;
            this.walkTime = walkTime;
            this.runCount = runCount;
            this.runDistance = runDistance;
            this.runTime = runTime;
            this.calorie = calorie;
            this.distance = distance;
        }
    }
}
