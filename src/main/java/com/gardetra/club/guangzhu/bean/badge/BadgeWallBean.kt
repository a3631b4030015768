/*
 * Pairs the inherited typed list of badges with an optional memberMedal summary.
 */
package com.gardetra.club.guangzhu.bean.badge

import com.gardetra.club.guangzhu.bean.BaseListWithDataResponse

data class BadgeWallBean(var memberMedal: Info? = null) : BaseListWithDataResponse<MyBadgeListBean>() {
    /**
     * Info is inner, so every instance keeps a reference to its enclosing BadgeWallBean.
     */
    inner class Info(var memberRank: Double = .0, var pic: String? = "", var medalnum: String? = "")
}
