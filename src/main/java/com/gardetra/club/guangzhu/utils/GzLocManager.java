/*
 * Wraps an AMap location client set to high-accuracy updates every second, kept in a shared static
 * instance. Callers get it from instance or getInstance, register a listener with attach, then
 * call start and stop. If client creation fails, those calls only log.
 */
package com.gardetra.club.guangzhu.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * <p>
 * 定位管理
 */

public class GzLocManager {
    private static final String TAG = "GzLocManager";
    /**
     * Shared instance; getInstance overwrites it.
     */
    private static GzLocManager locManager = null;
    // 声明AMapLocationClient类对象
    private AMapLocationClient mlocationClient;

    /**
     * Creates the shared instance once, using double-checked locking; later calls ignore the
     * context passed.
     */
    public static GzLocManager instance(Context context) {
        if (null == locManager) {
            synchronized (GzLocManager.class) {
                if (null == locManager) {
                    locManager = new GzLocManager(context);
                }
            }
        }
        return locManager;
    }

    /**
     * Always builds a new manager and replaces the shared one, so earlier holders keep the old
     * client.
     */
    public static GzLocManager getInstance(Context context) {
        return locManager = new GzLocManager(context);
    }

    /**
     * Any exception here leaves mlocationClient null, so attach, start and stop skip the client.
     */
    GzLocManager(Context context) {
        try {
            // 初始化定位
            mlocationClient = new AMapLocationClient(context);
            GzLog.e(TAG, "GzLocManager: 初始化\n" + mlocationClient.hashCode());
            // 初始化AMapLocationClientOption对象
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

            // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            // 设置定位间隔,单位毫秒
            mLocationOption.setInterval(1000L);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
        } catch (Exception e) {
            GzLog.e(TAG, "GzLocManager init error:  " + e);
        }
    }

    public GzLocManager attach(AMapLocationListener listener) {
        if (null != mlocationClient) {
            // 设置定位回调监听
            mlocationClient.setLocationListener(listener);
        }
        // Returns the static shared instance, which is this object only when it was created
        // through instance or getInstance.
        return locManager;
    }

    public void start() {
        // 启动定位
        if (null != mlocationClient) {
            mlocationClient.startLocation();
        }
        // Logged even when no client exists.
        GzLog.e(TAG, "start: 开始定位\n");
    }

    public void stop() {
        // 停止定位
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
        }
        GzLog.e(TAG, "stop: 停止定位\n");
    }

}
