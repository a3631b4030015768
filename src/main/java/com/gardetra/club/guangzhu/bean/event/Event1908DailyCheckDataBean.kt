/*
 * Holds a daily check-in response: a count, a fund value, a timestamp and per-member check
 * records.
 */
package com.gardetra.club.guangzhu.bean.event

import com.gardetra.club.guangzhu.bean.BaseRespose

class Event1908DailyCheckDataBean(var num: Int = 0,

                                  var gymFund: Double = 0.0,

                                  // 签到时间戳
                                  var time: Long? = 0,

                                  var list: List<CheckedBean>? = null) : BaseRespose() {

    /**
     * Being inner, each record needs an outer bean instance to be created.
     */
    inner class CheckedBean(var createTime: String? = "",
                            var memberId: String? = "")
}
