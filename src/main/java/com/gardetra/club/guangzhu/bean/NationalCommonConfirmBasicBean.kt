/*
 * Booking-detail response carrying remaining booking time, per-date selection states and monthly
 * course counts.
 */
package com.gardetra.club.guangzhu.bean

import java.util.ArrayList

// 约团详情信息
data class NationalCommonConfirmBasicBean(
        var expiryDate: String? = "",// 剩余预约时间
        var selected: ArrayList<SelectedListBean>? = null,// 已选的日期
        var days: ArrayList<Int>? = null// 当月课程数量统计
) : BaseRespose() {
    /**
     * Declared inner, so each entry holds a reference to its outer bean.
     */
    inner class SelectedListBean(
            var date: String? = "",// 预约日期
            var state: Int = 0// 0-时间已过；1-浏览；2-已选中
    )
}
