/*
 * Holds one run record entry; all six properties are nullable strings defaulting to empty,
 * including rank and duration.
 */
package com.gardetra.club.guangzhu.bean.badge

data class BadgeRunRecordListBean(var rank: String? = "",
                                  var memberId: String? = "",
                                  var marathonId: String? = "",
                                  var sportrecordId: String? = "",
                                  var duration: String? = "",
                                  var regdate: String? = "")
