/*
 * Receives notifications posted on the device and forwards the text of those from three fixed
 * package names to the band, through BleSubTool.pushMsg2Band and its message push characteristic.
 * A message is forwarded only while Tool.gattEnale is true and that package's preference switch is
 * on. Each package maps to message type 1, 2 or 3 in the order of subPkgName. Removed
 * notifications are only logged.
 */
package com.gardetra.club.guangzhu.band;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.gardetra.club.guangzhu.main.ApplicationInfo;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class NotifyMsgListener extends NotificationListenerService {
    private static final String TAG = "NotifyMsgListener";
    /**
     * Bound to the looper of the thread that constructs the service. It is handed to every
     * pushMsg2Band call.
     */
    private Handler handler = new Handler();
    private BleSubTool subTool;

    private SharedPreferences sp;

    private boolean band_enableQQReceiver;
    private boolean band_enableWechatReceiver;
    private boolean band_enableMsgReceiver;

    private String[] subPkgName;

    @Override
    public void onCreate() {
        super.onCreate();

        subTool = BleSubTool.instance(getApplicationContext());

        sp = ApplicationInfo.getPreferences().getSharedPreferences();

        // split drops the trailing empty element, leaving exactly three names. Index 0 maps to
        // type 1, index 1 to type 2 and index 2 to type 3.
        subPkgName = ("com.tencent.mobileqq;"
                + "com.tencent.mm;"
                + "com.android.mms;").split(";");

        Log.e(TAG, "onCreate: 读取通知栏消息服务启动\n");
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);

        Bundle extras = sbn.getNotification().extras;
        String pkgName = sbn.getPackageName();
        // "android.text" is the notification's text extra. It can be null, and it may be stored
        // as a non-String CharSequence, so it is read as a CharSequence.
        CharSequence msgText = extras.getCharSequence("android.text");
        String msgContent = msgText != null ? msgText.toString() : null;

        // message title and text are not logged, they may contain private data
        Log.e(TAG, "onNotificationPosted: 通知栏消息到达\n" + pkgName);

        // contains is a substring test on the joined string, so a partial name such as
        // "com.tencent.m" passes here. The exact equals checks below then match nothing, so
        // nothing is pushed.
        if (Tool.gattEnale && ("com.tencent.mobileqq;"
                + "com.tencent.mm;"
                + "com.android.mms;").contains(pkgName)) {
            // The switches are re-read on every matching notification, so changes apply
            // immediately. A missing key defaults to true.
            band_enableQQReceiver = sp.getBoolean("band_enableQQReceiver", true);
            band_enableWechatReceiver = sp.getBoolean("band_enableWechatReceiver", true);
            band_enableMsgReceiver = sp.getBoolean("band_enableMsgReceiver", true);
            // message type: 1 QQ, 2 WeChat, 3 SMS
            if (pkgName.equals(subPkgName[0]) && band_enableQQReceiver) {
                subTool.pushMsg2Band(subTool.msgPushChara, handler, msgContent, 1);
            } else if (pkgName.equals(subPkgName[1]) && band_enableWechatReceiver) {
                subTool.pushMsg2Band(subTool.msgPushChara, handler, msgContent, 2);
            } else if (pkgName.equals(subPkgName[2]) && band_enableMsgReceiver) {
                subTool.pushMsg2Band(subTool.msgPushChara, handler, msgContent, 3);
            }
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
        // Nothing is sent to the band when a notification is removed.
        Log.e(TAG, "onNotificationRemoved: 通知栏消息被移除\n");
    }
}
