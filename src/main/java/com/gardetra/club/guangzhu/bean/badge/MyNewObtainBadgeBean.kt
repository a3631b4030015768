package com.gardetra.club.guangzhu.bean.badge

/**
 * 我的勋章,最新获得的勋章bean
 */
data class MyNewObtainBadgeBean(
        var medalPic: String? = "",
        var medalName: String? = "",
        var medalId: String? = "",
        var marathonName: String? = ""
)
