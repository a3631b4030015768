/*
 * Data class of two strings and an integer flag, all with defaults.
 */
package com.gardetra.club.guangzhu.bean

data class EnterpriseUsingHistoryListBean(var date: String? = "",
                                          var action: String? = "",
                                          var flag_emtpy: Int = 0)
