/*
 * Holds the detail of one body measurement as mutable fields: a date, a score, two ids, a history
 * of scores and a list of per-item readings. Numeric values are kept as strings, and every field
 * is nullable, with defaults such as "0", "" or "-" used when the constructor gets no value. The
 * outer data class gets equals, hashCode, copy and toString over its seven constructor properties,
 * but the nested Score and BMBean are plain classes without these.
 */
package com.gardetra.club.guangzhu.bean.data

import java.util.ArrayList

/**
 * copy is shallow, so a copied bean shares the same scoreList and list objects with the original,
 * and changes to one list show in both.
 */
data class UserBodyMeasureDetailDataBean(
    var synType: String? = "0",
    var date: String? = "",// 日期
    var score: String? = "0",// 分数

    var bodyId: String? = "0",// 身体测量id
    var scanId: String? = "0",

    var scoreList: ArrayList<Score>? = null,

    var list: ArrayList<BMBean>? = null
) {
    /**
     * Declared inner, so each Score keeps a reference to an enclosing
     * UserBodyMeasureDetailDataBean and can only be created through one, as bean.Score(...). Its
     * date is a Long, while the outer date is a String.
     */
    inner class Score(
        var date: Long = 0,
        var score: String? = "0"
    )

    /**
     * Also inner, so it needs an outer instance. Most fields come in groups that share a stem: the
     * bare name, the name plus s, and often the name plus b. The defaults are not uniform: values
     * defaults to "-" and weights to "0-0", not to a single number.
     */
    inner class BMBean(
            var type: String? = "0",
            var percentage: String? = "",
            var values: String? = "-",
            var valueNum: String? = "0",
            var valueInfo: String? = "",
            var value: String? = "0.0",
            // 体重
            var weight: String? = "0",
            var weights: String? = "0-0",
            // 体重的描述
            var weightInfo: String? = "0",
            var fsw: String? = "0",
            var ffc: String? = "0",

            var fmc: String? = "0",
            var fwc: String? = "0",
            var zsffm: String? = "0",
            var zsffms: String? = "0",
            var zsffmb: String? = "",
            var ysffm: String? = "0",
            var ysffms: String? = "0",
            var ysffmb: String? = "",
            var zxffm: String? = "0",
            var zxffms: String? = "0",
            var zxffmb: String? = "",
            var yxffm: String? = "0",
            var yxffms: String? = "0",
            var yxffmb: String? = "",

            var zbzf: String? = "0",
            var zbzfs: String? = "0",
            var zbzfb: String? = "",
            var zsfjr: String? = "0",
            var zsfjrs: String? = "0",
            var zsfjrb: String? = "",
            var ysfjr: String? = "0",
            var ysfjrs: String? = "0",
            var ysfjrb: String? = "",
            var zxfjr: String? = "0",
            var zxfjrs: String? = "0",
            var zxfjrb: String? = "",
            var yxfjr: String? = "0",
            var yxfjrs: String? = "0",
            var yxfjrb: String? = "",

            var qgjr: String? = "0",
            var qgjrs: String? = "0",
            var qgjrb: String? = "0",
            var water: String? = "0",
            var waters: String? = "",
            var ffm: String? = "0",
            var ffms: String? = "",
            var fpm: String? = "0",
            var fpms: String? = "",
            var mineral: String? = "0",
            var minerals: String? = ""
    )
}
