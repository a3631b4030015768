package com.gardetra.club.guangzhu.bean

// 订单付款方式选择bn
data class OrderPaymentWaySelectBean(
    var icon: Int = 0,
    var paymentName: String? = "",
    var isSelected: Boolean = false,
    var payType: Int = 0
)
