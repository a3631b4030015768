/*
 * Asks the server whether the app's signing certificate is valid and reports a Boolean through a
 * callback. check sends one GET request with the certificate string as the cer parameter. The
 * answer arrives later in the callback, and every failure path, including an error response,
 * reports false.
 */
package com.gardetra.club.guangzhu.utils.startup

import com.gardetra.club.guangzhu.GzConfig
import com.gardetra.club.guangzhu.bean.BaseDataRespose
import com.gardetra.club.guangzhu.bean.SignCheckBean
import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.utils.BaseModel
import com.gardetra.club.guangzhu.utils.GzOkgo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response

/**
 * 签名校验
 * */
class SignCheckerModel : BaseModel() {
    /**
     * @param cer 证书 sha1 + base64
     * @param onResult 返回结果
     * */
    fun check(cer: String, onResult: (Boolean) -> Unit) {
        // The request is tagged with getTag() from BaseModel and sent to the signverify path on
        // the DOMAIN_MOBILEDEV host. check returns at once without waiting for the answer.
        GzOkgo.instance()
                .tips("签名校验")
                .tag(getTag())
                .params("cer", cer)
                .baseGet(GzConfig.DOMAIN_MOBILEDEV, "/sunpig/signverify", object : GzStringCallback() {
                    override fun onSuccess(response: Response<String>?) {
                        super.onSuccess(response)
                        // When isDataAvailable() is false, the body is never parsed and the result
                        // is false.
                        if (isDataAvailable()) {
                            val type = object : TypeToken<BaseDataRespose<SignCheckBean>>() {}.type
                            val respose = Gson().fromJson<BaseDataRespose<SignCheckBean>>(response?.body(), type)
                            // Only a parsed body whose status is 200 is read; a null parse result
                            // or any other status reports false.
                            if (null != respose && respose.status == 200) {
                                // Only signValid equal to 1 counts as valid, so 0 or any other
                                // value reports false.
                                onResult(1 == respose.data.signValid)
                            } else onResult(false)
                        } else
                            onResult(false)
                    }

                    // Network or server errors also report false, so callers treat an unreachable
                    // server like a failed check.
                    override fun onError(response: Response<String>?) {
                        super.onError(response)
                        onResult(false)
                    }
                })
    }
}
