/*
 * Carries one daily share record; every property is a mutable var with a default, so an instance
 * can be created with no arguments and filled in later.
 */
package com.gardetra.club.guangzhu.bean

/**
 * copywritingId is the only non-nullable property, and the six counter fields are strings that
 * default to "0" rather than empty.
 */
data class SunpigDailyShareBean(var date: String? = "",
                                var calendarPic: String? = "",
                                var nickname: String? = "",
                                var pic: String? = "",
                                var dayNum: String? = "",
                                var days: String? = "",
                                var content: String? = "",
                                var shareId: String? = "",
                                var copywritingId: String = "",
                                var exerciseTimes: String? = "0",
                                var anaerobic: String? = "0",
                                var curriculumTimes: String? = "0",
                                var calorieToday: String? = "0",
                                var coachTimes: String? = "0",
                                var runDistance: String? = "0")
