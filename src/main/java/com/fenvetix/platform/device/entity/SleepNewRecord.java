/*
 * Holds one day of sleep data: a yyyy-MM-dd date string and a list of SleepDetailItem segments,
 * each with start and end time strings and a status code from the STATUS_ constants. Two static
 * factories fill it. parseRowData converts an LDSleepRecord from the imported SDK segment by
 * segment, while parseSleepRecord expands an hourly SleepRecord into four quarter-hour segments
 * per hour. Both build their date and time text through DateUtil and map source states onto deep,
 * light or take-off codes.
 */
package com.fenvetix.platform.device.entity;

import android.util.Log;

import com.fenvetix.impl.utils.DateUtil;
import com.landicorp.android.landibandb3sdk.bean.LDSleepRecord;

import java.util.ArrayList;
import java.util.List;

public class SleepNewRecord {
    private String date;
    /**
     * Null until setRecord is called; both factories set it to a newly built list.
     */
    private ArrayList<SleepDetailItem> record;
    private static final String TAG = SleepNewRecord.class.getSimpleName();

    /**
     * Codes stored in SleepDetailItem.status by the factories below.
     */
    public static final int STATUS_DEEP = 0;
    public static final int STATUS_LIGHT = 1;
    public static final int STATUS_AWARE = 2;
    public static final int STATUS_TAKE_OFF = 3;

    public SleepNewRecord() {

    }

    @Override
    public String toString() {
        return "SleepNewRecord{" +
                "date='" + date + '\'' +
                ", record=" + record +
                '}';
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<SleepDetailItem> getRecord() {
        return record;
    }

    public void setRecord(ArrayList<SleepDetailItem> record) {
        this.record = record;
    }

    public String getDate() {
        return date;
    }

    /**
     * 将 LDSleepRecord 转换为 SleepNewRecord
     */
    public static SleepNewRecord parseRowData(LDSleepRecord sleepRecord) {
        SleepNewRecord sleepNewRecord = new SleepNewRecord();
        // The date comes from the record's year, month and day fields, zero-padded as yyyy-MM-dd.
        sleepNewRecord.setDate(DateUtil.formatDateYMD(sleepRecord.getYear(), sleepRecord.getMonth(), sleepRecord.getDayOfMonth()));
        List<LDSleepRecord.LDSleepRecordItem> ldSleepRecordItems = sleepRecord.getSleepRecordItems();
        ArrayList<SleepDetailItem> detailItemArray = new ArrayList<>();
        for (int i = 0; i < ldSleepRecordItems.size(); i++) {
            LDSleepRecord.LDSleepRecordItem ldSleepRecordItem = ldSleepRecordItems.get(i);
            SleepDetailItem detailItem = new SleepDetailItem();
            byte startHour = ldSleepRecordItem.getStartHour();
            byte startMinute = ldSleepRecordItem.getStartMinute();
            byte endHour = ldSleepRecordItem.getEndHour();
            byte endMinute = ldSleepRecordItem.getEndMinute();
            LDSleepRecord.LDSleepStatus sleepStatus = ldSleepRecordItem.getSleepStatus();
            // Times become minutes since midnight, e.g. 22:10 to 23:40 is 1330 to 1420, a length
            // of 90.
            int start = startHour * 60 + startMinute;
            int end = endHour * 60 + endMinute;
            detailItem.setSleepMinSum(Math.abs(end - start));
            detailItem.setStartTime(DateUtil.formatDateHM(startHour, startMinute));
            detailItem.setEndTime(DateUtil.formatDateHM(endHour, endMinute));
            // SLEEP_STATUS_START is grouped with light sleep, and any enum value not listed
            // becomes STATUS_TAKE_OFF.
            switch (sleepStatus) {
                case SLEEP_STATUS_START:
                    detailItem.setStatus(STATUS_LIGHT);
                    break;
                case SLEEP_STATUS_DEEP:
                    detailItem.setStatus(STATUS_DEEP);
                    break;
                case SLEEP_STATUS_LIGHT:
                    detailItem.setStatus(STATUS_LIGHT);
                    break;
                default:
                    detailItem.setStatus(STATUS_TAKE_OFF);
                    break;
            }
            detailItemArray.add(detailItem);
        }
        sleepNewRecord.setRecord(detailItemArray);
        return sleepNewRecord;
    }

    /**
     * 将按小时记录的 SleepRecord 拆分为每 15 分钟一段
     *
     * @param sleepRecord
     * @return
     */
    public static SleepNewRecord parseSleepRecord(SleepRecord sleepRecord) {
        SleepNewRecord newRecord = new SleepNewRecord();
        // The SleepRecord's Date is formatted as yyyy-MM-dd in the default time zone.
        newRecord.setDate(DateUtil.parseString(sleepRecord.getDate().getTime(), "yyyy-MM-dd"));
        Log.e("sleepDATE", newRecord.getDate() + "");
        ArrayList<SleepRecord.SleepRecordHourItem> record = sleepRecord.getRecord();
        ArrayList<SleepDetailItem> detailItemList = new ArrayList<>();
        // Each item's list position i is used as the hour of day in the time strings, and every
        // hour item yields exactly four segments.
        for (int i = 0; i < record.size(); i++) {
            SleepRecord.SleepRecordHourItem recordHourItem = record.get(i);
            for (int j = 0; j < 4; j++) {
                SleepDetailItem sleepDetailItem = new SleepDetailItem();

                sleepDetailItem.setStartTime(setRecordTime(i, j, true));
                sleepDetailItem.setEndTime(setRecordTime(i, j, false));

                byte status = 0x00;
                // Slot j picks the matching quarter getter, from getOne for the first quarter
                // through getFour for the last.
                switch (j) {
                    case 0:
                        status = recordHourItem.getOne();
                        break;
                    case 1:
                        status = recordHourItem.getTwo();
                        break;
                    case 2:
                        status = recordHourItem.getThree();
                        break;
                    default:
                        status = recordHourItem.getFour();
                        break;
                }
                // Raw code 0 maps to deep sleep, 1 and 2 both map to light sleep, and any other
                // byte, negative ones included, maps to take-off.
                switch (status) {
                    case 0:
                        sleepDetailItem.setStatus(STATUS_DEEP);
                        break;
                    case 1:
                        sleepDetailItem.setStatus(STATUS_LIGHT);
                        break;
                    case 2:
                        sleepDetailItem.setStatus(STATUS_LIGHT);
                        break;
                    default:
                        sleepDetailItem.setStatus(STATUS_TAKE_OFF);
                        break;
                }
                detailItemList.add(sleepDetailItem);
                Log.e("sleepdaydetail", sleepDetailItem.getStartTime() + " " + sleepDetailItem.getEndTime() + " " + sleepDetailItem.getStatus() + " " + newRecord.getDate());
            }
        }
        newRecord.setRecord(detailItemList);
        return newRecord;
    }

    /**
     * The first argument is the hour and the second the quarter index, so callers pass (hour,
     * quarter); the hour is padded to two digits when below 10.
     */
    private static String setRecordTime(int j, int i, boolean isStart) {
        StringBuilder stringBuffer = new StringBuilder();
        if (j < 10) {
            stringBuffer.append("0");
        }
        stringBuffer.append(j + ":");
        if (isStart) {
            stringBuffer.append((i - 1) * 15 + "");
        } else {
            stringBuffer.append((i) * 15 + "");
        }
        stringBuffer.append(":00");
        return stringBuffer.toString();
    }

    /**
     * One sleep segment; sleepMinSum is set only by parseRowData and stays 0 for segments built by
     * parseSleepRecord.
     */
    public static class SleepDetailItem {
        private String startTime;
        private String endTime;
        private int status;
        private int sleepMinSum;

        /**
         * Leaves out sleepMinSum and ends with a newline, so a printed list shows one segment per
         * line.
         */
        @Override
        public String toString() {
            return "SleepDetailItem{" +
                    "startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", status=" + status +
                    '}' + "\n";
        }

        public int getSleepMinSum() {
            return sleepMinSum;
        }

        public void setSleepMinSum(int sleepMinSum) {
            this.sleepMinSum = sleepMinSum;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

}
