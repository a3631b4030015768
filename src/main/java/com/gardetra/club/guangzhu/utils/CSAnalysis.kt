/*
 * Wraps the GsManager analytics SDK with named event ids, a user profile built from values in
 * GzSpUtil, and one-shot and duration events. The event, duration-begin and duration-end calls are
 * dropped until the stored privacy-agreement flag is true, while profile is not gated this way.
 * Each of these calls takes optional JSON attributes and picks the matching SDK overload.
 */
package com.gardetra.club.guangzhu.utils

import com.getui.gs.sdk.GsManager

import org.json.JSONObject

object CSAnalysis {
    // 登录
    const val EVENT_TYPE_LOGIN = "ldd_event_sign_in"
    // 启动app
    const val EVENT_TYPE_LAUNCH_APP = "ldd_event_launch_app"
    // 分享
    const val EVENT_TYPE_SHARE = "ldd_event_share"
    // push订单流程为成功支付的数量
    const val EVENT_TYPE_PUSH_ORDER_PAY_SUCCESS = "ldd_event_push_order_pay_success"

    // summary2021年度总结-活动入口点击
    const val EVENT_SUMMARY2021_ENTRANCE = "summary2021_entrance"
    // summary2021年度总结-活动页开始查看我的气象图按钮点击
    const val EVENT_SUMMARY2021_BUTTON_CHECKNOW = "summary2021_index_page_checknow"
    // summary2021年度总结-分享保存到相册
    const val EVENT_SUMMARY2021_SHARE_SAVE = "summary2021_share_save_gallery"
    // summary2021年度总结-分享到微信
    const val EVENT_SUMMARY2021_SHARE_WECHAT = "summary2021_share_wechat"
    // summary2021年度总结-分享到微信朋友圈
    const val EVENT_SUMMARY2021_SHARE_WECHAT_MOEMENTS = "summary2021_share_wechat_moments"
    // summary2021年度总结-活动整体停留时长统计
    const val EVENT_SUMMARY2021_DURATION = "summary2021_duration"

    private fun setupGsReflectDebug() {
    }

    /***
     * 设置用户profile
     */
    fun profile() {
        val mgr = GsManager.getInstance()
        // Any exception from building or setting the profile is logged rather than thrown, and
        // successful calls are logged too.
        try {
            val obj = obtainProfile()
            mgr.setProfile(obj)
            CSLogger.e(this, "set.profile json: $obj")
        } catch (e: Exception) {
            CSLogger.e(this, "set.profile error: $e")
        }
    }

    /***
     * 事件统计
     * eventId-事件Id,非空
     */
    fun event(eventId: String, obj: JSONObject? = null) {
        // Until the user has agreed to the privacy agreement, this returns without any SDK call.
        if (!checkUserPrivacy()) return

        // A null obj uses the SDK overload without attributes.
        if (obj != null)
            GsManager.getInstance().onEvent(eventId, obj)
        else GsManager.getInstance().onEvent(eventId)
    }

    /**
     * 分享
     */
    fun eventShare(shareContent: String) {
        val obj = JSONObject()
        obj.put("content", shareContent)
        // content is the shared text, and time is the moment of sharing in epoch milliseconds.
        obj.put("time", System.currentTimeMillis())
        event(EVENT_TYPE_SHARE, obj)
    }

    /** profile **/
    private fun obtainProfile(): JSONObject {
        val obtain = JSONObject()

        // The user, phone and store values are read from GzSpUtil on each call, so the profile
        // reflects the current login and store choice.
        obtain.put("usrBusiId", GzSpUtil.instance().userId()) // 用户在商城平台的唯一标识

        // usrPlatId-底层平台自身用户标识，注册id
        obtain.put("usrPlatId", "")
        // usrMobile-用户手机号
        obtain.put("usrMobile", GzSpUtil.instance().userPhone())
        // usrClubId-用户注册到的club id
        obtain.put("usrClubId", "")
        // usrClubName-用户注册到的club 名称
        obtain.put("usrClubName", "")
        // usrCurStoreId-用户当前选中的店铺id
        obtain.put("usrCurStoreId", GzSpUtil.instance().storeId())
        // usrCurStoreName-用户当前选中的店铺名称
        obtain.put("usrCurStoreName", GzSpUtil.instance().storeName())
        return obtain
    }

    /**
     * This is the shared gate for event, eventDurBegin and eventDurEnd. It reads the stored flag
     * on every call, so consent takes effect on the next event.
     */
    private fun checkUserPrivacy(): Boolean {
        // 用户是否已同意隐私协议
        return GzSpUtil.instance().privacyAgreementUpdate1912()
    }


    /**************事件埋点
     * 事件时长统计:
    1、统计开始:eventDurBegin
    2、统计结束:eventDurEnd
    3、注意，eventId一定是相同的
     */
    fun eventDurBegin(eventId: String, obj: JSONObject? = null) {
        // If consent arrives between begin and end, the begin is skipped and only the end reaches
        // the SDK.
        if (!checkUserPrivacy()) return

        if (obj != null) GsManager.getInstance().onBeginEvent(eventId, obj)
        else GsManager.getInstance().onBeginEvent(eventId)
    }

    /**
     * The end call is gated by the same privacy check as eventDurBegin.
     */
    fun eventDurEnd(eventId: String, obj: JSONObject? = null) {
        if (!checkUserPrivacy()) return

        if (obj != null) GsManager.getInstance().onEndEvent(eventId, obj)
        else GsManager.getInstance().onEndEvent(eventId)
    }
}
