/*
 * Holds one record row for display: store, image, dates and travel id, plus integer status and
 * empty flags.
 */
package com.gardetra.club.guangzhu.bean

data class NationalCommonRecordListBean(
    var picUrl: String? = "",
    var storeName: String? = "",
    var applicationStore: String? = "",
    var applicationTime: String? = "",
    var travelId: String? = "",
    var regdate: String? = "",
    var status: Int = 0,
    var flag_empty: Int = 0
)
