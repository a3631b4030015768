/*
 * Carries WeChat user data: a required state, plus open id and nickname that default to empty
 * strings.
 */
package im.ashen1.module.webbridge

data class WBWechatUserInfo(var state: Int,var openId: String? = "", var wxNickName: String? = "")
