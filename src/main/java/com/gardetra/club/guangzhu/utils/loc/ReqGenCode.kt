package com.gardetra.club.guangzhu.utils.loc

// 地理编码请求参数
data class ReqGenCode(
        var address: String? = "",
        var countryCode: String = "CN" // 中国
)
