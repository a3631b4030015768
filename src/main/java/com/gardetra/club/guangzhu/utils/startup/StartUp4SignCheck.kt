/*
 * Startup task that sends the Base64 encoding of the certificate's SHA1 fingerprint to
 * SignCheckerModel and ends the process if the check fails.
 */
package com.gardetra.club.guangzhu.utils.startup

import android.content.Context

import com.gardetra.club.guangzhu.utils.Base64Utils
import com.gardetra.club.guangzhu.utils.SignCheck
import com.rousetime.android_startup.AndroidStartup
import kotlin.system.exitProcess

// 签名校验
class StartUp4SignCheck : AndroidStartup<Boolean>() {
    val model = SignCheckerModel()

    override fun create(context: Context): Boolean {
        // The check is asynchronous, so create returns true before the answer arrives.
        // exitProcess(0) runs later from the callback, and a failed request also triggers it.
        val sign = SignCheck(context)
        // 签名校验，不通过的话，退出应用
        model.check(Base64Utils.encode(sign.certificateSHA1Fingerprint.toByteArray())) { if (!it) exitProcess(0) }
        return true
    }

    override fun callCreateOnMainThread(): Boolean = true

    // 不应该阻塞太多时间，否则影响初始化的效率， waitOnMainThread= true 将一直等待 callCreateOnMainThread=true启动完成并完成当前的初始化后执行(如果前者不是立即在主线程中执行，可能造成阻塞)
    override fun waitOnMainThread(): Boolean = true
}
