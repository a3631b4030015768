/*
 * Ends the process when the app is built debuggable, when a debugger is connected, or when the
 * kernel reports a nonzero TracerPid for this process. checkDebuggableInNotLOGDebug first checks
 * tracing once on the caller's thread. It then launches a main-scope coroutine that waits 1.5
 * seconds, checks the debuggable flag, and polls on the IO dispatcher every 500 ms without end.
 * Both checks return false on any exception.
 */
package com.gardetra.club.guangzhu.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Debug
import android.os.Process
import java.io.BufferedReader
import java.io.File
import java.util.Locale
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("StaticFieldLeak")
object CSDebugChecker {
    /**
     * 协程上下文
     */
    private val baseScope by lazy { CoroutineScope(Dispatchers.Main + Job()) }

    /**
     * 判断是否为调试模式
     */
    internal fun isDebuggable(c: Context): Boolean {
        return try {
            // FLAG_DEBUGGABLE is a bit in flags, so a nonzero AND means the bit is set.
            0 != c.applicationInfo.flags.and(ApplicationInfo.FLAG_DEBUGGABLE)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 针对成品应用的注入检测
     *
     * @param c 上下文对象
     */
    fun checkDebuggableInNotLOGDebug(c: Context) {
        baseScope.launch {
            delay(1500)
            // 是调试模式，直接退出
            if (isDebuggable(c)) exitProcess(0)
            withContext(Dispatchers.IO) {
                // 持续检测调试器连接及被跟踪状态
                while (true) {
                    try {
                        delay(500)
                        // exitProcess ends the whole process even from the IO thread; the catch
                        // only swallows check failures so polling continues.
                        if (Debug.isDebuggerConnected() ||
                            isTraced()
                        ) exitProcess(0)
                    } catch (_: Exception) {
                    }
                }
            }
        }
        // 立即检测一次是否被跟踪
        if (isTraced()) exitProcess(0)
    }

    /**
     * 读取 /proc/<pid>/status 中的 TracerPid
     *
     * @return 是否被跟踪，true 是，false 否
     */
    internal fun isTraced(): Boolean {
        return try {
            // Locale.US keeps the pid formatted as ASCII digits.
            val path = String.format(Locale.US, "/proc/%d/status", Process.myPid())
            val tracerPid = File(path)
            BufferedReader(tracerPid.reader(Charsets.UTF_8), 8 * 1024).use { reader ->
                reader.lines().anyMatch {
                    // Only a line splitting into exactly two parts counts: "TracerPid:\t0" gives
                    // false, while "TracerPid:\t4321" gives true; an unparsable value counts as 0.
                    if (it.contains("TracerPid") && it.split(":").size == 2)
                        (it.split(":")[1].trim().toIntOrNull() ?: 0) != 0
                    else false
                }
            }
        } catch (_: Exception) {
            false
        }
    }
}
