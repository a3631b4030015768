/*
 * Builds one day of band history from platform records. One copyOf takes a SportsRecord and fills
 * the date, steps, sport time, distance and calories. The other takes a SleepNewRecord and fills
 * the date and the deep and light sleep minutes. Both add into the totals with += instead of
 * assigning, so a fresh instance is needed per day. Calling both on one bean merges sport and
 * sleep for that day, with the later call's date winning.
 */
package com.gardetra.club.guangzhu.bean.band;

import com.gardetra.club.guangzhu.utils.GzLog;
import com.fenvetix.platform.device.entity.SleepNewRecord;
import com.fenvetix.platform.device.entity.SportsRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 七天手环历史数据
 */

public class BandSevenHistoryDataBean {
    private final static String TAG = "BandSevenHistoryDataBea";

    public int year;
    public int month;//1-12
    public int dayOfMonth;//1-31

    public int stepsSum;
    public int distance;
    public int caloria;
    public int sportTime;

    public int depthSleep;//深睡
    public int lightSleep;//浅睡

    /**
     * Only read and written through its accessors; neither copyOf touches it.
     */
    public int daySet;

    /**
     * Calendar.MONTH is zero-based, hence the +1. Each hourly item adds its walk and run counts to
     * stepsSum, e.g. 100 walk and 20 run add 120, and adds its run and walk time to sportTime. A
     * null or empty item list leaves the sums and distance unchanged but still sets the date.
     */
    public void copyOf(SportsRecord sportsRecord) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(sportsRecord.getDate());
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        List<SportsRecord.SportsRecordHourItem> items = sportsRecord.getRecord();
        if (items != null && !items.isEmpty()) {
            for (SportsRecord.SportsRecordHourItem item : items) {
                stepsSum += (item.getWalkCount() + item.getRunCount());
                sportTime += (item.getRunTime() + item.getWalkTime());
            }
            // Distance and calorie are taken from the first hourly item only, not summed over the
            // list.
            SportsRecord.SportsRecordHourItem getFirst = items.get(0);
            distance = getFirst.getDistance();
            caloria = getFirst.getCalorie();
        }
    }

    /**
     * Parses the record date as yyyy-MM-dd. If parsing fails it logs and uses the current date, so
     * a bad date string files the sleep under today. Status 1 or 2 adds minutes to lightSleep,
     * status 0 adds to depthSleep, and any other status is ignored.
     */
    public void copyOf(SleepNewRecord sleepNewRecord) {
        String origin = sleepNewRecord.getDate();
        Date date;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        try {
            date = format.parse(origin);
        } catch (ParseException e) {
            GzLog.e(TAG, "copyOf: 解析日期失败\norigin=" + origin);
            date = new Date();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        ArrayList<SleepNewRecord.SleepDetailItem> items = sleepNewRecord.getRecord();
        if (items != null && !items.isEmpty()) {
            for (SleepNewRecord.SleepDetailItem item : items) {
                int status = item.getStatus();
                if (status == 1 || status == 2) {
                    lightSleep += item.getSleepMinSum();
                } else if (status == 0) {
                    depthSleep += item.getSleepMinSum();
                }
            }
        }
        GzLog.e(TAG, "copyOf: 历史 睡眠 数据\n" + toString());
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public int getStepsSum() {
        return stepsSum;
    }

    public void setStepsSum(int stepsSum) {
        this.stepsSum = stepsSum;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCaloria() {
        return caloria;
    }

    public void setCaloria(int caloria) {
        this.caloria = caloria;
    }

    public int getSportTime() {
        return sportTime;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    public int getDepthSleep() {
        return depthSleep;
    }

    public void setDepthSleep(int depthSleep) {
        this.depthSleep = depthSleep;
    }

    public int getLightSleep() {
        return lightSleep;
    }

    public void setLightSleep(int lightSleep) {
        this.lightSleep = lightSleep;
    }

    public int getDaySet() {
        return daySet;
    }

    public void setDaySet(int daySet) {
        this.daySet = daySet;
    }

    @Override
    public String toString() {
        // Prints calories before distance, which is the reverse of the field order.
        return String.format(Locale.CHINESE, "日期: %d-%d-%d 总步数: %d \n总卡路里: %d 总距离: %d 总运动时间: %d\n深睡 %d  浅睡 %d",
                year, month, dayOfMonth, stepsSum, caloria, distance, sportTime
                , depthSleep, lightSleep);
    }
}
