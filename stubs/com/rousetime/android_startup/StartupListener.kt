// Stand-in for android-startup's StartupListener (not served): told once every step has run.
package com.rousetime.android_startup

import com.rousetime.android_startup.model.CostTimesModel

interface StartupListener {
    /** totalMainThreadCostTime: ms the steps took on the main thread; costTimesModels: each step's times, in finishing order. */
    fun onCompleted(totalMainThreadCostTime: Long, costTimesModels: List<CostTimesModel>)
}
