/*
 * Plain class, not a data class, so two instances with identical values are unequal and print
 * without their fields, and all eight properties have defaults.
 */
package com.gardetra.club.guangzhu.bean

class EnterpriseAccountListBean(var overdue: Int = 0,
                                var endDate: String? = "",
                                var startDate: String? = "",
                                var buyDate: String? = "",
                                var title: String? = "",
                                var count: Int = 0,
                                var type: Int = 0,
                                var flag_empty: Int = 0)
