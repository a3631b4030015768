/*
 * Shows an optional icon above an optional small caption, both read from the
 * GzHomeTitleActivitiesView XML attributes, and can make the icon swing on a repeating timer.
 * startSwing runs an RxJava interval that plays a 600 ms swing animation on the main thread every
 * 1200 ms. stopSwing disposes that subscription, and disposable holds at most one timer at a time.
 */
package com.gardetra.club.guangzhu.widget

import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.utils.GzLog
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class GzHomeTitleActivitiesView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val TAG: String = javaClass.simpleName

    private val tvActivities = TextView(context)
    private val ivIcon = ImageView(context)

    private var iconResId: Int = 0
    private var txtActivities: String = ""

    // 轮询
    private var disposable: Disposable? = null

    init {
        val array = context?.obtainStyledAttributes(attrs, R.styleable.GzHomeTitleActivitiesView)

        // Indices 0 and 1 are positions in the styleable array. A missing icon reads as 0 and a
        // missing caption as an empty string, and either value hides the matching view below.
        iconResId = array?.getResourceId(0, 0) ?: 0
        txtActivities = array?.getString(1) ?: ""

        array?.recycle()

        orientation = VERTICAL

        gravity = Gravity.CENTER

        tvActivities.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        ivIcon.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        // 相关配置
        val tvLp = tvActivities.layoutParams as ViewGroup.MarginLayoutParams
        // The cast works because LinearLayout.LayoutParams extends MarginLayoutParams. The 3 dp
        // top margin spaces the caption away from the icon.
        tvLp.topMargin = ViewUtils.dp2px(resources, 3f)
        tvActivities.layoutParams = tvLp
        tvActivities.textSize = 7f
        tvActivities.setTextColor(resources.getColor(R.color.color_grey_900))
        addView(ivIcon)
        addView(tvActivities)

        if (iconResId == 0)
            ivIcon.visibility = View.GONE else {
            ivIcon.visibility = View.VISIBLE
            ivIcon.setImageResource(iconResId)
        }
        if (TextUtils.isEmpty(txtActivities))
            tvActivities.visibility = View.GONE else {
            tvActivities.visibility = View.VISIBLE
            tvActivities.text = txtActivities
        }
    }

    fun startSwing() {
        GzLog.e(TAG, "startSwing: \n")
        // A hidden icon never swings. Calling startSwing again first disposes the running timer,
        // so two intervals never overlap.
        if (ivIcon.visibility == View.VISIBLE) {
            stopSwing()

            // An initial delay of 0 fires the first swing at once. Each 600 ms animation ends well
            // before the next 1200 ms tick.
            disposable = Observable
                    .interval(0, 1200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { YoYo.with(Techniques.Swing).duration(600).repeat(0).repeatMode(ValueAnimator.RESTART).playOn(ivIcon) }
        }
    }

    fun stopSwing() {
        disposable?.dispose()
    }

}
