/*
 * Drives a wrist band through one shared WatchControllerManager. Each public operation builds a
 * device action, binds it to the manager and attaches a listener that forwards the reply to a
 * caller callback. It then hands the action to execAction, which starts it only if it validates.
 * Connection state lives in isConnected and is mirrored to the global bleGattState flag and a
 * broadcast, and the history sport read checks that flag before and during the read. History reads
 * run in two stages: an index read decoded by convertBytes2List, then one record request per
 * index, paced 170 ms apart.
 */
package com.gardetra.club.guangzhu.ui.my.band.tool;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.bean.band.BandBasicDataBean;
import com.gardetra.club.guangzhu.bean.band.BandSevenHistoryDataBean;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandBatteryDataCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandConnectCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandFindCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandFirmwareCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandHeartRateGoCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandHistoryDataCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandSportTargetReadCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandTimeSyncCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandTodayDataCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.GzLklWatchControlListener;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.fenvetix.impl.action.AbstractAction;
import com.fenvetix.impl.action.FindDeviceAction;
import com.fenvetix.impl.action.GetBatteryAction;
import com.fenvetix.impl.action.GetDeviceInfoAction;
import com.fenvetix.impl.action.GetHeartRateAction;
import com.fenvetix.impl.action.GetHistorySleepRecordAction;
import com.fenvetix.impl.action.GetHistorySleepRecordIndexAction;
import com.fenvetix.impl.action.GetHistorySportRecordAction;
import com.fenvetix.impl.action.GetHistorySportRecordIndexAction;
import com.fenvetix.impl.action.GetSportGoalsAction;
import com.fenvetix.impl.action.GetTodaySleepRecordAction;
import com.fenvetix.impl.action.GetTodaySportRecordAction;
import com.fenvetix.impl.action.SetDateTimeAction;
import com.fenvetix.impl.action.SetSportGoalsAction;
import com.fenvetix.platform.bean.Device;
import com.fenvetix.platform.device.entity.SleepNewRecord;
import com.fenvetix.platform.device.entity.SportsRecord;
import com.fenvetix.platform.watch.WatchControllerManager;
import com.fenvetix.platform.watch.adapter.WatchType;
import com.fenvetix.platform.watch.bean.LKLDeviceInfo;
import com.landicorp.util.ByteUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 拉卡拉手环 操作
 */
public class FenvetixBandIOSubTool extends SunpigBandBaseSubTool {
    private static final String TAG = "FenvetixBandIOSubTool";
    /**
     * Every action is bound to this controller through setDevice. It is obtained once, in the
     * constructor.
     */
    private WatchControllerManager manager;
    private Context context;
    /**
     * Written by the connect listener and by the time-sync fallback, and read only by that
     * fallback to decide whether a probe is needed.
     */
    private boolean isConnected = false;

    /**
     * The watch type is set to FENVETIX_B3 once, here, before any action is built against the
     * manager.
     */
    FenvetixBandIOSubTool(Context context) {
        this.context = context;
        manager = WatchControllerManager.getInstance(new GzLklWatchControlListener());
        manager.setWatchType(context, WatchType.FENVETIX_B3);
    }

    /**
     * Connection results come from two sources: the manager's connect listener and, 7 seconds
     * later, a time sync tried only if no connected result has arrived by then. Both sources write
     * the same field, global flag and broadcast. Both also go through lastReported, so the
     * callback hears a state only when it differs from the last one reported.
     */
    public void connect(final BluetoothDevice device, final BandConnectCallback connectCallback) {
        final Device device1 = new Device();
        device1.setName(device.getName());
        device1.setAddress(device.getAddress());
        // Starts at null so the first result always reaches the callback. After that, getAndSet
        // returns the previous report; for example, results true, true, false give onConnectOk
        // once and then onFailed once.
        final AtomicReference<Boolean> lastReported = new AtomicReference<>(null);
        manager.connectDevice(device1, (result, code) -> {
            GzLog.e(TAG, "connectResult: 连接设备" + "\nresult=" + result + "  code=" + code);
            // The broadcast and the global flag are updated on every result, repeats included;
            // only the callback is filtered.
            context.sendBroadcast(new Intent("sunpig.action_ble_gatt_state").putExtra("band_connect_state", result));
            GzConfig.instance().bleGattState = result;
            isConnected = result;
            // equals is false when the previous value is null or different, so only changes pass.
            if (!Boolean.valueOf(result).equals(lastReported.getAndSet(result))) {
                if (result) {
                    connectCallback.onConnectOk(device);
                } else {
                    connectCallback.onFailed();
                }
            }
        });
        // 7 秒后仍未连接时，尝试同步时间，成功则视为已连接
        Observable.timer(7, TimeUnit.SECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The date write is used as a probe. If it succeeds, the link must be
                        // working and is treated as connected; if it fails, the state is marked
                        // disconnected.
                        if (!isConnected) {
                            syncDate(new BandTimeSyncCallback() {
                                @Override
                                public void onSuccess() {
                                    isConnected = true;
                                    context.sendBroadcast(new Intent("sunpig.action_ble_gatt_state").putExtra("band_connect_state", isConnected));
                                    GzConfig.instance().bleGattState = isConnected;
                                    if (!Boolean.TRUE.equals(lastReported.getAndSet(true))) {
                                        connectCallback.onConnectOk(device);
                                    }
                                }

                                @Override
                                public void onFailed() {
                                    isConnected = false;
                                    if (!Boolean.FALSE.equals(lastReported.getAndSet(false)) && connectCallback != null) connectCallback.onFailed();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only asks the manager to disconnect. isConnected and the global bleGattState flag are not
     * touched here.
     */
    public void disconnect() {
        manager.disConnect();
    }

    /**
     * Makes the band signal itself. Progress only logs, and the callback may be null.
     */
    public void findBand(final BandFindCallback callback) {
        execAction(new FindDeviceAction()
                .setDevice(manager)
                .setActionResultListener(new FindDeviceAction.FindDeviceActionResultListener() {
                    @Override
                    public void onSearchDeviceSuccess() {
                        GzLog.e(TAG, "onSearchDeviceSuccess: 拉卡拉手环震动" + "\n");
                        if (callback != null)
                            callback.onSuccess();
                    }

                    @Override
                    public void onActionFailed() {
                        if (callback != null)
                            callback.onFailed();
                    }

                    @Override
                    public void onActionProgress() {
                        GzLog.e(TAG, "onSearchDeviceSuccess: 拉卡拉手环 震动进程中...");
                    }
                }));
    }

    /**
     * Passes the power value from the action to the callback unchanged.
     */
    public void battery(final BandBatteryDataCallback callback) {
        execAction(new GetBatteryAction()
                .setDevice(manager)
                .setActionResultListener(new GetBatteryAction.GetBatteryActionResultListener() {
                    @Override
                    public void onGetBatterySuccess(int power) {
                        callback.onSuccessRead(power);
                    }

                    @Override
                    public void onActionFailed() {
                        callback.onFailed();
                    }

                    @Override
                    public void onActionProgress() {

                    }
                }));
    }

    /**
     * Reads the device info and passes on only its firmware version string.
     */
    public void firmware(final BandFirmwareCallback callback) {
        execAction(new GetDeviceInfoAction()
                .setDevice(manager)
                .setActionResultListener(new GetDeviceInfoAction.GetDeviceInfoActionResultListener() {
                    @Override
                    public void onGetDeviceInfoSuccess(LKLDeviceInfo lklDeviceInfo) {
                        callback.onSuccess(lklDeviceInfo.getFirmwareVersion());
                    }

                    @Override
                    public void onActionFailed() {
                        callback.onFailed();
                    }

                    @Override
                    public void onActionProgress() {

                    }
                }));
    }

    /**
     * Writes the phone's current time to the band without a callback, so the outcome is only
     * logged.
     */
    public void syncDate() {
        syncDate(null);
    }

    /**
     * This form is also the connection probe used by connect. The time is taken when the action is
     * built, not when it starts.
     */
    private void syncDate(final BandTimeSyncCallback callback) {
        execAction(new SetDateTimeAction()
                .setDate(new Date(System.currentTimeMillis()))
                .setDevice(manager)
                .setActionResultListener(new SetDateTimeAction.SetDateTimeActionResultListener() {
                    @Override
                    public void onSetDateTimeSuccess() {
                        GzLog.e(TAG, "onSetDateTimeSuccess: 设置拉卡拉手环 时间成功");

                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onActionFailed() {
                        if (callback != null) {
                            callback.onFailed();
                        }
                        GzLog.e(TAG, "onSetDateTimeSuccess: 设置拉卡拉 手环时间 失败");
                    }

                    @Override
                    public void onActionProgress() {
                    }
                }));
    }

    /**
     * Reads the sport goal and passes the int from the action to the callback as is.
     */
    public void sportTargetData(final BandSportTargetReadCallback callback) {
        execAction(new GetSportGoalsAction()
                .setDevice(manager)
                .setActionResultListener(new GetSportGoalsAction.GetSportGoalsActionResultListener() {
                    @Override
                    public void onGetSportGoalsSuccess(int i) {
                        if (callback != null) callback.onSuccess(i);
                    }

                    @Override
                    public void onActionFailed() {
                        if (callback != null) callback.onFailed();
                    }

                    @Override
                    public void onActionProgress() {

                    }
                }));
    }

    /**
     * Sends the goal as decimal text, so 8000 becomes "8000". Success and failure are only logged,
     * and the caller gets no reply.
     */
    public void sportTargetWrite(int target) {
        execAction(new SetSportGoalsAction()
                .setGoals(String.valueOf(target))
                .setDevice(manager)
                .setActionResultListener(new SetSportGoalsAction.SetSportGoalsActionResultListener() {
                    @Override
                    public void onSetSportGoalsSuccess() {
                        GzLog.e(TAG, "onSetSportGoalsSuccess: 设置运动目标 成功");

                    }

                    @Override
                    public void onActionFailed() {
                        GzLog.e(TAG, "onSetSportGoalsSuccess: 设置运动目标 失败");

                    }

                    @Override
                    public void onActionProgress() {

                    }
                }));
    }

    /**
     * Builds one bean from two chained requests. The sleep request starts only inside the sport
     * reply, so the two never overlap. All three failure paths still call onSuccess with whatever
     * has been gathered so far, and onFailed is never called.
     */
    public void sportDataCurrent(final BandTodayDataCallback callback) {
        final BandBasicDataBean bean = new BandBasicDataBean();
        // Reset first because every total below is added to rather than assigned.
        bean.reset();
        execAction(new GetTodaySportRecordAction()
                .setDevice(manager)
                .setActionResultListener(new GetTodaySportRecordAction.GetTodaySportRecordActionResultListener() {
                    @Override
                    public void onGetSportSportRecord(SportsRecord sportsRecord) {
                        List<SportsRecord.SportsRecordHourItem> items = sportsRecord.getRecord();
                        if (items != null && !items.isEmpty()) {
                            for (SportsRecord.SportsRecordHourItem item : items) {
                                // Steps are walk plus run counts summed over all hourly items; for
                                // example, items of 100+20 and 50+0 give 170. Sport time is summed
                                // the same way.
                                bean.stepsSum += (item.getWalkCount() + item.getRunCount());
                                bean.sportTimeSum += (item.getRunTime() + item.getWalkTime());
                                GzLog.d(TAG, "onGetSportSportRecord: 当前运动记录" + "\n" + item.toString());
                            }

                            // 取第一条记录的 距离和热量
                            SportsRecord.SportsRecordHourItem lastItem = items.get(0);
                            bean.distance = lastItem.getDistance();
                            bean.calorieSum = lastItem.getCalorie();
                        }
                        // 取睡眠
                        execAction(new GetTodaySleepRecordAction()
                                .setDevice(manager)
                                .setActionResultListener(new GetTodaySleepRecordAction.GetTodaySleepRecordActionResultListener() {
                                    @Override
                                    public void onGetTodaySleepRecord(SleepNewRecord sleepNewRecord) {
                                        ArrayList<SleepNewRecord.SleepDetailItem> temp = sleepNewRecord.getRecord();
                                        if (temp != null && !temp.isEmpty()) {
                                            for (SleepNewRecord.SleepDetailItem item : temp) {
                                                // Status 0 adds to deep sleep and statuses 1 and 2
                                                // add to light sleep. Any other status is logged but
                                                // counted nowhere.
                                                switch (item.getStatus()) {
                                                    case 0:
                                                        bean.depthSleep += item.getSleepMinSum();
                                                        break;
                                                    case 1:
                                                    case 2:
                                                        bean.lightSleep += item.getSleepMinSum();
                                                        break;
                                                }
                                                GzLog.d(TAG, "onGetSportSportRecord: 当前睡眠记录 date" +
                                                        sleepNewRecord.getDate() + "  status=" + item.getStatus() +
                                                        "\nstart=" + item.getStartTime() + " end=" + item.getEndTime() + " sumMin=" + item.getSleepMinSum());
                                            }
                                        }

                                        if (callback != null) {
                                            callback.onSuccess(bean);
                                        }
                                    }

                                    @Override
                                    public void onActionFailed() {
                                        if (callback != null) {
                                            // A sleep failure still delivers the sport totals
                                            // already in the bean, with both sleep fields at their
                                            // reset values.
                                            callback.onSuccess(bean);
                                        }
                                    }

                                    @Override
                                    public void onActionProgress() {

                                    }
                                }));
                    }

                    @Override
                    public void onActionFailed() {
                        if (callback != null) {
                            // A sport failure delivers the freshly reset bean, and the sleep
                            // request is never started.
                            callback.onSuccess(bean);
                        }
                    }

                    @Override
                    public void onActionProgress() {

                    }
                }));
    }

    /**
     * Refuses immediately when the global connection flag is false. After that, an index read
     * failure or an index conversion error reports onFailed. A null list or an empty list only
     * logs, and the callback is never called.
     */
    public void sportDataHistory(final BandHistoryDataCallback callback) {
        if (!GzConfig.instance().bleGattState) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }

        // 获取历史运动数据的索引
        execAction(new GetHistorySportRecordIndexAction()
                .setDevice(manager)
                .setActionResultListener(new GetHistorySportRecordIndexAction.GetHistorySportRecordIndexActionResultListener() {
                    @Override
                    public void onGetSportRecordIndexSuccess(byte[] bytes) {
                        // Stays null if conversion throws or returns null, so the check below
                        // skips the record stage. On a throw, onFailed has already been sent.
                        List<Integer> indexList = null;
                        try {
                            // Type 0 makes the converter subtract 2 from each high digit.
                            indexList = convertBytes2List(bytes, 0);
                        } catch (Exception e) {
                            GzLog.e(TAG, "onGetSportRecordIndexSuccess: [运动] 索引转为list异常" + "\n" + e.getMessage());
                            if (callback != null) callback.onFailed();
                        }
                        if (indexList != null && !indexList.isEmpty()) {
                            historySportDataRead4Index(callback, indexList);
                        }
                    }

                    @Override
                    public void onActionFailed() {
                        GzLog.e(TAG, "onActionFailed: 读取 历史 [运动] 数据索引 失败" + "\n");
                        if (callback != null) callback.onFailed();
                    }

                    @Override
                    public void onActionProgress() {

                    }
                }));
    }

    /**
     * This method has no connection check, unlike the sport read. Index failure reports onFailed,
     * and an empty index list ends with no callback.
     */
    public void sleepDataHistory(final BandHistoryDataCallback callback) {
        // 获取历史睡眠数据的索引
        execAction(new GetHistorySleepRecordIndexAction()
                .setDevice(manager)
                .setActionResultListener(new GetHistorySleepRecordIndexAction.GetHistorySleepRecordIndexActionResultListener() {
                    @Override
                    public void onGetSleepRecordIndexSuccess(byte[] bytes) {
                        List<Integer> indexList = null;
                        try {
                            // Type 1 makes the converter subtract 4 from each high digit.
                            indexList = convertBytes2List(bytes, 1);
                        } catch (Exception e) {
                            GzLog.e(TAG, "onGetSleepRecordIndexSuccess: [睡眠] 索引转为list异常" + "\n" + e.getMessage());
                            if (callback != null) callback.onFailed();
                        }
                        if (indexList != null && !indexList.isEmpty()) {
                            historySleepDataRead4Index(callback, indexList);
                        }
                    }

                    @Override
                    public void onActionFailed() {
                        GzLog.e(TAG, "accept: 历史 [睡眠] 索引 失败 ");
                        if (callback != null) callback.onFailed();
                    }

                    @Override
                    public void onActionProgress() {

                    }
                }));
    }

    /**
     * 读取 [运动] 数据，根据索引
     *
     * @param callback 运动历史 回调
     */
    private void historySportDataRead4Index(final BandHistoryDataCallback callback, final List<Integer> tags) {
        // Shared by every per-index listener. Because the increment is atomic, exactly one reply
        // sees the count equal to the list size, even when replies arrive concurrently.
        final AtomicInteger replies = new AtomicInteger();
        // Each tick's value, starting at 0, is used as the list position, and take allows one tick
        // per index. With three indexes, requests go out at 0, 170 and 340 ms, and then the
        // interval completes.
        Observable.interval(0, 170, TimeUnit.MILLISECONDS)
                .take(tags.size())
                .subscribe(new Observer<Long>() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so a tick can cancel the remaining ticks when the link drops.
                        disposable = d;
                    }

                    @Override
                    public void onNext(final Long time) {
                        // The connection flag is checked on every tick. If the link drops
                        // mid-read, the interval is disposed and onFailed is reported once.
                        if (!GzConfig.instance().bleGattState) {
                            onComplete();
                            // Disposing stops later ticks, so the remaining indexes are never
                            // requested and the reply count cannot reach the list size. The
                            // onFailed below is therefore the caller's only end signal for this
                            // read.
                            disposable.dispose();
                            if (callback != null) callback.onFailed();
                            return;
                        }
                        // take caps the ticks at tags.size(), so the position always lies between
                        // 0 and size−1.
                        Integer index = tags.get(time.intValue());
                        execAction(new GetHistorySportRecordAction()
                                .setIndex(index)
                                .setDevice(manager)
                                .setActionResultListener(new GetHistorySportRecordAction.GetHistorySportRecordActionResultListener() {
                                    @Override
                                    public void onGetHistorySportRecord(SportsRecord sportsRecord) {
                                        // A new bean for each record, so the callback gets one
                                        // onSuccess per record returned.
                                        BandSevenHistoryDataBean bean = new BandSevenHistoryDataBean();
                                        bean.copyOf(sportsRecord);
                                        if (callback != null) {
                                            callback.onSuccess(bean);
                                            // onFinish is sent once every requested record has
                                            // replied or failed, whatever order the replies take.
                                            if (replies.incrementAndGet() == tags.size()) {
                                                callback.onFinish();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onActionFailed() {
                                        // This calls this observer's own onError, which only logs.
                                        // The interval is not stopped. The callback gets onFailed
                                        // for this record, which also counts toward onFinish.
                                        onError(new Throwable("根据索引拿到具体 历史 [运动] 数据 失败"));
                                        if (callback != null) {
                                            callback.onFailed();
                                            if (replies.incrementAndGet() == tags.size()) {
                                                callback.onFinish();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onActionProgress() {

                                    }
                                }));
                    }

                    @Override
                    public void onError(Throwable e) {
                        GzLog.e(TAG, "accept: 历史 [运动] 数据 失败 " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 读取 [睡眠] 数据，根据索引
     *
     * @param callback 睡眠历史 回调
     */
    private void historySleepDataRead4Index(final BandHistoryDataCallback callback, final List<Integer> tags) {
        // Uses the same 170 ms pacing and tick-as-position scheme as the sport read. There is no
        // connection check. A failed record reports onFailed, and onFinish follows once every
        // record has replied or failed.
        final AtomicInteger replies = new AtomicInteger();
        Observable.interval(0, 170, TimeUnit.MILLISECONDS)
                .take(tags.size())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long time) {
                        // No connection check here, so every index is requested even if the link
                        // drops partway through.
                        Integer index = tags.get(time.intValue());
                        execAction(new GetHistorySleepRecordAction()
                                .setIndex(index)
                                .setDevice(manager)
                                .setActionResultListener(new GetHistorySleepRecordAction.GetHistorySleepRecordActionResultListener() {
                                    @Override
                                    public void onGetHistorySleepRecord(SleepNewRecord sleepNewRecord) {
                                        BandSevenHistoryDataBean bean = new BandSevenHistoryDataBean();
                                        bean.copyOf(sleepNewRecord);
                                        if (callback != null) {
                                            callback.onSuccess(bean);
                                            if (replies.incrementAndGet() == tags.size()) {
                                                callback.onFinish();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onActionFailed() {
                                        if (callback != null) {
                                            callback.onFailed();
                                            if (replies.incrementAndGet() == tags.size()) {
                                                callback.onFinish();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onActionProgress() {

                                    }
                                }));
                    }

                    @Override
                    public void onError(Throwable e) {
                        GzLog.e(TAG, "accept: 历史 [睡眠] 数据 失败 " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only readings from 1 to 254 count as a heart rate. For example, 72 gives onSuccess(72),
     * while 0 or 255 gives onFailed.
     */
    public void heartRateSingleGo(final BandHeartRateGoCallback callback) {
        execAction(new GetHeartRateAction()
                .setDevice(manager)
                .setActionResultListener(new GetHeartRateAction.GetHeartRateResultListener() {
                    @Override
                    public void onGetHeartRateSuccess(int i) {
                        if (callback != null) {
                            if (i > 0 && i < 255) {
                                callback.onSuccess(i);
                            } else {
                                callback.onFailed();
                            }
                        }
                    }

                    @Override
                    public void onActionFailed() {
                        if (callback != null)
                            callback.onFailed();
                    }

                    @Override
                    public void onActionProgress() {

                    }
                }));
    }

    /**
     * 执行动作，例如 取运动目标，读取运动历史数据等...
     */
    private void execAction(AbstractAction exec) {
        // An action that fails validation is not started, and nothing here calls its listener, so
        // the caller's callback gets no reply along this path.
        if (exec.isValidation()) {
            exec.start();
        }
    }

    /**
     * 转换拉卡拉设备历史 运动/睡眠 指令
     * <p>
     * 1、把指令返回的byte[]转为十六进制字符串
     * 2、以"df"为分隔符拆分字符串，只处理长度为2的段
     * 3、第1个字符按10进制解析，[运动] 减「2」，[睡眠] 减「4」，得到高位
     * 4、第2个字符按16进制解析，得到低位
     * 5、高位 * 16 + 低位 即为索引值
     *
     * @param source 源byte[]
     * @param type   0 [运动] 1 [睡眠]
     * @return 转为通用的list
     * @throws Exception
     */
    private List<Integer> convertBytes2List(byte[] source, int type) throws Exception {
        // Stays null for a null or empty array. Callers treat that like an empty list: no record
        // stage and no callback.
        List<Integer> result = null;
        if (source != null && source.length > 0) {
            String hexSrc = ByteUtils.byteArray2HexString(source);
            // If the hex text has no lowercase "df", it is not split and null is returned, with
            // the same outcome for callers.
            if (!hexSrc.contains("df")) return null;

            // For example, "df32df3a" splits into "", "32" and "3a". The empty leading piece, and
            // any piece not exactly two characters long, is skipped.
            String[] hexArray = hexSrc.split("df");
            result = new ArrayList<>();

            StringBuilder builder = new StringBuilder();
            for (String hex : hexArray) {
                if (TextUtils.isEmpty(hex)) continue;
                if (hex.length() != 2) continue;
                char[] hexToCharArray = hex.toCharArray();
                char c1 = hexToCharArray[0];
                char c2 = hexToCharArray[1];

                // The first character must be a decimal digit. A hex letter throws
                // NumberFormatException, which leaves this method and makes the caller report
                // onFailed. The second character may be any hex digit.
                int i1 = Integer.parseInt(String.valueOf(c1));
                int i2 = Integer.parseInt(String.valueOf(c2), 16);

                // Worked example for sport: "3a" gives 3−2 = 1 and 0xa = 10, so the index is
                // 1×16+10 = 26. For sleep, "52" gives 5−4 = 1 and 2, so the index is 18. Any other
                // type subtracts nothing.
                if (type == 0) {
                    i1 -= 2;
                } else if (type == 1) {
                    i1 -= 4;
                }

                // A high digit below the offset is still added, as a negative value; for example,
                // sport "15" gives −1×16+5 = −11. Repeated pieces give repeated indexes, and each
                // is later requested separately.
                result.add(i1 * 16 + i2);
            }

            GzLog.e(TAG, String.format(Locale.CHINESE, "convertBytes2List: 历史 [%s] 信息的索引\n%s", (type == 0 ? "运动" : (type == 1 ? "睡眠" : "--")), builder.toString()));
        }
        return result;
    }
}
