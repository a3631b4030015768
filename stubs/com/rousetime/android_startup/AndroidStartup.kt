// Stand-in for android-startup's AndroidStartup (io.github.idisfkj:android-startup, not served): one step of the app's start.
package com.rousetime.android_startup

import android.content.Context

abstract class AndroidStartup<T> {
    /** Does the step's work; StartupManager calls it once. */
    abstract fun create(context: Context): T?

    /** true: create runs on the thread that calls StartupManager.start; false: on the manager's background thread. */
    abstract fun callCreateOnMainThread(): Boolean

    /** For a background step: true makes StartupManager.await wait for it. */
    abstract fun waitOnMainThread(): Boolean
}
