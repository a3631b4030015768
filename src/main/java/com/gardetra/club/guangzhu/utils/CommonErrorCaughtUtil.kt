package com.gardetra.club.guangzhu.utils

import android.content.Context

/**
 * 程序崩溃异常捕捉
 */
class CommonErrorCaughtUtil(val context: Context) : Thread.UncaughtExceptionHandler {

    /**
     * This only logs. The default handler is never called.
     */
    override fun uncaughtException(t: Thread?, e: Throwable?) {
        e?.printStackTrace()
        GzLog.e("CommonErrorCaughtUtil", "捕获到异常: $e")
    }
}
