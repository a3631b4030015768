/*
 * Holds one activity list entry. Its nullable strings default to empty, and its integer status,
 * flags and counts default to zero.
 */
package com.gardetra.club.guangzhu.bean

data class MomentActivitiesListBean(
        var coverPic: String? = "",//'活动封面图'
        var name: String? = "",//'活动标题'
        var startDate: String? = "",//'开始时间'
        var endDate: String? = "",//'结束时间'
        var pageUrl: String? = "",//'内跳H5链接'
        var status: Int = 0,//'活动状态'
        var join: Int = 0,//'是否参与'
        var shareTitle: String? = "",//'分享标题'
        var shareSubtitle: String? = "",//'分享描述'
        var shareImage: String? = "",//'分享缩略图'
        var memberSignCount: Int = 0,
        var flag_empty: Int = 0
)
