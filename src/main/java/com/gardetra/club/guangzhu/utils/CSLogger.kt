/*
 * Offers logging entry points whose bodies are empty, so every call compiles but writes nothing.
 */
package com.gardetra.club.guangzhu.utils

object CSLogger {
    private const val CHUNK_SIZE = 4000

    // 日志输出已关闭，以下方法均不输出内容
    fun e(clz: Any, msg: String) {
    }

    fun d(msg: String, tag: String = "CSLoggerDEBUG") {
    }

    fun e(msg: String, tag: String = "CSLogger") {
    }

    @JvmName("log")
    fun log(clz: Any, msg: String) {
    }
}
