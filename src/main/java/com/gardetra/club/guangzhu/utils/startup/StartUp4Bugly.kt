/*
 * Startup task that initialises Bugly crash reporting with the application context, with debug
 * mode off.
 */
package com.gardetra.club.guangzhu.utils.startup

import android.content.Context

import com.rousetime.android_startup.AndroidStartup
import com.tencent.bugly.crashreport.CrashReport

// bugly统计
class StartUp4Bugly : AndroidStartup<Boolean>() {
    override fun create(context: Context): Boolean {
        val appContext = context.applicationContext
        // 第三个参数为SDK调试模式开关，调试模式的行为特性如下：
        // 输出详细的Bugly SDK的Log；
        // 每一条Crash都会被立即上报；
        // 自定义日志将会在Logcat中输出。
        // 建议在测试阶段建议设置成true，发布时设置为false。
        CrashReport.initCrashReport(appContext, "YOUR_BUGLY_APP_ID", false)
        // The returned true is the task's result; it does not check whether initialisation
        // succeeded.
        return true
    }

    /**
     * create runs on a background thread rather than the main thread.
     */
    override fun callCreateOnMainThread(): Boolean = false

    // 不应该阻塞太多时间，否则影响初始化的效率， waitOnMainThread= true 将一直等待 callCreateOnMainThread=true启动完成并完成当前的初始化后执行(如果前者不是立即在主线程中执行，可能造成阻塞)
    override fun waitOnMainThread(): Boolean = false
}
