/*
 * Data class of eight defaulted properties, and equals, hashCode and copy cover all eight, so two
 * entries match only when every field matches.
 */
package com.gardetra.club.guangzhu.bean

data class CoinTaskListBean(var name: String? = "",
                            var quantity: Int = 0,
                            var upperLimit: Int = 0,
                            var taskstatus: Int = 0,
                            var scoreNum: Int = 0,
                            var amount: Int = 0,
                            var empty_flag: Int = 0,
                            var memo: String? = "")
