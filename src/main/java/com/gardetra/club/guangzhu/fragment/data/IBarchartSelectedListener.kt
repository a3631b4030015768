/*
 * Receives the ShareDataDailyBean for a bar selected on a chart.
 */
package com.gardetra.club.guangzhu.fragment.data

import com.gardetra.club.guangzhu.bean.data.ShareDataDailyBean

interface IBarchartSelectedListener {
    fun onBarchartSelected(bean: ShareDataDailyBean)
}
