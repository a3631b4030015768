/*
 * Activity shown as a membership prompt. obtain packs a status code into the intent, and initView
 * shows either the correction panel or the registration panel for that code. For any other code it
 * finishes right away. Both panel buttons open Msp1mOverviewActivity and then finish this
 * activity, while the close icon just finishes.
 */
package com.gardetra.club.guangzhu.ui.events.msp1m

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.utils.GzSpanLinearGradient
import com.gardetra.club.guangzhu.utils.StatusBarUtil

class DialogMsp1m : BaseActivityKotWrapper() {
    override fun layoutResId(): Int = R.layout.activity_dialog_msp1m_member

    companion object {
        /**
         * status defaults to 0, which matches neither panel, so an intent built without it closes
         * the activity as soon as it starts.
         */
        fun obtain(context: Context, status: Int = 0): Intent {
            return Intent(context, DialogMsp1m::class.java)
                .putExtra("status_to_show", status)
        }
    }

    override fun init() {
        // android 8.0 系统不强制竖屏
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        StatusBarUtil.transparentStatusBar(this)

        initView()
    }

    private fun initView() {
        // 当前显示的是哪个界面
        val statusToShow = intent.getIntExtra("status_to_show", 0)
        when (statusToShow) {
            20064 /**会员修改*/, 20065/**会员注册*/ -> {
                // Both roots are set on every pass, so exactly one panel is visible for either
                // code.
                findViewById<FrameLayout>(R.id.admm_dialog_member_correct_root).visibility = if (statusToShow == 20064) View.VISIBLE else View.GONE
                findViewById<FrameLayout>(R.id.admm_dialog_member_register_root).visibility = if (statusToShow == 20065) View.VISIBLE else View.GONE
                // All three listeners are attached for both codes, including the button inside the
                // hidden panel.
                findViewById<ImageView>(R.id.admm_btn_close).setOnClickListener {
                    finish()
                }
                findViewById<TextView>(R.id.admm_dialog_button_member_correct).setOnClickListener {
                    startActivity(Intent(this@DialogMsp1m, Msp1mOverviewActivity::class.java))
                    finish()
                }
                findViewById<TextView>(R.id.admm_dialog_button_member_register).setOnClickListener {
                    startActivity(Intent(this@DialogMsp1m, Msp1mOverviewActivity::class.java))
                    finish()
                }

                // 注册会员界面 标题---> 渐变
                if (statusToShow == 20065) {
                    val spTitle = findViewById<TextView>(R.id.admm_membership_card_tv_title)
                    val str = "健身月卡"
                    val spanStr = SpannableString(str)
                    val gradientSpan = GzSpanLinearGradient(Color.parseColor("#FFFFFF"), Color.parseColor("#CAB0FF"), str, 1)
                    spanStr.setSpan(gradientSpan, 0, spanStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spTitle.text = spanStr
                }
            }
            else -> finish()
        }
    }
}
