/*
 * Reads each posted status-bar notification and, when the band is connected and Bluetooth is
 * enabled, forwards its text to the band through the shared YLBandIOSubTool singleton. onCreate
 * prepares the three accepted package names and fetches the tool, and onNotificationPosted then
 * uses both for every notification. The push is gated by the flags in GzConfig, which
 * BtStatusCastReceiver updates. The remaining callbacks only log.
 */
package com.gardetra.club.guangzhu.ui.my.band.tool;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.utils.GzLog;

public class BandNotifyMsgListener extends NotificationListenerService {
    private static final String TAG = "NotifyMsgListener";
    /**
     * Taken from YLBandIOSubTool.instance() in onCreate, so it is null only if that call returns
     * null, and the push is then skipped.
     */
    private YLBandIOSubTool bandIOSubTool;
    /**
     * Holds three entries, because split drops the trailing empty string; index 0, 1 and 2 map to
     * push types 1, 2 and 3.
     */
    private String[] subPkgName;
    private Handler handler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
        GzLog.e(TAG, "onCreate: 读取通知栏消息服务启动\n");
        // The same literal is tested with contains() below, so both must be edited together.
        subPkgName = "com.tencent.mobileqq;com.tencent.mm;com.android.mms;".split(";");
        this.bandIOSubTool = YLBandIOSubTool.instance();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        Bundle extras = sbn.getNotification().extras;
        String pkgName = sbn.getPackageName();
        String title = extras.getString("android.title");
        CharSequence text = extras.getCharSequence("android.text");
        // A missing text extra leaves message null, and the empty check below replaces it with the
        // fixed fallback text.
        String message = text != null ? text.toString() : null;

        // The extra fields are read only for the debug log; an exception here is caught so the
        // push below still runs.
        try {
            String sub = extras.getString("android.subText");
            String info = extras.getString("android.infoText");
            String summary = extras.getString("android.summaryText");
            String big = extras.getString("android.bigText");
            String textLines = extras.getString("android.textLines");
            GzLog.d(TAG, "onNotificationPosted: 通知栏消息到达 \n" +
                    "title    -> " + title + "\n" +
                    "sub      -> " + sub + "\n" +
                    "info     -> " + info + "\n" +
                    "summary  -> " + summary + "\n" +
                    "big      -> " + big + "\n" +
                    "textLine -> " + textLines);
        } catch (Exception e) {
            GzLog.e(TAG, "onNotificationPosted: 异常\n" + e.getMessage());
        }

        if (TextUtils.isEmpty(message)) {
            message = "有通知到达, 由于读取不可用, 请到手机端查看";
        }
        // bleEnable is written by BtStatusCastReceiver.btState, which also clears bleGattState
        // when the adapter turns off, so pushes stop as soon as Bluetooth goes down.
        if (GzConfig.instance().bleGattState && GzConfig.instance().bleEnable && bandIOSubTool != null) {
            // This is a substring test on the joined list, so a fragment such as the first two
            // segments of a name passes it, but none of the equals checks below match, and nothing
            // is pushed.
            if ("com.tencent.mobileqq;com.tencent.mm;com.android.mms;".contains(pkgName)) {
                Log.e(TAG, "onNotificationPosted: 通知栏消息符合推送条件\n");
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

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
        GzLog.e(TAG, "onNotificationRemoved: 通知栏消息被移除\n");
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        GzLog.e(TAG, "onListenerConnected: 通知栏监听已连接\n");
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        GzLog.e(TAG, "onListenerConnected: 通知栏监听连接断开\n");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;

    }
}
