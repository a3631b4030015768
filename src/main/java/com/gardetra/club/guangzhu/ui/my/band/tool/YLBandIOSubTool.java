package com.gardetra.club.guangzhu.ui.my.band.tool;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.bean.band.BandAlarmListBean;
import com.gardetra.club.guangzhu.bean.band.BandBasicDataBean;
import com.gardetra.club.guangzhu.bean.band.BandSevenHistoryDataBean;
import com.gardetra.club.guangzhu.bean.band.BandSwitchBtnBean;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandBatteryDataCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandBloodMeasureGoCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandConnectCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandFindCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandFirmwareCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandHeartRateGoCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandHistoryDataCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandRaiseHandStateCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandReadCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandTodayDataCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.BleConnectCallback;
import com.gardetra.club.guangzhu.utils.GzLog;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Implements OnBleOperateListener so that a BleConnectCallback built with this object reports GATT
 * events back into the on* methods below.
 */
public class YLBandIOSubTool extends SunpigBandBaseSubTool implements BleConnectCallback.OnBleOperateListener {
    private static final String TAG = "YLBandIOSubTool";
    /**
     * Shared instance; init replaces it, and instance returns whatever init last stored, or null
     * before init has run.
     */
    private static YLBandIOSubTool subTool;

    // 带参数初始化context上下文
    public static YLBandIOSubTool init(Context context) {
        // Each call builds a new object, so characteristics and callbacks held by an earlier
        // instance are not carried over.
        subTool = new YLBandIOSubTool(context);
        return subTool;
    }

    // 单例
    public static YLBandIOSubTool instance() {
        return subTool;
    }

    private Context context;
    /**
     * Replaced on every connection state change and nulled by disconnect; the request methods
     * check it for null before using it.
     */
    private BluetoothGatt gatt;

    /**
     * The characteristic fields below are filled by onServiceFound and stay null until a matching
     * service has been discovered on this instance.
     */
    public BluetoothGattCharacteristic rscChara;// 运动数据 读取或通知
    private BluetoothGattCharacteristic timeChara;// 读取（同步时间）
    private BluetoothGattCharacteristic historyChara;// 历史数据 读取
    public BluetoothGattCharacteristic caChara;// 读取并设置闹钟
    private BluetoothGattCharacteristic batteryChara;// 电量 读取
    private BluetoothGattCharacteristic fwVersionChara;// 固件版本 读取
    public BluetoothGattCharacteristic msgPushChara;// 推送消息 写入
    public BluetoothGattCharacteristic findBandChara;// 查找手环 写入
    private BluetoothGattCharacteristic bmcChara;// 血压 通知读取
    public BluetoothGattCharacteristic sleepSetChara;// 休眠等设置 读取并写入
    private BluetoothGattCharacteristic callMindChara;// 手环来电提醒
    public BluetoothGattCharacteristic msgSwitchChara;// 消息提醒设置
    public BluetoothGattCharacteristic preSevenDataChara;// 控制上传数据 写入
    private BluetoothGattCharacteristic sdChara;// 七天数据 读取

    /**
     * Per-feature callbacks: each is stored by its request method and invoked from the matching
     * parse method; none is cleared after use, so a later reply of the same kind also reaches it.
     */
    private BandConnectCallback connectCallback;
    /**
     * The one general listener; connect with a BandReadCallback sets it, but readChara, the
     * three-argument writeBand and ableCharaNotify replace it, with null in several internal
     * calls.
     */
    private BandReadCallback baseCallback;
    private BandTodayDataCallback todayDataCallback;
    private BandBatteryDataCallback batteryDataCallback;
    private BandFirmwareCallback firmwareCallback;
    private BandRaiseHandStateCallback raiseHandStateCallback;
    private BandHeartRateGoCallback heartRateGoCallback;
    private BandBloodMeasureGoCallback bloodMeasureGoCallback;
    private BandFindCallback findBandCallback;
    private BandHistoryDataCallback historyDataCallback;

    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs this object; it schedules the delayed seven-day result read.
     */
    private Handler handler = new Handler();
    /**
     * Each seven-day result parsed is appended here in arrival order.
     */
    private LinkedList<BandSevenHistoryDataBean> bshdBeanList = new LinkedList<>();
    /**
     * Index used for the next seven-day history request; parseSevenData advances it from 0 up to 7
     * and then resets it to 0.
     */
    public int sevenHistoryCount = 0;
    /**
     * Semicolon-separated package names, with a trailing semicolon after the last entry.
     */
    public static final String NOTIFY_PKG_NAME_SUB = "com.tencent.mobileqq;com.tencent.mm;com.android.mms;";

    /**
     * Only stores the context; nothing Bluetooth-related happens until connect.
     */
    public YLBandIOSubTool(Context context) {
        this.context = context;
    }

    // 连接ble设备
    public void connect(BluetoothDevice device, BandReadCallback callback) {
        // Only baseCallback is set here; connectCallback keeps any value from an earlier call to
        // the other overload.
        this.baseCallback = callback;
        BleConnectCallback bleCallback = new BleConnectCallback(this);
        // autoConnect false asks for a direct connection attempt; the returned client is not kept,
        // and the GATT object is stored later in onConnChange.
        device.connectGatt(context, false, bleCallback);
    }

    // 连接手环
    public void connect(BluetoothDevice device, BandConnectCallback callback) {
        // Only connectCallback is set, so onConnChange reports success or failure to it while
        // baseCallback is left as it was.
        this.connectCallback = callback;
        BleConnectCallback bleCallback = new BleConnectCallback(this);
        device.connectGatt(context, false, bleCallback);
    }

    // 释放资源
    public void close() {
        // Closes the client but keeps the reference, unlike disconnect, which also nulls gatt and
        // clears bleGattState.
        if (gatt != null) gatt.close();
    }

    @Override
    public void onConnChange(BluetoothGatt gatt, int status, int newState) {
        // The reference is stored before the state is checked, so even a failed or disconnected
        // event replaces gatt; the status 133 branch below then nulls it through disconnect.
        this.gatt = gatt;
        // Any other combination than success and connected counts as disconnected or failed.
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            // 连接成功后获取所有service
            GzLog.e(TAG, "onConnChange: 连接设备成功 准备获取Service");
            // Discovery is asynchronous; onServiceFound fills the characteristic fields later, so
            // requests made right after onConnectOk on a fresh instance find them null.
            gatt.discoverServices();
            GzConfig.instance().bleGattState = true;
            if (connectCallback != null) {
                // bleEnable is set true in both branches, but only when a connectCallback is
                // present.
                GzConfig.instance().bleEnable = true;
                GzConfig.instance().bleGattState = true;
                connectCallback.onConnectOk(gatt.getDevice());
            }
        } else {
            GzConfig.instance().bleGattState = false;
            GzLog.e(TAG, "设备断开连接\n状态码 > " + status + " - " + newState);
            Toast.makeText(context, "设备断开连接", Toast.LENGTH_SHORT).show();
            // Status 133 tears the client down through disconnect; other failure codes keep the
            // stored reference.
            if (status == 133) disconnect();
            if (connectCallback != null) {
                GzConfig.instance().bleEnable = true;
                connectCallback.onFailed();
            }
        }

        // Sent on every state change; the boolean extra uses the same success-and-connected test
        // as the branch above.
        context.sendBroadcast(new Intent("sunpig.action_ble_gatt_state")
                .putExtra("band_connect_state", status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED));
    }


    @Override
    public void onServiceFound(BluetoothGatt gatt, int status) {
        // Each service is looked up separately; a missing service leaves its characteristic fields
        // unchanged, which is null on a fresh instance.
        if (gatt == null) return;
        // The sport service carries most features, including the two-step seven-day history pair
        // written through preSevenDataChara and read from sdChara.
        BluetoothGattService sportS = gatt.getService(BandCommand.RUNNING_SPEED_AND_CADENCE_SERVICE_UUID);
        if (sportS != null) {
            GzLog.e(TAG, "onServiceFound: 获取1814服务完成 准备读取特征码");
            rscChara = sportS.getCharacteristic(BandCommand.RSC_MEASUREMENT_CHARACTERISTIC_UUID);// 运动数据
            /* 读取并通知 */
            bmcChara = sportS.getCharacteristic(BandCommand.BLOOD_MEASUREMENT_CHARACTERISTIC);// 血压
            timeChara = sportS.getCharacteristic(BandCommand.TIME_UUID);// 同步时间
            // Reads of this characteristic go to parseHistoryData, which only logs the values.
            historyChara = sportS.getCharacteristic(BandCommand.RSC_DATA_HISTORY_CHARACTERISTIC);// 历史数据

            msgSwitchChara = sportS.getCharacteristic(BandCommand.MESSAGES_ALARM_CHARA);// 短信 微信 QQ提醒
            msgPushChara = sportS.getCharacteristic(BandCommand.MESSAGE_PUSH_CHARACTERISTIC);// 推送消息

            sleepSetChara = sportS.getCharacteristic(BandCommand.SLEEP_MODE_SET_CHARACTERISTIC);// 休眠模式设置
            callMindChara = sportS.getCharacteristic(BandCommand.CALL_CHARACTERISTIC_UUID);// 来电提醒
            // Read results are parsed by parseClockAlarm; clockAlarmSet writes the whole alarm
            // list here.
            caChara = sportS.getCharacteristic(BandCommand.CLOCK_ALARM_CHARACTERISTIC_UUID);// 闹钟设置
            /* 过去7天的数据 -- 写入控制读取 再读取结果 */
            preSevenDataChara = sportS.getCharacteristic(BandCommand.PRE_HISTORY_DATA_$_SEVEN_DAY_CHARA);// 过去七天数据 起始操作
            sdChara = sportS.getCharacteristic(BandCommand.HISTORY_DATA_$_SEVEN_DAY_CHARA);// 过去七天数据 结果
        }
        BluetoothGattService batteryS = gatt.getService(BandCommand.BATTERY_SERVICE_UUID);
        if (batteryS != null) {
            batteryChara = batteryS.getCharacteristic(BandCommand.BATTERY_LEVEL_CHARACTERISTIC_UUID);// 电量
        }
        BluetoothGattService infoS = gatt.getService(BandCommand.DEVICE_INFO_SERVICE_UUID);
        if (infoS != null) {
            fwVersionChara = infoS.getCharacteristic(BandCommand.DEVICE_SOFTWEAR_VERSION_CHARA);
        }
        // 设备寻找手环
        BluetoothGattService alertS = gatt.getService(BandCommand.IMMEIDIATE_ALERT_SERVICE_UUID);
        if (alertS != null) {
            // Writes here come from findBandAnyWhere, whose success is reported from onCharaWrite.
            findBandChara = alertS.getCharacteristic(BandCommand.ALERT_LEVEL_CHARACTERISTIC_UUID);
        }
    }

    @Override
    public void onCharaRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        UUID uuid = characteristic.getUuid();
        byte[] bytes = characteristic.getValue();
        // A failed read or a null value is dropped without reaching any callback, so the
        // requesting method's callback gets neither a result nor onFailed.
        if (status != BluetoothGatt.GATT_SUCCESS || bytes == null) return;
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(b + " ");
        GzLog.e(TAG, "onCharacteristicRead: chara读取字节结果\n" + sb.toString());
        // Dispatch is by UUID only; a UUID with no branch below is logged and otherwise ignored.
        if (uuid.equals(BandCommand.RSC_MEASUREMENT_CHARACTERISTIC_UUID))// 运动数据解析
            parseSportData(characteristic);
        if (uuid.equals(BandCommand.TIME_UUID))
            parseBandTime(characteristic);
        if (uuid.equals(BandCommand.RSC_DATA_HISTORY_CHARACTERISTIC))
            parseHistoryData(characteristic);
        if (uuid.equals(BandCommand.CLOCK_ALARM_CHARACTERISTIC_UUID))
            parseClockAlarm(characteristic);
        if (uuid.equals(BandCommand.BATTERY_LEVEL_CHARACTERISTIC_UUID))
            parseBatteryLevel(characteristic);
        // The sleep-settings characteristic is parsed by parseBatteryHolder, which reports the
        // hand-raise, long-sit and heart-rate settings.
        if (uuid.equals(BandCommand.SLEEP_MODE_SET_CHARACTERISTIC))
            parseBatteryHolder(characteristic);
        if (uuid.equals(BandCommand.HISTORY_DATA_$_SEVEN_DAY_CHARA))
            parseSevenData(characteristic);
        if (uuid.equals(BandCommand.DEVICE_SOFTWEAR_VERSION_CHARA))
            parseVersion(characteristic);
        if (uuid.equals(BandCommand.MESSAGES_ALARM_CHARA))
            // 解析手环提醒设置结果
            parseRemindEnable(characteristic);
    }

    @Override
    public void onCharaWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // The write status is not examined; each branch acts on the characteristic's UUID alone.
        UUID uuid = characteristic.getUuid();
        byte[] bytes = characteristic.getValue();
        if (bytes != null) {
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) sb.append(b + " ");
            GzLog.e(TAG, "onCharaWrite: 写入字节结果" + Arrays.toString(bytes) + "\n" + sb.toString());
        }
        // Each completed packet write pulls the next packet from msgList, so packets go out one at
        // a time in queue order.
        if (uuid.equals(BandCommand.MESSAGE_PUSH_CHARACTERISTIC)) {// 推送消息状态
            GzLog.e(TAG, "onCharaWrite: 消息写入成功");
            // 上一包写入成功后再发送下一包
            pushMsgAgain();
        }
        if (uuid.equals(BandCommand.ALERT_LEVEL_CHARACTERISTIC_UUID)) {
            GzLog.e(TAG, "onCharaWrite: 查找手环 写入成功\n");
            if (findBandCallback != null) findBandCallback.onSuccess();
        }
        // The band's time is read back once the time write has completed.
        if (uuid.equals(BandCommand.TIME_UUID) && this.gatt != null)
            this.gatt.readCharacteristic(characteristic);
        // After a settings write the characteristic is re-read with a null callback; readChara
        // then clears baseCallback, so the anonymous callback from switchHandRaise does not write
        // again, and the fresh value reaches raiseHandStateCallback.
        if (uuid.equals(BandCommand.SLEEP_MODE_SET_CHARACTERISTIC))
            readChara(sleepSetChara, null);
        // A seven-day request write schedules the result read 1500 ms later; gatt and sdChara are
        // checked again when the task runs because disconnect may null gatt in between.
        if (uuid.equals(BandCommand.PRE_HISTORY_DATA_$_SEVEN_DAY_CHARA))
            if (sdChara != null)
                handler.postDelayed(() -> {
                    if (sdChara != null && this.gatt != null)
                        this.gatt.readCharacteristic(sdChara);
                }, 1500);// 1.5秒的延时
    }

    @Override
    public void onCharaChange(BluetoothGattCharacteristic chara) {
        StringBuilder sb = new StringBuilder();
        byte[] bytes = chara.getValue();
        for (byte b : bytes) sb.append(b + " ");
        // UUIDs are compared through their string forms here.
        UUID uuid = chara.getUuid();
        GzLog.e(TAG, "onCharaChange: 字节结果\n" + sb.toString() + "      uuid=" + uuid.toString());
        // Notifications on the sport-data characteristic are used only for live heart rate; a read
        // of the same characteristic goes to parseSportData instead.
        if (uuid.toString().equals(BandCommand.RSC_MEASUREMENT_CHARACTERISTIC_UUID.toString()))
            parseHeartRate(chara);
        if (uuid.toString().equals(BandCommand.BLOOD_MEASUREMENT_CHARACTERISTIC.toString()))
            parseBloodPressure(chara);
    }

    /**
     * Whichever descriptor was written, for heart rate or blood pressure, enabling or disabling,
     * the sport-data characteristic is then read, which reaches parseSportData and
     * todayDataCallback.
     */
    @Override
    public void onDescWrite(BluetoothGattDescriptor descriptor, int status) {
        // 描述符写入后读取运动状态数据
        if (gatt != null && rscChara != null)
            gatt.readCharacteristic(rscChara);
    }

    /**
     * 解析得到固件版本号
     */
    private void parseVersion(BluetoothGattCharacteristic chara) {
        // getStringValue(0) decodes the whole value from offset 0 as a string; firmwareCallback
        // gets it unchanged.
        String formatStr = chara.getStringValue(0);
        if (firmwareCallback != null) firmwareCallback.onSuccess(formatStr);
        // The baseCallback path parses the version string as a decimal int; a non-numeric
        // version is not passed to it.
        try {
            // Example: a value of "12" reaches onFirmwareVersion as 12, while "V1.2" throws
            // NumberFormatException and is only logged.
            if (baseCallback != null) baseCallback.onFirmwareVersion(Integer.parseInt(formatStr));
        } catch (NumberFormatException e) {
            GzLog.e(TAG, "parseVersion: " + formatStr);
        }
    }

    /**
     * 短信 微信 QQ提醒
     */
    private void parseRemindEnable(BluetoothGattCharacteristic chara) {
        // 从index 1开始读取
        Integer altCallPhone = BandHelper.conU8(chara, 1);
        // Bytes 1 to 4 hold the call, SMS, alert_msg_wechat and alert_msg_qq switches in that
        // order, the same layout remindEnable writes; byte 0 is not read.
        Integer altSms = BandHelper.conU8(chara, 2);
        Integer altMsgWc = BandHelper.conU8(chara, 3);
        Integer altMsgQq = BandHelper.conU8(chara, 4);
        // --> 1  开启  0  关闭
        boolean altCallPhoneBool = altCallPhone == 0x01;
        // Only a byte of exactly 1 counts as on; 0 or any other value reads as off.
        boolean altSmsBool = altSms == 0x01;
        boolean altMsgWcBool = altMsgWc == 0x01;
        boolean altMsgQqBool = altMsgQq == 0x01;
        BandSwitchBtnBean btnBean = new BandSwitchBtnBean();
        btnBean.alert_call_phone = altCallPhoneBool;
        btnBean.alert_sms = altSmsBool;
        btnBean.alert_msg_wechat = altMsgWcBool;
        btnBean.alert_msg_qq = altMsgQqBool;
        if (baseCallback != null) baseCallback.onRemindEnable(btnBean);
    }

    /**
     * 获取过去数天的历史数据 回调
     */
    private void parseSevenData(BluetoothGattCharacteristic chara) {
        // Layout: a 16-bit year at 0, month at 2 and day at 3, then 16-bit step, distance,
        // calorie, sport time, deep sleep, light sleep and daySet values at offsets 4, 6, 8, 10,
        // 12, 14 and 16, so 18 bytes are read.
        Integer year = BandHelper.conU16(chara, 0);
        Integer month = BandHelper.conU8(chara, 2);
        Integer day = BandHelper.conU8(chara, 3);
        Integer stepSum = BandHelper.conU16(chara, 4);
        Integer distance = BandHelper.conU16(chara, 6);
        Integer caloia = BandHelper.conU16(chara, 8);
        Integer sportTime = BandHelper.conU16(chara, 10);
        Integer deeplySleep = BandHelper.conU16(chara, 12);
        Integer lightSleep = BandHelper.conU16(chara, 14);
        Integer daySet = BandHelper.conU16(chara, 16);
        byte[] bytes = chara.getValue();
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(b + " ");
        String info = "查询序列 (" + sevenHistoryCount + ")\n读取到字节 " + sb.toString() + "\n历史数据  \n" + String.format(Locale.CHINA, "* %d-%d-%d step=%d distance=%d caloiar=%d sportTime=%d sleep=%d reset=%d", year, month, day, stepSum, distance, caloia, sportTime, deeplySleep + lightSleep, daySet) + "\n";
        GzLog.e(TAG, "parseSevenData: 七天数据\n" + info);
        BandSevenHistoryDataBean data = new BandSevenHistoryDataBean();
        data.year = year;
        data.month = month;
        data.dayOfMonth = day;
        data.stepsSum = stepSum;
        data.distance = distance;
        data.caloria = caloia;
        data.sportTime = sportTime;
        data.depthSleep = deeplySleep;
        data.lightSleep = lightSleep;
        data.daySet = daySet;
        // Appended before the counter check, so every result, including the last of a cycle, stays
        // in the list.
        bshdBeanList.add(data);
        // 直到申请到相应的数据之后再进行写入
        if (sevenHistoryCount <= 6) {
            // While the counter is 0 to 6 another request is written, built from the counter
            // before the increment at the end, and its completion schedules the next read. Trace:
            // historyDataRead writes index 0, the result parsed at count 0 writes a request built
            // from 0 and count becomes 1, and so on until the result parsed at count 6, giving
            // eight results per cycle. If bleGattState is false no request is written, but the
            // callbacks still run and the counter still advances.
            if (gatt != null && preSevenDataChara != null)
                if (GzConfig.instance().bleGattState)
                    writeBand(preSevenDataChara, BandHelper.history$Find(true, sevenHistoryCount));
        } else {
            // The eighth result, parsed at count 7, resets the counter, is delivered with index 0,
            // and writes no further request, which ends the cycle.
            sevenHistoryCount = 0;// 重置或者结束
            if (historyDataCallback != null) historyDataCallback.onSuccess(data);
            if (baseCallback != null) baseCallback.onSevenDataRead(data, sevenHistoryCount);
            return;
        }
        // Callbacks receive the index before the increment, so results are reported as 0 to 6 and
        // then the final one as 0.
        if (historyDataCallback != null) historyDataCallback.onSuccess(data);
        if (baseCallback != null) baseCallback.onSevenDataRead(data, sevenHistoryCount);
        // 最后计数器递增1
        sevenHistoryCount++;
    }

    /**
     * 休眠 设置等 (抬手亮屏 长坐提醒 心率检测)
     */
    private void parseBatteryHolder(BluetoothGattCharacteristic chara) {
        // The value must be at least 19 bytes; a shorter one is ignored and neither callback
        // fires, so a pending switchHandRaise write never happens.
        byte[] charaBytes = chara.getValue();
        if (charaBytes.length < 19) return;
        // 1 抬手亮屏  7 长坐提醒  8-9 长坐时间  10 心率  11 心率阈值
        // 强制转换为boolean
        Integer alertHandRaise = BandHelper.conU8(chara, 1);
        boolean alertHandRaiseBool = alertHandRaise == 0x01;
        Integer alertLongSet = BandHelper.conU8(chara, 7);
        boolean altSetBool = alertLongSet == 0x01;
        // Bytes 8 and 9 form one 16-bit long-sit duration.
        Integer longsetTime = BandHelper.conU16(chara, 8);
        Integer altHeartRate = BandHelper.conU8(chara, 10);
        boolean altHeartRateBool = altHeartRate == 0x01;
        Integer heartRateLimit = BandHelper.conU8(chara, 11);
        BandSwitchBtnBean btnBean = new BandSwitchBtnBean();
        btnBean.hand_raise = alertHandRaiseBool;
        btnBean.alert_long_set = altSetBool;
        btnBean.alert_heart_rate = altHeartRateBool;
        btnBean.long_set_time = longsetTime;
        btnBean.heart_rate_limit = heartRateLimit;
        // The raw bytes travel with the bean so switchHandRaise can change only byte 1 and write
        // the rest back unchanged.
        btnBean.bytes = charaBytes;
        if (baseCallback != null) baseCallback.onHandRaise$LongSet$HeartRate(btnBean);
        if (raiseHandStateCallback != null) raiseHandStateCallback.onSuccess(alertHandRaiseBool);
    }

    /**
     * 电量回调
     */
    private void parseBatteryLevel(BluetoothGattCharacteristic chara) {
        // The first byte is the level, passed on as read with no range check.
        Integer power = BandHelper.conU8(chara, 0);
        if (batteryDataCallback != null) batteryDataCallback.onSuccessRead(power);
        if (baseCallback != null) baseCallback.onBatteryLevel(power);
    }

    /**
     * 设置闹钟
     * <p>
     * 年(6位) 月(4位) 日(5位) 时(5位) 分(6位) 位置(3位) 000 启用(1位) 重复
     */
    public void clockAlarmSet(List<BandAlarmListBean> b) {
        // An empty list writes nothing; otherwise the bits of every alarm are concatenated into
        // one string and sent in a single write.
        if (b.isEmpty()) return;
        List<Character> totalCharas = new ArrayList<>();// 合集列表
        for (int i = 0; i < b.size(); i++) {
            BandAlarmListBean bean = b.get(i);
            // The year is stored as an offset from 2000 in 6 bits, so offsets 0 to 63 fit; month,
            // day, hour, minute and position use 4, 5, 5, 6 and 3 bits. Example: a minute of 5 is
            // "101" from Integer.toBinaryString before formatString applies the 6-bit width.
            String year = BandHelper.formatString(Integer.toBinaryString(bean.year - 2000), 6);
            String month = BandHelper.formatString(Integer.toBinaryString(bean.month), 4);
            String day = BandHelper.formatString(Integer.toBinaryString(bean.dayOfMonth), 5);
            String hour = BandHelper.formatString(Integer.toBinaryString(bean.hour), 5);
            String min = BandHelper.formatString(Integer.toBinaryString(bean.min), 6);
            String pos = BandHelper.formatString(Integer.toBinaryString(bean.pos), 3);// 注意！！ 3位哦
            String enable = bean.isEnable() ? "1" : "0";
            String repeat = bean.repeat;
            // Field order: year, month, day, hour, minute, position, three zero bits, the enable
            // bit, then the repeat string as given, so a fixed 33 bits precede repeat.
            String totalStrs = year + month + day + hour + min + pos + "000" + enable + repeat;
            // Logged before the empty-alarm replacement below, so for an all-zero date the log
            // shows the unreplaced bits.
            GzLog.e(TAG, "clockAlarmSet: 写入闹钟\n" + bean.year + "-" + bean.month + "-" + bean.dayOfMonth + "\n" + totalStrs);
            // 为空闹钟还是得必须写哦
            if (bean.year == 0 && bean.month == 0 && bean.dayOfMonth == 0)
                totalStrs = "0000000000000000000000000" + enable + pos + "00000000000";
            // For an alarm whose year, month and day are all 0 the string used here is the
            // replacement: 25 zero bits, the enable bit, the 3 position bits and 11 zero bits, 40
            // bits in all, so empty slots are still written.
            char[] chars = totalStrs.toCharArray();// 字符数组
            for (char c : chars) totalCharas.add(c);
        }
        int size = totalCharas.size();
        char[] cs = new char[size];
        // The Character list is copied into a char array because char2Bytes takes char[].
        for (int i = 0; i < totalCharas.size(); i++) cs[i] = totalCharas.get(i);
        if (size > 0) {
            byte[] bytes = BandHelper.char2Bytes(cs);
            StringBuilder sb = new StringBuilder();
            for (byte b1 : bytes) sb.append(b1 + " ");
            GzLog.e(TAG, "clockAlarmSet: 写入数据\n" + sb.toString() + "\n" + new String(cs));
            // gatt and caChara are checked here, as in the other write methods.
            if (gatt != null && caChara != null) {
                // Written with response, unlike the message, switch and time writes, which use
                // no-response mode.
                caChara.setValue(bytes);
                caChara.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                gatt.writeCharacteristic(caChara);
            }
        }
        totalCharas.clear();
    }

    /**
     * 闹钟解析
     */
    private void parseClockAlarm(BluetoothGattCharacteristic chara) {
        // A null or empty result is neither logged nor reported to any callback.
        List<BandAlarmListBean> alarms = BandHelper.clockAlarm(chara.getValue());
        if (alarms != null && !alarms.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (BandAlarmListBean bean : alarms)
                sb.append(String.format(Locale.CHINA, "* (Pos:%d)  %d-%d-%d %d:%d  (%s)\n", bean.pos, bean.year, bean.month, bean.dayOfMonth, bean.hour, bean.min, bean.repeat));
            GzLog.e(TAG, "parseClockAlarm: 闹钟读取\n" + sb.toString());
            if (baseCallback != null) baseCallback.onAlarms(alarms);
        }
    }

    /**
     * 加载通知消息载入初始化【通知消息】
     * 20个字节: 0 来电 短信 微信 QQ 其余为0
     */
    public void msgPushSwitch(BluetoothGattCharacteristic chara) {
        // Byte 0 is 0 and bytes 1 to 4 are 1, switching on all four alerts in the order
        // parseRemindEnable reads them; bytes 5 to 19 stay 0. The array is built before the null
        // checks, which then return without writing.
        byte[] pkgBytes = new byte[20];
        pkgBytes[0] = 0;
        pkgBytes[1] = 1;
        pkgBytes[2] = 1;
        pkgBytes[3] = 1;
        pkgBytes[4] = 1;
        if (gatt == null) return;
        if (chara == null) return;
        GzLog.e(TAG, "msgPushSwitch: 通知消息初始化正在写入手环\n");
        chara.setValue(pkgBytes);
        chara.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        gatt.writeCharacteristic(chara);
    }

    /**
     * 来电提醒
     */
    public void callMind(String name, boolean open) {
        // The name is UTF-8 encoded and only its first 18 bytes fit, in bytes 2 to 19; a shorter
        // name leaves the rest 0. Example: a 5-byte name fills bytes 2 to 6.
        byte[] s = name.getBytes(Charset.forName("UTF-8"));
        byte[] pkgBytes = new byte[20];
        // Bytes 0 and 1 both carry the open flag.
        pkgBytes[0] = (byte) (open ? 0X01 : 0X00);
        pkgBytes[1] = (byte) (open ? 0X01 : 0X00);
        for (int i = 0; i < 18; i++)
            if (i < s.length)
                pkgBytes[i + 2] = s[i];
        if (gatt != null && callMindChara != null) {
            callMindChara.setValue(pkgBytes);
            callMindChara.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            gatt.writeCharacteristic(callMindChara);
            GzLog.e(TAG, "callMind: 来电提醒正在进行");
        }
    }

    /**
     * 消息提醒启用 来电 短信 微信 QQ 的提醒功能
     */
    public void remindEnable(BluetoothGattCharacteristic msgSwitchChara, BandSwitchBtnBean b) {
        // Same 20-byte layout as msgPushSwitch and parseRemindEnable, but each of bytes 1 to 4
        // follows its switch in the bean.
        byte[] pkgBytes = new byte[20];
        pkgBytes[0] = 0;
        pkgBytes[1] = (byte) (b.alert_call_phone ? 1 : 0);
        pkgBytes[2] = (byte) (b.alert_sms ? 1 : 0);
        pkgBytes[3] = (byte) (b.alert_msg_wechat ? 1 : 0);
        pkgBytes[4] = (byte) (b.alert_msg_qq ? 1 : 0);
        // The parameter shadows the field of the same name, so the characteristic passed in is the
        // one written.
        if (gatt != null && msgSwitchChara != null) {
            msgSwitchChara.setValue(pkgBytes);
            msgSwitchChara.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            gatt.writeCharacteristic(msgSwitchChara);
            GzLog.e(TAG, "提醒功能设置");
        }
    }

    /**
     * 推送消息给手环
     */
    public void pushMsg2Band(BluetoothGattCharacteristic chara, Handler handler, String msg, int type) {
        if (gatt == null) return;
        if (chara == null) return;
        if (msg == null) return;
        // Text goes in 17-byte slices after a 3-byte header of type, packet count and 1-based
        // sequence number, making 20-byte packets.
        byte[] bytes = msg.getBytes(Charset.forName("UTF-8"));
        int len = bytes.length;
        int reg = 17;// 每包携带17个字节的文本
        // Ceiling division. Example: 40 bytes gives 40 / 17 = 2 with remainder 6, so 3 packets.
        int sampNum = len % reg == 0 ? len / reg : (len / reg + 1);// 折算分包数量
        // Capped at 60 packets, so at most 1020 text bytes are sent and the rest is dropped; the
        // count also fits in the single header byte.
        sampNum = sampNum >= 60 ? 60 : sampNum;// 一次最多下发60条
        GzLog.e(TAG, "pushMsg2Band: 文本字节长度 " + len + " - " + sampNum + "\n" + msg);
        int nextInx;
        for (int i = 0; i < sampNum; i++) {
            byte[] pkgBytes = new byte[20];
            pkgBytes[0] = (byte) type;
            // Every packet carries the same total count; the sequence number starts at 1.
            pkgBytes[1] = (byte) sampNum;
            nextInx = i + 1;
            pkgBytes[2] = (byte) nextInx;
            for (int j = 0; j < reg; j++) {
                // i * 16 + j + i equals 17 * i + j, the j-th byte of slice i. Example: for the
                // third of 3 packets from 40 bytes, i = 2 covers indices 34 to 50, so bytes 34 to
                // 39 are copied and the last 11 positions become spaces.
                int index = (i * (16) + (j + i));
                if (index >= len) pkgBytes[j + 3] = ' ';// 用空格补齐
                else pkgBytes[j + 3] = bytes[index];
            }
            GzLog.e(TAG, "pushMsg2Band: \nindex " + i + "    -推送消息字节串 " + Arrays.toString(pkgBytes));
            // add() appends at the tail, so packets are polled in send order, after any packets
            // still queued from an earlier message.
            synchronized (msgList) {
                msgList.add(pkgBytes);
            }
        }
        // The caller's Handler sends the first queued packet after 1 s; from then on each
        // completed write sends the next one through onCharaWrite.
        handler.postDelayed(this::pushMsgAgain, 1000);
    }

    /**
     * Packets waiting to be written; pushMsg2Band adds to the tail and pushMsgAgain removes from
     * the head, both under this list's lock.
     */
    private final LinkedList<byte[]> msgList = new LinkedList<>();

    private void pushMsgAgain() {
        // Returning on a null gatt or characteristic leaves the packets queued; an empty queue
        // ends the chain.
        if (gatt == null) return;
        if (msgPushChara == null) return;
        byte[] frame;
        synchronized (msgList) {
            frame = msgList.poll();
        }
        if (frame == null) return;
        msgPushChara.setValue(frame);
        // The write type is not set here, so the characteristic's current write type is used.
        gatt.writeCharacteristic(msgPushChara);
    }

    /**
     * 历史运动数据解析
     */
    private void parseHistoryData(BluetoothGattCharacteristic chara) {
        // Same layout as parseSportData; the values are only logged and no callback is called.
        Integer sportState = BandHelper.conU8(chara, 0);
        Integer speed = BandHelper.conU8(chara, 1);
        Integer step = BandHelper.conU16(chara, 2);
        Integer distance = BandHelper.conU16(chara, 4);
        Integer calorie = BandHelper.conU16(chara, 6);
        Integer sportTime = BandHelper.conU16(chara, 8);
        Integer deeplySleeptime = BandHelper.conU16(chara, 10);
        Integer lightSleeptime = BandHelper.conU16(chara, 12);
        Integer dayResettime = BandHelper.conU16(chara, 14);
        Integer heartRate = BandHelper.conU8(chara, 16);
        Integer bloodOxy = BandHelper.conU8(chara, 17);
        GzLog.e(TAG, "parseHistoryData: 1525历史数据\n昨日运动数据 > " + BandHelper.parseSportState(sportState) + " - " + speed + " - " + step + " - " + distance + "m - " + calorie + " - " + sportTime + "min - "
                + deeplySleeptime + "min - " + lightSleeptime + "min - " + dayResettime + "min - " + heartRate + " - " + bloodOxy);
    }


    /**
     * 当前手环时间解析
     */
    private void parseBandTime(BluetoothGattCharacteristic chara) {
        // A 16-bit value at offset 0 and single bytes at offsets 2 to 6 are only logged; nothing
        // is reported to a callback.
        Integer year = BandHelper.conU16(chara, 0);
        Integer month = BandHelper.conU8(chara, 2);
        Integer day = BandHelper.conU8(chara, 3);
        Integer minte = BandHelper.conU8(chara, 4);
        Integer second = BandHelper.conU8(chara, 5);
        Integer millseconds = BandHelper.conU8(chara, 6);
        GzLog.e(TAG, "parseBandTime: \n手环时间 > " + year + " - " + month + " - " + day + " - " + minte + " - " + second + " - " + millseconds);
    }

    /**
     * 同步手环时间
     */
    public void syncBandTime() {
        if (gatt != null && timeChara != null) {
            // The write uses no-response mode; the band's time is read back in onCharaWrite once
            // the write completes.
            timeChara.setValue(BandHelper.sync$Time());
            timeChara.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            gatt.writeCharacteristic(timeChara);
        }
    }

    /**
     * 血压回调解析
     */
    private void parseBloodPressure(BluetoothGattCharacteristic chara) {
        // Byte 0 and byte 1 are the two pressure values.
        if (gatt == null || chara == null) return;
        Integer h = BandHelper.conU8(chara, 0);
        Integer l = BandHelper.conU8(chara, 1);
        if (bloodMeasureGoCallback != null) {
            // Both values must lie in 1 to 254; 0 or 255 in either reports onFailed, while
            // baseCallback gets the raw pair either way.
            boolean isSuccess = h > 0 && h < 255 && l > 0 && l < 255;
            GzLog.e(TAG, "parseBloodPressure: 高压低压 " + h + "  " + l + "  " + isSuccess + "  callback=" + bloodMeasureGoCallback);
            if (isSuccess) bloodMeasureGoCallback.onSuccess(h, l);
            else bloodMeasureGoCallback.onFailed();
        }
        if (baseCallback != null) baseCallback.onBloodPressure(h, l);
    }

    /**
     * 运动数据解析 --> 实时运动数据解析
     */
    private void parseSportData(BluetoothGattCharacteristic chara) {
        // Layout: state and speed bytes at 0 and 1, 16-bit step, distance, calorie, sport time,
        // deep sleep, light sleep and day-reset values at 2 to 15, heart rate at 16 and blood
        // oxygen at 17.
        Integer sportState = BandHelper.conU8(chara, 0);
        Integer speed = BandHelper.conU8(chara, 1);
        Integer stepSum = BandHelper.conU16(chara, 2);
        Integer distance = BandHelper.conU16(chara, 4);
        Integer caloriSum = BandHelper.conU16(chara, 6);
        Integer sportTimeSum = BandHelper.conU16(chara, 8);
        Integer deeplySleepTime = BandHelper.conU16(chara, 10);
        Integer lightSleepTime = BandHelper.conU16(chara, 12);
        Integer dayResetTime = BandHelper.conU16(chara, 14);
        Integer heartRate = BandHelper.conU8(chara, 16);
        Integer bloodOxy = BandHelper.conU8(chara, 17);
        GzLog.e(TAG, "parseSportData: 基础运动数据\n运动状态数据 > " + BandHelper.parseSportState(sportState) + " - " + speed + " - " + stepSum + " - " + distance + "m - " + caloriSum + " - " + sportTimeSum + "min - "
                + deeplySleepTime + "min - " + lightSleepTime + "min - " + dayResetTime + "min - " + heartRate + " - " + bloodOxy);

        BandBasicDataBean data = new BandBasicDataBean();
        data.sportState = sportState;
        data.speed = speed;
        data.stepsSum = stepSum;
        data.distance = distance;
        data.calorieSum = caloriSum;
        data.sportTimeSum = sportTimeSum;
        data.depthSleep = deeplySleepTime;
        data.lightSleep = lightSleepTime;
        data.dayResetTime = dayResetTime;
        data.heartRate = heartRate;
        data.bloodOxy = bloodOxy;
        // Reached from currentSportData and also after every descriptor write, through the read in
        // onDescWrite.
        if (todayDataCallback != null) todayDataCallback.onSuccess(data);
        if (baseCallback != null) baseCallback.onReadRsc(data);
    }

    /**
     * 心率返回 --> 只用于实时获取心跳数据使用
     */
    private void parseHeartRate(BluetoothGattCharacteristic chara) {
        if (gatt == null || chara == null) return;
        // Only byte 16 of the notification is used, the same offset parseSportData reads as heart
        // rate.
        Integer heartRate = BandHelper.conU8(chara, 16);
        if (heartRateGoCallback != null) {
            // 255 counts as a failed reading and any lower value is passed on as the rate;
            // baseCallback gets the value either way.
            if (heartRate < 255) heartRateGoCallback.onSuccess(heartRate);
            else heartRateGoCallback.onFailed();
        }
        if (baseCallback != null) baseCallback.onHeartRateNotify(heartRate);
        GzLog.e(TAG, "parseHeartRate: 心率实时监测 =>" + heartRate);
    }

    /**
     * 开启或关闭手环抬手亮屏功能
     * <p>
     * 先读取当前设置 修改后再写入
     */
    public void switchHandRaise(boolean open) {
        GzLog.d(TAG, "switchHandRaise: 设置 抬手亮屏\n");
        // Read first, then write: the anonymous callback becomes baseCallback, and when
        // parseBatteryHolder reports the settings it flips byte 1 of the raw bytes and writes them
        // back, keeping the other settings as read.
        if (gatt != null && sleepSetChara != null) readChara(sleepSetChara, new BandReadCallback() {
            @Override
            public void onHandRaise$LongSet$HeartRate(BandSwitchBtnBean s) {
                super.onHandRaise$LongSet$HeartRate(s);
                GzLog.e(TAG, "switchHandRaise: 读取完毕抬手亮屏数据 准备写入\n读取结果=" + s.hand_raise);
                s.bytes[1] = (byte) (open ? 1 : 0);
                // The completion of this write makes onCharaWrite re-read with a null callback,
                // which stops this callback from running again.
                sleepSetChara.setValue(s.bytes);
                gatt.writeCharacteristic(sleepSetChara);
            }
        });
    }

    /**
     * 设置长坐提醒
     */
    public void switchLongSet(BluetoothGattCharacteristic sleepSetChara, byte[] pkgBytes) {
        // Writes the caller's whole payload as given; unlike switchHandRaise, nothing is read
        // first.
        if (gatt != null && sleepSetChara != null) {
            sleepSetChara.setValue(pkgBytes);
            gatt.writeCharacteristic(sleepSetChara);
        }
    }

    /**
     * 设置心率检测开关
     */
    public void switchHeartRate(BluetoothGattCharacteristic sleepSetChara, byte[] pkgBytes) {
        // Same write as switchLongSet; which settings change depends only on the bytes the caller
        // built.
        if (gatt != null && sleepSetChara != null) {
            sleepSetChara.setValue(pkgBytes);
            gatt.writeCharacteristic(sleepSetChara);
        }
    }

    /**
     * 写入指定特征码
     */
    private void writeBand(BluetoothGattCharacteristic chara, byte[] bytes) {
        // Used by parseSevenData for the next history request; it leaves baseCallback alone,
        // unlike the overload below.
        if (gatt != null && chara != null) {
            chara.setValue(bytes);
            gatt.writeCharacteristic(chara);
        }
    }

    /**
     * @param chara    特征码
     * @param callback 读取回调
     */
    public void writeBand(BluetoothGattCharacteristic chara, byte[] bytes, BandReadCallback callback) {
        if (gatt != null && chara != null) {
            chara.setValue(bytes);
            gatt.writeCharacteristic(chara);
            // baseCallback is replaced only when the write was actually issued.
            this.baseCallback = callback;
        }
    }

    /**
     * 查找手环
     */
    public void findBandAnyWhere(BluetoothGattCharacteristic findChara, BandFindCallback callback) {
        if (gatt != null && findChara != null) {
            this.findBandCallback = callback;
            // Writes the value 1 as an unsigned byte at offset 0 to the findBandChara field;
            // success comes from onCharaWrite once that write completes.
            findBandChara.setValue(0x01, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            gatt.writeCharacteristic(findBandChara);
        } else if (callback != null) callback.onFailed();
    }

    /**
     * 获取实时运动数据
     */
    public void currentSportData(BandTodayDataCallback callback) {
        if (gatt != null && rscChara != null) {
            // The read result reaches parseSportData, which calls this callback.
            this.todayDataCallback = callback;
            gatt.readCharacteristic(rscChara);
        } else {
            if (callback != null) callback.onFailed();
        }
    }

    /**
     * 获取电量
     */
    public void battery(BandBatteryDataCallback callback) {
        if (gatt != null && batteryChara != null) {
            // parseBatteryLevel reports the level to this callback.
            this.batteryDataCallback = callback;
            gatt.readCharacteristic(batteryChara);
        } else callback.onFailed();
    }

    /**
     * 读取固件版本号
     */
    public void firmware(BandFirmwareCallback callback) {
        if (gatt != null && fwVersionChara != null) {
            // parseVersion reports the version string to this callback.
            this.firmwareCallback = callback;
            gatt.readCharacteristic(fwVersionChara);
        } else callback.onFailed();
    }

    /**
     * 抬手亮屏状态读取
     */
    public void raiseHandState(BandRaiseHandStateCallback callback) {
        if (gatt != null && sleepSetChara != null) {
            this.raiseHandStateCallback = callback;
            // The null callback clears baseCallback; the state reaches raiseHandStateCallback from
            // parseBatteryHolder.
            readChara(sleepSetChara, null);
        } else if (callback != null) callback.onFailed();
    }

    /**
     * 开启或关闭获取心跳实时任务
     */
    public void heartRate(boolean open, BandHeartRateGoCallback callback) {
        if (gatt != null && rscChara != null) {
            this.heartRateGoCallback = callback;
            // Values then arrive as notifications handled by parseHeartRate; passing null clears
            // baseCallback when the descriptor exists.
            ableCharaNotify(open, rscChara, null);
        } else if (callback != null) callback.onFailed();
    }

    /**
     * 开启或关闭实时获取血压
     */
    public void bloodMeasure(boolean open, BandBloodMeasureGoCallback callback) {
        if (gatt != null && bmcChara != null) {
            this.bloodMeasureGoCallback = callback;
            // Values then arrive as notifications handled by parseBloodPressure; passing null
            // clears baseCallback when the descriptor exists.
            ableCharaNotify(open, bmcChara, null);
        } else if (callback != null) callback.onFailed();
    }

    /**
     * 历史数据读取
     */
    public void historyDataRead(BandHistoryDataCallback callback) {
        // The inner else answers a false bleGattState and the outer one a missing gatt or
        // characteristic; both report onFailed.
        if (gatt != null && preSevenDataChara != null)
            if (GzConfig.instance().bleGattState) {
                this.historyDataCallback = callback;
                // The request uses the current counter, so an unfinished cycle continues from its
                // last index instead of 0.
                byte[] bytes = BandHelper.history$Find(true, sevenHistoryCount);
                preSevenDataChara.setValue(bytes);
                // 先写入7天数据读取请求然后再读取结果
                gatt.writeCharacteristic(preSevenDataChara);
            } else callback.onFailed();
        else callback.onFailed();
    }

    /**
     * 开启或关闭当前特征码实时通知
     */
    private void ableCharaNotify(boolean open, BluetoothGattCharacteristic chara, BandReadCallback callback) {
        if (gatt != null && chara != null) {
            // Local delivery is switched on for both values of open; only the descriptor value
            // written to the band differs, and its completion triggers onDescWrite.
            gatt.setCharacteristicNotification(chara, true);// 本地打开不代表远端ok
            BluetoothGattDescriptor descriptor = chara.getDescriptor(BandCommand.CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID);
            GzLog.e(TAG, "ableBloodCharaNotify: 实时测量\n" + descriptor + "   - " + chara + "   enable=" + open);
            if (descriptor != null) {
                descriptor.setValue(open ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
                // baseCallback, null from both callers, is replaced only when the descriptor
                // exists and was written.
                this.baseCallback = callback;
            }
        }
    }

    /**
     * 刷新读取指定特征码的值
     */
    public void readChara(BluetoothGattCharacteristic chara, BandReadCallback callback) {
        if (gatt != null && chara != null) {
            gatt.readCharacteristic(chara);
            // baseCallback, including null, replaces the previous listener only when the read was
            // issued.
            this.baseCallback = callback;
        }
    }

    /**
     * 手动断开连接
     */
    public void disconnect() {
        // The flag is cleared even when gatt is already null; afterwards every request method that
        // checks gatt does nothing until onConnChange stores a new client.
        GzConfig.instance().bleGattState = false;
        if (gatt != null) {
            gatt.disconnect();
            // The client is released after disconnect, and nulling the field stops later calls
            // from using the closed object.
            gatt.close();
            gatt = null;
        }
    }
}
