package com.gardetra.club.guangzhu.bean

/**
 * 分享用的标题、副标题和图片
 */
data class ObtainShareDataViaActivity(
    var shareTitle: String? = "",
    var shareSubtitle: String? = "",
    var shareImage: String? = ""
)
