// Stand-in for the LANDI B3 band as its SDK reaches it (com.landicorp.android.landibandb3sdk): one
// band that is present, connects at once and answers with what it stores — battery, firmware,
// heart rate, today's and the last seven days' sport and sleep records, the sport goal, and the
// settings written to it (kept per tag until a factory reset).
package com.landicorp.android.landibandb3sdk;

import com.landicorp.android.landibandb3sdk.bean.LDSleepRecord;
import com.landicorp.android.landibandb3sdk.bean.LDSleepRecord.LDSleepRecordItem;
import com.landicorp.android.landibandb3sdk.bean.LDSleepRecord.LDSleepStatus;
import com.landicorp.android.landibandb3sdk.bean.LDSportRecord;
import com.landicorp.android.landibandb3sdk.bean.LDSportRecord.LDSportRecordItem;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LDBandDevice {
    private static final LDBandDevice BAND = new LDBandDevice();
    private static final int DEFAULT_SPORT_TARGET = 8000;
    /** History records kept on the band: the last seven days. */
    private static final int HISTORY_DAYS = 7;

    private String connectedAddress;
    private int battery = 86;
    private String firmwareVersion = "B3_V1.0.6";
    private int heartRate = 72;
    private int sportTarget = DEFAULT_SPORT_TARGET;
    private long timeOffset;
    private int[] sittingRemindOptions;
    private final Map<Integer, byte[]> settings = new HashMap<>();

    public static LDBandDevice getInstance() {
        return BAND;
    }

    public synchronized boolean connect(String address) {
        connectedAddress = address;
        return true;
    }

    public synchronized void disconnect() {
        connectedAddress = null;
    }

    public synchronized boolean isConnected() {
        return connectedAddress != null;
    }

    public int getBattery() {
        return battery;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    /** The band vibrates so it can be found. */
    public void vibrate() {
    }

    public int measureHeartRate() {
        return heartRate;
    }

    public int getSportTarget() {
        return sportTarget;
    }

    public void setSportTarget(int target) {
        sportTarget = target;
    }

    public void setTime(Date date) {
        timeOffset = date.getTime() - System.currentTimeMillis();
    }

    public LDSportRecord getTodaySportRecord() {
        return sportRecord(0);
    }

    public LDSleepRecord getTodaySleepRecord() {
        return sleepRecord(0);
    }

    /** The tags of the stored sport days: 0xDF21 (yesterday) to 0xDF27. */
    public byte[] getSportRecordIndex() {
        return index(0x20);
    }

    /** The tags of the stored nights: 0xDF41 (the night that ended yesterday) to 0xDF47. */
    public byte[] getSleepRecordIndex() {
        return index(0x40);
    }

    /** The sport record stored under index 1..7 (days ago), else null. */
    public LDSportRecord getHistorySportRecord(int index) {
        return index >= 1 && index <= HISTORY_DAYS ? sportRecord(index) : null;
    }

    public LDSleepRecord getHistorySleepRecord(int index) {
        return index >= 1 && index <= HISTORY_DAYS ? sleepRecord(index) : null;
    }

    public synchronized byte[] read(int tag) {
        return settings.get(tag);
    }

    public synchronized void write(int tag, byte[] value) {
        settings.put(tag, value);
    }

    public int[] getSittingRemindOptions() {
        return sittingRemindOptions;
    }

    public void setSittingRemindOptions(int startTime, int endTime, int interval, int startTime1, int endTime1, int open) {
        sittingRemindOptions = new int[]{startTime, endTime, interval, startTime1, endTime1, open};
    }

    /** Installs a firmware image: the band then reports the version named in its first line. */
    public void updateFirmware(byte[] image) {
        String head = new String(image).split("\n")[0].trim();
        if (head.isEmpty()) throw new IllegalArgumentException("empty firmware image");
        firmwareVersion = head;
    }

    public synchronized void restoreFactory() {
        settings.clear();
        sittingRemindOptions = null;
        sportTarget = DEFAULT_SPORT_TARGET;
    }

    private byte[] index(int base) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 1; i <= HISTORY_DAYS; i++) {
            out.write(0xDF);
            out.write(base + i);
        }
        return out.toByteArray();
    }

    private Calendar day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() + timeOffset);
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return c;
    }

    /** Hourly items, newest first; distance (m) and calories are the day's totals so far. */
    private LDSportRecord sportRecord(int daysAgo) {
        int[][] hours = {{820, 9, 0, 0}, {1530, 17, 0, 0}, {640, 8, 0, 0}, {2100, 22, 950, 8}, {1210, 14, 0, 0}};
        List<LDSportRecordItem> items = new ArrayList<>();
        int distance = 0, calorie = 0;
        for (int[] h : hours) {
            int walk = h[0] * (10 - daysAgo) / 10, run = h[2] * (10 - daysAgo) / 10;
            distance += walk * 6 / 10 + run * 9 / 10;
            calorie += walk / 25 + run / 15;
            items.add(0, new LDSportRecordItem(walk, walk * 6 / 10, h[1], run, run * 9 / 10, h[3], calorie, distance));
        }
        Calendar c = day(daysAgo);
        return new LDSportRecord(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), items);
    }

    /** The night that ended on that day; periods do not cross midnight. */
    private LDSleepRecord sleepRecord(int daysAgo) {
        int[][] periods = {{23, 30, 23, 59, 0}, {0, 0, 1, 30, 2}, {1, 30, 4, 10 - daysAgo, 1}, {4, 10 - daysAgo, 5, 0, 2},
                {5, 0, 6, 30, 1}, {6, 30, 7, 5, 2}};
        LDSleepStatus[] status = LDSleepStatus.values();
        List<LDSleepRecordItem> items = new ArrayList<>();
        for (int[] p : periods)
            items.add(new LDSleepRecordItem((byte) p[0], (byte) p[1], (byte) p[2], (byte) p[3], status[p[4]]));
        Calendar c = day(daysAgo);
        return new LDSleepRecord(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), items);
    }
}
