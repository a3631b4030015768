/*
 * Implements the web bridge callbacks for one WebView. User, token and device values the bridge
 * asks for are assembled from GzSpUtil and GzSysTools at call time. Page events such as closing,
 * sharing, title and fullscreen changes and analytics go either to the host activity or to open
 * hooks that subclasses override. Integer style flags from the bridge become booleans here before
 * they reach the open style methods. The wechat-binding and share calls delegate to open methods
 * whose defaults return null or do nothing.
 */
package com.gardetra.club.guangzhu.utils.web

import android.os.Build
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import com.gardetra.club.guangzhu.utils.CSAnalysis
import com.gardetra.club.guangzhu.utils.GzSpUtil
import com.gardetra.club.guangzhu.utils.GzSysTools

import im.ashen1.module.webbridge.JSBridgeInterface
import im.ashen1.module.webbridge.ShareType
import im.ashen1.module.webbridge.WBSysInfoBean
import im.ashen1.module.webbridge.WBToken
import im.ashen1.module.webbridge.WBUsrInfo
import im.ashen1.module.webbridge.WBWechatUserInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONObject

// Web交互javascript的实现
open class LddMemJSInterface constructor(private val c: WebView) : JSBridgeInterface() {
    /**
     * Created on first use with a Main dispatcher and its own Job, so launched work runs on the UI
     * thread, where WebView methods such as reading the url must be called.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.Main + Job()) }

    /**
     * Hook for subclasses that receives true when the bridge flag is 0, as mapped below; the
     * default does nothing.
     */
    open fun styleAppTitleEnable(isEnable: Boolean) {

    }

    /**
     * Hook for subclasses that receives true only when the bridge flag is 1; the default does
     * nothing.
     */
    open fun styleAppFullscreen(isFullscreen: Boolean) {

    }

    override fun targetWebView() = c
    override fun debuggable() = false
    override fun executeFailedMsg(): String? = null

    /**
     * Read fresh from GzSpUtil on every call. The three blank strings and the 0 are fixed, so only
     * the id, store id and name, phone, nickname and userHeader vary.
     */
    override fun executeUsrInfo(): WBUsrInfo =
        WBUsrInfo(
            GzSpUtil.instance().userId(),
            "",
            "",
            "",
            GzSpUtil.instance().storeId(),
            GzSpUtil.instance().storeName(),
            GzSpUtil.instance().userPhone(),
            0,
            GzSpUtil.instance().nickName(),
            GzSpUtil.instance().userHeader()
        )

    /**
     * Always wraps an empty string.
     */
    override fun executeToken(): WBToken =
        WBToken("")

    /**
     * The device string joins its sections with semicolons and the device names with commas,
     * giving Android;maker,brand,model;netType;version. The screen size is sent as width;height.
     */
    override fun executeSysInfo(): WBSysInfoBean {
        val manufacturer = Build.MANUFACTURER
        val brand = Build.BRAND
        val brandModal = Build.MODEL

        // 网络状态、app版本
        val netType = GzSysTools.networkConnectTypeName(c.context)

        val deviceInfo = "Android;${manufacturer},${brand},${brandModal};${netType};${GzSysTools.appVersionInfo(c.context)}"

        // 屏幕宽、高以及状态栏高度
        val screenWidth = GzSysTools.getScreenSizeWidth(c.context).toString()
        val screenHeight = GzSysTools.getScreenSizeHeight(c.context).toString()
        val androidStatusBarHeight = GzSysTools.statusBarHeight(c.context).toString()

        return WBSysInfoBean(
            deviceInfo,
            "sunpig",
            "$screenWidth;$screenHeight",
            androidStatusBarHeight
        )
    }

    /**
     * Delegates to execLaunchBindWechatUser so subclasses can supply the binding without
     * overriding the bridge method.
     */
    override suspend fun executeLaunchBindWechatUser(): WBWechatUserInfo? =
        execLaunchBindWechatUser()

    open suspend fun execLaunchBindWechatUser(): WBWechatUserInfo? = null

    /**
     * Finishes only when the WebView's context is an AppCompatActivity; for any other context type
     * this does nothing.
     */
    override fun eventClosePage() {
        if (c.context is AppCompatActivity) (c.context as AppCompatActivity).finish()
    }

    /**
     * Forwards the arguments unchanged to eventShareExtend, whose default ignores the share.
     */
    override fun eventShare(type: ShareType, content: String, extra: String) {
        eventShareExtend(type, content, extra)
    }

    open fun eventShareExtend(type: ShareType, content: String, extra: String) {

    }

    /**
     * Flag 0 enables the title, and any other value disables it.
     */
    override fun styleAppTitleEnable(flag: Int) = styleAppTitleEnable(flag == 0)

    /**
     * Only flag 1 requests fullscreen; 0 or any other value turns it off.
     */
    override fun styleSetupAppFullscreen(flag: Int) = styleAppFullscreen(flag == 1)

    override fun eventNativeAnalysisWithEvent(eventId: String, extraMap: JSONObject) {
        // Empty event ids are dropped entirely. An extras object with no keys is reported as null
        // rather than as an empty JSON object.
        if (eventId.isNotEmpty()) {
            if (extraMap.length() <= 0) CSAnalysis.event(eventId, null)
            else CSAnalysis.event(eventId, extraMap)

            // 2021年度统计，增加总时长
            if (eventId == "summary2021_index_page_checknow") {
                // The url is read on the main scope. The duration timer starts only when the url
                // contains yearReport, and a null url skips it.
                scope.launch {
                    if (c.url?.contains("yearReport") == true) {
                        CSAnalysis.eventDurBegin("summary2021_duration", null)
                    }
                }
            }
        }
    }
}
