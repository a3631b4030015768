/*
 * Starts WeChat authorization from a single button. The API object is created in init with
 * WXAPI_APPID. Each click registers the app, then sends a SendAuth request asking for the
 * snsapi_userinfo scope. Its state is set to this activity's simple class name. obtain builds the
 * explicit intent that opens this page.
 */
package com.gardetra.club.guangzhu.ui.tmp

import android.content.Context
import android.content.Intent
import android.widget.Button
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * @desc 使用微信授权登录之前，先绑定微信（通过该页面发起微信授权，绑定）
 */
class TmpWechatBindActivity : BaseActivityKotWrapper() {

    override fun layoutResId(): Int {
        return R.layout.activity_tmp_wechat_bind
    }

    override fun init() {
        val iwxapi = WXAPIFactory.createWXAPI(this, WXAPI_APPID, false)

        findViewById<Button>(R.id.atwb_button).run {
            setOnClickListener {
                // 1，注册微信
                iwxapi.registerApp(WXAPI_APPID)
                // 2，授权发起
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                // WeChat returns state unchanged in the authorization response, so a response
                // carrying this class name can be matched to this request.
                req.state = this@TmpWechatBindActivity.javaClass.simpleName
                // 3，开始请求
                iwxapi.sendReq(req)
            }
        }
    }

    companion object {
        const val WXAPI_APPID = "WECHAT_APP_ID"

        fun obtain(c: Context): Intent {
            return Intent(c, TmpWechatBindActivity::class.java)
        }
    }
}
