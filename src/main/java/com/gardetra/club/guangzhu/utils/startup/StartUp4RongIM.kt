/*
 * Startup task that does no initialisation, just reports true, and runs off the main thread.
 */
package com.gardetra.club.guangzhu.utils.startup

import android.content.Context

import com.rousetime.android_startup.AndroidStartup

/**
 * 融云sdk
 * */
class StartUp4RongIM : AndroidStartup<Boolean>() {
    /**
     * Returning true gives this task the same result as the other startup tasks.
     */
    override fun create(context: Context): Boolean {
        // 此处不做初始化
        return true
    }

    override fun callCreateOnMainThread(): Boolean = false

    // 不应该阻塞太多时间，否则影响初始化的效率， waitOnMainThread= true 将一直等待 callCreateOnMainThread=true启动完成并完成当前的初始化后执行(如果前者不是立即在主线程中执行，可能造成阻塞)
    override fun waitOnMainThread(): Boolean = false
}
