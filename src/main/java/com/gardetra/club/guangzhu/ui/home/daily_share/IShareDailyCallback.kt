/*
 * Delivers a blurred background bitmap and a sized share view, both nullable.
 */
package com.gardetra.club.guangzhu.ui.home.daily_share

import android.graphics.Bitmap
import android.view.View

interface IShareDailyCallback {
    // 新生成的已经加了模糊效果的背景
    fun onShareDailyBlurBitmap(blurBmp: Bitmap?)

    // 新生成的控制好尺寸的view
    fun onShareDailyView(shareView: View?)
}
