/*
 * Describes one band alarm and converts its repeat days between three forms. cycle holds weekday
 * labels separated by spaces. repeat is a seven-character 0/1 mask where index 0 is Sunday and
 * indexes 1 to 6 run from Saturday back to Monday. day lists the indexes of the set characters,
 * separated by spaces. setCycle derives day and repeat from labels, and setRepeat derives day and
 * cycle from a mask. The bean is Parcelable, so it can be passed between Android components.
 */
package com.gardetra.club.guangzhu.band.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class BandAlarmListBean implements Parcelable {
    private static final String TAG = "BandAlarmListBean";
    private String time;// 10:33
    private String cycle;// 周一 周二 周三 周日
    /**
     * repeat is public, and the seven-argument constructor assigns it directly, so day and cycle
     * are derived from it only when setRepeat is called.
     */
    public String repeat;
    private String day;// 重复的日期
    private boolean enable;
    private boolean singleAlarm;
    /**
     * These public fields can be read and written directly as well as through the getters and
     * setters, which add no checks.
     */
    public int year,
            month, dayOfMonth,
            hour, min,
            pos;

    public BandAlarmListBean() {

    }

    public BandAlarmListBean(int year, int month, int dayOfMonth, int hour, int min, int pos, String repeat) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
        this.hour = hour;
        this.min = min;
        this.pos = pos;
        this.repeat = repeat;
    }

    public BandAlarmListBean(String time, String cycle, boolean enable) {
        this.time = time;
        this.cycle = cycle;
        this.enable = enable;
    }

    public BandAlarmListBean(boolean enable) {
        this.enable = enable;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or moving a field
     * means changing both methods together.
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

    @Override
    public int describeContents() {
        return 0;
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
     * Splits "HH:mm" text on the colon, so "07:45" sets hour 7 and min 45; text without a colon
     * leaves hour and min unchanged, and time must not be null.
     */
    public void setTime(String time) {
        this.time = time;
        if (time.contains(":")) {
            String[] t = time.split(":");
            hour = Integer.parseInt(t[0]);
            min = Integer.parseInt(t[1]);
        }
    }

    /**
     * The day parameter fills dayOfMonth, not the day field that holds the repeat indexes.
     */
    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = day;
    }

    public String getCycle() {
        return cycle;
    }

    /**
     * Call setSingleAlarm first, since the branch taken depends on singleAlarm. The field keeps
     * the text as given; only the local copy is expanded, and only when it equals "每天 " with its
     * trailing space.
     */
    public void setCycle(String cycle) {
        this.cycle = cycle;
        if (singleAlarm) {
            // A single alarm gets this fixed day list and an all-zero repeat mask, whatever cycle
            // holds.
            day = "2 3 4 5 6 ";
            repeat = "0000000";
        } else {
            cycle = cycle.equals("每天 ") ? "周日 周一 周二 周三 周四 周五 周六" : cycle;
            StringBuilder sb1 = new StringBuilder("0000000"),
                    sb2 = new StringBuilder();
            // Only two-character tokens are matched, on their second character; other tokens, such
            // as empty ones from doubled spaces, are skipped. For example, "周一 周三" sets index 6
            // and then index 4, giving repeat "0000101" and day "6 4 ".
            String[] contents = cycle.split(" ");
            for (String temp :
                    contents) {
                char[] chars = temp.toCharArray();
                if (chars.length == 2)
                    switch (chars[1]) {
                        case '一':
                            sb1.setCharAt(6, '1');
                            sb2.append("6 ");
                            break;
                        case '二':
                            sb1.setCharAt(5, '1');
                            sb2.append("5 ");
                            break;
                        case '三':
                            sb1.setCharAt(4, '1');
                            sb2.append("4 ");
                            break;
                        case '四':
                            sb1.setCharAt(3, '1');
                            sb2.append("3 ");
                            break;
                        case '五':
                            sb1.setCharAt(2, '1');
                            sb2.append("2 ");
                            break;
                        case '六':
                            sb1.setCharAt(1, '1');
                            sb2.append("1 ");
                            break;
                        case '日':
                            sb1.setCharAt(0, '1');
                            sb2.append("0 ");
                            break;
                    }
            }
            day = sb2.toString();
            repeat = sb1.toString();
            Log.e(TAG, "setCycle: cycle转换day&repeat" + "\nday = " + day + "   ||||   repeat = " + repeat);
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
     * Walks the mask from index 6 down to 0, so day and cycle list Monday first: "0000101" gives
     * day "6 4 " and cycle "周一 周三 ", and seven set characters give "每天 ". Any character other than
     * '1' counts as unset, and repeat must not be null.
     */
    public void setRepeat(String repeat) {
        this.repeat = repeat;
        char[] ch2 = repeat.toCharArray();
        StringBuilder sb1 = new StringBuilder(),
                sb2 = new StringBuilder();
        int count = 0;
        for (int k = ch2.length - 1; k >= 0; k--) {
            if (ch2[k] == '1') {
                count++;
                sb1.append(k + " ");
                switch (k) {
                    case 0:
                        sb2.append("周日 ");
                        break;
                    case 1:
                        sb2.append("周六 ");
                        break;
                    case 2:
                        sb2.append("周五 ");
                        break;
                    case 3:
                        sb2.append("周四 ");
                        break;
                    case 4:
                        sb2.append("周三 ");
                        break;
                    case 5:
                        sb2.append("周二 ");
                        break;
                    case 6:
                        sb2.append("周一 ");
                        break;
                }
            }
        }

        day = sb1.toString();
        cycle = count == 7 ? "每天 " :
                sb2.toString();
        Log.e(TAG, "setRepeat: repeat转换day&cycle\nday = " + day +
                "  $$$$  cycle = " + cycle);
    }

    // 某个条目的闹钟是否打开
    boolean alarmIsEnable(String repeat) {
        // Checks only the repeat argument, not this bean's fields: any '1' makes the result true,
        // so "0000000" or an empty string gives false.
        boolean enable = false;
        for (char temp : repeat.toCharArray()) {
            if (temp == '1') {
                enable = true;
                break;
            }
        }
        return enable;
    }
}
