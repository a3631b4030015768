/*
 * Opens the coin market in the WebView inherited from HtmlActivity. onCreate sets the title, wires
 * the back button and installs a client that filters navigation. It then asks WebDataModel for the
 * market URL. The response JSON is parsed into BaseRespose: status 0 means msg holds the URL, and
 * any other status means msg is shown as a toast. The back key walks the web history before
 * closing, and every close reports result code 1010.
 */
package com.gardetra.club.guangzhu.ui.web

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.bean.BaseRespose
import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.utils.GzLog
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.google.gson.Gson
import com.lzy.okgo.model.Response

/**
 * 时光币商城
 */
class ScoinMarketActivity : HtmlActivity() {
    private val TAG: String = javaClass.simpleName
    val model by lazy { WebDataModel() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<TextView>(R.id.layout_title_tv_title).text = resString(R.string.self_my_integral_market)
        findViewById<ImageView>(R.id.layout_title_btn_back).setOnClickListener { close() }
        // 对webView的一些设置
        findViewById<WebView>(R.id.ah_web_view).webViewClient = marketWebViewClient

        // 时光币商城的url为非直链，需要向服务器请求后得到url
        model.integralMarketIndexRedirect(object : GzStringCallback() {
            override fun onSuccess(response: Response<String>?) {
                super.onSuccess(response)
                if (!isDataAvailable()) return
                val respose = Gson().fromJson(response?.body(), BaseRespose::class.java)
                // On a non-zero status, msg is the error text and nothing is loaded.
                if (respose.status != 0) {
                    GzToastTool.instance(this@ScoinMarketActivity).show(respose.msg)
                    return
                }

                var finalUrl = respose.msg
                // Strips escaped ampersands, e.g. "a=1&amp;b=2" becomes "a=1&b=2". Every "amp;" is
                // removed, wherever it appears.
                if (finalUrl.contains("amp;"))
                    finalUrl = finalUrl.replace("amp;", "")

                // An empty URL loads nothing and leaves the page blank.
                if (!TextUtils.isEmpty(finalUrl))
                    findViewById<WebView>(R.id.ah_web_view)?.loadUrl(finalUrl)
            }

            override fun onError(response: Response<String>?) {
                super.onError(response)
                GzToastTool.instance(this@ScoinMarketActivity).show(R.string.loading_data_failed)
            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed. It steps back through web history and closes the
            // activity only when there is none left.
            if (findViewById<WebView>(R.id.ah_web_view).canGoBack()) {
                findViewById<WebView>(R.id.ah_web_view).goBack()
            } else
                close()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    private fun close() {
        // The caller receives 1010 whether the page was left through the title back button or the
        // back key.
        setResult(1010)
        finish()
    }

    private val marketWebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            // A null URL returns false, so the WebView handles it itself.
            if (url == null) return false
            GzLog.e(TAG, "WebViewClient: 访问url\n$url ")
            val uri = Uri.parse(url)
            // Only the http, https and alipays schemes are intercepted. Any other scheme falls
            // through to return false.
            if (uri.scheme == "http" || uri.scheme == "https" || uri.scheme == "alipays") {
                // 如果在指定的域名内打开url
                if ((uri.host != null) && (uri.host!!.endsWith("duiba.com.cn") || uri.host!!.endsWith("alipay.com"))) {
                    view.loadUrl(url)
                    return false
                }
                // 否则就启动一个Activity来处理
                this@ScoinMarketActivity.startActivity(Intent(Intent.ACTION_VIEW, uri))

                // Other hosts in these schemes go to whichever app handles ACTION_VIEW for the
                // uri. Returning true stops the WebView from loading the URL.
                return true
            }
            return false
        }
    }
}
