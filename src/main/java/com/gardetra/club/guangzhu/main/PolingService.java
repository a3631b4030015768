/*
 * Service that cannot be bound (onBind returns null) and holds the polling pieces. The shared
 * ApplicationInfo.PollingFlag is the loop condition for MyThread, which wakes every 10 seconds
 * while the flag is true, and onDestroy clears it so a running loop ends after its current sleep.
 * The callBack compares the server's latest test time with the time stored for the current user.
 * It then posts a PollingEvent over EventBus saying whether that time changed, may raise a
 * notification, and stores the new time.
 */
package com.gardetra.club.guangzhu.main;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.response.LastTestDateResponse;
import com.gardetra.club.guangzhu.tabme.DataOnHumanBodyActivity;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.GzLog;

import de.greenrobot.event.EventBus;

import org.xutils.common.Callback;

public class PolingService extends Service {

    private NotificationManager manager;

    /**
     * Fixed notification ID, so each new notification replaces the previous one instead of
     * stacking.
     */
    private static final int NOTIFICATION_FLAG = 1;

    private static final String TAG = "PolingService";

    private Notification notification;

    private DataService dataService;

    private PendingIntent pi;

    private MyThread myThread;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        // Clearing the flag ends MyThread's loop at its next check, up to 10 seconds later;
        // LoginActivity sets it true again after a successful login.
        ApplicationInfo.PollingFlag = false;
        super.onDestroy();

    }

    /**
     * 轮询线程, 每10秒循环一次
     */
    private class MyThread extends Thread {

        public void run() {

            while (ApplicationInfo.PollingFlag) {
                GzLog.e(TAG, "发送请求");
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (ApplicationInfo.status.equals("100")) {
                }
            }
        }
    }

    private Callback.CommonCallback<LastTestDateResponse> callBack = new Callback.CacheCallback<LastTestDateResponse>() {
        @Override
        public boolean onCache(LastTestDateResponse result) {
            return false;
        }

        @Override
        public void onSuccess(LastTestDateResponse result) {
            // Status 0 runs the time comparison; any other status posts false and logs the
            // message.
            if (result.getStatus() == 0) {
                GzLog.e(TAG, result.getMsg());
                ApplicationInfo.ServicePollingTime = result.getTime();
                ApplicationInfo.getInstance();
                // The stored time is keyed by user ID, so each user on the device keeps a separate
                // last-seen value.
                String PollingTime = ApplicationInfo.getPreferences().getString(UserConfig.getInstance().getUserID());
                GzLog.e(TAG, "@@@@@@@" + PollingTime);
                // A missing or different stored time counts as new data: e.g. stored "A" and
                // server "B" posts true, with a notification only when pollingPush is "no"; equal
                // times post false.
                if (TextUtils.isEmpty(PollingTime)) {
                    if (ApplicationInfo.pollingPush.equals("no")) {
                        notification("", "", "");
                    }
                    EventBus.getDefault().post(new PollingEvent(true));
                } else {
                    if (!PollingTime.equals(ApplicationInfo.ServicePollingTime)) {
                        if (ApplicationInfo.pollingPush.equals("no")) {
                            notification("", "", "");
                        }
                        EventBus.getDefault().post(new PollingEvent(true));
                    } else if (PollingTime.equals(ApplicationInfo.ServicePollingTime)) {
                        EventBus.getDefault().post(new PollingEvent(false));
                    }
                }
                ApplicationInfo.getInstance();
                // The server time is saved after every status-0 reply, so the next poll that
                // returns the same time posts false.
                ApplicationInfo.getPreferences().putString(UserConfig.getInstance().getUserID(), ApplicationInfo.ServicePollingTime);
            } else {
                EventBus.getDefault().post(new PollingEvent(false));
                GzLog.e(TAG, result.getMsg());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    };


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void notification(String content, String number, String date) {
        manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, DataOnHumanBodyActivity.class);
        intent.putExtra("bodyId", "");
        // Tapping opens DataOnHumanBodyActivity with an empty bodyId; request code 0 and no flags.
        PendingIntent pendingIntent3 = PendingIntent.getActivity(this, 0, intent, 0);
        Notification notify3 = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)// 设置状态栏中的小图片，尺寸一般建议在24×24，这里也可以设置大图标
                .setTicker("光猪提示：你有一条新的体测数据,点击查看")
                .setContentTitle("光猪提示")// 设置通知的标题
                .setContentText("你有一条新的体测数据,点击查看")// 设置通知的内容
                .setContentIntent(pendingIntent3)// 关联PendingIntent
                .setNumber(1)// 在TextView的右方显示的数字
                .build(); // 需要注意build()是在API level16及之后增加的
        notify3.flags |= Notification.FLAG_AUTO_CANCEL; // FLAG_AUTO_CANCEL表明当通知被用户点击时，通知将被清除。
        manager.notify(NOTIFICATION_FLAG, notify3);// 通过通知管理器来发起通知
    }

}
