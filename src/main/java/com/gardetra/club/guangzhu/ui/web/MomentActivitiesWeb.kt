/*
 * Hosts an H5 activity page on the inherited web screen, shows a share button when the page URL
 * carries an activityId, and answers the web bridge's request to bind a WeChat user. Sharing posts
 * the activity id, builds a title, subtitle and thumbnail map from the reply (or an empty map on
 * failure), downloads the thumbnail off the main thread and opens the share dialog. Binding is a
 * polling loop in execBindWechatUser that sends one WeChat auth request and then waits on
 * wxUserInfo.state. The broadcast receiver, onResume and onDestroy set that state. The receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.gardetra.club.guangzhu.ui.web

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.gardetra.club.guangzhu.GzConfig
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.bean.BaseDataRespose
import com.gardetra.club.guangzhu.bean.ObtainShareDataViaActivity
import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.ui.wechat.IWechatBindView
import com.gardetra.club.guangzhu.ui.wechat.WechatBindPresenter
import com.gardetra.club.guangzhu.utils.CSLogger
import com.gardetra.club.guangzhu.utils.GzLoadingDialog
import com.gardetra.club.guangzhu.utils.GzLog
import com.gardetra.club.guangzhu.utils.GzOkgo
import com.gardetra.club.guangzhu.utils.SysUtils
import com.gardetra.club.guangzhu.widget.GzShareDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import im.ashen1.module.webbridge.WBWechatUserInfo

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * <pre>
 *     desc    : 瞬间活动H5页面
 * </pre>
 */
class MomentActivitiesWeb : HtmlActivity(), IWechatBindView {
    private val TAG = this::class.java.simpleName
    private val presenter by lazy { WechatBindPresenter() }
    /**
     * True from the moment an auth request is sent until the poll returns; it stops the loop from
     * sending a second request and tells onResume that a bind is outstanding.
     */
    private var isLaunchBind = false
    // 微信已回调 (WXEntryActivity 的广播已到), 回到本页不再当作失败
    private var isBindAnswered = false
    /**
     * Shared by the receiver, onResume, onDestroy and the polling loop on the IO dispatcher: state
     * 0 means waiting, 1 means openId and nickname are filled, and -1 means failed or cancelled.
     */
    internal val wxUserInfo by lazy { WBWechatUserInfo(0) }
    var api: IWXAPI? = null
    private var shareDialog: GzShareDialog? = null
    private var loadingDialog: GzLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rBack = findViewById<ImageView>(R.id.layout_title_btn_back)
        rBack.setOnClickListener { close() }

        shareDialog = GzShareDialog.attach(this)
        loadingDialog = GzLoadingDialog.attach(this)?.apply { setMessage("正在处理..") }

        val actTitle = findViewById<TextView>(R.id.layout_title_tv_title)
        actTitle.text = intent.getStringExtra("adsTitle")
        val adsUrl = intent.getStringExtra("adsUrl")
        // A missing adsUrl parses as an empty URI, so activitiesId is null; a URL ending in
        // ?activityId=42 gives "42".
        val activitiesId = Uri.parse(adsUrl ?: "").getQueryParameter("activityId")
        // 活动分享功能限制
        val rightButton = findViewById<TextView>(R.id.layout_title_btn_right)
        // setCompoundDrawables draws nothing without explicit bounds, so they are set from the
        // drawable's minimum size; with no activity id the button has no icon, but its click
        // listener is still set.
        val shareUrlBtn = if (activitiesId.isNullOrEmpty()) null else ContextCompat.getDrawable(this, R.mipmap.icon_share)
        shareUrlBtn?.setBounds(0, 0, shareUrlBtn.minimumWidth, shareUrlBtn.minimumHeight)
        rightButton.setCompoundDrawables(null, null, shareUrlBtn, null)
        rightButton.setOnClickListener {
            // Ignoring rapid repeat taps keeps a second share request from being posted while the
            // first is loading.
            if (SysUtils.isFastDoubleClick()) return@setOnClickListener
            processShareContent(activitiesId)
        }
        presenter.attach(this)
        registerReceiver(br, IntentFilter("sunpig.action_bind_wechat_user"), Context.RECEIVER_NOT_EXPORTED)
    }

    // 分享数据处理
    private fun processShareContent(activitiesId: String?) {
        // A null or empty id returns before the loading dialog starts, so tapping does nothing.
        activitiesId?.let {
            if (activitiesId.isEmpty()) return@let
            loadingDialog?.start()
            GzOkgo.instance().tag(TAG).tips("[H5分享] 分享数据").params("activityId", activitiesId)
                    .post(GzConfig.instance().SHARE_DATA_VIA_ACTIVITIES, object : GzStringCallback() {
                        override fun onSuccess(response: Response<String>?) {
                            super.onSuccess(response)
                            if (!isDataAvailable()) return
                            val type = object : TypeToken<BaseDataRespose<ObtainShareDataViaActivity>>() {}.type
                            val respose = Gson().fromJson<BaseDataRespose<ObtainShareDataViaActivity>>(response?.body(), type)
                            // A non-zero status still opens sharing, with an empty map, so the
                            // defaults apply: title "活动" and no thumbnail.
                            if (respose.status != 0) share(this@MomentActivitiesWeb, activitiesId, mutableMapOf())
                            else this@MomentActivitiesWeb.share(this@MomentActivitiesWeb, activitiesId, mutableMapOf<String, String>().apply {
                                put("share_title", respose.data.shareTitle ?: "")
                                put("share_subtitle", respose.data.shareSubtitle ?: "")
                                // shareImage is turned into a string first, so a null value
                                // becomes "null" and the adsCoverPic extra is used as the
                                // thumbnail instead.
                                if ("${respose.data.shareImage}".contains("null")) put("share_thumbimg", intent.getStringExtra("adsCoverPic")
                                        ?: "")
                                else put("share_thumbimg", respose.data.shareImage ?: "")
                            })
                        }

                        override fun onError(response: Response<String>?) {
                            super.onError(response)
                            // Network or parse errors fall back to sharing with default text, so a
                            // tap always reaches the dialog.
                            share(this@MomentActivitiesWeb, activitiesId, mutableMapOf())
                        }
                    })
        }
    }

    // 活动分享
    private fun share(web: MomentActivitiesWeb, activitiesId: String?, dataMap: Map<String, String>) {
        // subscribeOn(io) runs this block off the main thread, which the blocking Glide
        // submit().get() needs. A failed download yields an empty path instead of an error, so the
        // dialog still opens.
        Observable.create<Map<String, String>> { emitter ->
            val thumbPath = try {
                if (dataMap.containsKey("share_thumbimg"))
                    Glide.with(web).downloadOnly().load(dataMap["share_thumbimg"]).submit()
                            .get().absolutePath
                else ""
            } catch (e: Exception) {
                ""
            }
            emitter.onNext(mutableMapOf<String, String>().apply {
                // Missing keys get defaults here and again in doOnNext, so the dialog never
                // receives null text.
                put("share_title", if (dataMap.containsKey("share_title")) dataMap["share_title"] as String else "活动")
                put("share_subtitle", if (dataMap.containsKey("share_subtitle")) dataMap["share_subtitle"] as String else "")
                put("share_thumbimg", thumbPath)
            })
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { web.loadingDialog?.cancel() }
                .doOnNext {
                    // The loading dialog started in processShareContent is closed here on success,
                    // or in doOnError.
                    web.loadingDialog?.cancel()
                    var title = if (it.containsKey("share_title")) it["share_title"] as String else "活动"
                    var subtitle = if (it.containsKey("share_subtitle")) it["share_subtitle"] as String else ""
                    val imgThumbPath = if (it.containsKey("share_thumbimg")) it["share_thumbimg"] as String else ""
                    var url = web.adsUrl
                    // For this one activity id, the link shared is the page now shown rather than
                    // adsUrl, and two known paths get fixed text. For example, a current URL with
                    // the path /sunpigActivitie/certificate.html shares the certificate title and
                    // subtitle.
                    if (activitiesId == "1BC15AEAB2B911E9AACF7CD30AEB770E4371") {
                        val currUrl = web.mWebView.url
                        url = currUrl ?: web.adsUrl
                        val uri = Uri.parse(url)
                        GzLog.e(web.TAG, uri.path)
                        // 数据硬编码..
                        if (uri.path == "/sunpigActivitie/mileage_list.html") {
                            title = "第三届光猪圈线上马拉松赛事榜单"
                            subtitle = "全民健身榜样的力量"
                        } else if (uri.path == "/sunpigActivitie/certificate.html") {
                            title = "看！我的线上马拉松赛事证书"
                            subtitle = "用里程丈量青春"
                        }
                    }
                    web.shareDialog?.shareMomentActivities(title, subtitle, imgThumbPath, url)?.play()
                }
                .subscribe()
    }

    private fun close() {
        // Result code 321 goes back to the caller whether the user leaves by the title button or
        // by the back key.
        setResult(321)
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key first steps back through the WebView history and closes the screen only
            // when there is none left.
            if (findViewById<WebView>(R.id.ah_web_view).canGoBack()) findViewById<WebView>(R.id.ah_web_view).goBack()
            else close()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private val br = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "sunpig.action_bind_wechat_user") {
                isBindAnswered = true
                val bindCode = intent?.getStringExtra("bindCode") ?: ""
                CSLogger.e(this@MomentActivitiesWeb, "bindCode: $bindCode")
                // The code "cancel" means the user declined in WeChat, so the state goes straight
                // to -1 and the poll falls back.
                if (bindCode != "cancel") {
                    loadingDialog?.start()
                    // Exchanges the code for the user's profile. An error sets -1, and a profile
                    // sets 1; if neither arrives, the state stays 0 and the poll keeps waiting.
                    presenter.wxUserInfo(bindCode) { err, info ->
                        loadingDialog?.cancel()
                        if (err != null) wxUserInfo.state = -1
                        info?.let {
                            wxUserInfo.openId = it.openid
                            wxUserInfo.wxNickName = it.nickname
                            wxUserInfo.state = 1
                        }
                    }
                } else {
                    wxUserInfo.state = -1
                    loadingDialog?.cancel()
                }
            }
        }
    }

    override fun onDestroy() {
        // Setting -1 lets a poll that is still running end through its fallback branch instead of
        // looping after the screen is gone.
        wxUserInfo.state = -1
        unregisterReceiver(br)
        super.onDestroy()
    }

    /**
     * Checks the shared state every 500 ms. On the first pass with no request out, it sends a
     * WeChat auth request. State 1 returns the filled wxUserInfo. State -1 resets to 0 and returns
     * the superclass result.
     */
    override suspend fun execBindWechatUser(): WBWechatUserInfo? = withContext(Dispatchers.IO) {
        delay(500)
        while (true) {
            CSLogger.e(this@MomentActivitiesWeb, "wxUserInfo.state: ${wxUserInfo.state}")
            when {
                wxUserInfo.state == 1 -> {
                    isLaunchBind = false
                    return@withContext wxUserInfo
                }
                wxUserInfo.state == -1 -> {
                    isLaunchBind = false
                    // Resetting to 0 makes the next bind attempt start from waiting, not from the
                    // old failure.
                    wxUserInfo.state = 0
                    return@withContext super.execBindWechatUser()
                }
                !isLaunchBind -> {
                    wxUserInfo.state = 0
                    isLaunchBind = true
                    // Cleared so that onResume counts a return to this screen without a WeChat
                    // answer as a failure.
                    isBindAnswered = false
                    val req = SendAuth.Req()
                    // The SDK is created and the request is sent on the main thread, while the
                    // surrounding loop stays on IO.
                    withContext(Dispatchers.Main) {
                        api = WXAPIFactory.createWXAPI(this@MomentActivitiesWeb, "YOUR_WECHAT_APP_ID", true)
                        // 第二个参数是指应用在微信开放平台上的AppID
                        api?.registerApp("YOUR_WECHAT_APP_ID")
                        req.scope = "snsapi_userinfo"
                        req.state = "wechat_sdk_ldd_activity"
                        api?.sendReq(req)
                    }
                }
            }
            delay(500)
        }
        // The loop leaves only through its returns; this null just gives the block its declared
        // type.
        @Suppress("UNREACHABLE_CODE") null
    }

    override fun onResume() {
        super.onResume()
        // Returning to this screen while a bind is outstanding and WeChat has not answered marks it
        // failed, so the poll ends through the -1 branch. Once WeChat has answered, the receiver
        // ends the wait.
        if (isLaunchBind && !isBindAnswered && wxUserInfo.state != -1) {
            loadingDialog?.cancel()
            wxUserInfo.state = -1
        }
    }
}
