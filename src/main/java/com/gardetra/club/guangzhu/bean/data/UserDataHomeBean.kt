package com.gardetra.club.guangzhu.bean.data

import com.gardetra.club.guangzhu.bean.BaseRespose

/**
 * Generated equals and hashCode cover only these three sections, not fields inherited from
 * BaseRespose.
 */
data class UserDataHomeBean(var testData: BodyMeasureData? = null,
                            var cumulativeDataDay: TodayData? = null,
                            var cumulativeData: TotalData? = null
) : BaseRespose() {
    /**
     * Inner class, so every instance needs an enclosing UserDataHomeBean and keeps a reference to
     * it. Values are strings, so callers must parse them and handle the empty default.
     */
    inner class BodyMeasureData(
            // 最新的一次体测测量时间
            var date: String? = "",
            // 体重 kg
            var weight: String? = "",
            // 去脂体重 kg
            var ffm: String? = "",
            // 脂肪率 %
            var pbf: String? = "",
            // bmi 身体质量指数 kg / ㎡
            var bmi: String? = "",
            // 骨骼肌 kg
            var gslm: String? = "")

    inner class TodayData(
            var minDay: String = "",
            // 私教时间 分钟(剩余)
            var coachTime: String? = "",
            // 私教课时 小时
            var curriculumTime: String? = "",
            // 无氧时间
            var anaerobic: String? = "",
            // 累计消耗 千卡
            var calorieDay: String? = "",
            // 跑步距离 米
            var runDistance: String? = "")

    /**
     * Unlike the string sections, these totals are numeric and default to 0.
     */
    inner class TotalData(
            // 累计天数
            var cumulativeDays: Int = 0,
            // 累计消耗 千卡
            var calorieAll: Int = 0,
            // 累计时长 分钟
            var minAll: Long = 0)
}
