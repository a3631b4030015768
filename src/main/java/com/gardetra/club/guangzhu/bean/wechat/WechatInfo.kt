/*
 * Mutable holder for an error code, token, openid, nickname and sex.
 */
package com.gardetra.club.guangzhu.bean.wechat

data class WechatInfo(
        var errCode: Int? = null,
        var access_token: String = "",
        var openid: String = "",
        var nickname: String? = "",
        var sex: String? = ""
)
