/*
 * One calendar cell: the init block overwrites txtDay, derives the day's midnight in GMT as epoch
 * seconds, and fills in the weekday only on request.
 */
package com.gardetra.club.guangzhu.bean

import com.gardetra.club.guangzhu.utils.GzLog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * status==1(被选中)
 * */
data class NationalCommonConfirmDaysBean(
    var txtDay: String? = "",
    var status: Int = 0,
    var year: Int = 0,
    var month: Int = 0,
    var day: Int = 0,
    var week: Int = -1,
    var isNextMonthDay: Boolean = false,
    var isLastMonthDay: Boolean = false,
    var secondsOfDay: Long = 0,
    var selfPos: Int = 0
) {

    // 设置天数信息以及自动解析 secondsOfDay 字段值
    init {
        // Any txtDay passed in is replaced.
        txtDay = day.toString()

        val tmpCalendar = Calendar.getInstance()
        // Calendar and parser both use GMT, so the result does not depend on the device time zone.
        tmpCalendar?.timeZone = TimeZone.getTimeZone("GMT")
        val tmpSdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        tmpSdf.timeZone = TimeZone.getTimeZone("GMT")

        try {
            // Zero-pads, e.g. month 3 and day 5 become "03" and "05".
            val tmpToday = "$year-${if (month < 10) "0" else ""}$month-${if (day < 10) "0" else ""}$day"
            val tmpTodayDate = tmpSdf.parse(tmpToday)
            secondsOfDay = if (tmpTodayDate != null) tmpTodayDate.time / 1000 else 0

            // A week of -1, the default, skips this; DAY_OF_WEEK runs 1 for Sunday to 7 for
            // Saturday.
            if (week != -1) {
                tmpCalendar?.time = tmpTodayDate
                // 星期几
                week = tmpCalendar?.get(Calendar.DAY_OF_WEEK) ?: -1
            }

        } catch (e: Exception) {
            // On failure the error is only logged.
            GzLog.e(
                "NationalCommonConfirmDaysBean",
                "解析日期到毫秒异常: \n${e.message}"
            )
        }
    }

}
