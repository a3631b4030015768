// Stand-in for android-startup's CostTimesModel (not served): when one step started and ended (ms).
package com.rousetime.android_startup.model

data class CostTimesModel(val name: String, val startTime: Long, val endTime: Long)
