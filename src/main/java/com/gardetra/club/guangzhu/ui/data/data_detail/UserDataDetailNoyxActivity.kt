/*
 * Fills the base data detail screen for anaerobic exercise with its title, three
 * FmUserDataDetailNoyx pages and share type 3. It also keeps bar selections from the day page for
 * the share button.
 */
package com.gardetra.club.guangzhu.ui.data.data_detail

import androidx.fragment.app.Fragment
import com.gardetra.club.guangzhu.bean.data.ShareDataDailyBean
import com.gardetra.club.guangzhu.fragment.data.IBarchartSelectedListener
import com.gardetra.club.guangzhu.fragment.data.data_detail.FmUserDataDetailNoyx
import com.gardetra.club.guangzhu.ui.data.BaseUserDataDetailActivity

/**
 * 无氧详情
 */
class UserDataDetailNoyxActivity : BaseUserDataDetailActivity(), IBarchartSelectedListener {
    override fun title(): String = "无氧运动"

    override fun onBarchartSelected(b: ShareDataDailyBean) {
        barChartSelectedDate = b
    }

    override fun listFragment(): ArrayList<Fragment> {
        val l = ArrayList<Fragment>()
        // 日
        val fm0 = FmUserDataDetailNoyx.instance(0)
        // Only the day page gets this listener, so bars picked on the week or month page never
        // reach barChartSelectedDate.
        fm0.setOnBarchartSelectedListener(this)
        l.add(fm0)
        // 周
        l.add(FmUserDataDetailNoyx.instance(1))
        // 月
        l.add(FmUserDataDetailNoyx.instance(2))
        return l
    }

    override fun dailyShareType(): Int = 3
}
