package com.gardetra.club.guangzhu.utils

import android.content.Context

/**
 * 程序崩溃异常捕捉
 */
class CommonErrorCaughtUtil(val context: Context) : Thread.UncaughtExceptionHandler {

    private val defaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    /**
     * Logs the error, then passes it on to the previous default handler.
     */
    override fun uncaughtException(t: Thread?, e: Throwable?) {
        e?.printStackTrace()
        GzLog.e("CommonErrorCaughtUtil", "捕获到异常: $e")
        val handler = defaultHandler
        if (handler != null && handler !== this) {
            handler.uncaughtException(t, e)
        }
    }
}
