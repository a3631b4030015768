/*
 * Data holders for sports records: a day's Date together with a list of per-hour items. Each item
 * carries walk and run counts, distances and times, plus calorie and overall distance integers.
 * The classes only store and return values through getters and setters, and the hour item can also
 * print all eight counters for logging.
 */
package com.fenvetix.platform.device.entity;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SportsRecord {
    private Date date;
    /**
     * Null until setRecord is called; the getter returns the stored list itself, so callers share
     * and can change it.
     */
    private List<SportsRecordHourItem> record;

    private SportsRecord sportsRecord;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public List<SportsRecordHourItem> getRecord() {
        return record;
    }

    public void setRecord(List<SportsRecordHourItem> record) {
        this.record = record;
    }

    public SportsRecord() {

    }

    public SportsRecord(byte[] bytes) {

    }

    public static SportsRecord toDayItem(byte[] bytes) {
        return null;
    }

    public static SportsRecordHourItem toHourItem(byte[] bytes) {
        return null;
    }

    /**
     * Eight int counters with no units stated in code, each 0 until its setter is called.
     */
    public static class SportsRecordHourItem {
        private int walkCount;
        private int walkDistance;
        private int walkTime;
        private int runCount;
        private int runDistance;
        private int runTime;
        private int calorie;
        private int distance;

        public int getWalkCount() {
            return walkCount;
        }

        public void setWalkCount(int walkCount) {
            this.walkCount = walkCount;
        }

        public int getWalkDistance() {
            return walkDistance;
        }

        public void setWalkDistance(int walkDistance) {
            this.walkDistance = walkDistance;
        }

        public int getWalkTime() {
            return walkTime;
        }

        public void setWalkTime(int walkTime) {
            this.walkTime = walkTime;
        }

        public int getRunCount() {
            return runCount;
        }

        public void setRunCount(int runCount) {
            this.runCount = runCount;
        }

        public int getRunDistance() {
            return runDistance;
        }

        public void setRunDistance(int runDistance) {
            this.runDistance = runDistance;
        }

        public int getRunTime() {
            return runTime;
        }

        public void setRunTime(int runTime) {
            this.runTime = runTime;
        }

        public int getCalorie() {
            return calorie;
        }

        public void setCalorie(int calorie) {
            this.calorie = calorie;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        @Override
        public String toString() {
            // Locale.CHINESE only affects how %d renders numbers, which stay ASCII digits for this
            // locale; the text spans three lines in field order.
            return String.format(Locale.CHINESE, "walkCount[%d] walkDistance[%d] walkTime[%d]\nrunCount[%d] runDistance[%d] runTime[%d]\ncalorie[%d] distance[%d]",
                    walkCount, walkDistance, walkTime, runCount, runDistance, runTime, calorie,distance);
        }
    }

}
