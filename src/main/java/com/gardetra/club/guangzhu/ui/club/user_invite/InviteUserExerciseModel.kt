/*
 * Sends the invite-exercise POST requests through GzOkgo, tags each with the model's tag, and
 * passes the responses to the caller's callback. confirm submits the invitee's phone and store for
 * the saved user, and info fetches basic data for that user. The other three list cities, page
 * through a city's stores and load one store's details.
 */
package com.gardetra.club.guangzhu.ui.club.user_invite

import android.text.TextUtils
import com.gardetra.club.guangzhu.GzConfig
import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.utils.BaseModel
import com.gardetra.club.guangzhu.utils.GzOkgo
import com.gardetra.club.guangzhu.utils.GzSpUtil
import com.lzy.okgo.callback.StringCallback

/**
 * 邀请锻炼 model
 */
class InviteUserExerciseModel : BaseModel() {
    /**
     * userId is read from GzSpUtil when the call is made, not supplied by the caller.
     */
    fun confirm(phone: String, storeId: String, callback: GzStringCallback) {
        GzOkgo.instance().tips("[邀请锻炼] 赠卡提交")
                .tag(tag)
                .params("userId", GzSpUtil.instance().userId())
                .params("mobile", phone)
                .params("storeId", storeId)
                .params("from_type", "android")
                .post(GzConfig.instance().CLUB_INVITE_USER_EXERCISE_CONFIRM, callback)
    }

    fun info(callback: GzStringCallback) {
        GzOkgo.instance().tips("[邀请锻炼] 查询卡名")
                .tag(tag)
                .params("userId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().CLUB_INVITE_USER_EXERCISE_BASIC_INFO, callback)
    }

    fun queryCities(callback: StringCallback) {
        GzOkgo.instance().tips("[邀请锻炼] 查询城市列表").tag(tag).post(GzConfig.instance().SELF_PAYCARD4ONE_FIND_CITIES_DEG, callback)
    }

    fun queryListWithCity(city: String?, page: Int, callback: StringCallback) {
        GzOkgo.instance().tips("[邀请锻炼] 根据城市查询门店").tag(tag)
                .params("city", if (TextUtils.isEmpty(city)) city else if (city == "附近门店") city!!.substring(0, 2) else city)
                .params("page", page)
                .params("num", "15")
                .params("userId", GzSpUtil.instance().userId())
                .params("locatex", if (TextUtils.isEmpty(city)) "0" else if (city == "附近门店") GzSpUtil.instance().userLocX() else "0")
                .params("locatey", if (TextUtils.isEmpty(city)) "0" else if (city == "附近门店") GzSpUtil.instance().userLocY() else "0")
                .post(GzConfig.instance().SELF_PAYCARD4ONE_FIND_CLUBOFCITY_DEG, callback)
    }

    /**
     * Takes only the storeId, with no user parameter, unlike confirm and info.
     */
    fun queryClubInfo(storeId: String, callback: StringCallback) {
        GzOkgo.instance().tips("[邀请锻炼] 门店基本信息")
                .tag(tag)
                .params("storeId", storeId)
                .post(GzConfig.instance().NATIONAL_COMMON_CLUB_INFO, callback)
    }
}
