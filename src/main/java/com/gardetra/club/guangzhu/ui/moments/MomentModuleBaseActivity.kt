/*
 * Lets moment screens react to two app-wide broadcasts, one carrying an updated moment and one
 * carrying updated user info, by handing the unpacked object to abstract hooks that each subclass
 * implements. The receiver is registered in init and unregistered in destroy, so the two calls
 * must pair up over the activity's life.
 */
package com.gardetra.club.guangzhu.ui.moments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.gardetra.club.guangzhu.bean.moment.MomentUserBasicInfoBean
import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper

abstract class MomentModuleBaseActivity : BaseActivityKotWrapper() {
    override fun init() {
        registerReceiver(br, IntentFilter().apply {
            addAction("sunpig.action_moment_data_update")
            addAction("sunpig.action_moment_update_user_info")
        })
    }

    override fun destroy() {
        super.destroy()
        unregisterReceiver(br)
    }

    private val br = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or action becomes an empty string, which matches neither branch, so
            // the broadcast is ignored.
            when (intent?.action ?: "") {
                "sunpig.action_moment_data_update" -> {
                    val moment = intent?.getParcelableExtra<MomentsMainListBean>("moment_update")
                    // If the extra is missing or of another type, the hook is not called.
                    moment?.let { updateMoment(moment) }
                }

                "sunpig.action_moment_update_user_info" -> {
                    val userInfo = intent?.getParcelableExtra<MomentUserBasicInfoBean>("moment_update_user_info")
                    userInfo?.let { updateUserInfo(userInfo) }
                }
            }
        }
    }

    // 动态更新
    abstract fun updateMoment(moment: MomentsMainListBean)

    // 用户信息更新
    abstract fun updateUserInfo(userInfo: MomentUserBasicInfoBean)
}
