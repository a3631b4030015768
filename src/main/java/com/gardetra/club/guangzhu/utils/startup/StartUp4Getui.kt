/*
 * Startup task that configures the Getui GS SDK with debug off, smart reporting off and upload
 * strategy type 1, and then initialises it on a background thread.
 */
package com.gardetra.club.guangzhu.utils.startup

import android.content.Context

import com.getui.gs.ias.core.GsConfig
import com.getui.gs.sdk.GsManager
import com.rousetime.android_startup.AndroidStartup

class StartUp4Getui : AndroidStartup<Boolean>() {
    override fun create(context: Context): Boolean {
        // 关闭调试开关
        GsConfig.setDebugEnable(false)
        // 关闭智能上下线
        GsConfig.setEnableSmartReporting(false)
        // 数据上报策略
        GsConfig.setUploadStrategyType(1)
        // 初始化个推Core服务
        GsManager.getInstance().init(context.applicationContext)
        // The GsConfig settings are applied before init, so init starts with them in place.
        return true
    }

    /**
     * create runs off the main thread, and nothing waits for it.
     */
    override fun callCreateOnMainThread(): Boolean = false

    // 不应该阻塞太多时间，否则影响初始化的效率， waitOnMainThread= true 将一直等待 callCreateOnMainThread=true启动完成并完成当前的初始化后执行(如果前者不是立即在主线程中执行，可能造成阻塞)
    override fun waitOnMainThread(): Boolean = false
}
