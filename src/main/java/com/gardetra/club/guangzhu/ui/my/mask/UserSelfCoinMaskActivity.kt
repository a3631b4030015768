/*
 * Shows a transparent tip screen that places a marker and a tip box over a screen spot passed in
 * the intent. init sets the close button and tip text, then hands an int array to initViewInfo.
 * initViewInfo closes the screen if the array is missing; otherwise it waits for layout and
 * positions both views.
 */
package com.gardetra.club.guangzhu.ui.my.mask

import android.content.pm.ActivityInfo
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.ViewUtils

/**
 * Description: 可用格子积分说明tip页面（透明界面）
 */
class UserSelfCoinMaskActivity : BaseActivityKotWrapper() {
    override fun init() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this, false)
        findViewById<TextView>(R.id.auscm_btn_close).setOnClickListener { finish() }
        // Indices 0 to 3 are read inside the posted block, so an array shorter than four elements
        // throws there, not here.
        val viewInfo = intent.getIntArrayExtra("mask_user_self_coin_view_info")
        val tipTxt = intent.getStringExtra("mask_user_self_coin_txt")
        findViewById<TextView>(R.id.layout_fm_home_title_daily_share_tv_date).text = tipTxt
        initViewInfo(viewInfo)
    }

    private fun initViewInfo(viewInfo: IntArray?) {
        if (viewInfo == null) {
            finish()
            return
        }
        // Position the tip once the layout has been measured
        findViewById<LinearLayout>(R.id.auscm_layout_dire).post {
            findViewById<FrameLayout>(R.id.auscm_credit_point_root).x = viewInfo[0].toFloat()
            // The status bar height is subtracted here and added back to the tip box, so the box's
            // y is viewInfo[1] + viewInfo[3] + 10dp: with 500, 40 and 30px, the box gets 570.
            findViewById<FrameLayout>(R.id.auscm_credit_point_root).y =
                viewInfo[1].toFloat() - StatusBarUtil.getStatusBarHeight(this)

            findViewById<LinearLayout>(R.id.auscm_layout_dire).y = findViewById<FrameLayout>(R.id.auscm_credit_point_root).y + ViewUtils.dp2px(resources, 10f) +
                    viewInfo[3] + StatusBarUtil.getStatusBarHeight(this)

            // Centres the box under the marker: marker x plus half of (viewInfo[2] + 14dp), minus
            // half the box width, plus 3dp.
            findViewById<LinearLayout>(R.id.auscm_layout_dire).x =
                findViewById<FrameLayout>(R.id.auscm_credit_point_root).x + (viewInfo[2] + ViewUtils.dp2px(
                    resources, 14f)) * 0.5f - findViewById<LinearLayout>(R.id.auscm_layout_dire).width / 2 +
                        ViewUtils.dp2px(resources, 3f)
            // The marker stays hidden until its position is set.
            findViewById<FrameLayout>(R.id.auscm_credit_point_root).visibility = View.VISIBLE
        }
    }

    override fun layoutResId(): Int {
        return R.layout.activity_user_self_coin_mask
    }

    override fun onPause() {
        // Passing 0, 0 turns off the animation for this transition.
        overridePendingTransition(0, 0)
        super.onPause()
    }

    companion object {
        fun obtain() {
        }
    }
}
