/*
 * Builds the three POST requests behind daily and data sharing, each tagged with the model's tag
 * and carrying the userId read from GzSpUtil. Each response goes straight to the caller's
 * GzStringCallback with no handling here.
 */
package com.gardetra.club.guangzhu.ui.home.daily_share

import com.gardetra.club.guangzhu.GzConfig
import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.utils.BaseModel
import com.gardetra.club.guangzhu.utils.GzOkgo
import com.gardetra.club.guangzhu.utils.GzSpUtil

class DailyShareModel : BaseModel() {

    /**
     * 数据分享所需封面与鸡汤
     *
     * @param shareImgId 用户选取的用户背景id
     * @param txtId      选取的文案id
     */
    fun shareDataCover(shareImgId: String, txtId: String, callback: GzStringCallback) {
        // The let discards SHARE_DAILY and yields SHARE_DATA_COVER, so this request posts to the
        // cover endpoint; the text id is sent as copywritingId and the image id as shareId.
        GzOkgo.instance().tips("[数据分享] 所需封面与鸡汤").tag(tag)
                .params("userId", GzSpUtil.instance().userId())
                .params("copywritingId", txtId)
                .params("shareId", shareImgId)
                .post(GzConfig.instance().SHARE_DAILY.let { GzConfig.instance().SHARE_DATA_COVER }, callback)
    }

    /**
     * 基础数据请求获取参数
     */
    fun shareBasicInfo(sdate: String, callback: GzStringCallback) {
        GzOkgo.instance().tips("[每日分享] 基本信息").tag(tag)
                .params("userId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().SHARE_DAILY, callback)
    }

    /**
     * 数据请求获取参数
     *
     * @param date 请求的日期
     */
    fun shareDataInfo(date: String, callback: GzStringCallback) {
        // The date is passed through as given, with no formatting or checking here.
        GzOkgo.instance().tips("[数据分享] 所需数据").tag(tag)
                .params("userId", GzSpUtil.instance().userId())
                .params("date", date)
                .post(GzConfig.instance().SHARE_DATA_DETAIL, callback)
    }

}
