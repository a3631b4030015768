// Stand-in for android-startup's StartupManager (not served): runs the added steps in the order added, each on the
// calling thread or on one background thread as it asks; await() waits for the background steps that ask for it;
// the listener hears once all have run.
package com.rousetime.android_startup

import android.content.Context
import android.os.SystemClock
import android.util.Log
import com.rousetime.android_startup.model.CostTimesModel
import com.rousetime.android_startup.model.LoggerLevel
import com.rousetime.android_startup.model.StartupConfig
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

class StartupManager private constructor(
    private val context: Context,
    private val startups: List<AndroidStartup<*>>,
    private val config: StartupConfig?
) {
    private val costs = Collections.synchronizedList(ArrayList<CostTimesModel>())
    private val remaining = AtomicInteger(startups.size)
    private val mainThreadCost = AtomicLong()
    private val awaited = CountDownLatch(startups.count { !it.callCreateOnMainThread() && it.waitOnMainThread() })

    /**
     * android-startup's start throws unless called on the main thread and orders steps by their
     * dependencies; this one runs on any thread, in adding order, with background steps queued on
     * a single thread.
     */
    fun start(): StartupManager {
        if (startups.isEmpty()) finished()
        val background = Executors.newSingleThreadExecutor { r -> Thread(r, "android-startup").apply { isDaemon = true } }
        for (startup in startups) {
            if (startup.callCreateOnMainThread()) run(startup) else background.execute { run(startup) }
        }
        background.shutdown()
        return this
    }

    fun await() {
        // Unlike android-startup, whose await gives up after the config's timeout, this wait has
        // no limit.
        awaited.await()
    }

    private fun run(startup: AndroidStartup<*>) {
        val onCaller = startup.callCreateOnMainThread()
        val begin = SystemClock.elapsedRealtime()
        try {
            startup.create(context)
        } finally {
            val end = SystemClock.elapsedRealtime()
            costs.add(CostTimesModel(startup.javaClass.name, begin, end))
            if (onCaller) mainThreadCost.addAndGet(end - begin)
            if (config?.loggerLevel == LoggerLevel.DEBUG) {
                Log.d("StartupManager", "${startup.javaClass.simpleName}: ${end - begin} ms on ${Thread.currentThread().name}")
            }
            if (!onCaller && startup.waitOnMainThread()) awaited.countDown()
            if (remaining.decrementAndGet() == 0) finished()
        }
    }

    private fun finished() {
        config?.listener?.onCompleted(mainThreadCost.get(), ArrayList(costs))
    }

    class Builder {
        private val startups = ArrayList<AndroidStartup<*>>()
        private var config: StartupConfig? = null

        fun setConfig(config: StartupConfig) = apply { this.config = config }

        fun addStartup(startup: AndroidStartup<*>) = apply { startups.add(startup) }

        fun build(context: Context) = StartupManager(context, ArrayList(startups), config)
    }
}
