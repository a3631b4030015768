/*
 * Builds the network requests for the vitality-point card event. Each method posts through GzOkgo,
 * tagged with the model's tag, and hands the reply to the caller's GzStringCallback. The user id
 * and location come from GzSpUtil at the moment each call is made.
 */
package com.gardetra.club.guangzhu.ui.events.msp1m

import com.gardetra.club.guangzhu.GzConfig
import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.utils.BaseModel
import com.gardetra.club.guangzhu.utils.GzOkgo
import com.gardetra.club.guangzhu.utils.GzSpUtil

class Msp1mOverviewModel : BaseModel() {
    /**
     * 检查进入修正阶段的活力值
     */
    fun checkActivePoint(callback: GzStringCallback) {
        // Posts only the current user id to the correction-stage base-data address.
        GzOkgo.instance().tag(tag)
                .tips("[活动] 活力值赠卡-查询活力值达标")
                .params("userId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().EVENT_2004_MSP1M_CORRECT_BASE_DATA, callback)
    }

    /**
     * 检查是否是被赠卡用户
     */
    fun checkRegisterReceive(callback: GzStringCallback) {
        // Along with the user id, sends the stored coordinates from GzSpUtil as locatex and
        // locatey.
        GzOkgo.instance().tag(tag)
                .tips("[活动] 活力值赠卡-检查被赠卡")
                .params("userId", GzSpUtil.instance().userId())
                .params("locatex", GzSpUtil.instance().userLocX())
                .params("locatey", GzSpUtil.instance().userLocY())
                .post(GzConfig.instance().EVENT_2004_MSP1M_CHECK_REGISTER_RECEIVE, callback)
    }

    /**
     * 赠卡
     */
    fun sendPresentToFriend(mobile: String, storeId: String, bagId: String = "", callback: GzStringCallback) {
        // bagId defaults to an empty string, so a gift without a card id still sends the key.
        GzOkgo.instance().tag(tag)
                .tips("[活动] 活力值赠卡-赠卡")
                .params("userId", GzSpUtil.instance().userId())
                .params("bagId", bagId)
                .params("storeId", storeId)
                .params("mobile", mobile)
                .post(GzConfig.instance().EVENT_2004_MSP1M_CORRECT_SEND_PRESENT, callback)
    }

    /**
     * 切换门店-注册阶段
     *
     * @param bagId   客户赠卡时生成的id，修改门店传入bagId
     * @param storeId 门店id
     */
    fun changeSelectedStore(bagId: String, storeId: String, callback: GzStringCallback) {
        // Unlike the other user requests, this one sends no userId; the card is identified only by
        // bagId.
        GzOkgo.instance().tag(tag)
                .tips("[活动] 活力值赠卡-更换门店")
                .params("bagId", bagId)
                .params("storeId", storeId)
                .post(GzConfig.instance().EVENT_2004_MSP1m_REGISTER_CHANGE_STORE, callback)
    }

    /**
     * 城市列表
     */
    fun cities(callback: GzStringCallback) {
        // Sends no parameters beyond the tag.
        GzOkgo.instance().tag(tag)
                .tips("[活动] 活力值赠卡-城市列表")
                .post(GzConfig.instance().EVENT_2004_MSP1M_CITIES, callback)
    }

    /**
     * 指定城市的门店列表
     */
    fun storeListWithCity(page: Int, city: String, callback: GzStringCallback) {
        // Each page holds a fixed 15 stores; page is passed through as given, along with the city
        // and the user's coordinates.
        GzOkgo.instance().tag(tag)
                .tips("[活动] 活力值赠卡-指定城市[$city]的门店列表")
                .params("city", city)
                .params("page", page)
                .params("num", 15)
                .params("locatex", GzSpUtil.instance().userLocX())
                .params("locatey", GzSpUtil.instance().userLocY())
                .post(GzConfig.instance().EVENT_2004_MSP1M_STORES_WITH_CITY, callback)
    }
}
