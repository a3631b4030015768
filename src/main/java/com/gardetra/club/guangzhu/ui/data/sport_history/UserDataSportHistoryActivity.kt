/*
 * Supplies the sport-history screen's title, share type and three exercise-history fragments to
 * the base detail activity. It also stores the bar chart entry the user picks in
 * barChartSelectedDate.
 */
package com.gardetra.club.guangzhu.ui.data.sport_history

import androidx.fragment.app.Fragment

import com.gardetra.club.guangzhu.bean.data.ShareDataDailyBean
import com.gardetra.club.guangzhu.fragment.data.IBarchartSelectedListener
import com.gardetra.club.guangzhu.fragment.data.exercise_history.FmUserExerciseHistory
import com.gardetra.club.guangzhu.ui.data.BaseUserDataDetailActivity

import java.util.ArrayList

class UserDataSportHistoryActivity : BaseUserDataDetailActivity(), IBarchartSelectedListener {
    override fun title(): String = "运动历史"

    override fun dailyShareType(): Int = 1

    // 选中条目回调
    override fun onBarchartSelected(b: ShareDataDailyBean) {
        // 更新选中日期
        barChartSelectedDate = b
    }

    override fun listFragment(): ArrayList<Fragment> {
        val listf = ArrayList<Fragment>()
        // Only the fragment built with index 0 gets this activity as its bar chart listener, so
        // selections in the fragments built with 1 and 2 are not routed here.
        val exerciseHistory = FmUserExerciseHistory.instance(0)
        exerciseHistory.apply {
            setOnBarchartSelectedListener(this@UserDataSportHistoryActivity)
        }
        listf.add(exerciseHistory)
        listf.add(FmUserExerciseHistory.instance(1))
        listf.add(FmUserExerciseHistory.instance(2))
        return listf
    }
}
