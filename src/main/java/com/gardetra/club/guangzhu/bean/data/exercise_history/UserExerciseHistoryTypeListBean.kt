package com.gardetra.club.guangzhu.bean.data.exercise_history

//运动历史列表页bean
data class UserExerciseHistoryTypeListBean(
    var iconResId: Int = 0,
    var title: String? = null,
    var totalCalorie: String? = null,
    var totalSportTime: String? = null) {

}
