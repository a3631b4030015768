/*
 * Builds the two GET requests of the WeChat authorization exchange through GzOkgo. One trades an
 * authorization code for a token and open id, and the other fetches the user's profile with those
 * two values. Each request is labelled with a tips text and hands its raw response straight to the
 * caller's callback, so getWxToken must succeed before getWxInfo can be called.
 */
package com.gardetra.club.guangzhu.ui.wechat

import com.gardetra.club.guangzhu.GzConfig
import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.utils.BaseModel
import com.gardetra.club.guangzhu.utils.GzOkgo

class WechatBindModel : BaseModel() {

    /**
     * Sends the code with grant type authorization_code to the token path on the WeChat API
     * domain, together with the app id and secret.
     */
    fun getWxToken(code: String, callback: GzStringCallback) {
        // access_token , openid
        GzOkgo.instance().tips("[微信绑定] 获取Token")
            .params("appid", "YOUR_WECHAT_APP_ID")
            .params("secret", "YOUR_WECHAT_APP_SECRET")
            .params("code", code)
            .params("grant_type", "authorization_code")
            .baseGet(GzConfig.DOMAIN_WECHAT_API, GzConfig.WECHAT_GET_ACCESS_TOKEN, callback)
    }

    /**
     * Needs the token and open id read from getWxToken's response; lang zh_CN asks for the profile
     * in Chinese.
     */
    fun getWxInfo(token: String, openId: String, callback: GzStringCallback) {
        GzOkgo.instance().tips("[微信绑定] 获取用户信息")
            .params("access_token", token)
            .params("openid", openId)
            .params("lang", "zh_CN")
            .baseGet(GzConfig.DOMAIN_WECHAT_API, GzConfig.WECHAT_GET_USER_INFO, callback)
    }
}
