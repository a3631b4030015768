/*
 * Holds alarm fields as the app keeps them; setAlarmClock checks hour 0 to 23 and minute 0 to 59,
 * packs repeat into a day bitmask and GBK-encodes title before writing.
 */
package com.fenvetix.platform.device.entity;

/**
 * 写入手环的一个闹钟
 */
public class AlarmClockRecord {
    private byte hour;
    private byte minute;
    private boolean open;
    /**
     * 重复的星期，周一为 0 ... 周日为 6，以空格分隔，例如 "0 2 6"
     */
    private String repeat;
    /**
     * May be null; setAlarmClock then writes no title bytes, only the four header bytes.
     */
    private String title;

    public byte getHour() {
        return hour;
    }

    public void setHour(byte hour) {
        this.hour = hour;
    }

    public byte getMinute() {
        return minute;
    }

    public void setMinute(byte minute) {
        this.minute = minute;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
