/*
 * Holds one exercise-history response: overall totals as nullable strings, two breakdowns with
 * string fields, two with integer fields, and chart x/y values.
 */
package com.gardetra.club.guangzhu.bean.data

//运动历史的响应接口
data class UserExerciseDataHistoryListBean(
    var allCalorie: String? = "",
    var regdate: String? = "", // 格式化日期（2017.04）
    var allSec: String? = "",
    var allMin: String? = "",
    var sDate: String? = "",
    var eDate: String? = "",
    var anaerobicData: Data0? = null,
    var aerobicData: Data0? = null,
    var curriculumData: Data1? = null,
    var coachData: Data1? = null,
    var y: Float = 0f, //图表y轴值（该condition）
    var x: Float = 0f, //图表x轴值（该condition）
    var date: String? = ""
) {

    /**
     * As an inner class, an instance can only be created through an existing enclosing bean
     * instance.
     */
    inner class Data0(
        var sec: String? = "",
        var min: String? = "",
        var calorie: String? = ""
    )

    /**
     * Unlike Data0, minutes and calories are non-null Ints defaulting to 0.
     */
    inner class Data1(var min: Int = 0, var calorie: Int = 0)
}
