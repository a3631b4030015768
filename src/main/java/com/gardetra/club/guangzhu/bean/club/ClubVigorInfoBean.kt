/*
 * Holds a club's vitality total, participant count, percentage, type and dated vitality entries;
 * copy(other) overwrites these fields on this same object instead of building a new one.
 */
package com.gardetra.club.guangzhu.bean.club

import com.gardetra.club.guangzhu.bean.BaseRespose

data class ClubVigorInfoBean(
        var vitalityNum: String? = "0",//活力值
        var accountNum: String? = "0",//参与人数
        var percent: Double = 0.0,//百分比
        var type: Int = 1,//类型
        var vitalitylist: ArrayList<VigorBean>? = arrayListOf()) : BaseRespose() {

    fun copy(other: ClubVigorInfoBean) {
        this.vitalityNum = other.vitalityNum
        this.accountNum = other.accountNum
        this.percent = other.percent
        this.type = other.type
        // A null list from other becomes an empty list, so vitalitylist stays non-null afterwards.
        this.vitalitylist = other.vitalitylist ?: arrayListOf()
    }

    inner class VigorBean(
            var vitalityNum: String? = "",//	活力值
            var regdate: String? = ""//	时间
    )

}
