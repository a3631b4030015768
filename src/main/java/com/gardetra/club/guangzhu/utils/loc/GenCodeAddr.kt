package com.gardetra.club.guangzhu.utils.loc

/**
 * 华为gis反地理编码，回调结构实体bean
 */
data class GenCodeAddr(
        var country: String? = "",
        var countryCode: String? = "",
        var locality: String? = ""
)
