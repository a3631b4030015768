/*
 * Base for message-detail screens that follow user-info updates while alive: init registers a
 * receiver for one broadcast action, each matching broadcast carrying a MomentUserBasicInfoBean
 * hands it to the subclass's updateUserInfo, and destroy unregisters the receiver.
 */
package com.gardetra.club.guangzhu.ui.msg

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.gardetra.club.guangzhu.bean.moment.MomentUserBasicInfoBean
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper

/**
 * 消息详情基类
 */
abstract class MsgDetailBaseActivity : BaseActivityKotWrapper() {
    private val br = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action ?: "") {
                "sunpig.action_moment_update_user_info" -> {
                    // A broadcast without this extra is ignored, so updateUserInfo never gets
                    // null.
                    intent?.getParcelableExtra<MomentUserBasicInfoBean>("moment_update_user_info")
                            ?.let { updateUserInfo(it) }
                }
            }
        }
    }

    override fun init() {
        val filter = IntentFilter().apply {
            addAction("sunpig.action_moment_update_user_info")
        }
        registerReceiver(br, filter)
    }

    abstract fun updateUserInfo(info: MomentUserBasicInfoBean)

    override fun destroy() {
        super.destroy()
        // Pairs with the registration in init; subclasses overriding init must still call it
        // before destroy runs.
        unregisterReceiver(br)
    }
}
