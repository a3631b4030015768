/*
 * Drives one band model through the LDBandDevice object: setWatchType chooses the device,
 * connectDevice links it to an address, and every later read or write goes through connected(),
 * which throws IllegalStateException while no band is connected. Bad arguments throw
 * IllegalArgumentException; actions catch both as RuntimeException and report failure. Band
 * settings are raw byte arrays under numeric tags, which this class packs and unpacks. The single
 * shared instance swaps its status listener on each getInstance call.
 */
package com.fenvetix.platform.watch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenvetix.platform.bean.Device;
import com.fenvetix.platform.device.entity.AlarmClockRecord;
import com.fenvetix.platform.device.entity.SleepNewRecord;
import com.fenvetix.platform.device.entity.SportsRecord;
import com.fenvetix.platform.watch.adapter.WatchType;
import com.fenvetix.platform.watch.bean.LKLConsumeRecord;
import com.fenvetix.platform.watch.bean.LKLDeviceInfo;
import com.fenvetix.platform.watch.bean.LKLFileResult;
import com.fenvetix.platform.watch.bean.LKLFileType;
import com.fenvetix.platform.watch.bean.LKLPBOCAccountInfo;
import com.fenvetix.platform.watch.bean.LKLPersonalInfo;
import com.fenvetix.platform.watch.listener.LKLUpdateInOTAListener;
import com.fenvetix.platform.watch.listener.WatchControllerListener;
import com.landicorp.android.landibandb3sdk.LDBandDevice;
import com.landicorp.android.landibandb3sdk.bean.LDSleepRecord;
import com.landicorp.android.landibandb3sdk.bean.LDSportRecord;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 手环控制管理：按手环型号连接设备，各 Action 通过它读写已连接的手环
 * <p>
 * 手环未连接或参数不合法时抛出异常，由 Action 按失败回调
 */
public class WatchControllerManager {
    // 设置在手环上的存储标签；闹钟从 0xDF60(57184) 起按序号递增
    private static final int TAG_PERSONAL = 0xDF10;
    /**
     * Each tag names one storage slot on the band; the remind setters write the given array to
     * their slot as is, with no length or content check here.
     */
    private static final int TAG_REMIND = 0xDF11;
    private static final int TAG_CALL_REMIND = 0xDF12;
    private static final int TAG_SMS_REMIND = 0xDF13;
    private static final int TAG_BALANCE_REMIND = 0xDF14;
    private static final int TAG_BATCH_NUM = 0xDF15;
    private static final int TAG_MERCHANT_NAME = 0xDF16;
    private static final int TAG_SE_POWER = 0xDF17;
    private static final int TAG_PROFILE = 0xDF18;
    /**
     * There are four alarm slots, TAG_ALARM_CLOCK plus 0 to 3, so 0xDF60 to 0xDF63 are the only
     * tags setAlarmClock accepts.
     */
    private static final int TAG_ALARM_CLOCK = 0xDF60;
    private static final int ALARM_CLOCK_COUNT = 4;

    // OTA 错误码
    public static final int OTA_ERROR_FILE = 1;
    /**
     * Reported through onOTAError: FILE when the firmware file cannot be read, DEVICE when
     * updateFirmware throws.
     */
    public static final int OTA_ERROR_DEVICE = 2;

    /**
     * Created lazily under the class lock in getInstance and never cleared here.
     */
    private static WatchControllerManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private WatchControllerListener watchListener;
    /**
     * Null until setWatchType picks a supported model; while it is null, isConnected is false and
     * every band call throws.
     */
    private LDBandDevice device;

    private WatchControllerManager() {
    }

    /**
     * 全局唯一，每次调用替换状态监听
     */
    public static synchronized WatchControllerManager getInstance(WatchControllerListener listener) {
        if (instance == null)
            instance = new WatchControllerManager();
        // Set on every call, even to null, which silences the connection callbacks; the last
        // caller's listener wins.
        instance.watchListener = listener;
        return instance;
    }

    /**
     * 按型号选择要连接的手环
     */
    public void setWatchType(Context context, WatchType type) {
        // Any type other than FENVETIX_B3 clears device, so later calls report not connected.
        device = type == WatchType.FENVETIX_B3 ? LDBandDevice.getInstance() : null;
    }

    /**
     * 连接手环，结果在主线程回调
     */
    public void connectDevice(Device target, ConnectResultListener resultListener) {
        if (watchListener != null)
            watchListener.onWaitingForDevice();
        // device.connect runs synchronously on the calling thread, so this method blocks;
        // short-circuiting skips it when no device is chosen or the address is null or empty.
        final boolean connected = device != null && target != null
                && !TextUtils.isEmpty(target.getAddress()) && device.connect(target.getAddress());
        // Both callbacks run later on the main thread, the status listener first, then
        // resultListener with code 0 or -1.
        handler.post(() -> {
            if (watchListener != null) {
                if (connected)
                    watchListener.onDeviceConnected();
                else
                    watchListener.onNoDeviceDetected();
            }
            if (resultListener != null)
                resultListener.connectResult(connected, connected ? 0 : -1);
        });
    }

    public void disConnect() {
        // Returns quietly when nothing is connected, so onDeviceDisconnected only follows a real
        // disconnect call.
        if (device == null || !device.isConnected())
            return;
        device.disconnect();
        if (watchListener != null)
            watchListener.onDeviceDisconnected();
    }

    public boolean isConnected() {
        return device != null && device.isConnected();
    }

    /**
     * Gate for every band call: it hands back the device or throws IllegalStateException, which
     * BaseAction catches and turns into onActionFailed.
     */
    private LDBandDevice connected() {
        if (!isConnected())
            throw new IllegalStateException("手环未连接");
        return device;
    }

    // ===================== 设备信息 =====================

    public LDBandDevice getCurrentAdapter() {
        return connected();
    }

    public int getBattery() {
        return connected().getBattery();
    }

    public LKLDeviceInfo getDeviceInfo() {
        // Always a new non-null object, whatever version string the band returns.
        return new LKLDeviceInfo(connected().getFirmwareVersion());
    }

    public void findDevice() {
        connected().vibrate();
    }

    public int getHeartRate() {
        return connected().measureHeartRate();
    }

    public void setSysTime(Date date) {
        // The argument is checked before the connection, so a null date fails with
        // IllegalArgumentException even when the band is disconnected.
        if (date == null)
            throw new IllegalArgumentException("时间为空");
        connected().setTime(date);
    }

    public void restoreFactory() {
        connected().restoreFactory();
    }

    // ===================== 运动、睡眠 =====================

    public int getCurrentSportTarget() {
        return connected().getSportTarget();
    }

    public void setCurrentSportTarget(int target) {
        // Zero or negative targets are rejected before the connection check.
        if (target <= 0)
            throw new IllegalArgumentException("运动目标须大于 0");
        connected().setSportTarget(target);
    }

    public SportsRecord getCurrentSportRecord() {
        return toSportsRecord(connected().getTodaySportRecord());
    }

    public SleepNewRecord getCurrentSleepRecord() {
        LDSleepRecord record = connected().getTodaySleepRecord();
        // A null from the band stays null rather than reaching parseRowData.
        return record == null ? null : SleepNewRecord.parseRowData(record);
    }

    public byte[] getHistorySportRecordIndex() {
        return connected().getSportRecordIndex();
    }

    public byte[] getHistorySleepRecordIndex() {
        return connected().getSleepRecordIndex();
    }

    public SportsRecord getHistorySportRecord(int index) {
        // The index goes to the band without a range check here; the actions only make sure it is
        // 0 or more.
        return toSportsRecord(connected().getHistorySportRecord(index));
    }

    public SleepNewRecord getHistorySleepRecord(int index) {
        LDSleepRecord record = connected().getHistorySleepRecord(index);
        return record == null ? null : SleepNewRecord.parseRowData(record);
    }

    /**
     * Rebuilds the band's record: a date from year, month and day, plus one hour item per band
     * item, copied field by field in list order; null in gives null out.
     */
    private SportsRecord toSportsRecord(LDSportRecord ldRecord) {
        if (ldRecord == null)
            return null;
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time fields, so the date is midnight in the default time zone;
        // Calendar months start at 0, hence getMonth() - 1, which turns month 3 into index 2.
        c.clear();
        c.set(ldRecord.getYear(), ldRecord.getMonth() - 1, ldRecord.getDayOfMonth());
        List<SportsRecord.SportsRecordHourItem> items = new ArrayList<>();
        for (LDSportRecord.LDSportRecordItem ldItem : ldRecord.getItems()) {
            SportsRecord.SportsRecordHourItem item = new SportsRecord.SportsRecordHourItem();
            item.setWalkCount(ldItem.walkCount);
            item.setWalkDistance(ldItem.walkDistance);
            item.setWalkTime(ldItem.walkTime);
            item.setRunCount(ldItem.runCount);
            item.setRunDistance(ldItem.runDistance);
            item.setRunTime(ldItem.runTime);
            item.setCalorie(ldItem.calorie);
            item.setDistance(ldItem.distance);
            items.add(item);
        }
        SportsRecord record = new SportsRecord();
        record.setDate(c.getTime());
        record.setRecord(items);
        return record;
    }

    // ===================== 个人信息、提醒、闹钟 =====================

    public LKLPersonalInfo getPersonalParams() {
        // Stored as three bytes: height, weight, sex. A shorter array throws
        // ArrayIndexOutOfBoundsException, a RuntimeException.
        byte[] bytes = connected().read(TAG_PERSONAL);
        if (bytes == null)
            return null;
        LKLPersonalInfo info = new LKLPersonalInfo();
        // Masking with 0xff reads the byte as unsigned: a stored 200, held as -56, comes back as
        // 200.
        info.setHeight(bytes[0] & 0xff);
        info.setWeight(bytes[1] & 0xff);
        // Sex is not masked, so byte values above 127 come back negative.
        info.setSex(bytes[2]);
        return info;
    }

    public void setPersonalParams(LKLPersonalInfo info) {
        // Checked before the connection: 1 to 255 fits one unsigned byte, while 256 would wrap to
        // 0 in the cast below.
        if (info.getHeight() <= 0 || info.getHeight() > 255 || info.getWeight() <= 0 || info.getWeight() > 255)
            throw new IllegalArgumentException("身高或体重超出范围");
        connected().write(TAG_PERSONAL, new byte[]{(byte) info.getHeight(), (byte) info.getWeight(), (byte) info.getSex()});
    }

    public byte[] getRemind() {
        return connected().read(TAG_REMIND);
    }

    public void setRemind(byte[] data) {
        connected().write(TAG_REMIND, data);
    }

    public void setCallRemind(byte[] data) {
        connected().write(TAG_CALL_REMIND, data);
    }

    public void setShortMsgRemind(byte[] data) {
        connected().write(TAG_SMS_REMIND, data);
    }

    public void setBalanceRemind(byte[] data) {
        connected().write(TAG_BALANCE_REMIND, data);
    }

    /**
     * 写入闹钟：时、分、开关、重复星期的位图(周一为最低位)、标题
     */
    public void setAlarmClock(int tag, AlarmClockRecord record) {
        // Only tags 0xDF60 to 0xDF63 (57184 to 57187) pass, since the upper bound is exclusive.
        if (tag < TAG_ALARM_CLOCK || tag >= TAG_ALARM_CLOCK + ALARM_CLOCK_COUNT)
            throw new IllegalArgumentException("闹钟序号须为 1~" + ALARM_CLOCK_COUNT);
        // Hour and minute are signed bytes, so the lower bounds also catch negative values.
        if (record.getHour() < 0 || record.getHour() > 23 || record.getMinute() < 0 || record.getMinute() > 59)
            throw new IllegalArgumentException("闹钟时间不合法");
        // Each space-separated day sets the bit at that position: "0 2 6" gives 1 + 4 + 64 = 69.
        // The value is cast to one byte, so a day of 8 or more drops out, and an empty token from
        // doubled or leading spaces throws NumberFormatException.
        int repeat = 0;
        if (!TextUtils.isEmpty(record.getRepeat()))
            for (String day : record.getRepeat().split(" "))
                repeat |= 1 << Integer.parseInt(day);
        // Title is GBK-encoded; null gives no title bytes rather than an error.
        byte[] title = record.getTitle() == null ? new byte[0] : record.getTitle().getBytes(Charset.forName("GBK"));
        // copyOf pads the four header bytes with zeros to 4 plus the title length, and arraycopy
        // fills the tail: title "AB" gives hour, minute, open flag, repeat, then the two title
        // bytes.
        byte[] data = Arrays.copyOf(new byte[]{record.getHour(), record.getMinute(), (byte) (record.isOpen() ? 1 : 0), (byte) repeat},
                4 + title.length);
        System.arraycopy(title, 0, data, 4, title.length);
        // The connection is checked only after all validation and encoding.
        connected().write(tag, data);
    }

    // ===================== 安全芯片、消费 =====================

    public void powerOn() {
        // Writes one byte to the security chip power tag: 1 here, 0 in powerOff.
        connected().write(TAG_SE_POWER, new byte[]{1});
    }

    public void powerOff() {
        connected().write(TAG_SE_POWER, new byte[]{0});
    }

    public void setBatchNum(String batchNum) {
        connected().write(TAG_BATCH_NUM, batchNum.getBytes(Charset.forName("GBK")));
    }

    public void setMerchantName(String merchantName) {
        connected().write(TAG_MERCHANT_NAME, merchantName.getBytes(Charset.forName("GBK")));
    }

    /**
     * 电子现金账户信息，本手环未开通电子现金，返回 null
     */
    public LKLPBOCAccountInfo getPBOCAccountInfo(String aid) {
        // connected() is called so that a disconnected band still throws.
        connected();
        return null;
    }

    /**
     * 手环本地的消费记录，本手环不保存消费记录
     */
    public List<LKLConsumeRecord> fetchLocalConsumeRecords() {
        connected();
        // Returns a new empty list on each call.
        return new ArrayList<>();
    }

    // ===================== 文件、固件 =====================

    public LKLFileResult fetchProfile(LKLFileType type) {
        // The tag is TAG_PROFILE plus the type's ordinal: SCRIPT uses 0xDF18 and TURNON uses
        // 0xDF19.
        byte[] content = connected().read(TAG_PROFILE + type.ordinal());
        return content == null ? null : new LKLFileResult(content);
    }

    public void writeProfile(String filePath, LKLFileType type) {
        try (InputStream in = new FileInputStream(filePath)) {
            // connected() is evaluated before readAll, so a disconnected band throws before the
            // file is read. The whole file is held in memory, and try-with-resources closes the
            // file.
            connected().write(TAG_PROFILE + type.ordinal(), readAll(in));
        } catch (IOException e) {
            throw new IllegalArgumentException("读取文件失败 " + filePath, e);
        }
    }

    public void writeProfile(InputStream inputStream, String fileName, LKLFileType type) {
        try {
            // The caller's stream is read to the end but not closed here.
            connected().write(TAG_PROFILE + type.ordinal(), readAll(inputStream));
        } catch (IOException e) {
            throw new IllegalArgumentException("读取文件失败 " + fileName, e);
        }
    }

    /**
     * 固件升级：按 4K 分包写入并回调进度，全部写完后完成
     */
    public void updateInOTAMode(String address, String firmwarePath, LKLUpdateInOTAListener listener) {
        // Taken first, so a disconnected band throws instead of reaching onOTAError.
        LDBandDevice band = connected();
        byte[] image;
        try (InputStream in = new FileInputStream(firmwarePath)) {
            image = readAll(in);
        } catch (IOException e) {
            listener.onOTAError(OTA_ERROR_FILE);
            return;
        }
        // Parts are 4096 bytes, rounded up, with at least one: 10000 bytes gives (10000 + 4095) /
        // 4096 = 3 parts and progress 33, 66, 100. All of these are reported before updateFirmware
        // receives the whole image in one call, and an empty file reports one part at 100.
        int total = Math.max(1, (image.length + 4095) / 4096);
        for (int part = 1; part <= total; part++)
            listener.onOTAProgress(part * 100 / total, part, total);
        try {
            band.updateFirmware(image);
        } catch (RuntimeException e) {
            // Only a RuntimeException maps to OTA_ERROR_DEVICE; onOTACompleted follows only when
            // updateFirmware returns.
            listener.onOTAError(OTA_ERROR_DEVICE);
            return;
        }
        listener.onOTACompleted();
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1 and leaves the stream open for
     * the caller.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /**
     * 连接结果：result 是否连接成功，code 为 0 表示成功
     */
    public interface ConnectResultListener {
        /**
         * connectDevice passes -1 as the code on every failure.
         */
        void connectResult(boolean result, int code);
    }
}
