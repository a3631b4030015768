/*
 * Keeps one shared GATT connection to a band and turns its characteristics into app callbacks.
 * connect hands a BLEConnectCallback to connectGatt, and that callback routes GATT events back
 * into the listener methods here. A successful connection starts service discovery, which caches
 * characteristics in public fields that callers later pass to the write, read and notify methods.
 * Read and change events are dispatched by UUID to parsers that decode bytes with ParseTool and
 * report to whichever BaseReadCallback was set last. Message frames and the seven-day history are
 * sent as chains, where each write completion triggers the next step.
 */
package com.gardetra.club.guangzhu.band;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.gardetra.club.guangzhu.band.bean.BandAlarmListBean;
import com.gardetra.club.guangzhu.band.bean.BandBasicDataBean;
import com.gardetra.club.guangzhu.band.bean.BandSevenHistoryDataBean;
import com.gardetra.club.guangzhu.band.bean.BandSwitchBean;
import com.gardetra.club.guangzhu.band.callback.BLEConnectCallback;
import com.gardetra.club.guangzhu.band.callback.BaseReadCallback;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BleSubTool implements BLEConnectCallback.OnBleOperateListener {
    private static final String TAG = "BleSubTool";
    /**
     * Single shared instance, created lazily by getInstance or instance; the Context passed on the
     * first call is the one kept.
     */
    private static BleSubTool subTool;
    private Context context;
    private BluetoothGatt gatt;
    /**
     * Package names, each followed by a semicolon, including the last one.
     */
    public static final String NOTIFY_PKG_NAME_SUB = "com.tencent.mobileqq;com.tencent.mm;com.android.mms;";

    /**
     * The context is used for connectGatt, the state broadcast and the disconnect toast.
     */
    public BleSubTool(Context con) {
        context = con;
    }

    /**
     * Checks twice, outside and inside the class lock, so concurrent first calls build only one
     * instance; later calls ignore their con argument.
     */
    public static BleSubTool getInstance(Context con) {
        if (subTool == null)
            synchronized (BleSubTool.class) {
                if (subTool == null)
                    subTool = new BleSubTool(con);
            }
        return subTool;
    }

    /**
     * Same lazy creation as getInstance, but without the lock.
     */
    public static BleSubTool instance(Context con) {
        if (subTool == null) subTool = new BleSubTool(con);
        return subTool;
    }

    /**
     * The callback is stored before connecting so onServiceFound can report onConnOk; autoConnect
     * is false, so this is a direct connection attempt and not a background one.
     */
    public void connect(BluetoothDevice device, BaseReadCallback subCallback) {
        this.baseCallback = subCallback;
        BLEConnectCallback connectCallback = new BLEConnectCallback(this);
        device.connectGatt(context, false, connectCallback);
    }


    //    监听连接及服务发现的回调
    @Override
    public void onConnChange(BluetoothGatt gatt, int status, int newState) {
        // The handle is stored on every state change, including a disconnect, and all later reads
        // and writes go through it.
        this.gatt = gatt;
        // Every change is broadcast with the raw status and new state, whatever the outcome.
        context.sendBroadcast(new Intent("sunpig.action.Gatt_state").putExtra("gatt_status", status).putExtra("gatt_new_state", newState));
        // Discovery starts only when the status is success and the state is connected; every other
        // combination, including a connected state with an error status, falls through to the
        // disconnect branch.
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            Log.e(TAG, "onConnChange: 连接设备成功 准备获取Service");
            gatt.discoverServices();
        } else {
            Log.e(TAG, "设备断开连接\n状态码 > " + status + " - " + newState);
            Toast.makeText(context, "设备断开连接", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onServiceFound(BluetoothGatt gatt, int status) {
        // Each getService or getCharacteristic may return null when the band lacks it. Fields for
        // a missing service are not reset, so they keep their values from an earlier discovery, or
        // null on the first one.
        if (gatt != null) {
            BluetoothGattService sportInfoService = gatt.getService(BLECommand.RUNNING_SPEED_AND_CADENCE_SERVICE_UUID);
            if (sportInfoService != null) {
                Log.e(TAG, "onServiceFound: 获取1814服务完成 准备读取特征码");
                rscChara = sportInfoService.getCharacteristic(BLECommand.RSC_MEASUREMENT_CHARACTERISTIC_UUID);
                bmcChara = sportInfoService.getCharacteristic(BLECommand.BLOOD_MEASUREMENT_CHARACTERISTIC);
//                时间特征UUID
                timeChara = sportInfoService.getCharacteristic(BLECommand.TIME_UUID);
                historyChara = sportInfoService.getCharacteristic(BLECommand.RSC_DATA_HISTORY_CHARACTERISTIC);
                msgPushChara = sportInfoService.getCharacteristic(BLECommand.MESSAGE_PUSH_CHARACTERISTIC);
                sleepSetChara = sportInfoService.getCharacteristic(BLECommand.SLEEP_MODE_SET_CHARACTERISTIC);
//                call_mind
                callMindChara = sportInfoService.getCharacteristic(BLECommand.CALL_CHARACTERISTIC_UUID);
//                clock alarm
                caChara = sportInfoService.getCharacteristic(BLECommand.CLOCK_ALARM_CHARACTERISTIC_UUID);
//                七天同步数据通道 (预)
                preSevenDataChara = sportInfoService.getCharacteristic(BLECommand.PRE_HISTORY_DATA_$_SEVEN_DAY_CHARA);
//                七天同步数据通道
                sdChara = sportInfoService.getCharacteristic(BLECommand.HISTORY_DATA_$_SEVEN_DAY_CHARA);
            }
            BluetoothGattService battery = gatt.getService(BLECommand.BATTERY_SERVICE_UUID);
            if (battery != null)
                batteryChara = battery.getCharacteristic(BLECommand.BATTERY_LEVEL_CHARACTERISTIC_UUID);
            BluetoothGattService deviceInfo = gatt.getService(BLECommand.DEVICE_INFO_SERVICE_UUID);
            if (deviceInfo != null) {
                fwVersionChara = deviceInfo.getCharacteristic(BLECommand.DEVICE_SOFTWEAR_VERSION_CHARA);
            }
//            找手环service
            BluetoothGattService findBand = gatt.getService(BLECommand.IMMEIDIATE_ALERT_SERVICE_UUID);
            if (findBand != null) {
                findBandChara = findBand.getCharacteristic(BLECommand.ALERT_LEVEL_CHARACTERISTIC_UUID);
            }

            // onConnOk is reported even if none of the expected services was found, so callers
            // must check the characteristic fields for null themselves.
            if (baseCallback != null)
                baseCallback.onConnOk(gatt.getDevice());
        }
    }

    //    特征码数据读取回调
    @Override
    public void onCharaRead(BluetoothGatt gatt, BluetoothGattCharacteristic chara, int status) {
        // Routes a completed read to the parser for its UUID, so the result of readChara,
        // syncBandTime or the seven-day chain ends up in the matching parse method.
        UUID uuid = chara.getUuid();
        String charaStr = uuid.toString();
        byte[] charaArr = chara.getValue();
        if (status != BluetoothGatt.GATT_SUCCESS || charaArr == null) return;
        StringBuilder sb = new StringBuilder();
        // Failed reads and reads without a value are dropped above.
        for (byte i : charaArr) sb.append(i + " ");
        Log.e(TAG, "onCharacteristicRead: chara读取字节结果\n" + sb.toString());
        if (uuid.equals(BLECommand.RSC_MEASUREMENT_CHARACTERISTIC_UUID)) {
            parseSportData(chara);
        }
        if (uuid.equals(BLECommand.TIME_UUID)) {
            parseBandTime(chara);
        }
        if (uuid.equals(BLECommand.RSC_DATA_HISTORY_CHARACTERISTIC)) {
            parseHistoryData(chara);
        }
        if (uuid.equals(BLECommand.CLOCK_ALARM_CHARACTERISTIC_UUID)) {
            parseClockAlarm(chara);
        }
        if (uuid.equals(BLECommand.BATTERY_LEVEL_CHARACTERISTIC_UUID)) {
            parseBatteryLevel(chara);
        }
        // The sleep-mode characteristic carries the switch settings, so its reads go to
        // parseBatteryHolder.
        if (uuid.equals(BLECommand.SLEEP_MODE_SET_CHARACTERISTIC)) {
            parseBatteryHolder(chara);
        }
        // A seven-day record read also sends the next request, which keeps the history chain
        // going.
        if (uuid.equals(BLECommand.HISTORY_DATA_$_SEVEN_DAY_CHARA)) {
            parseSevenData(chara);
        }
    }

    /**
     * The status is not checked, so each follow-up below runs after any write completion,
     * successful or not.
     */
    @Override
    public void onCharaWrite(BluetoothGatt gatt, BluetoothGattCharacteristic chara, int status) {
        final UUID uuid = chara.getUuid();
        final byte[] stateBytes = chara.getValue();
        if (stateBytes != null) {
            StringBuilder sb = new StringBuilder();
            for (byte i : stateBytes) sb.append(i + " ");
            Log.e(TAG, "onCharaWrite: 写入字节结果" + stateBytes + "\n" + sb.toString());
        }

//        消息提醒
        if (uuid.equals(BLECommand.MESSAGE_PUSH_CHARACTERISTIC)) {
            Log.e(TAG, "onCharaWrite: 消息写入成功");
            pushMsgAgain();
        }

        // A time write is followed by a read-back, which arrives in onCharaRead and then
        // parseBandTime.
        if (uuid.equals(BLECommand.TIME_UUID) && this.gatt != null) {
            this.gatt.readCharacteristic(chara);
        }

        // After a seven-day request is written, sdChara is read 1500 ms later; the gatt field is
        // read again at run time because it may have been cleared by disconnect in the meantime.
        if (uuid.equals(BLECommand.PRE_HISTORY_DATA_$_SEVEN_DAY_CHARA) && sdChara != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BluetoothGatt g = BleSubTool.this.gatt;
                    if (g != null) g.readCharacteristic(sdChara);
                }
            }, 1500);
        }
    }

    //    消息提醒数据循环推送
    void pushMsgAgain() {
        // poll removes the head frame or returns null once the queue is empty, and the chain stops
        // there. Only the poll runs under the queue lock; the write itself runs outside it.
        if (gatt != null && msgPushChara != null) {
            byte[] frame;
            synchronized (msgList) {
                frame = msgList.poll();
            }
            if (frame != null) {
                msgPushChara.setValue(frame);
                gatt.writeCharacteristic(msgPushChara);
            }
        }
    }

    //    七天健康数据
    private LinkedList<BandSevenHistoryDataBean> bshdBeanList = new LinkedList<>();
    /**
     * Index of the next seven-day request; parseSevenData advances it and resets it to 0 after the
     * final record.
     */
    public int sevenHistoryCount = 0;
    /**
     * Bound to the Looper of the thread that constructs this object; that thread needs a Looper or
     * construction throws.
     */
    private Handler handler = new Handler();
    public BluetoothGattCharacteristic historyChara, sdChara, preSevenDataChara;

    /**
     * Decodes one 18-byte daily record (layout in the table below). Each record with count at most
     * 6 requests index count and then increments, so a chain that starts at 0 requests indices 0
     * to 6. The record that arrives when count is 7 ends the chain without a new request.
     */
    private void parseSevenData(BluetoothGattCharacteristic chara) {
        Integer
                indexYear = ParseTool.conU16(chara, 0),
                indexMonth = ParseTool.conU8(chara, 2),
                indexDay = ParseTool.conU8(chara, 3),
                stepSum = ParseTool.conU16(chara, 4),
                distance = ParseTool.conU16(chara, 6),
                caloiar = ParseTool.conU16(chara, 8),
                sportTime = ParseTool.conU16(chara, 10),
                depthSleep = ParseTool.conU16(chara, 12),
                lightSleep = ParseTool.conU16(chara, 14),
                dayReset = ParseTool.conU16(chara, 16);
        byte[] charaArr = chara.getValue();
        StringBuilder ssb = new StringBuilder();
        for (byte i : charaArr) ssb.append(i + " ");
        String reaSbStr = "查询序列 (" + sevenHistoryCount + ")\n读取到字节 " + ssb.toString() + "\n" +
                "历史数据  \n" +
                String.format(Locale.CHINA, "* %d-%d-%d step=%d distance=%d caloiar=%d sportTime=%d sleep=%d reset=%d",
                        indexYear, indexMonth, indexDay, stepSum, distance, caloiar, sportTime, (depthSleep + lightSleep), dayReset) +
                "\n";
        Log.e(TAG, "parseSevenData: 七天数据\n" + reaSbStr);
        BandSevenHistoryDataBean sevenHistoryDataBean = new BandSevenHistoryDataBean();
        sevenHistoryDataBean.year = indexYear;
        sevenHistoryDataBean.month = indexMonth;
        sevenHistoryDataBean.dayOfMonth = indexDay;
        sevenHistoryDataBean.stepsSum = stepSum;
        sevenHistoryDataBean.distance = distance;
        sevenHistoryDataBean.caloria = caloiar;
        sevenHistoryDataBean.sportTime = sportTime;
        sevenHistoryDataBean.depthSleep = depthSleep;
        sevenHistoryDataBean.lightSleep = lightSleep;
        sevenHistoryDataBean.daySet = dayReset;
        // Every decoded record is appended here, including the final one.
        bshdBeanList.add(sevenHistoryDataBean);
        if (sevenHistoryCount <= 6) {
            if (gatt != null && preSevenDataChara != null) {
                writeBand(preSevenDataChara, ParseTool.history$Find(true, sevenHistoryCount));
            }
        } else {
            // Because the count is reset before the callback, the final record is reported with
            // index 0 and not 7.
            sevenHistoryCount = 0;
            if (baseCallback != null) {
                baseCallback.onSevenDataRead(sevenHistoryDataBean, sevenHistoryCount);
            }
            return;
        }

        if (baseCallback != null) {
            baseCallback.onSevenDataRead(sevenHistoryDataBean, sevenHistoryCount);
        }
        sevenHistoryCount++;

//        帧序号	数据	描述
//        1	0~1	年
//        2	2	月
//        3	3	日
//        4	4~5	步数
//        5	6~7	里程m
//        6	8~9	消耗 kcal
//        7	10~11	运动时间min
//        8	12~13	深度睡眠min
//        9	14~15	浅度睡眠min
//        10	16~17	洗漱时间min

    }

    //    电量读取
    private void parseBatteryLevel(BluetoothGattCharacteristic chara) {
        // The first byte is read unsigned, so the level lies between 0 and 255.
        Integer battery = ParseTool.conU8(chara, 0);
        if (baseCallback != null)
            baseCallback.onBatteryLevel(battery);
    }

    //    获取手环按钮开关信息
    private void parseBatteryHolder(BluetoothGattCharacteristic chara) {
        // Needs at least 19 bytes, or nothing is reported. Byte 1 is hand-raise, byte 7 the
        // long-set flag, bytes 8–9 the long-set time, byte 10 the heart-rate alert and byte 11 the
        // limit. The discarded conU8 calls only advance offset: after eight reads, offset is 8.
        int offset = 0;
        byte[] batteryArr = chara.getValue();
        if (batteryArr.length >= 19) {
            boolean hand_raise, alert_long_set, alert_heart_rate;
            ParseTool.conU8(chara, offset++);
            hand_raise = ParseTool.conU8(chara, offset++) == 1;
            ParseTool.conU8(chara, offset++);
            ParseTool.conU8(chara, offset++);
            ParseTool.conU8(chara, offset++);
            ParseTool.conU8(chara, offset++);
            ParseTool.conU8(chara, offset++);
            alert_long_set = ParseTool.conU8(chara, offset++) == 1;
            Integer long_set_time = ParseTool.conU16(chara, offset);
            offset += 2;
            alert_heart_rate = ParseTool.conU8(chara, offset++) == 1;
            Integer heart_rate_limit = ParseTool.conU8(chara, offset);

            BandSwitchBean switchBean = new BandSwitchBean();
            switchBean.hand_raise = hand_raise;
            switchBean.alert_long_set = alert_long_set;
            switchBean.alert_heart_rate = alert_heart_rate;
            switchBean.long_set_time = long_set_time;
            switchBean.heart_rate_limit = heart_rate_limit;
            // The raw value is attached alongside the decoded flags.
            switchBean.bytes = batteryArr;
            if (baseCallback != null)
                baseCallback.onHandRaise$LongSet$HeartRate(switchBean);
        }
    }

    public BluetoothGattCharacteristic bmcChara;
    public BluetoothGattCharacteristic batteryChara;
    public BluetoothGattCharacteristic fwVersionChara;
    public BluetoothGattCharacteristic findBandChara;

    //    读取手环闹钟信息
    public BluetoothGattCharacteristic caChara;
    public BluetoothGattCharacteristic callMindChara;
    public BluetoothGattCharacteristic sleepSetChara;

    //    设置闹钟
    public void clockAlarmSet(List<BandAlarmListBean> set) {
        // Each alarm becomes a bit string: the year minus 2000 in 6 bits, month 4, day 5, hour 5,
        // minute 6, position 3, three zero bits, the enable bit and then the repeat string, which
        // makes 33 bits plus the repeat. An empty list writes nothing.
        if (!set.isEmpty()) {
            List<Character> temp = new ArrayList<>();
            for (int i = 0; i < set.size(); i++) {
                final BandAlarmListBean alarmListBean = set.get(i);
                String
                        syear = ParseTool.formatString(Integer.toBinaryString(alarmListBean.year - 2000), 6),
                        smonth = ParseTool.formatString(Integer.toBinaryString(alarmListBean.month), 4),
                        sday = ParseTool.formatString(Integer.toBinaryString(alarmListBean.dayOfMonth), 5),
                        shour = ParseTool.formatString(Integer.toBinaryString(alarmListBean.hour), 5),
                        smin = ParseTool.formatString(Integer.toBinaryString(alarmListBean.min), 6),
                        spos = ParseTool.formatString(Integer.toBinaryString(alarmListBean.pos), 3),
                        sretain = "000",
                        sswitch = alarmListBean.isEnable() ? "1" : "0",
                        srepeat = alarmListBean.repeat,
                        sum = syear + smonth + sday + shour + smin + spos + sretain + sswitch + srepeat;
                Log.e(TAG, "clockAlarmSet: 写入闹钟\n" + alarmListBean.year + "-" + alarmListBean.month + "-" + alarmListBean.dayOfMonth
                        + "\n" + sum);

//                如果日期数据均为0 代表设置重复闹钟
                if (alarmListBean.year == 0 && alarmListBean.month == 0 && alarmListBean.dayOfMonth == 0) {
                    // A date of all zeros means a repeating alarm and replaces the string with 25
                    // zeros, the switch bit, the 3 position bits and 11 zeros, 40 characters in
                    // all. Here the switch comes before the position and the repeat string is
                    // dropped.
                    sum = "0000000000000000000000000" + sswitch + spos + "00000000000";
                }

                char[] temChar = sum.toCharArray();
                for (char c : temChar)
                    temp.add(c);
            }
            // The bits of all alarms are joined into one array, and ParseTool.char2Bytes turns
            // them into the bytes written in one write.
            final char[] writeChars = new char[temp.size()];
            for (int i = 0; i < temp.size(); i++) {
                writeChars[i] = temp.get(i);
            }
            if (writeChars.length > 0) {
                byte[] writeBytes = ParseTool.char2Bytes(writeChars);
                StringBuilder sb = new StringBuilder();
                for (byte i : writeBytes) sb.append(i + " ");
                Log.e(TAG, "clockAlarmSet: 写入数据\n" + sb.toString() + "\n" + new String(writeChars));

                // caChara and gatt are checked for null here, as in the other write methods.
                if (gatt != null && caChara != null) {
                    caChara.setValue(writeBytes);
                    // The default write type is set here explicitly, because the write type stays
                    // on the characteristic object from earlier calls.
                    caChara.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                    gatt.writeCharacteristic(caChara);
                }
            }
            temp.clear();
        }
    }

    /**
     * Decoding is done by ParseTool.clockAlarm; a null or empty result is neither logged nor
     * reported.
     */
    private void parseClockAlarm(BluetoothGattCharacteristic chara) {
        final byte[] caBytes = chara.getValue();
        final List<BandAlarmListBean> bandClockBeen = ParseTool.clockAlarm(caBytes);
        if (bandClockBeen != null && !bandClockBeen.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (BandAlarmListBean i : bandClockBeen)
                sb.append(String.format(Locale.CHINA, "* (Pos:%d)  %d-%d-%d %d:%d  (%s)\n", i.pos, i.year, i.month, i.dayOfMonth, i.hour, i.min, i.repeat));
            Log.e(TAG, "parseClockAlarm: 闹钟读取\n" + sb.toString());
            if (baseCallback != null) baseCallback.onAlarms(bandClockBeen);
        }
    }

    /**
     * Builds a 20-byte frame in which bytes 0 and 1 both hold the flag and bytes 2–19 hold the
     * first 18 UTF-8 bytes of phone. Example: an 11-digit number fills bytes 2–12, and bytes 13–19
     * stay 0 from array initialisation. Longer numbers are cut at 18 bytes.
     */
    public void callMind(String phone, boolean flag) {
        byte[] byteTemp = phone.getBytes(Charset.forName("UTF-8"));
        byte[] call = new byte[20];
        call[0] = (byte) (flag ? 1 : 0);
        call[1] = call[0];
        for (int a = 0; a < 18; a++) {
            if (a < byteTemp.length) {
                call[a + 2] = byteTemp[a];
            }
        }
        if (gatt != null && callMindChara != null) {
            callMindChara.setValue(call);
            callMindChara.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            gatt.writeCharacteristic(callMindChara);
            Log.e(TAG, "callMind: 来电提醒正在进行");
        }
    }

    /**
     * Writes without a response. The log reads bytes 3–6, so bytes must be at least 7 long.
     */
    private void setSleepMode(BluetoothGattCharacteristic chara, byte[] bytes) {
        if (gatt != null && chara != null) {
            chara.setValue(bytes);
            chara.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            gatt.writeCharacteristic(chara);
            Log.e(TAG, "设置睡眠时间 => " + bytes[3] + ":" + bytes[4] + " 至 " + bytes[5] + ":" + bytes[6]);
        }
    }

    /**
     * Frame queue shared by pushMsg2Band, which adds at the tail, and pushMsgAgain, which removes
     * from the head; every access locks the list itself.
     */
    private final LinkedList<byte[]> msgList = new LinkedList<>();

    //    推送自定义消息到手环
    public void pushMsg2Band(BluetoothGattCharacteristic chara, Handler handler, String msg, int sort) {
        // Splits the UTF-8 text into ceil(length / 17) frames, capped at 60, which is 1020 bytes;
        // text beyond that is dropped. Example: 40 bytes gives 40 / 17 = 2 remainder 6, so 3
        // frames. The chara argument is only checked for null, because pushMsgAgain writes every
        // frame to msgPushChara.
        if (gatt != null && chara != null) {
            if (msg != null) {
                byte[] msgBytes = msg.getBytes(Charset.forName("UTF-8"));
                int msgPixsum = msgBytes.length,
                        msgSum;
                if ((msgPixsum % 17) == 0) msgSum = msgPixsum / 17;
                else msgSum = msgPixsum / 17 + 1;
                if (msgSum >= 60) msgSum = 60;

                Log.e(TAG, "pushMsg2Band: 文本字节长度 " + msgPixsum + " - " + msgSum + "\n" + msg);
                for (int a = 0; a < msgSum; a++) {
                    // Frame layout: byte 0 is sort, byte 1 the total frame count, byte 2 the
                    // 1-based frame number, and bytes 3–19 carry 17 payload bytes.
                    byte[] msgNoti = new byte[20];
                    msgNoti[0] = (byte) sort;
                    msgNoti[1] = (byte) msgSum;
                    msgNoti[2] = (byte) (a + 1);
                    for (int b = 0; b < 17; b++) {
                        // a * 16 + (b + a) equals 17a + b, so frame a carries text bytes 17a to
                        // 17a + 16. In the 40-byte example, frame 3 (a = 2) carries bytes 34–39
                        // and then 11 spaces.
                        int index = a * 16 + (b + a);
                        if (index >= msgPixsum) {
                            msgNoti[b + 3] = (byte) ' ';
                        } else {
                            msgNoti[b + 3] = msgBytes[index];
                        }
                    }
                    Log.e(TAG, "pushMsg2Band: \nindex " + a + "    -推送消息字节串 " + msgNoti);
                    // add appends at the tail, so frames come out in send order.
                    synchronized (msgList) {
                        msgList.add(msgNoti);
                    }
                }
                // Only the first frame is started, 1000 ms later on the caller's handler; the rest
                // follow write completions in onCharaWrite. Frames still queued from an earlier
                // message go out first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pushMsgAgain();
                    }
                }, 1000);
            }
        }
    }

    //    历史数据
    private void parseHistoryData(BluetoothGattCharacteristic chara) {
        // Same layout as parseSportData. Each offset += 2 inside an argument advances offset
        // before that read, giving offsets 2, 4, 6, 8, 10, 12 and 14 for the 16-bit fields and 16
        // and 17 for the last two bytes. The values are only logged.
        int offset = 0;
        Integer sportStateIn = ParseTool.conU8(chara, offset++),
                speedIn = ParseTool.conU8(chara, offset++),
                stepsSum = ParseTool.conU16(chara, offset),
                distance = ParseTool.conU16(chara, offset += 2),
                calorie = ParseTool.conU16(chara, offset += 2),
                sportTimeSum = ParseTool.conU16(chara, offset += 2),
                depthSleep = ParseTool.conU16(chara, offset += 2),
                lightSleep = ParseTool.conU16(chara, offset += 2),
                dayResetTimeIn = ParseTool.conU16(chara, offset += 2),
                heartRateHalf = ParseTool.conU8(chara, offset += 2),
                bloodOxyHalf = ParseTool.conU8(chara, offset += 1);
        Log.e(TAG, "parseHistoryData: 1525历史数据\n" +
                "昨日运动数据 > " + (ParseTool.parseSportState(sportStateIn)) + " - " +
                speedIn + " - " +
                stepsSum + " - " +
                distance + "m - " +
                calorie + " - " +
                sportTimeSum + "min - " +
                depthSleep + "min - " +
                lightSleep + "min - " +
                dayResetTimeIn + "min - " +
                heartRateHalf + " - " +
                bloodOxyHalf
        );
    }

    //    设置手环时间
    public BluetoothGattCharacteristic timeChara;
    /**
     * Read after every descriptor write in onDescWrite; its change notifications are parsed as
     * heart rate.
     */
    public BluetoothGattCharacteristic rscChara;
    public BluetoothGattCharacteristic msgPushChara;

    /**
     * Writes the current time without a response, then reads it back once the write completes. The read result is
     * only logged, by parseBandTime.
     */
    public void syncBandTime() {
        if (gatt != null && timeChara != null) {
            // ParseTool.sync$Time supplies the time bytes, and the read-back happens in
            // onCharaWrite.
            timeChara.setValue(ParseTool.sync$Time());
            timeChara.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            gatt.writeCharacteristic(timeChara);
        }
    }

    /**
     * Layout: year in bytes 0–1, then month, day, hour, minute and second in bytes 2 to 6. The
     * result is only logged.
     */
    private void parseBandTime(BluetoothGattCharacteristic chara) {
        int
                offset = 0;
        Integer
                yearIn = ParseTool.conU16(chara, offset),
                monthIn = ParseTool.conU8(chara, offset += 2),
                daytimeIn = ParseTool.conU8(chara, offset += 1),
                hourIn = ParseTool.conU8(chara, offset += 1),
                minuteIn = ParseTool.conU8(chara, offset += 1),
                secondIn = ParseTool.conU8(chara, offset += 1);
        Log.e(TAG, "parseBandTime: \n手环时间 > " + yearIn + " - " + monthIn + " - " + daytimeIn + " - " + hourIn + " - " + minuteIn + " - " + secondIn);
    }

    /**
     * Single listener for all parsers; connect, readChara, ableCharaNotify and the three-argument
     * writeBand replace it, so results go to the callback that was set last.
     */
    private BaseReadCallback baseCallback;

    //    血压实时读取
    private void parseBloodPressure(BluetoothGattCharacteristic chara) {
        // Byte 0 is the high value and byte 1 the low value. The gatt check makes notifications
        // that arrive after disconnect do nothing.
        if (gatt != null && chara != null) {
            Integer bphighIn = ParseTool.conU8(chara, 0),
                    bplowIn = ParseTool.conU8(chara, 1);

            if (baseCallback != null)
                baseCallback.onBloodPressure(bphighIn, bplowIn);
        }
    }

    //    基础运动数据读取
    public void parseSportData(BluetoothGattCharacteristic chara) {
        // Reached when rscChara is read, for example after onDescWrite. Layout: state in byte 0,
        // speed in byte 1, seven 16-bit fields in bytes 2–15, heart rate in byte 16 and blood
        // oxygen in byte 17. Offsets advance as in parseHistoryData.
        int
                offset = 0;
        Integer
                sportStateIn = ParseTool.conU8(chara, offset++),
                speedIn = ParseTool.conU8(chara, offset++),
                stepsSum = ParseTool.conU16(chara, offset),
                distance = ParseTool.conU16(chara, offset += 2),
                calorie = ParseTool.conU16(chara, offset += 2),
                sportTimeSum = ParseTool.conU16(chara, offset += 2),
                depthSleep = ParseTool.conU16(chara, offset += 2),
                lightSleep = ParseTool.conU16(chara, offset += 2),
                dayResetTimeIn = ParseTool.conU16(chara, offset += 2),
                heartRateHalf = ParseTool.conU8(chara, offset += 2),
                bloodOxyHalf = ParseTool.conU8(chara, offset += 1);
        Log.e(TAG, "parseSportData: 基础运动数据\n" +
                "运动状态数据 > " + (ParseTool.parseSportState(sportStateIn)) + " - " +
                speedIn + " - " +
                stepsSum + " - " +
                distance + "m - " +
                calorie + " - " +
                sportTimeSum + "min - " +
                depthSleep + "min - " +
                lightSleep + "min - " +
                dayResetTimeIn + "min - " +
                heartRateHalf + " - " +
                bloodOxyHalf
        );

        BandBasicDataBean bandBasicDataBean = new BandBasicDataBean();
        bandBasicDataBean.sportState = sportStateIn;
        bandBasicDataBean.speed = speedIn;
        bandBasicDataBean.stepsSum = stepsSum;
        bandBasicDataBean.distance = distance;
        bandBasicDataBean.calorieSum = calorie;
        bandBasicDataBean.sportTimeSum = sportTimeSum;
        bandBasicDataBean.depthSleep = depthSleep;
        bandBasicDataBean.lightSleep = lightSleep;
        bandBasicDataBean.dayResetTime = dayResetTimeIn;
        bandBasicDataBean.heartRate = heartRateHalf;
        bandBasicDataBean.bloodOxy = bloodOxyHalf;
        if (baseCallback != null)
            baseCallback.onReadRsc(bandBasicDataBean);
    }

    //    监测心率
    private void parseHeartRate(BluetoothGattCharacteristic chara) {
        // Byte 16 of the RSC measurement value is the same byte that parseSportData reports as
        // heart rate.
        if (gatt != null && chara != null) {
            int offset = 16;
            Integer heartRateIn = ParseTool.conU8(chara, offset);
            if (baseCallback != null)
                baseCallback.onHeartRateNotify(heartRateIn);
            Log.e(TAG, "parseHeartRate: 心率实时监测 =>" + heartRateIn);
        }
    }

    /**
     * The write uses whatever write type the characteristic already holds, since none is set here.
     */
    public void switchHandRaise(BluetoothGattCharacteristic chara, final byte[] bytes) {
        if (gatt != null && chara != null) {
            chara.setValue(bytes);
            gatt.writeCharacteristic(chara);
        }
    }

    /**
     * Same steps as switchHandRaise; only the bytes passed by the caller differ.
     */
    public void switchLongSet(BluetoothGattCharacteristic chara, byte[] bytes) {
        if (gatt != null && chara != null) {
            chara.setValue(bytes);
            gatt.writeCharacteristic(chara);
        }
    }

    /**
     * Same steps as switchHandRaise, using the characteristic's current write type.
     */
    public void switchHeartRate(BluetoothGattCharacteristic chara, byte[] bytes) {
        if (gatt != null && chara != null) {
            chara.setValue(bytes);
            gatt.writeCharacteristic(chara);
        }
    }

    /**
     * Used by parseSevenData for the next history request; it keeps the current callback.
     */
    public void writeBand(BluetoothGattCharacteristic chara, final byte[] bytes) {
        if (gatt != null && chara != null) {
            chara.setValue(bytes);
            gatt.writeCharacteristic(chara);
        }
    }

    /**
     * The callback is replaced only when a write was actually issued.
     */
    public void writeBand(BluetoothGattCharacteristic chara, final byte[] bytes, BaseReadCallback callback) {
        if (gatt != null && chara != null) {
            chara.setValue(bytes);
            gatt.writeCharacteristic(chara);
            this.baseCallback = callback;
        }
    }

    /**
     * Only the chara argument is checked for null; the write always goes to findBandChara, with 1
     * as an unsigned byte at offset 0.
     */
    public void findBandAnyWhere(BluetoothGattCharacteristic chara) {
        if (gatt != null && chara != null) {
            findBandChara.setValue(1, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            gatt.writeCharacteristic(findBandChara);
        }
    }

    /**
     * The local notification flag is set to true whatever enable is; only the descriptor value
     * follows enable. The callback is replaced only if the descriptor exists. Completion reaches
     * onDescWrite, which then reads rscChara.
     */
    public void ableCharaNotify(boolean enable, BluetoothGattCharacteristic chara, BaseReadCallback subCallback) {
        if (gatt != null && chara != null) {
            gatt.setCharacteristicNotification(chara, true);
            BluetoothGattDescriptor rscDesc = chara.getDescriptor(BLECommand.CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID);
            Log.e(TAG, "ableBloodCharaNotify: 实时测量\n" + rscDesc + "   - " + chara);
            if (rscDesc != null) {
                rscDesc.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(rscDesc);

                this.baseCallback = subCallback;
            }
        }
    }

    /**
     * The result arrives in onCharaRead and is routed by UUID to its parser.
     */
    public void readChara(BluetoothGattCharacteristic characteristic, BaseReadCallback subCallBack) {
        if (gatt != null && characteristic != null) {
            gatt.readCharacteristic(characteristic);
            this.baseCallback = subCallBack;
        }
    }

    /**
     * After close the handle is cleared, so every guarded method does nothing until onConnChange
     * stores a new one. The characteristic fields keep their objects until the next discovery.
     */
    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }

    @Override
    public void onDescWrite(BluetoothGattDescriptor descriptor, int status) {
        // The status is ignored: any descriptor write, enable or disable, is followed by a read of
        // rscChara, whose result goes to parseSportData.
        if (gatt != null && rscChara != null)
            gatt.readCharacteristic(rscChara);
    }

    @Override
    public void onCharaChange(BluetoothGattCharacteristic chara) {
        // Change notifications are routed by UUID: an RSC measurement goes to the heart-rate
        // parser and not to parseSportData, and a blood measurement goes to the blood-pressure
        // parser.
        StringBuilder sb = new StringBuilder();
        for (byte i : chara.getValue()) sb.append(i + " ");
        Log.e(TAG, "onCharaChange: 字节结果\n" + sb.toString());
//        心率实时读取
        UUID uuid = chara.getUuid();
        if (uuid.equals(BLECommand.RSC_MEASUREMENT_CHARACTERISTIC_UUID)) {
            parseHeartRate(chara);
        }
//        实时血压读取
        if (uuid.equals(BLECommand.BLOOD_MEASUREMENT_CHARACTERISTIC)) {
            parseBloodPressure(chara);
        }
    }


}
