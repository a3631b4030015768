/*
 * Holds one night's sleep as a date plus a list of hour items, each carrying four quarter-hour
 * state bytes. The object keeps the very list it is given, so later changes to that list show
 * through getRecord.
 */
package com.fenvetix.platform.device.entity;

import java.util.ArrayList;
import java.util.Date;

/**
 * 按小时记录的一晚睡眠：每小时一项，每项四个 15 分钟的睡眠状态
 */
public class SleepRecord {
    private final Date date;
    private final ArrayList<SleepRecordHourItem> record;

    public SleepRecord(Date date, ArrayList<SleepRecordHourItem> record) {
        this.date = date;
        this.record = record;
    }

    public Date getDate() {
        return date;
    }

    public ArrayList<SleepRecordHourItem> getRecord() {
        return record;
    }

    /**
     * 一小时内四段的状态：0 深睡，1、2 浅睡，其他为未佩戴
     */
    public static class SleepRecordHourItem {
        /**
         * Stores the four bytes exactly as given, with no check on their values.
         */
        private final byte one;
        private final byte two;
        private final byte three;
        private final byte four;

        public SleepRecordHourItem(byte one, byte two, byte three, byte four) {
            this.one = one;
            this.two = two;
            this.three = three;
            this.four = four;
        }

        public byte getOne() {
            return one;
        }

        public byte getTwo() {
            return two;
        }

        public byte getThree() {
            return three;
        }

        public byte getFour() {
            return four;
        }
    }
}
