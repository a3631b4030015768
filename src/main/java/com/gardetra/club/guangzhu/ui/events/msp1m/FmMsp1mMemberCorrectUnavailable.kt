/*
 * Shows one of two notices in the correction stage: how many vitality points the user still lacks,
 * or that their store is not in the event. instance() packs the case flag and both point counts
 * into arguments. initView reads them back to fill the message text, the button label and the
 * button's click action, so all three follow the same flag.
 */
package com.gardetra.club.guangzhu.ui.events.msp1m

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.fragment.BaseKtLazyFragment
import com.gardetra.club.guangzhu.ui.web.HtmlActivity
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog

import org.jetbrains.anko.find

/**
 * 修正阶段用户不满足活力值提示和门店不参与活动提示
 */
class FmMsp1mMemberCorrectUnavailable : BaseKtLazyFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.block_fm_msp1m_correct_unavailable, container, false)

    override fun initView() {
        // 从哪种情况跳转
        val isStoreJoinActivity = arguments!!.getBoolean("isStoreJoinActivity", true)

        if (isStoreJoinActivity) {
            val selfPoints = arguments!!.getInt("selfPoints", 0)
            val targetPoints = arguments!!.getInt("targetPoints", 0)
            view!!.find<TextView>(R.id.block_msp1m_content_unavailable_tv_values).text =
                    "“当前活力值为${selfPoints}分\n还差${targetPoints - selfPoints}分即可送卡”"
        } else {
            view!!.find<TextView>(R.id.block_msp1m_content_unavailable_tv_values).text = "“您所在的门店暂不参与活动\n如有疑问请联系店内工作人员”"
        }
        view!!.find<TextView>(R.id.block_msp1m_content_unavailable_btn).text = if (isStoreJoinActivity) "去提高活力值" else "门店暂不参与活动"
        view!!.find<TextView>(R.id.block_msp1m_content_unavailable_btn).setOnClickListener {
            // In the points case the button opens HtmlActivity with a title and a page address;
            // otherwise it repeats the store notice in a GzNorDialog whose only labelled button is
            // 知道了.
            if (isStoreJoinActivity) {
                context.startActivity(Intent(context, HtmlActivity::class.java)
                        .putExtra("adsTitle", "活力值说明")
                        .putExtra("adsUrl", "http://h5.club-app.example/h5/protocol/activityDescribe.html"))
            } else {
                GzNorDialog.attach(context)
                        .msg("您所在的门店暂不参与活动\n如有疑问请联系店内工作人员")
                        .btnCancel("", null)
                        .btnOk("知道了", null)
                        .play()
            }
        }

    }

    override fun data() {
    }

    override fun onInvisible() {
    }


    companion object {
        fun instance(isStoreJoinActivity: Boolean = true,
                     selfPoints: Int = 0,
                     targetPoints: Int = 0) = FmMsp1mMemberCorrectUnavailable().apply {
            arguments = Bundle().apply {
                putBoolean("isStoreJoinActivity", isStoreJoinActivity)
                putInt("selfPoints", selfPoints)
                putInt("targetPoints", targetPoints)
            }
        }
    }
}
