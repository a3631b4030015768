/*
 * Builds and sends the server requests behind the 全国通 screens: the supported city list, stores by
 * city, application records, store details, monthly basic info, and applying or cancelling. Each
 * method chains a label, the model's tag, its parameters and a POST to an address from GzConfig,
 * then hands the raw string reply to the caller's StringCallback. The model keeps no state of its
 * own; the user id and location are read from GzSpUtil each time a request is built.
 */
package com.gardetra.club.guangzhu.ui.home.national_common

import com.gardetra.club.guangzhu.GzConfig
import com.gardetra.club.guangzhu.utils.BaseModel
import com.gardetra.club.guangzhu.utils.GzOkgo
import com.gardetra.club.guangzhu.utils.GzSpUtil
import com.lzy.okgo.callback.StringCallback

class NationalCommonModel : BaseModel() {
    fun queryCities(callback: StringCallback) {
        GzOkgo.instance().tips("[全国通] 查询支持城市列表")
                .tag(tag)
                .post(GzConfig.instance().NATIONAL_COMMON_CITIES, callback)
    }

    /**
     * The city label 去过的店 is replaced by 常去门店 before sending, and any other value, null included,
     * is sent unchanged. Each page holds 15 rows, and the user's stored coordinates go along with
     * the user id.
     */
    fun queryList(city: String?, page: Int, callback: StringCallback) {
        GzOkgo.instance().tips("[全国通] 根据城市查询受支持门店")
                .tag(tag)
                .params("city", if ("去过的店" == city) "常去门店" else city)
                .params("page", page)
                .params("num", "15")
                .params("userId", GzSpUtil.instance().userId())
                .params("locatex", GzSpUtil.instance().userLocX())
                .params("locatey", GzSpUtil.instance().userLocY())
                .post(GzConfig.instance().NATIONAL_COMMON_CLUB_WITHCITY, callback)
    }

    /**
     * Pages through the current user's application records at the same 15 rows per page as
     * queryList. The page number is sent as given, with no range check.
     */
    fun queryRecordList(page: Int, callback: StringCallback) {
        GzOkgo.instance().tips("[全国通] 申请记录")
                .tag(tag)
                .params("page", page)
                .params("num", "15")
                .params("userId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().NATIONAL_COMMON_RECORD, callback)
    }

    fun queryClubInfo(storeId: String, callback: StringCallback) {
        GzOkgo.instance().tips("[全国通] 门店基本信息")
                .tag(tag)
                .params("storeId", storeId)
                .post(GzConfig.instance().NATIONAL_COMMON_CLUB_INFO, callback)
    }

    /**
     * currentMonth is passed to the server as given; the presenter fills it from
     * NationalCommonConfirmWeekUtil.
     */
    fun queryApplyBasicInfo(currentMonth: String, callback: StringCallback) {
        GzOkgo.instance().tips("[全国通] 基本信息")
                .tag(tag)
                .params("userId", GzSpUtil.instance().userId())
                .params("currentMonth", currentMonth)
                .post(GzConfig.instance().NATIONAL_COMMON_APPLY_BASIC_INFO, callback)
    }

    /**
     * The chosen date string is sent under the parameter name days, not applyDate.
     */
    fun confirmApply(storeId: String, applyDate: String, callback: StringCallback) {
        GzOkgo.instance().tips("[全国通] 确定申请")
                .tag(tag)
                .params("storeId", storeId)
                .params("userId", GzSpUtil.instance().userId())
                .params("days", applyDate)
                .post(GzConfig.instance().NATIONAL_COMMON_APPLY, callback)
    }

    /**
     * Only the travel id and the user id are sent; the row to refresh is tracked by the presenter,
     * not here.
     */
    fun cancelApply(travelId: String, callback: StringCallback) {
        GzOkgo.instance().tips("[全国通] 取消申请")
                .tag(tag)
                .params("userId", GzSpUtil.instance().userId())
                .params("travelId", travelId)
                .post(GzConfig.instance().NATIONAL_COMMON_CANCEL_APPLY, callback)
    }
}
