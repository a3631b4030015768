/*
 * Chains the model's two WeChat requests into one call that reports to a single lambda, either
 * with a WechatInfo or with a Throwable. The token response is parsed into WechatInfo and checked
 * for an error code. Its access_token and openid then drive the profile request, whose body is
 * parsed into WechatInfo again. Every failure path passes null info.
 */
package com.gardetra.club.guangzhu.ui.wechat

import com.gardetra.club.guangzhu.bean.wechat.WechatInfo
import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.utils.BaseModel
import com.gardetra.club.guangzhu.utils.BasePresenter
import com.google.gson.Gson
import com.lzy.okgo.model.Response

class WechatBindPresenter : BasePresenter<IWechatBindView>() {
    /**
     * getModel4Tag returns this instance, so the model handed to BasePresenter is the one the
     * requests go through.
     */
    val model = WechatBindModel()

    override fun getModel4Tag(): BaseModel {
        return model
    }

    fun wxUserInfo(code: String, callback: (throwable: Throwable?, wechatInfo: WechatInfo?) -> Unit) {
        model.getWxToken(code, object : GzStringCallback() {
            override fun onSuccess(response: Response<String>?) {
                super.onSuccess(response)

                // isDataAvailable is read after super.onSuccess has run. When it is false, nothing
                // is parsed and the lambda gets a generic error.
                if (!isDataAvailable) {
                    callback(Throwable("异常"), null)
                    return
                }

                val wechatInfo = Gson().fromJson(response?.body(), WechatInfo::class.java)
                // A null errCode counts as success. Only a present, nonzero code stops the chain
                // before the profile request.
                if (wechatInfo.errCode != null && wechatInfo.errCode != 0) {
                    callback(Throwable("异常 请重试"), null)
                    return
                }
                // 获取用户个人信息
                model.getWxInfo(wechatInfo.access_token, wechatInfo.openid, object : GzStringCallback() {
                    override fun onSuccess(response: Response<String>?) {
                        super.onSuccess(response)

                        // The profile body is parsed into the same WechatInfo type, and the same
                        // errCode rule decides between error and success.
                        val info = Gson().fromJson(response?.body(), WechatInfo::class.java)
                        if (info.errCode != null && info.errCode != 0) {
                            callback(Throwable("异常 请重试"), null)
                            return
                        }
                        callback(null, info)
                    }

                    override fun onError(response: Response<String>?) {
                        super.onError(response)
                        callback(Throwable("异常"), null)
                    }
                })
            }

            // A failed token request ends the chain here, and getWxInfo is never sent.
            override fun onError(response: Response<String>?) {
                super.onError(response)
                callback(Throwable("异常"), null)
            }
        })
    }
}
