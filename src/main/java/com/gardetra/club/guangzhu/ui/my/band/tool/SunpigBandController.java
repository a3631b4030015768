/*
 * Holds one process-wide controller that routes band commands to a sub-tool chosen by an integer
 * band type. instance() returns null until attach() has run, and initBandType() has to run before
 * the commands; without it they find a null tool and either fail their callbacks or do nothing.
 * Most commands test the tool's runtime class, cast it to the YL or Fenvetix tool and call that
 * tool's version, and fall back to onFailed or a no-op otherwise. The last today-data callback is
 * kept so disconnect() can push reset data to it. checkDeviceInList() records a connected device
 * in the local database off the main thread.
 */
package com.gardetra.club.guangzhu.ui.my.band.tool;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.bean.band.BandBasicDataBean;
import com.gardetra.club.guangzhu.bean.band.BandDeviceListBean;
import com.gardetra.club.guangzhu.bean.band.BandSevenHistoryDataBean;
import com.gardetra.club.guangzhu.ui.my.band.SunpigBandType;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandBatteryDataCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandBloodMeasureGoCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandConnectCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandFindCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandFirmwareCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandHeartRateGoCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandHistoryDataCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandRaiseHandStateCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandSportTargetReadCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandTodayDataCallback;
import com.gardetra.club.guangzhu.utils.GzDb;
import com.gardetra.club.guangzhu.utils.GzLog;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Description：this class provides interface action for sunpig-band control
 * <p>
 * 此类提供手环控制
 */
public class SunpigBandController {
    private static final String TAG = "SunpigBandController";
    /**
     * Set once by attach(); null until then.
     */
    private static SunpigBandController controller;
    private Context context;

    private SunpigBandType type;
    /**
     * Declared as the base type so one field can hold any variant; null only before the first
     * initBandType() call.
     */
    private SunpigBandBaseSubTool tool;
    /**
     * The callback from the latest todaySportData() call, kept so disconnect() can push cleared
     * values to it.
     */
    private BandTodayDataCallback todayDataCallback;

    public final String ACTION_CONNECTED = "sunpig.action_band_connected";
    public final String ACTION_DISCONNECT = "sunpig.action_band_disconnect";
    public final String ACTION_HOME_REFRESH = "sunpig.action_home_refresh_data";

    private SunpigBandController(Context context) {
        this.context = context;
    }

    /**
     * Only the first call creates the controller; later calls, with any context, leave the
     * existing one in place.
     */
    public static void attach(Context context) {
        if (controller == null)
            controller = new SunpigBandController(context);
    }

    public static SunpigBandController instance() {
        return controller;
    }

    // ===================== ===================== ===================== =====================
    // init bracelet-type-instance
    // 初始化手环
    public SunpigBandType getType() {
        return type;
    }

    /**
     * Maps 0 to YLBAND and 1 to FENVETIX_B3. Any other value gives a null type and a bare base tool.
     */
    public void initBandType(int score) {
        // Example: initBandType(2) gives a null type and a bare base tool, so a later
        // connectDevice() reaches its final else and reports failure.
        initBandType(findBand4Type(score));
    }

    private void initBandType(SunpigBandType type) {
        // Each call overwrites both type and tool; the previous tool receives no call here.
        this.type = type;
        if (type == SunpigBandType.YLBAND)
            tool = YLBandIOSubTool.init(context);
        else if (type == SunpigBandType.FENVETIX_B3)
            tool = new FenvetixBandIOSubTool(context);
        else
            tool = new SunpigBandBaseSubTool();
        GzLog.e(TAG, "initBandType: 手环控制器   初始化类型 " + this.type);
    }
    // ===================== ===================== ===================== =====================

    public void connectDevice(BluetoothDevice device, BandConnectCallback callback) {
        // The tool is null only before initBandType(); after that, an unknown type reaches the
        // last else instead.
        if (tool == null) {
            callback.onFailed();
            return;
        }
        if (tool instanceof YLBandIOSubTool)
            ((YLBandIOSubTool) tool).connect(device, callback);
        else if (tool instanceof FenvetixBandIOSubTool)
            ((FenvetixBandIOSubTool) tool).connect(device, callback);
        else
            callback.onFailed();
    }

    /**
     * 断开连接
     * disconnect from band
     */
    public void disconnect() {
        // A base or null tool skips straight to the reset notification below.
        if (tool instanceof YLBandIOSubTool)
            ((YLBandIOSubTool) tool).disconnect();
        else if (tool instanceof FenvetixBandIOSubTool)
            ((FenvetixBandIOSubTool) tool).disconnect();
        // 通知首页更新数据
        if (todayDataCallback != null) {
            // Pushes the bean from reset() to the screen that last asked for today's data, even
            // when no tool was disconnected.
            todayDataCallback.onSuccess(new BandBasicDataBean().reset());
        }
    }

    /**
     * 取消绑定设备
     */
    public void unbindDevice() {
        // 删除数据库内的所有绑定信息
        GzDb.instance().drop(BandDeviceListBean.class);
    }
    // ===================== operation api =====================

    /**
     * 查找手环
     * find band-device
     */
    public void findBand(BandFindCallback callback) {
        // The YL tool is passed its own findBandChara field.
        if (tool instanceof YLBandIOSubTool)
            ((YLBandIOSubTool) tool).findBandAnyWhere(((YLBandIOSubTool) tool).findBandChara, callback);
        else if (tool instanceof FenvetixBandIOSubTool)
            ((FenvetixBandIOSubTool) tool).findBand(callback);
        else
            callback.onFailed();
    }

    /**
     * 获取当前手环电池电量
     */
    public void battery(BandBatteryDataCallback callback) {
        if (tool instanceof YLBandIOSubTool)
            ((YLBandIOSubTool) tool).battery(callback);
        else if (tool instanceof FenvetixBandIOSubTool)
            ((FenvetixBandIOSubTool) tool).battery(callback);
        else
            callback.onFailed();
    }

    /**
     * 固件信息读取
     */
    public void firmware(BandFirmwareCallback callback) {
        if (tool instanceof YLBandIOSubTool)
            ((YLBandIOSubTool) tool).firmware(callback);
        else if (tool instanceof FenvetixBandIOSubTool)
            ((FenvetixBandIOSubTool) tool).firmware(callback);
        else
            callback.onFailed();
    }

    /**
     * 同步系统时间
     */
    public void syncBandDate() {
        // There is no callback here: for a base or null tool the request is silently dropped.
        if (tool instanceof YLBandIOSubTool)
            ((YLBandIOSubTool) tool).syncBandTime();
        else if (tool instanceof FenvetixBandIOSubTool)
            ((FenvetixBandIOSubTool) tool).syncDate();
    }

    /**
     * 心率测量
     */
    public void heartRateSingle(boolean start, BandHeartRateGoCallback callback) {
        // For the FenvetixBandIOSubTool branch, a stop request does nothing and the callback is
        // never called.
        if (tool instanceof YLBandIOSubTool)
            ((YLBandIOSubTool) tool).heartRate(start, callback);
        else if (tool instanceof FenvetixBandIOSubTool) {
            if (start)
                ((FenvetixBandIOSubTool) tool).heartRateSingleGo(callback);
        } else
            callback.onFailed();
    }

    /**
     * 血压测量
     */
    public void bloodMeasureSingle(boolean start, BandBloodMeasureGoCallback callback) {
        // Only the YL tool measures blood pressure. Every other tool, Fenvetix included, gets
        // onFailed, guarded against a null callback.
        if (tool instanceof YLBandIOSubTool)
            ((YLBandIOSubTool) tool).bloodMeasure(start, callback);
        else if (callback != null)
            callback.onFailed();
    }

    /**
     * 抬腕检测状态
     */
    public void handRaiseState(BandRaiseHandStateCallback callback) {
        // For the FenvetixBandIOSubTool branch, the callback is never invoked.
        if (tool instanceof YLBandIOSubTool)
            ((YLBandIOSubTool) tool).raiseHandState(callback);
        else if (!(tool instanceof FenvetixBandIOSubTool))
            callback.onFailed();
    }

    /**
     * 抬腕检测设置
     */
    public void handRaiseSet(boolean enable) {
        // Only the YL tool receives the setting; for every other tool the call has no effect.
        if (tool instanceof YLBandIOSubTool)
            ((YLBandIOSubTool) tool).switchHandRaise(enable);
        else if (tool instanceof FenvetixBandIOSubTool) {
        }
    }

    /**
     * 运动目标读取
     */
    public void sportTargetRead(BandSportTargetReadCallback callback) {
        // The YL path answers -1 at once without contacting the band. A null callback is tolerated
        // on this path and on the failure path.
        if (tool instanceof YLBandIOSubTool) {
            if (callback != null)
                callback.onSuccess(-1);
        } else if (tool instanceof FenvetixBandIOSubTool)
            ((FenvetixBandIOSubTool) tool).sportTargetData(callback);
        else if (callback != null)
            callback.onFailed();
    }

    /**
     * 运动目标写入
     */
    public void sportTargetWrite(int step) {
        // Only the FenvetixBandIOSubTool branch writes the target. For the YL tool this is a no-op.
        if (tool instanceof YLBandIOSubTool) {

        } else if (tool instanceof FenvetixBandIOSubTool)
            ((FenvetixBandIOSubTool) tool).sportTargetWrite(step);
    }

    /**
     * 当日数据查询
     */
    public void todaySportData(BandTodayDataCallback callback) {
        // Stored before dispatch, so disconnect() still has it even when the call below fails.
        this.todayDataCallback = callback;
        if (tool instanceof YLBandIOSubTool)
            ((YLBandIOSubTool) tool).currentSportData(callback);
        else if (tool instanceof FenvetixBandIOSubTool)
            ((FenvetixBandIOSubTool) tool).sportDataCurrent(callback);
        else
            callback.onFailed();
    }

    /**
     * The YL path passes the caller's callback straight through; only the Fenvetix path adds the
     * connection check below.
     */
    public void sportDataHistory(BandHistoryDataCallback callback) {
        if (tool instanceof YLBandIOSubTool)
            ((YLBandIOSubTool) tool).historyDataRead(callback);
        else if (tool instanceof FenvetixBandIOSubTool) {
            FenvetixBandIOSubTool fenvetixBandIOSubTool = ((FenvetixBandIOSubTool) tool);
            fenvetixBandIOSubTool.sportDataHistory(new BandHistoryDataCallback() {
                @Override
                public void onSuccess(BandSevenHistoryDataBean bean) {
                    // The else binds to the inner if. With a callback set, data is passed on only
                    // while bleGattState is true and is otherwise reported as a failure; with no
                    // callback nothing happens.
                    if (callback != null)
                        if (GzConfig.instance().bleGattState)
                            callback.onSuccess(bean);
                        else
                            callback.onFailed();
                }

                @Override
                public void onFinish() {
                    // When step history ends, sleep history is read with the caller's original
                    // callback, so its results skip the connection check above.
                    fenvetixBandIOSubTool.sleepDataHistory(callback);
                }

                @Override
                public void onFailed() {
                    if (callback != null)
                        callback.onFailed();
                }
            });
        } else
            callback.onFailed();
    }

    /**
     * 判断这个设备, 是否连接的是已绑定的手环设备; 不在本地记录时写入数据库
     */
    public void checkDeviceInList(BluetoothDevice device) {
        // The query runs on an io thread and its result is observed on the main thread, where a
        // device not found in the table is inserted.
        Observable
                .create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        List<BandDeviceListBean> beanList;
                        // Stays false for a null or empty table and for a query error, so each of
                        // these cases ends in an insert.
                        boolean isLocaleChanged = false;
                        try {
                            DbManager db = GzDb.instance().db();
                            beanList = db.findAll(BandDeviceListBean.class);
                            if (beanList != null && !beanList.isEmpty()) {
                                // Every stored row is compared, and the first matching row is updated.
                                for (BandDeviceListBean bandDeviceItemBean : beanList) {
                                    // Matching compares the device's Bluetooth address with the
                                    // stored device field, and the matched row is saved with state
                                    // 1.
                                    if (device.getAddress().equals(bandDeviceItemBean.device)) {
                                        isLocaleChanged = true;
                                        bandDeviceItemBean.setState(1);
                                        db.saveOrUpdate(bandDeviceItemBean);
                                        break;
                                    }
                                }
                            }
                        } catch (DbException e) {
                            GzLog.e(TAG, "findLocaleConnectedDevice: 查询数据库失败\n" + e.getMessage());
                        } finally {
                            GzLog.e(TAG, "checkDeviceInList: 检查该设备是否在本地数据库中\nisLocaleChanged = " + isLocaleChanged);
                            // Emitting in finally means exactly one value reaches onNext, even
                            // after a DbException; onComplete is never signalled.
                            emitter.onNext(isLocaleChanged);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean isLocaleHas) {
                        // true means a stored row matched and was saved with state 1, so there is
                        // nothing more to do.
                        if (isLocaleHas) {// local has this device

                        } else {// save current change

                            // The new row stores address, name and state 1, with show type and
                            // bind type 0. It uses save(), an insert, and runs on the main thread
                            // because of observeOn.
                            BandDeviceListBean bandDeviceListBean = new BandDeviceListBean(device.getAddress(), device.getName(), 1);
                            bandDeviceListBean.itemShowType = 0;
                            bandDeviceListBean.bindType = 0;
                            try {
                                GzDb.instance().db().save(bandDeviceListBean);
                            } catch (DbException e) {
                                GzLog.e(TAG, "checkDeviceInList: 写入数据库失败\n" + e.getMessage());
                            }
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
// ===================== ===================== ===================== =====================

    SunpigBandType findBand4Type(int idx) {
        SunpigBandType type = null;
        if (idx == 0)
            type = SunpigBandType.YLBAND;
        else if (idx == 1)
            type = SunpigBandType.FENVETIX_B3;
        return type;
    }
}
