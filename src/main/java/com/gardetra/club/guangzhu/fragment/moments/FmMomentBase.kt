/*
 * Base for the moment screens: it inflates the layout a subclass names and keeps the screen in
 * step with moment edits and user-info changes sent by broadcast. A receiver registered when the
 * view is created reads the Parcelable extra for each of two actions and passes it to the abstract
 * updateMoment or updateUserInfo. Intents without that extra are skipped. Subclasses supply the
 * layout and both update handlers.
 */
package com.gardetra.club.guangzhu.fragment.moments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gardetra.club.guangzhu.bean.moment.MomentUserBasicInfoBean
import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean
import com.gardetra.club.guangzhu.fragment.BaseKtLazyFragment

/**
 * 说说基类
 */
abstract class FmMomentBase : BaseKtLazyFragment() {

    abstract fun layoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId(), container, false)
    }

    abstract fun updateUserInfo(info: MomentUserBasicInfoBean)

    abstract fun updateMoment(item: MomentsMainListBean)

    override fun onInvisible() {
        // override yourself
    }

    private val br = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Actions other than the two in the filter do nothing, and a null intent gives a null
            // action that matches no branch.
            when (intent?.action) {
                "sunpig.action_moment_data_update" -> {
                    intent?.getParcelableExtra<MomentsMainListBean>("moment_update")?.apply {
                        updateMoment(this)
                    }
                }
                "sunpig.action_moment_update_user_info" -> {
                    intent?.getParcelableExtra<MomentUserBasicInfoBean>("moment_update_user_info")?.apply {
                        updateUserInfo(this)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val filter = IntentFilter().apply {
            addAction("sunpig.action_moment_data_update")
            addAction("sunpig.action_moment_update_user_info")
        }
        // From Android 13 a receiver registered at runtime must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED stops other apps from sending it these actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(br, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(br, filter)
        }
    }

    /**
     * The receiver stays registered until the view is destroyed, so updates still arrive while the
     * fragment is hidden, and none reach a destroyed view; onViewCreated registers it again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        context.unregisterReceiver(br)
    }
}
