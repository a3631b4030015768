/*
 * Startup task that initialises the map SDK with HTTPS enabled, GCJ02 coordinates and SDK logging
 * on. It runs on the main thread, and the main thread waits for it to finish.
 */
package com.gardetra.club.guangzhu.utils.startup

import android.content.Context

import com.gardetra.club.guangzhu.utils.GzLog
import com.lk.mapsdk.base.mapapi.initializer.InitializerOptions
import com.lk.mapsdk.base.mapapi.initializer.SDKInitializer
import com.lk.mapsdk.base.mapapi.model.CoordType
import com.rousetime.android_startup.AndroidStartup

/**
 * 地图sdk
 * */
class StartUp4Gis : AndroidStartup<Boolean>() {
    override fun create(context: Context): Boolean {
        // Writes an error-level log entry, tagged with the class name, each time create runs.
        GzLog.e(javaClass.simpleName, "create")
        // 默认初始化
        val initOptions = InitializerOptions()
        // 启用https
        initOptions.setHttpsEnable(true)
        // 设置地图坐标系
        initOptions.setCoordType(CoordType.GCJ02)
        // Logging is switched on before initialization is called.
        SDKInitializer.setLogEnable(true)
        SDKInitializer.initialization(context.applicationContext, initOptions)
        return true
    }

    /**
     * Unlike most of the other startup tasks here, this one runs create on the main thread.
     */
    override fun callCreateOnMainThread(): Boolean = true

    // 不应该阻塞太多时间，否则影响初始化的效率， waitOnMainThread= true 将一直等待 callCreateOnMainThread=true启动完成并完成当前的初始化后执行(如果前者不是立即在主线程中执行，可能造成阻塞)
    override fun waitOnMainThread(): Boolean = true
}
