// Stand-in for android-startup's LoggerLevel (not served): DEBUG logs each step's cost.
package com.rousetime.android_startup.model

enum class LoggerLevel {
    NONE, DEBUG
}
