/*
 * Shows a coin task's description as a popup, taken from the "sunpig_coin_task_desc" intent extra.
 * Tapping the close button or the backdrop finishes it.
 */
package com.gardetra.club.guangzhu.ui.popup

import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.utils.StatusBarUtil

/**
 * description: 金币任务描述
 */
class GzPw4CoinTaskDesc : BaseActivityKotWrapper() {
    private val TAG = javaClass.simpleName
    override fun layoutResId(): Int = R.layout.activity_gz_pw4_coin_task_desc

    override fun init() {
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this, true)
        findViewById<ImageView>(R.id.agpctd_btn_close).setOnClickListener { finish() }
        findViewById<FrameLayout>(R.id.agpctd_root).setOnClickListener { finish() }

        val desc = intent.getStringExtra("sunpig_coin_task_desc")
        // A missing or empty extra shows the fallback text instead.
        findViewById<TextView>(R.id.agpctd_tv_content).text = if (TextUtils.isEmpty(desc)) "暂无任务描述" else desc
    }

    override fun onPause() {
        // Zero animation resources drop the transition animation while the popup is leaving.
        overridePendingTransition(0, 0)
        super.onPause()
    }
}
