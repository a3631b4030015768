package com.gardetra.club.guangzhu.bean

/**
 * 我的红包-红包申请-俱乐部列表
 */
data class MyRedpacketApplyClubListBean(
        var storeId: String = "",
        var departmentName: String = "",
        var address: String = "",
        var distances: Double = 0.0,
        var emptyFlag: Int = 0)
