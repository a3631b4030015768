/*
 * Fills the base data detail screen for private coach classes with its title, three
 * FmUserDataDetailCoach pages and share type 5. It also keeps bar selections from the day page for
 * the share button.
 */
package com.gardetra.club.guangzhu.ui.data.data_detail

import androidx.fragment.app.Fragment
import com.gardetra.club.guangzhu.bean.data.ShareDataDailyBean
import com.gardetra.club.guangzhu.fragment.data.IBarchartSelectedListener
import com.gardetra.club.guangzhu.fragment.data.data_detail.FmUserDataDetailCoach
import com.gardetra.club.guangzhu.ui.data.BaseUserDataDetailActivity

/**
 * 私教课详情
 */
class UserDataDetailCoachActivity : BaseUserDataDetailActivity(), IBarchartSelectedListener {
    override fun title(): String = "私教课"

    override fun onBarchartSelected(b: ShareDataDailyBean) {
        barChartSelectedDate = b
    }

    override fun listFragment(): ArrayList<Fragment> {
        val l = ArrayList<Fragment>()
        // 日
        val fm0 = FmUserDataDetailCoach.instance(0)
        // Only the day page gets this listener, so bars picked on the week or month page never
        // reach barChartSelectedDate.
        fm0.setOnBarchartSelectedListener(this)
        l.add(fm0)
        // 周
        l.add(FmUserDataDetailCoach.instance(1))
        // 月
        l.add(FmUserDataDetailCoach.instance(2))
        return l
    }

    override fun dailyShareType(): Int = 5
}
