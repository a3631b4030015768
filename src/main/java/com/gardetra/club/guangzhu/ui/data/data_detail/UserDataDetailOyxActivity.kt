/*
 * Fills the base data detail screen for aerobic exercise with its title, three FmUserDataDetailOyx
 * pages and share type 2. It also keeps bar selections from the day page for the share button.
 */
package com.gardetra.club.guangzhu.ui.data.data_detail

import androidx.fragment.app.Fragment
import com.gardetra.club.guangzhu.bean.data.ShareDataDailyBean
import com.gardetra.club.guangzhu.fragment.data.IBarchartSelectedListener
import com.gardetra.club.guangzhu.fragment.data.data_detail.FmUserDataDetailOyx
import com.gardetra.club.guangzhu.ui.data.BaseUserDataDetailActivity

/**
 * 有氧详情
 */
class UserDataDetailOyxActivity : BaseUserDataDetailActivity(), IBarchartSelectedListener {
    override fun title(): String = "有氧运动"

    override fun onBarchartSelected(b: ShareDataDailyBean) {
        barChartSelectedDate = b
    }

    override fun listFragment(): ArrayList<Fragment> {
        val l = ArrayList<Fragment>()
        // 日
        val fm0 = FmUserDataDetailOyx.instance(0)
        // Only the day page gets this listener, so bars picked on the week or month page never
        // reach barChartSelectedDate.
        fm0.setOnBarchartSelectedListener(this)
        l.add(fm0)
        // 周
        l.add(FmUserDataDetailOyx.instance(1))
        // 月
        l.add(FmUserDataDetailOyx.instance(2))
        return l
    }

    override fun dailyShareType(): Int = 2
}
