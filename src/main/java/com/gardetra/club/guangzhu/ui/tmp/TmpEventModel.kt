/*
 * Sends the two daily check-in POST requests. Each request carries the stored user id as memberId
 * and is tagged with the tag inherited from BaseModel. The raw string response goes straight to
 * the caller's callback. The requests differ only in their label and endpoint.
 */
package com.gardetra.club.guangzhu.ui.tmp

import com.gardetra.club.guangzhu.GzConfig
import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.utils.BaseModel
import com.gardetra.club.guangzhu.utils.GzOkgo
import com.gardetra.club.guangzhu.utils.GzSpUtil

/**
 * @desc 存放活动接口，例如（每日打卡）
 */
class TmpEventModel : BaseModel() {
    // 1908 每日打卡 数据
    fun dailyCheckData(callback: GzStringCallback) {
        // Requests the check-in data for the current member. The tips text is only a label passed
        // to GzOkgo.
        GzOkgo.instance()
                .tips("[活动-每日打卡] 数据")
                .tag(tag)
                .params("memberId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().EVENT_1908_DAILY_CHECK_DATA, callback)
    }

    // 1908 每日打卡 confirm
    fun dailyCheckConfirm(callback: GzStringCallback) {
        // Performs the check-in itself for the same memberId.
        GzOkgo.instance()
                .tips("[活动-每日打卡] 签到动作")
                .tag(tag)
                .params("memberId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().EVENT_1908_DAILY_CHECK_ACTION, callback)
    }
}
