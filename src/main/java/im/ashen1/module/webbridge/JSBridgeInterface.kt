/*
 * Bridges calls from a WebView's JavaScript into native code. JavaScript calls touchRouter with a
 * JSON request and the name of a JS callback. The request is parsed in a main-thread coroutine,
 * its func field picks a JSBridgeFunc, and the matching abstract hook produces a result pair. Each
 * call gets a fresh key under which the callback name is kept in mapCallbackFunc. send then posts
 * the key and result to a main-looper Handler, which builds a call to that callback, evaluates it
 * in targetWebView and removes the key. Subclasses supply the hooks, the target WebView and
 * whether logging is on.
 */
package im.ashen1.module.webbridge

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Subclasses implement every abstract hook below. touchRouter runs them on the main dispatcher, so
 * a hook that blocks stalls the UI thread, while executeLaunchBindWechatUser may suspend instead.
 */
abstract class JSBridgeInterface {

    /**
     * 内部属性及方法
     */
    internal val mapCallbackFunc = HashMap<String, Any>() // <callKey : jsCallbackFunName>

    /**
     * Counter behind the call keys; incremented inside the main-thread coroutine, so the first
     * call gets call#1 and later calls get increasing numbers.
     */
    private var callSeq = 0

    internal val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    /**
     * Created on first use, on the main dispatcher; this class never cancels it, so coroutines
     * launched by touchRouter run until they finish.
     */
    val commonScope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Main + Job())
    }

    /**
     * Receives what send posts (what == 1) on the main looper and delivers it to JavaScript; other
     * message codes are ignored.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    // A missing key becomes the empty string, which touchRouter never stores, so
                    // it falls to the not-found branch.
                    val localFuncName = msg.data.getString("localFuncName") ?: ""
                    val errMsg: String? = msg.data.getString("errMsg")
                    val resultJson = msg.data.getString("resultJson")

                    // A stored name that fails isCallbackName is dropped without running any
                    // script, including the empty string saved when no callback was given, so only
                    // an identifier path is ever spliced into the script.
                    if (mapCallbackFunc.containsKey(localFuncName) &&
                        !isCallbackName(mapCallbackFunc[localFuncName].toString())
                    ) {
                        log("send evaluateJavascript invalid callback for key: $localFuncName")
                        mapCallbackFunc.remove(localFuncName)
                    } else if (mapCallbackFunc.containsKey(localFuncName)) {
                        // For callback onRes, errMsg null and result {"a":1} this builds
                        // javascript:onRes("null", {"a":1}); errMsg.toString() turns a null
                        // message into the text null before quoting, and resultJson is inserted
                        // raw, so a null result appears as null.
                        var targetJS =
                            "javascript:" + mapCallbackFunc[localFuncName].toString() + "(" + JSONObject.quote(errMsg.toString()) + ", " + resultJson + ");"

                        log("send targetJs: $targetJS")

                        // The value produced by evaluating the script is ignored.
                        targetWebView().evaluateJavascript(targetJS) {}
                        // Removing the key right after evaluation means each callback fires at
                        // most once.
                        mapCallbackFunc.remove(localFuncName)
                    } else {
                        log("send evaluateJavascript not contain key: $localFuncName")
                    }

                    log("send evaluateJavascript func map size: ${mapCallbackFunc.size}")
                }
            }
        }
    }

    /**
     * Accepts identifiers of letters, digits, _ and $ that do not start with a digit, optionally
     * joined by dots, such as cb or app.handlers.onResult; brackets, quotes, spaces and empty
     * names are rejected.
     */
    private val callbackNamePattern = Regex("^[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*$")

    private fun isCallbackName(name: String): Boolean = callbackNamePattern.matches(name)

    /**
     * Linear search over JSBridgeFunc by funcName; null, empty or unmatched names all map to
     * UNKNOWN.
     */
    internal fun obtainFuncType(target: String?): JSBridgeFunc {
        if (target.isNullOrEmpty()) {
            return JSBridgeFunc.UNKNOWN
        }

        for (func in JSBridgeFunc.values()) {
            if (func.funcName == target) {
                return func
            }
        }

        return JSBridgeFunc.UNKNOWN
    }

    /**
     * Called from JavaScript; it returns at once and does the work in a main-thread coroutine, so
     * the answer comes back only through the callback, never as a return value.
     */
    @JavascriptInterface
    fun touchRouter(req: String?, tmpCallbackFunc: String?) {
        "未知函数".let { unknownMsg ->
            "数据异常".let { dataErrorMsg ->
                commonScope.launch {
                    // The key is taken before parsing so that even a malformed request gets a key
                    // and a callback reply.
                    val callKey = "call#${++callSeq}"
                    try {
                        // A null or non-JSON request throws here and is handled by the catch block
                        // below, which still answers the callback.
                        val obj = JSONObject(req ?: "")
                        // A missing func field throws here and is answered like an unknown
                        // function.
                        val callParams = obj.getString("func") ?: ""
                        // params is optional; a missing or non-object value becomes an empty
                        // object, and each branch below falls back to defaults for its own fields.
                        val params = try {
                            obj.getJSONObject("params") ?: JSONObject()
                        } catch (e: Exception) {
                            JSONObject()
                        }

                        val funcType = obtainFuncType(callParams)
                        log("touchRouter oriFuncName: $callParams")

                        // Stored before dispatch so the handler can find the callback; a null
                        // callback is stored as the empty string, which the handler later rejects.
                        mapCallbackFunc[callKey] =
                            tmpCallbackFunc ?: ""

                        // Each branch yields Pair(resultJson, errMsg). Data calls set exactly one
                        // side, while event and style calls answer with an empty result and no
                        // error.
                        val result: Pair<String?, String?> = when (funcType) {
                            JSBridgeFunc.REGISTER -> executeRegister()
                            // The bean is serialised to JSON, wrapped as a string in
                            // WebBridgeWrapper, and the wrapper is serialised again; a null bean
                            // gives Pair(null, the data-error text).
                            JSBridgeFunc.ATTR_SYS -> {
                                executeSysInfo()?.let {
                                    gson.toJson(WebBridgeWrapper(gson.toJson(it)))
                                }.let {
                                    Pair(it, if (it != null) null else dataErrorMsg)
                                }
                            }
                            JSBridgeFunc.ATTR_USER -> {
                                executeUsrInfo()?.let {
                                    gson.toJson(WebBridgeWrapper(gson.toJson(it)))
                                }.let {
                                    Pair(it, if (it != null) null else dataErrorMsg)
                                }
                            }
                            JSBridgeFunc.ATTR_TOKEN -> {
                                executeToken()?.let {
                                    gson.toJson(WebBridgeWrapper(gson.toJson(it)))
                                }.let {
                                    Pair(it, if (it != null) null else dataErrorMsg)
                                }
                            }
                            JSBridgeFunc.EVENT_CLOSE_PAGE -> {
                                eventClosePage()

                                Pair("", null)
                            }
                            JSBridgeFunc.EVENT_SHARE -> {
                                val type = try {
                                    params.getInt("type")
                                } catch (e: Exception) {
                                    0
                                }
                                val content = try {
                                    params.getString("content")
                                } catch (e: Exception) {
                                    ""
                                }
                                val extra = try {
                                    params.getString("extra")
                                } catch (e: Exception) {
                                    ""
                                }

                                // A type with no matching ShareType, such as 5, is passed as
                                // Unknown, as is a missing type, which defaults to 0.
                                eventShare(
                                    ShareType.values().firstOrNull { shareType ->
                                        shareType.type == type
                                    } ?: ShareType.Unknown, content, extra
                                )

                                Pair("", null)
                            }
                            JSBridgeFunc.STYLE_FULLSCREEN -> {
                                // A missing or non-integer flag is passed as 0.
                                val flag = try {
                                    params.getInt("flag")
                                } catch (e: Exception) {
                                    0
                                }

                                styleSetupAppFullscreen(flag)

                                Pair("", null)
                            }
                            JSBridgeFunc.STYLE_TITLEBAR_AVAILABLE -> {
                                val flag = try {
                                    params.getInt("flag")
                                } catch (e: Exception) {
                                    0
                                }

                                styleAppTitleEnable(flag)

                                Pair("", null)
                            }
                            JSBridgeFunc.EVENT_NATIVE_ANALYSIS_WITHEVENT -> {
                                val eventId = try {
                                    params.getString("eventId")
                                } catch (e: Exception) {
                                    ""
                                }
                                // A missing or non-object extraObj is passed as an empty object.
                                val extraMap = try {
                                    params.getJSONObject("extraObj")
                                } catch (e: Exception) {
                                    JSONObject()
                                }

                                eventNativeAnalysisWithEvent(eventId, extraMap)

                                Pair("", null)
                            }
                            JSBridgeFunc.EVENT_WX_USER_BIND -> {
                                // This hook suspends, so the coroutine pauses here and the
                                // callback is answered only after it resumes.
                                executeLaunchBindWechatUser()?.let {
                                    gson.toJson(WebBridgeWrapper(gson.toJson(it)))
                                }.let {
                                    Pair(it, if (it != null) null else dataErrorMsg)
                                }
                            }
                            // An unrecognised func is answered with the subclass's failure text,
                            // or the built-in unknown-function text when that is null or empty.
                            JSBridgeFunc.UNKNOWN -> {
                                executeFailedMsg().let {
                                    Pair(
                                        null,
                                        if (it.isNullOrEmpty()) {
                                            unknownMsg
                                        } else {
                                            executeFailedMsg()
                                        }
                                    )
                                }
                            }
                        }

                        // send only posts to the handler, so the callback runs on a later
                        // main-loop turn even though this code is already on the main thread.
                        send(callKey, result)
                    } catch (e: Exception) {
                        // Any parse or hook exception is answered with the same failure text as an
                        // unknown function.
                        log("touchRouter failed: $e")

                        // Stored again because the exception may come before the first store, for
                        // example when req is not JSON.
                        mapCallbackFunc[callKey] = tmpCallbackFunc ?: ""
                        send(
                            callKey,
                            executeFailedMsg().let {
                                Pair(
                                    null,
                                    if (it.isNullOrEmpty()) {
                                        unknownMsg
                                    } else {
                                        executeFailedMsg()
                                    }
                                )
                            }
                        )
                    }
                }
            }
        }

    }

    /**
     * Puts the key and result in a Bundle and posts it with what = 1. The key must already be in
     * mapCallbackFunc, or the handler only logs it.
     */
    fun send(localFuncName: String, pair: Pair<String?, String?>) {
        val msg = Message.obtain()
        msg.what = 1
        val bundle = Bundle()
        bundle.putString("localFuncName", localFuncName)
        bundle.putString("errMsg", pair.second)
        bundle.putString("resultJson", pair.first)
        msg.data = bundle

        handler.sendMessage(msg)
    }

    internal fun log(msg: String?) {
        if (debuggable()) {
            // Logs at error level under the subclass's simple name, only when debuggable() returns
            // true.
            Log.e(this.javaClass.simpleName, msg ?: "")
        }
    }

    /**
     * REGISTER always succeeds with an empty JSON object and no error.
     */
    internal fun executeRegister(): Pair<String?, String?> {
        return Pair("{}", null)
    }

    /**
     *
     *
     * 遗留任务
     *
     *
     */
    // 是否允许打印log
    abstract fun debuggable(): Boolean
    // router未命中的提示体
    abstract fun executeFailedMsg(): String?

    // 获取sys信息
    abstract fun executeSysInfo(): WBSysInfoBean?
    // 获取user信息
    abstract fun executeUsrInfo(): WBUsrInfo?
    // 获取token信息
    abstract fun executeToken(): WBToken?

    // 是否支持全屏（隐藏导航，状态栏）
    abstract fun styleSetupAppFullscreen(flag: Int)
    // 是否开启导航，不隐藏，仅提供and的方式
    abstract fun styleAppTitleEnable(flag: Int)

    // 关闭当前页面
    abstract fun eventClosePage()
    // 分享
    abstract fun eventShare(type: ShareType, content: String, extra: String)
    // 打点统计
    abstract fun eventNativeAnalysisWithEvent(eventId: String, extraMap: JSONObject)
    // 授权绑定微信
    abstract suspend fun executeLaunchBindWechatUser(): WBWechatUserInfo?

    // 目标的webview，用于回传信息
    abstract fun targetWebView(): WebView
}
