/*
 * Shows one body measurement record. init gives the title bar a dark background with a white back
 * arrow and title. It then puts a FmUserBodyMeasure fragment into aubm_fm_root, built from the
 * intent's test id and from-history flag.
 */
package com.gardetra.club.guangzhu.ui.data.body

import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.fragment.data.FmUserBodyMeasure
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.utils.StatusBarUtil

class UserBodyMeasureActivity : BaseActivityKotWrapper() {
    private val TAG = this::class.java.simpleName

    override fun layoutResId(): Int = R.layout.activity_user_body_measure

    override fun init() {
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this, false)
        findViewById<FrameLayout>(R.id.layout_title_root).setBackgroundColor(Color.parseColor("#404250"))
        findViewById<ImageView>(R.id.layout_title_btn_back).setImageResource(R.mipmap.icon_title_back_white)
        findViewById<ImageView>(R.id.layout_title_btn_back).setOnClickListener { this@UserBodyMeasureActivity.finish() }
        findViewById<TextView>(R.id.layout_title_tv_title).setTextColor(resColor(R.color.color_white))
        findViewById<TextView>(R.id.layout_title_tv_title).text = "体测数据"

        // A missing test id becomes an empty string and a missing history flag becomes false, so
        // the fragment is still created.
        val intentId = intent.getStringExtra("user_body_measure_test_id") ?: ""
        val fromHistory = intent.getBooleanExtra("user_body_measure_test_from_history", false)
        // replace removes any fragment already in aubm_fm_root before adding this one.
        supportFragmentManager.beginTransaction()
                .replace(R.id.aubm_fm_root, FmUserBodyMeasure.instance(intentId, fromHistory))
                .commit()
    }
}
