/*
 * Holds ban start and end dates and a dynamic status, all as nullable strings.
 */
package com.gardetra.club.guangzhu.bean

data class MainUserBanStatusBean(
        var endDate: String? = "",
        var startDate: String? = "",
        var dynamicStatus: String? = ""
)
