/*
 * Maps the current time onto picker indexes for the opening hours 8 to 22, reading the clock
 * afresh in each method.
 */
package com.gardetra.club.guangzhu.tabhome;

import java.util.Calendar;

public class DateLogic {

    public DateLogic() {
    }

    /**
     * Past minute 50 the hour rounds up, then it is clamped to 8..22 and shifted to 0..14. For
     * example, 14:30 gives 6, 7:55 gives 0 and 22:55 gives 14.
     */
    public int getHIndex() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int m = calendar.get(Calendar.MINUTE);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        //大于50分钟，显示一个小时后的值
        if (m > 50)
            h++;
        //限制在8-22点之间
        if (h < 8)
            h = 8;
        else if (h > 22)
            h = 22;

        h -= 8;

        return h;
    }

    /**
     * Minutes 0 to 50 fall into buckets 1 to 5, and 51 to 59 give 0, matching the hour round-up;
     * for example, minute 35 gives 4.
     */
    public int getMIndex() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int m = calendar.get(Calendar.MINUTE);
        int result = 0;
        // 00-10;11-20;21-30;31-40;41-50;51-59
        if (m <= 10)
            result = 1;
        else if (m <= 20)
            result = 2;
        else if (m <= 30)
            result = 3;
        else if (m <= 40)
            result = 4;
        else if (m <= 50)
            result = 5;

        return result;
    }

    public int getDIndex() {
        int result = 0;

        // An index below 4 means a rounded hour before 12, which gives 0; 11:55 rounds up to 12
        // and gives 1.
        if (this.getHIndex() < 4)
            result = 0;
        else result = 1;
        return result;
    }

    //是否增加一个小时
    public boolean isAddOneH() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int m = calendar.get(Calendar.MINUTE);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        //大于50分钟，显示一个小时后的值
        return m > 50;
    }

    //是否是营业之外的小时
    public boolean isOutHour() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Hour 22 itself counts as open, so only 23 and 0 to 7 return true.
        int h = calendar.get(Calendar.HOUR_OF_DAY);

        //8-22点，
        return h < 8 || h > 22;
    }
}
