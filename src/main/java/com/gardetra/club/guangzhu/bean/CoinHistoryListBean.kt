/*
 * Data class with four defaulted properties, so it builds with no arguments.
 */
package com.gardetra.club.guangzhu.bean

data class CoinHistoryListBean(var name: String? = "",
                               var regdate: String? = "",
                               var scorenum: Int = 0,
                               var empty_flag: Int = 0)
