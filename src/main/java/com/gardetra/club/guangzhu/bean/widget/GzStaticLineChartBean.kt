/*
 * Holds one line-chart point (a value, an x-axis label and an optional date string); points are
 * ordered by value alone, ignoring label and date.
 */
package com.gardetra.club.guangzhu.bean.widget

data class GzStaticLineChartBean(
        var value: Double = 0.0,
        var xAxisTxt: String = "",
        var sdate: String? = "") : Comparable<GzStaticLineChartBean> {
    override fun compareTo(other: GzStaticLineChartBean): Int {
        return if (this.value == other.value) {
            0
        } else if (this.value > other.value) {
            1
        } else {
            -1
        }
    }
}
