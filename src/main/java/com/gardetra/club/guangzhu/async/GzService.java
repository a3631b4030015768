/*
 * Background service whose onCreate registers three receivers, and whose onDestroy unregisters the
 * same three. NetStateBroadcast handles connectivity changes. LocationStateReceiver handles
 * location-provider changes, with this service as its listener. serviceReceiver handles two debug
 * actions. Location changes come back through onGpsState, which rebroadcasts the state twice: as a
 * location-state intent, and as a BLE sub-state intent that also carries the Bluetooth and GATT
 * flags from GzConfig. The debug-logcat action shows a small floating button that opens the log
 * list. The debug-disable action removes that button, stores the debug flag as false and kills the
 * process.
 */
package com.gardetra.club.guangzhu.async;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.callback.ILocationStateListener;
import com.gardetra.club.guangzhu.ui.log.GzLogcatListActivity;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;

/**
 * describe ：后台服务
 * <p>
 * 监听网络/定位/蓝牙状态/生成debug标识
 */

public class GzService extends Service implements ILocationStateListener {
    private static final String TAG = "GzService";

    /**
     * Kept so onDestroy can unregister the exact instances registered in onCreate.
     */
    protected NetStateBroadcast stateBroadcast;
    protected LocationStateReceiver locationStateReceiver;

    /**
     * initDot4Log sets wm and dot together; a null dot means the overlay button has not been
     * created yet.
     */
    private WindowManager wm;
    private TextView dot;

    @Override
    public void onCreate() {
        super.onCreate();
        GzLog.e(TAG, "onCreate: 后台服务 启动");
        initNetStateListener();
        initLocationStateListener();
        // 注册广播观察后台服务状态
        IntentFilter filter = new IntentFilter();
        filter.addAction("sunpig.debug_disable");
        filter.addAction("sunpig.debug_logcat");
        // On Android 13 and later the debug receiver is registered as not exported, so other apps
        // cannot deliver these actions to it; earlier versions use the plain registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(serviceReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(serviceReceiver, filter);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so callers get a null binder.
        return null;
    }

    /**
     * 监听定位状态开启和关闭
     */
    private void initLocationStateListener() {
        locationStateReceiver = new LocationStateReceiver();
        locationStateReceiver.addLocationStateListener(this);
        IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        registerReceiver(locationStateReceiver, filter);
    }

    /**
     * 监听网络状态
     */
    private void initNetStateListener() {
        stateBroadcast = new NetStateBroadcast();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(stateBroadcast, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GzLog.e(TAG, "onDestroy: 后台服务 销毁");
        // This must mirror onCreate, because unregisterReceiver throws IllegalArgumentException
        // for a receiver that is not registered.
        unregisterReceiver(stateBroadcast);
        unregisterReceiver(locationStateReceiver);
        unregisterReceiver(serviceReceiver);
        /**
         * 移除debug log界面
         */
        if (null != dot && null != wm) try {
            wm.removeView(dot);
        } catch (Exception e) {
        }
    }

    /**
     * GPS开启或者关闭
     *
     * @param isOpen
     */
    @Override
    public void onGpsState(boolean isOpen) {
        GzLog.e(TAG, "onGpsState: 定位状态改变\n" + isOpen);
        // Uses the action and extra that GzLocationChangedReceiver reads.
        sendBroadcast(new Intent("sunpig.action_location_state_changed").putExtra("sunpig_location_state_changed", isOpen));
        sendBroadcast(new Intent("sunpig.action_ble_sub_state")
                .putExtra("ble_sub_gps_state", isOpen)
                .putExtra("ble_sub_bt_state", GzConfig.instance().bleEnable)
                .putExtra("ble_sub_gatt_state", GzConfig.instance().bleGattState));
    }

    /**
     * 创建一个debug logcat查看定位点
     */
    private void initDot4Log() {
        wm = (WindowManager) getApplication().getSystemService(WINDOW_SERVICE);
        dot = new TextView(this);
        // One 20 dp value is used for the view's size and for its window's width and height, so
        // both are the same square.
        int dotSize = ViewUtils.INSTANCE.dp2px(getResources(), 20);
        dot.setLayoutParams(new ViewGroup.MarginLayoutParams(dotSize, dotSize));
        dot.setText("A");
        dot.setGravity(Gravity.CENTER);
        dot.setTextSize(12);
        dot.setTextColor(Color.WHITE);
        dot.setBackgroundResource(R.drawable.shape_oval_soild_green);
        dot.setElevation(ViewUtils.INSTANCE.dp2px(getResources(), 4));
        // Returning false leaves the touch unconsumed, so the click listener below still fires.
        dot.setOnTouchListener((v, event) -> false);
        dot.setOnClickListener(v -> {
            // NEW_TASK is required because the activity is started from a Service context.
            startActivity(new Intent(getApplicationContext(), GzLogcatListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });
        // 配置win参数
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = dotSize;
        params.width = dotSize;
        // From Android O onward, app overlay windows must use TYPE_APPLICATION_OVERLAY; older
        // versions use TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;//图标展示的位置
        // FLAG_NOT_FOCUSABLE keeps key input with the app underneath, while touches on the dot
        // still reach it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        try {
            // addView can fail, for example without overlay permission; the error is logged and
            // dot stays non-null.
            wm.addView(dot, params);
        } catch (Exception e) {
            GzLog.e(TAG, "initDot4Log: 添加log按钮异常\n" + e.getMessage());
        }
    }

    BroadcastReceiver serviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("sunpig.debug_logcat")) {
                    if (GzConfig.instance().DEBUG) {
                        // The null check makes repeated broadcasts reuse the existing button
                        // instead of adding a second one.
                        if (dot == null) initDot4Log();
                    } else if (wm != null && dot != null) wm.removeView(dot);
                }
                if (action.equals("sunpig.debug_disable")) {
                    /**
                     * 移除debug log界面
                     */
                    if (wm != null && dot != null) try {
                        wm.removeView(dot);
                    } catch (Exception e) {
                    }
                    // The flag must be stored before killProcess, because nothing after that call
                    // runs.
                    GzSpUtil.instance().putBoolean("sunpig.debug_enable", false);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        }
    };
}
