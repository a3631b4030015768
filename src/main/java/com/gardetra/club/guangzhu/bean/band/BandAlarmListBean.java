/*
 * Carries one band alarm entry in three linked forms and keeps them in step. The forms are a
 * seven-character repeat mask, a space-separated day index string and a Chinese weekday cycle
 * label. setCycle derives day and repeat from the label, and setRepeat derives day and cycle from
 * the mask. Both use the same positions: index 0 is 周日, 1 is 周六, and so on down to 6 for 周一.
 * setTime splits "HH:mm" into hour and min. The object is Parcelable so it can be passed between
 * Android components.
 */
package com.gardetra.club.guangzhu.bean.band;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

/**
 * 手环智能闹钟列表
 */

public class BandAlarmListBean implements Parcelable {
    private static final String TAG = "BandAlarmListBean";

    /**
     * Only stored and read through its getter and setter; it is not written to or read from the
     * parcel, so it resets to 0 after unparcelling.
     */
    private int flag_empty;

    public int year;

    public int month;

    public int dayOfMonth;

    public int hour;

    public int min;

    public int pos;
    /**
     * Seven '0'/'1' characters where position 0 is 周日 and position 6 is 周一, as set by setCycle and
     * read by setRepeat.
     */
    public String repeat;
    /**
     * time格式 00:00 <br>
     * day格式   0 1 2 3 4 <br>
     * cycle格式 周一 周二 周三 周四 周五 周六 周日 <br>
     */
    private String time;
    /**
     * Space-terminated list of mask positions, e.g. "6 4 ", using the same numbering as repeat.
     */
    private String day;
    private String cycle;
    private boolean enable;//闹钟开关

    /**
     * When true, setCycle ignores its argument for day and repeat and writes fixed values, so this
     * flag must be set before calling setCycle.
     */
    private boolean singleAlarm;

    public BandAlarmListBean() {
    }

    /**
     * Assigns repeat directly, so day and cycle are not derived; call setRepeat afterwards if they
     * are needed.
     */
    public BandAlarmListBean(int year, int month, int dayOfMonth, int hour, int min, int pos, String repeat) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
        this.hour = hour;
        this.min = min;
        this.pos = pos;
        this.repeat = repeat;
    }

    /**
     * Stores time and cycle as given without parsing, so hour, min, day and repeat keep their
     * defaults until setTime or setCycle is called.
     */
    public BandAlarmListBean(String time, String cycle, boolean enable) {
        this.time = time;
        this.cycle = cycle;
        this.enable = enable;
    }

    public BandAlarmListBean(boolean enable) {
        this.enable = enable;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding a field means changing
     * both methods in the same position.
     */
    protected BandAlarmListBean(Parcel in) {
        year = in.readInt();
        month = in.readInt();
        dayOfMonth = in.readInt();
        hour = in.readInt();
        min = in.readInt();
        pos = in.readInt();
        repeat = in.readString();
        time = in.readString();
        cycle = in.readString();
        day = in.readString();
        enable = in.readByte() != 0;
        singleAlarm = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(dayOfMonth);
        dest.writeInt(hour);
        dest.writeInt(min);
        dest.writeInt(pos);
        dest.writeString(repeat);
        dest.writeString(time);
        dest.writeString(cycle);
        dest.writeString(day);
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeByte((byte) (singleAlarm ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BandAlarmListBean> CREATOR = new Creator<BandAlarmListBean>() {
        @Override
        public BandAlarmListBean createFromParcel(Parcel in) {
            return new BandAlarmListBean(in);
        }

        @Override
        public BandAlarmListBean[] newArray(int size) {
            return new BandAlarmListBean[size];
        }
    };

    public int getFlag_empty() {
        return flag_empty;
    }

    public void setFlag_empty(int flag_empty) {
        this.flag_empty = flag_empty;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTime() {
        return time;
    }

    /**
     * "07:30" gives hour 7 and min 30. Text without a colon leaves hour and min unchanged. A
     * non-numeric part throws NumberFormatException, and a null time throws at contains.
     */
    public void setTime(String time) {
        this.time = time;
        //闹钟时间转化
        if (time.contains(":")) {
            String[] times = time.split(":");
            hour = Integer.parseInt(times[0]);
            min = Integer.parseInt(times[1]);
        }
    }

    public void setDate(int year, int month, int dayOfMonth) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    public String getCycle() {
        return cycle;
    }

    /**
     * Turns a label such as "周一 周三" into repeat "0000101" and day "6 4 ". 周一 sets position 6 and
     * appends "6 ", then 周三 sets position 4 and appends "4 ". The day order follows the order of
     * the labels in the input, and a null cycle throws.
     */
    public void setCycle(String cycle) {
        this.cycle = cycle;

        if (singleAlarm) {
            day = "2 3 4 5 6 ";
            repeat = "0000000";
        } else {
            // Only the exact text "每天 " with a trailing space is expanded to all seven days. Plain
            // "每天" is split into one two-character token whose second char matches no case, which
            // yields an all-zero repeat.
            String cycleStr = cycle.equals("每天 ") ? "周日 周一 周二 周三 周四 周五 周六" : cycle;
            StringBuilder repeatSb = new StringBuilder("0000000");
            StringBuilder daySb = new StringBuilder();
            String[] cycleStrs = cycleStr.split(" ");
            for (String item : cycleStrs) {
                char[] cs = item.toCharArray();
                // Tokens that are not exactly two characters are skipped, such as empty pieces
                // from double spaces.
                if (cs.length == 2) {
                    switch (cs[1]) {
                        case '一':
                            repeatSb.setCharAt(6, '1');
                            daySb.append("6 ");
                            break;
                        case '二':
                            repeatSb.setCharAt(5, '1');
                            daySb.append("5 ");
                            break;
                        case '三':
                            repeatSb.setCharAt(4, '1');
                            daySb.append("4 ");
                            break;
                        case '四':
                            repeatSb.setCharAt(3, '1');
                            daySb.append("3 ");
                            break;
                        case '五':
                            repeatSb.setCharAt(2, '1');
                            daySb.append("2 ");
                            break;
                        case '六':
                            repeatSb.setCharAt(1, '1');
                            daySb.append("1 ");
                            break;
                        case '日':
                            repeatSb.setCharAt(0, '1');
                            daySb.append("0 ");
                            break;
                    }
                }
            }
            day = daySb.toString();
            repeat = repeatSb.toString();

            Log.e(TAG, "setCycle: cycle转换day&repeat\nday = " + day + "   ||||   repeat = " + repeat);
        }
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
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

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getRepeat() {
        return repeat;
    }

    public boolean isSingleAlarm() {
        return singleAlarm;
    }

    public void setSingleAlarm(boolean singleAlarm) {
        this.singleAlarm = singleAlarm;
    }

    /**
     * Walks the mask from the last index down to 0, so day and cycle list days in descending index
     * order. For example, "0000101" gives day "6 4 " and cycle "周一 周三 ". Seven '1's give cycle "每天
     * ", which setCycle expands back to all days. Unlike setCycle, this ignores singleAlarm.
     */
    public void setRepeat(String repeat) {
        this.repeat = repeat;

        char[] chas = repeat.toCharArray();
        StringBuilder daysSb = new StringBuilder();
        StringBuilder cycleSb = new StringBuilder();
        int repeatNum = 0;
        for (int i = chas.length - 1; i >= 0; i--) {
            if (chas[i] == '1') {
                repeatNum++;
                daysSb.append(i + " ");
                switch (i) {
                    case 0:
                        cycleSb.append("周日 ");
                        break;
                    case 1:
                        cycleSb.append("周六 ");
                        break;
                    case 2:
                        cycleSb.append("周五 ");
                        break;
                    case 3:
                        cycleSb.append("周四 ");
                        break;
                    case 4:
                        cycleSb.append("周三 ");
                        break;
                    case 5:
                        cycleSb.append("周二 ");
                        break;
                    case 6:
                        cycleSb.append("周一 ");
                        break;
                }
            }
        }
        day = daysSb.toString();
        cycle = repeatNum == 7 ? "每天 " : cycleSb.toString();

        Log.e(TAG, "setRepeat: repeat转换day&cycle\nday = " + day + "  $$$$  cycle = " + cycle);
    }

    // true表示至少有一天开启闹钟
    boolean alarmIsEnable(String singleAlarmData) {
        boolean flag = false;
        char[] cs = singleAlarmData.toCharArray();
        for (char c : cs) {
            if (c == '1') {
                flag = true;
                break;
            }
        }
        return flag;
    }
}
