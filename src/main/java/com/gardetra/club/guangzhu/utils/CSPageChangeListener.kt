/*
 * A single lifecycle callback object that reports activities to GzJAnalysisHelper. Resuming an
 * activity starts its page and pausing it ends the page. The other callbacks do nothing.
 */
package com.gardetra.club.guangzhu.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 页面监听器：每个页面的显示/离开交给页面统计
 */
object CSPageChangeListener : Application.ActivityLifecycleCallbacks {

    fun init(app: Application) {
        // Removing the object first means a repeated init still leaves exactly one registration,
        // so pages are not reported twice.
        app.unregisterActivityLifecycleCallbacks(this)
        app.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        GzJAnalysisHelper.pageStart(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        GzJAnalysisHelper.pageEnd(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
