/*
 * Static helpers that turn band data to and from the byte layouts sent over Bluetooth and format
 * values for display. Read helpers take unsigned integers out of a GATT characteristic. sync$Time,
 * history$Find and sync$SleepMode build fixed-size command arrays. clockAlarm unpacks alarm
 * records by expanding each byte into 8 bit characters and slicing fields out of the 40-character
 * text. The remaining helpers format minutes and distances, score sleep, label sport states,
 * animate the step ring and ask the local database whether yesterday's upload was recorded.
 */
package com.gardetra.club.guangzhu.ui.my.band.tool;

import android.animation.ValueAnimator;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.gardetra.club.guangzhu.bean.band.BandAlarmListBean;
import com.gardetra.club.guangzhu.bean.band.BandDataUpRecordBean;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzDb;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.widget.GzBandIndexCircleBar;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 手环数据工具类
 */
public class BandHelper {
    private static final String TAG = "ParseTool";

    /************************************************************
     * BEGIN:读取特征数据基础数据
     *************************************************************/
    // BGT 蓝牙Characteristic
    public static Integer conU8(BluetoothGattCharacteristic characteristic, int offset) {
        // Android returns null instead of throwing when offset runs past the value, so callers
        // must handle a null Integer.
        return characteristic
                .getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset);
    }

    /**
     * Reads two bytes as an unsigned little-endian value: bytes 0x34, 0x12 give 0x1234 (4660). The
     * result is null when fewer than two bytes remain.
     */
    public static Integer conU16(BluetoothGattCharacteristic characteristic, int offset) {
        return characteristic
                .getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, offset);
    }
    /************************************************************
     * END:读取特征数据基础数据
     *************************************************************/

    /**
     * 同步时间（客户端本地时间）
     *
     * @return byte[]
     */
    public static byte[] sync$Time() {
        // Builds a 7-byte time command: year as two bytes with the low byte first, then month 1-12
        // (Calendar counts from 0), day, 24-hour hour, minute and second.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // 年（低字节在前，高字节在后）
        int year = calendar.get(Calendar.YEAR);

        int month = calendar.get(Calendar.MONTH) + 1;// 月

        int day = calendar.get(Calendar.DAY_OF_MONTH);// 日

        int hour = calendar.get(Calendar.HOUR_OF_DAY);// 小时

        int minute = calendar.get(Calendar.MINUTE);// 分

        int second = calendar.get(Calendar.SECOND);// 秒

        Log.e(TAG, "sync$Time: 日期\n" + year + " - " + month + " - " + day + " - " + hour + " - " + minute + " - " + second);

        byte data[] = new byte[7];
        data[0] = (byte) (year & 0xFF);
        data[1] = (byte) ((year >> 8) & 0xFF);
        data[2] = (byte) (month & 0xFF);
        data[3] = (byte) (day & 0xFF);
        data[4] = (byte) (hour & 0xFF);
        data[5] = (byte) (minute & 0xFF);
        data[6] = (byte) (second & 0xFF);

        return data;
    }

    /**
     * Always returns 8 characters. A negative byte arrives sign-extended, so -1 gives 32 ones, and
     * formatString keeps only the last 8 of them.
     */
    public static String clockLen8CharAt(int i) {
        //原始字节转换为二进制字符串
        return formatString(Integer.toBinaryString(i), 8);
    }

    /**
     * 将字符串补齐或截取为指定长度: 不足时左侧补0, 超出时保留末尾部分
     */
    public static String formatString(String str, int len) {
        StringBuilder builder = new StringBuilder(str);
        int length = str.length();
        // With len 8, "101" gets five leading zeros and becomes "00000101", while a 32-character
        // input is cleared and rebuilt from its last 8 characters.
        if (length <= len) {
            for (int i = len - 1; i >= length; i--) {
                builder.insert(0, '0');
            }
        } else if (length > len) {
            builder.delete(0, length);
            for (int i = length - len; i < length; i++) {
                builder.append(str.charAt(i));
            }
        }
        return builder.toString();
    }

    // 闹钟数据解析
    public static List<BandAlarmListBean> clockAlarm(byte[] rawData) {
        ArrayList<String> alarmVals = new ArrayList<>();
        alarmVals.clear();
        // Input that is empty or not a multiple of 5 bytes is skipped entirely, so the method
        // returns null instead of a partial list.
        if (rawData.length > 0 && rawData.length % 5 == 0) {// 一条闹钟数据占用5个字节
            int posSize = rawData.length / 5;
            for (int i = 0; i < posSize; i++) {
                // Five 8-bit strings joined together give one 40-character bit string per alarm,
                // with the first byte's highest bit first.
                String val = clockLen8CharAt(rawData[i * 5]) +
                        clockLen8CharAt(rawData[i * 5 + 1]) +
                        clockLen8CharAt(rawData[i * 5 + 2]) +
                        clockLen8CharAt(rawData[i * 5 + 3]) +
                        clockLen8CharAt(rawData[i * 5 + 4]);
                Log.e(TAG, "clockAlarm: 读取闹钟值 (闹钟编号 : " + (i + 1) + ")\n" + val);
                alarmVals.add(val);
            }
        }
        return continueParseAlarm(alarmVals);
    }

    private static List<BandAlarmListBean> continueParseAlarm(ArrayList<String> alarms) {
        if (alarms.isEmpty())
            return null;

        List<BandAlarmListBean> listBeans = new ArrayList<>();
        String part1;// 年
        String part2;// 月
        String part3;// 日
        String part4;// 时
        String part5;// 分
        String part6;// 闹钟编号
        String part7;// 相应闹钟ON OFF 1-on 0-off
        String part8;// 重复周期, 全为0时为单次提醒
        for (int i = 0; i < alarms.size(); i++) {
            String item = alarms.get(i);
            // Fields within the 40-bit text: bits 0-5 hold the year after 2000, 6-9 the month,
            // 10-14 the day, 15-19 the hour, 20-25 the minute and 26-28 the alarm number. Bit 32
            // is on/off and bits 33-39 are the repeat days; bits 29-31 are not read.
            part1 = item.substring(0, 6);
            part2 = item.substring(6, 10);
            part3 = item.substring(10, 15);
            part4 = item.substring(15, 20);
            part5 = item.substring(20, 26);
            part6 = item.substring(26, 29);
            part7 = item.substring(32, 33);
            part8 = item.substring(33, 40);

            int year = Integer.valueOf(part1, 2) + 2000;
            int month = Integer.valueOf(part2, 2);
            int day = Integer.valueOf(part3, 2);
            int hour = Integer.valueOf(part4, 2);
            int min = Integer.valueOf(part5, 2);
            int flag = Integer.valueOf(part7);
            int code = Integer.valueOf(part6, 2);

            BandAlarmListBean bean = new BandAlarmListBean();
            // pos is the record's index in the input, not the alarm number taken from bits 26-28,
            // which is only logged.
            bean.pos = i;
            bean.setRepeat(part8);// 重复周期转换
            bean.setTime((hour < 10 ? ("0" + hour) : (hour + "")) + ":" + (min < 10 ? ("0" + min) : (min + "")));
            bean.year = year;
            bean.month = month;
            bean.dayOfMonth = day;
            bean.setEnable(flag == 1);

            if (part8.equals("0000000")) {
                bean.setSingleAlarm(true);
                bean.setCycle("仅提醒一次");
            }

            // A record whose year field is zero is treated as unset and gets defaults: no date,
            // 09:00, repeat 0011111 and disabled. This check runs after the one-time check above,
            // so its repeat value replaces part8.
            if (item.startsWith("000000000000000") || year == 2000) {
                bean.year = 0;
                bean.month = 0;
                bean.dayOfMonth = 0;
                bean.setTime("09:00");
                bean.setRepeat("0011111");
                bean.setEnable(false);
            }
            Log.e(TAG, String.format("continueParseAlarm: 进一步解析闹钟 (%d) %d\n%d-%d-%d %d:%d  (%s) \n%s  -  %s", code, flag, year, month, day, hour, min, part8, bean.getDay(), bean.getCycle()));
            listBeans.add(bean);
        }

        return listBeans;
    }

    /**
     * 从系统获取当前日期
     */
    public static int[] systemTime() {
        // Reads the default-locale calendar and returns {year, month 1-12, day, hour, minute}.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);
        return new int[]{year, month, day, hour, min};
    }

    /**
     * 8个字符转一个字节
     *
     * @param bits 由‘0’和‘1’组成的字符数组
     * @return 字节类型数据(byte[])
     * @throws NullPointerException 数组为空时抛出
     */
    public static byte[] char2Bytes(char[] bits) {
        // Packs each group of 8 characters into one byte, first character as the highest bit:
        // "10000001" gives 0x81. Leftover characters beyond a multiple of 8 are dropped, and any
        // character other than '1' counts as 0.
        byte[] receiver = new byte[bits.length / 8];
        for (int i = 0; i < receiver.length; i++) {
            for (int j = 7; j >= 0; j--) {
                byte value = (byte) (bits[i * 8 + j] == '1' ? 1 : 0);
                if (value == 1) {
                    value = (byte) (1 << (7 - j));
                    receiver[i] = (byte) (receiver[i] | value);
                }
            }
        }
        return receiver;
    }

    /**
     * Does not wrap at a day: 75 gives "01:15" and 1500 gives "25:00".
     */
    public static String min2Date(int min) {
        String h = min / 60 + "";
        String m = min % 60 + "";
        return (h.length() <= 1 ? ("0" + h) : h)
                + ":"
                + (m.length() <= 1 ? ("0" + m) : m);
    }


    public static String distanceConvert(double distans) {
        // Divides the value by 1000, then passes it with 2 to GzCharTool's formatter.
        return GzCharTool.formatNum4SportRecord(distans / 1000, 2);
    }

    static String currentTime(Date date) {
        // Creates a new formatter on each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        return format.format(date);
    }

    /**
     * 判断前一天的手环数据是否已上传
     */
    public static boolean isTodayVailable() {
        // Yesterday is exactly 24 hours before now, formatted as yyyy-MM-dd to match the stored
        // record dates. The method returns true at the first record with that date.
        long currentTimeMills = System.currentTimeMillis();
        String yestodayTime = currentTime(new Date(currentTimeMills - 60 * 60 * 1000 * 24));
        DbManager db = GzDb.instance().db();
        try {
            List<BandDataUpRecordBean> all = db.findAll(BandDataUpRecordBean.class);
            if (all == null || all.isEmpty()) {
                GzLog.d(TAG, "isTodayVailable: 已上传手环数据 判断日期\n数据库为空");
                return false;
            }
            for (BandDataUpRecordBean inner : all) {
                GzLog.d(TAG, "isTodayVailable: 已上传手环数据 判断日期\ninner.date=" + inner.date + " yestoday.date=" + yestodayTime);
                if (inner.date.equals(yestodayTime))
                    return true;
            }
        } catch (DbException e) {
            // A database error is logged and ends in false, the same as "not uploaded".
            GzLog.e(TAG, "isTodayVailable: 查询 已经上传过的手环数据 数据库异常\n" + e.getMessage());
        }
        return false;
    }

    /**
     * 圆环数据动画
     *
     * @param circleBar       steps circle draw view
     * @param targetVal       动画对象数值
     * @param realTargetSteps 目标步数
     */
    public static void animCircleBar(GzBandIndexCircleBar circleBar, int targetVal, int realTargetSteps) {
        // Animates from 0 to targetVal over 800 ms and skips values above realTargetSteps, so the
        // ring stops at the last frame value at or below the target even when targetVal is larger.
        ValueAnimator anim = ValueAnimator
                .ofInt(0, targetVal);
        Log.e(TAG, "animView: 步数环设置\n" + targetVal + "  - " + realTargetSteps);
        anim.addUpdateListener(animation -> {
            int currentValue = (int) animation.getAnimatedValue();
            if (currentValue <= realTargetSteps)
                circleBar.setProgress(currentValue);
        });

        anim.setDuration(800);
        anim.start();
    }

    /**
     * sleep转星级
     *
     * @param deepSleep 睡眠时长(分钟)
     */
    public static float convertSleep2Score(int deepSleep) {
        // Score bands in minutes: up to 120 scores 2, up to 240 scores 3, up to 420 scores 4, up
        // to 480 scores 5, over 480 scores 1, and zero or less scores 0. For example, 300 minutes
        // scores 4.0.
        if (deepSleep > 0 && deepSleep <= 2 * 60)
            return 2.0f;
        if (deepSleep > 2 * 60 && deepSleep <= 4 * 60)
            return 3.0f;
        if (deepSleep > 4 * 60 && deepSleep <= 7 * 60)
            return 4.0f;
        if (deepSleep > 7 * 60 && deepSleep <= 8 * 60)
            return 5.0f;
        if (deepSleep > 8 * 60)
            return 1.0f;
        return 0;
    }

    /**
     * 历史数据查询
     * <p>
     * target：0代表查询当天历史数据 1代表查询前一天历史数据 6代表查询前六天历史数据
     * <p>
     * is_find_hold: 置为0则默认取消掉上一次命令的查询操作，否则继续上一次查询
     *
     * @param isFindHold      是否继续上一次命令
     * @param targetDayRecord 请求前一天还是六天数据
     */
    public static byte[] history$Find(boolean isFindHold, int targetDayRecord) {
        // The command is three zero bytes, then 1 or 0 for continuing the previous query, then the
        // low byte of the day selector.
        byte[] command = new byte[5];
        command[0] = 0;
        command[1] = 0;
        command[2] = 0;
        // 是否持续上传
        command[3] = (byte) (isFindHold ? 1 : 0 & 0xff);
        command[4] = (byte) (targetDayRecord & 0xff);
        return command;
    }

    public static String parseSportState(int sportState) {
        switch (sportState) {
            case 0:
                return "步行";
            case 1:
                return "快走";
            case 2:
                return "跑步";
            case 3:
                return "白天休息";
            case 4:
                return "未睡眠";
            case 5:
                return "浅睡";
            case 6:
                return "深睡";
        }
        return "数据异常";
    }

    /**
     * 手机发送: 睡眠模式设置
     *
     * @param sleepMonitor       是否开启自动睡眠监测
     * @param deepSleepStartMin  深睡开始时间
     * @param deepSleepEndMin    深睡结束时间
     * @param lightSleepStartMin 浅睡开始时间
     * @param lightSleepEndMin   浅睡结束时间
     */
    public static byte[] sync$SleepMode(boolean sleepMonitor, int deepSleepStartMin, int deepSleepEndMin, int lightSleepStartMin, int lightSleepEndMin) {
        // Of the 20 bytes, only the first 7 are set and the rest stay zero. Bytes 0 and 1 are
        // fixed at 1. Each time is sent as its low 8 bits, so values must lie within 0-255 to
        // arrive unchanged.
        int len = 4;
        int bytesLen = len * 5;

        byte[] data = new byte[bytesLen];
        data[0] = 1;
        data[1] = 1;

        // 是否开启睡眠监控
        data[2] = (byte) (sleepMonitor ? 1 : 0);// 1 开启 0 关闭
        // 深睡开始时间
        data[3] = (byte) (deepSleepStartMin & 0xff);
        // 深睡结束时间
        data[4] = (byte) (deepSleepEndMin & 0xff);
        // 浅睡开始时间
        data[5] = (byte) (lightSleepStartMin & 0xff);
        // 浅睡结束时间
        data[6] = (byte) (lightSleepEndMin & 0xff);

        return data;
    }
}
