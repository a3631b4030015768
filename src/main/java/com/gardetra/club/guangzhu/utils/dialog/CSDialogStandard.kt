/*
 * Message dialog built on the two-button base. After the base content setup runs, it appends a
 * text view holding the message, with optional centring, text size, colour and scrolling. Clicks
 * can dismiss the dialog before the stored listeners run. Instances come from with() and are set
 * up by chaining, for example with().message(text).center().
 */
package com.gardetra.club.guangzhu.utils.dialog

import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.widget.CSTextView

class CSDialogStandard : CSBaseDialogPairButton() {

    private var isNeedCenter = false
    private var msg: CharSequence? = null
    private var textSize = 14F
    /**
     * 0 means use the default grey, so an explicit colour int of 0 cannot be chosen.
     */
    private var textColor = 0
    private var isNeedScroll = false
    private var isClickDismiss = false

    fun center(): CSDialogStandard {
        isNeedCenter = true
        return this
    }

    fun message(msg: CharSequence): CSDialogStandard {
        this.msg = msg
        return this
    }

    fun contentTxtSize(sizeSp: Float): CSDialogStandard {
        textSize = sizeSp
        return this
    }

    fun contentTxtColor(color: Int): CSDialogStandard {
        textColor = color
        return this
    }

    fun scroll(): CSDialogStandard {
        isNeedScroll = true
        return this
    }

    fun clickDimiss(): CSDialogStandard {
        isClickDismiss = true
        return this
    }

    override fun contentCustom(v: ConstraintLayout) {
        // Runs first so background, padding and height are applied before the text view is added.
        super.contentCustom(v)

        val cstv = CSTextView(requireContext())
        cstv.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        cstv.setTextSize(textSize)
        cstv.setTextColor(if (textColor == 0) rcolor(R.color.grey_8d8b93) else textColor)
        cstv.text = msg ?: ""

        // Adds a scrollbar and a scrolling movement method so the message can be scrolled by touch
        // inside the view.
        if (isNeedScroll) {
            cstv.isVerticalScrollBarEnabled = true
            cstv.scrollBarStyle = View.SCROLLBARS_INSIDE_INSET
            cstv.scrollBarFadeDuration = 500;// 设置滚动条消失时间
            cstv.movementMethod = ScrollingMovementMethod.getInstance()
        }

        // A null or empty message hides the view entirely, so it takes no space.
        cstv.visibility = if (TextUtils.isEmpty(msg)) View.GONE else View.VISIBLE
        if (isNeedCenter) {
            cstv.gravity = Gravity.CENTER
        } else {
            cstv.gravity = Gravity.START
        }

        v.addView(cstv, cstv.layoutParams)
    }

    override fun clickEventLeft() {
        // Dismisses before notifying, so the listener runs while the dialog is already closing.
        if (isClickDismiss) dismiss()

        if (listenClickLeftBtn != null) listenClickLeftBtn?.onClickLeft(this, vBtnLeft(), null)
    }

    override fun clickEventRight() {
        if (isClickDismiss) dismiss()

        if (listenClickRightBtn != null) listenClickRightBtn?.onClickRight(this, vBtnRight(), null)
    }

    companion object {
        /**
         * Each call builds a new, unconfigured dialog.
         */
        fun with(): CSDialogStandard = CSDialogStandard()
    }

}
