/*
 * Long-running background service that links the phone to the band. onCreate registers a receiver
 * for a stop action and for notification broadcasts from the band SDK, creates a
 * BtStatusCastReceiver with this service as its listener, and starts listening to call state.
 * Incoming calls are turned into callMind reminders, and SDK notifications are read by reflection
 * and pushed like BandNotifyMsgListener does. Every Bluetooth or gatt change is rebroadcast as one
 * combined state intent. onDestroy undoes all three registrations.
 */
package com.gardetra.club.guangzhu.ui.my.band.tool;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.SysUtils;

import java.io.Serializable;
import java.lang.reflect.Field;

public class GzBandService extends Service implements BtStatusCastReceiver.IBtStatusChangeListener {
    private static final String TAG = "GzBandService";
    private Handler handler = new Handler();
    private BtStatusCastReceiver statusCastReceiver;
    private YLBandIOSubTool bandIOSubTool;
    /**
     * Set only when ringing is seen, so the end-of-call reminder is sent only for calls that
     * actually rang.
     */
    private boolean incomingFlag;
    final PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String number) {
            super.onCallStateChanged(state, number);
            // Falls back to the singleton if the field is still null when a call event arrives.
            if (bandIOSubTool == null) {
                bandIOSubTool = YLBandIOSubTool.instance();
            }
            GzLog.e(TAG, "onCallStateChanged: 来电\n" +
                    "num=" + number + " " +
                    "state=" + state + "   " +
                    "gatt.state=" + GzConfig.instance().bleGattState + "  " +
                    "ble.state=" + GzConfig.instance().bleEnable + " " +
                    "bandIoTool=" + bandIOSubTool);

            // 若已连接上手环蓝牙 且 手环蓝牙为开启状态
            if (GzConfig.instance().bleGattState && GzConfig.instance().bleEnable) {
                // Example: an outgoing call goes straight to OFFHOOK with incomingFlag false, so
                // nothing is sent. A call that rang sends callMind(number, true), then
                // callMind(number, false) on the next IDLE or OFFHOOK. If the band was
                // disconnected while ringing, the whole switch is skipped and the flag stays
                // false.
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        // 响铃
                        incomingFlag = true;
                        if (bandIOSubTool != null) {
                            bandIOSubTool.callMind(number, true);
                        }
                        break;
                    default:
                        // 挂断或接听
                        if (incomingFlag) {
                            if (bandIOSubTool != null)
                                bandIOSubTool.callMind(number, false);
                            incomingFlag = false;
                        }
                        break;
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        GzLog.e(TAG, "onCreate: 手环后台服务启动\n");
        bandIOSubTool = YLBandIOSubTool.instance();
        IntentFilter filter = new IntentFilter();
        filter.addAction("sunpig.action_band_service_state_stop");
        filter.addAction("com.landicorp.ios.LD_NOTIFICATION_BROADCAST");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below API 33 there is no not-exported flag, and a permission would also block this
            // app's own senders (MainActivity, the LANDI SDK), which hold none.
            registerReceiver(receiver, filter);
        }

        // The call listener starts only after both receivers are registered.
        initBleStateListener();
        initCallListener();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int res = super.onStartCommand(intent, flags, startId);
        GzLog.e(TAG, "onStartCommand: 手环服务启动标识\n" + res);
        return res;
    }

    /**
     * A field initializer runs at construction, so the receiver already exists when onCreate
     * registers it.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            GzLog.e(TAG, "onReceive: 收到广播\n" + action);
            if (action == null) return;
            // stopSelf leads to onDestroy, which unregisters this receiver and the others.
            if (action.equals("sunpig.action_band_service_state_stop"))
                stopSelf();

            if (action.equals("com.landicorp.ios.LD_NOTIFICATION_BROADCAST")) {
                try {
                    // If the SDK class is not on the classpath, forName throws and the catch below
                    // only logs.
                    Class<?> landiClass = Class.forName("com.landicorp.android.landibandb3sdk.services.a.cc");
                    // A missing extra gives null, and the getClass call in the log then throws
                    // into the same catch.
                    Serializable statusBarNotification = intent.getSerializableExtra("LD_NOTIFICATION_BROADCAST_STATUS_BAR_NOTIFICATION");

                    GzLog.d(TAG, "onReceive: 收到拉卡拉监听通知数据\n" +
                            statusBarNotification.getClass() + "  " +
                            landiClass + "  " +
                            (statusBarNotification.getClass() == landiClass));

                    // The comparison needs the exact class; a subclass instance is ignored.
                    if (statusBarNotification.getClass() == landiClass) {
                        Field fieldA = landiClass.getDeclaredField("a");
                        Field fieldB = landiClass.getDeclaredField("b");
                        Field fieldC = landiClass.getDeclaredField("c");
                        // The fields are read through reflection, so setAccessible is needed
                        // before get.
                        fieldA.setAccessible(true);
                        fieldB.setAccessible(true);
                        fieldC.setAccessible(true);

                        GzLog.d(TAG, "onReceive: 反射获得拉卡拉监听通知数据\n" +
                                "a=" + fieldA.get(statusBarNotification) + "\n" +
                                "b=" + fieldB.get(statusBarNotification) + "\n" +
                                "c=" + fieldC.get(statusBarNotification));

                        // Only field c (as the message) and field a (as the package name) are
                        // used; b is only logged. A non-String value throws a ClassCastException
                        // into the catch.
                        String message = (String) fieldC.get(statusBarNotification);
                        String pkgName = (String) fieldA.get(statusBarNotification);

                        if (TextUtils.isEmpty(message)) {
                            message = "有通知到达, 请到手机端查看";
                        }
                        // The null check on pkgName comes before contains, because
                        // String.contains(null) throws.
                        if (GzConfig.instance().bleGattState && GzConfig.instance().bleEnable && bandIOSubTool != null && pkgName != null) {
                            // The same three-name list and type mapping (1, 2, 3) as
                            // BandNotifyMsgListener.
                            String[] subPkgName = "com.tencent.mobileqq;com.tencent.mm;com.android.mms;".split(";");
                            if ("com.tencent.mobileqq;com.tencent.mm;com.android.mms;".contains(pkgName)) {
                                if (pkgName.equals(subPkgName[0])) {
                                    // qq msg
                                    bandIOSubTool.pushMsg2Band(bandIOSubTool.msgPushChara, handler, message, 1);
                                } else if (pkgName.equals(subPkgName[1])) {
                                    // wechat msg
                                    bandIOSubTool.pushMsg2Band(bandIOSubTool.msgPushChara, handler, message, 2);
                                } else if (pkgName.equals(subPkgName[2])) {
                                    // note msg
                                    bandIOSubTool.pushMsg2Band(bandIOSubTool.msgPushChara, handler, message, 3);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    GzLog.e(TAG, "onReceive: 异常\n" + e.getMessage());
                }
            }
        }
    };

    private void initNotifyListener() {
        // 开启通知栏监听
        if (SysUtils.isNotificationListenerEnable(this)) {
            // Starts the listener service only when notification access is granted; otherwise it
            // only logs.
            startService(new Intent(this, BandNotifyMsgListener.class));
        } else GzLog.e(TAG, "initNotifyListener: 通知栏监听权限 未授权\n");
    }

    private void initCallListener() {
        // 开启通信监听
        TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // A device without telephony gets no call reminders, but the rest of the service still
        // runs.
        if (telephony == null) {
            GzLog.e(TAG, "initCallListener: TelephonyManager 为null\n");
            return;
        }
        telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        GzLog.e(TAG, "initCallListener: 来电监听开启");
    }

    // 监听ble蓝牙的开关以及gatt的连接状态，若有变化就发送广播
    private void initBleStateListener() {
        // 初始化bt状态监听
        statusCastReceiver = new BtStatusCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sunpig.action_ble_gatt_state");
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered before the listener is attached; a broadcast in between is handled, because
        // the receiver checks for a null listener.
        registerReceiver(statusCastReceiver, intentFilter);
        statusCastReceiver.addIBtStatusChangeListener(this);
    }

    @Override
    public void onDestroy() {
        // Each receiver must be registered exactly once; both are registered in onCreate.
        unregisterReceiver(statusCastReceiver);
        unregisterReceiver(receiver);
        TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            // LISTEN_NONE detaches the same listener instance, so no call events reach a destroyed
            // service.
            telephony.listen(listener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is not supported.
        return null;
    }

    @Override
    public void onGattStateChanged(boolean state) {
        // The gatt value comes from the argument, while Bluetooth and GPS are read at send time,
        // so receivers get all three states in one intent.
        Intent intent = new Intent("sunpig.action_ble_sub_state")
                .putExtra("ble_sub_gatt_state", state)
                .putExtra("ble_sub_bt_state", GzConfig.instance().bleEnable)
                .putExtra("ble_sub_gps_state", SysUtils.checkGpsOpen(this));
        sendBroadcast(intent);
    }

    @Override
    public void onBtStateChanged(boolean state) {
        // By the time this runs, btState has already cleared bleGattState on an off event, so
        // turning Bluetooth off broadcasts bt false together with gatt false.
        Intent intent = new Intent("sunpig.action_ble_sub_state")
                .putExtra("ble_sub_bt_state", state)
                .putExtra("ble_sub_gatt_state", GzConfig.instance().bleGattState)
                .putExtra("ble_sub_gps_state", SysUtils.checkGpsOpen(this));
        sendBroadcast(intent);
    }
}
