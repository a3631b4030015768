/*
 * Overlays a small rotating badge on the top-right of an icon. The first child of the FrameLayout
 * must be a TextView with a top compound drawable. The badge is a ViewFlipper sized from the
 * longest label and holds one white, centred TextView per label. Positioning is posted, so it runs
 * after the TextView has its laid-out x, y and width. With more than one label, the badge flips
 * every 1400 ms.
 */
package com.gardetra.club.guangzhu.utils

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ViewFlipper

import com.gardetra.club.guangzhu.R

class CMLabelGroupUtil {
    companion object {
        @JvmStatic
        fun attach(mRoot: FrameLayout, labels: ArrayList<String>, labelTextSizeSp: Float, labelBgRes: Int) {
            // Empty labels, an empty root or a first child that is not a TextView all return
            // without adding anything.
            if (labels.isEmpty()) return

            if (mRoot.childCount <= 0) return

            if (mRoot.getChildAt(0) is TextView) {
                val mChecked: TextView = mRoot.getChildAt(0) as TextView
                val mCheckDr = mChecked.compoundDrawables
                // Index 1 of compoundDrawables is the top drawable. Without one there is no icon
                // to anchor to, so the method returns.
                val mDr = mCheckDr[1] ?: return

                val mDrWidth = mDr.minimumWidth

                val mTip = ViewFlipper(mRoot.context)
                val mTipParamWidth: Float
                val mTipParamHeight: Int

                val mCheckTxtPaint = Paint()
                mCheckTxtPaint.textSize = ViewUtils.dp2px(mRoot.context, labelTextSizeSp).toFloat()
                mCheckTxtPaint.textAlign = Paint.Align.CENTER

                // 取最长的标签来计算尺寸
                var maxLabel = ""
                for (label in labels) {
                    // The longest label is chosen by character count, not measured width, and ties
                    // keep the earlier label.
                    if (label.length > maxLabel.length) maxLabel = label
                }

                val checkBounds = Rect()
                mCheckTxtPaint.getTextBounds(maxLabel, 0, maxLabel.length, checkBounds)

                // Width is the measured text plus 2.5 dp on each side. At density 2, 40 px of text
                // gives 40 + 5 + 5 = 50 px.
                mTipParamWidth = mCheckTxtPaint.measureText(maxLabel)
                        .plus(ViewUtils.dp2px(mRoot.context, 2.5f))
                        .plus(ViewUtils.dp2px(mRoot.context, 2.5f))
                // Height is the text bounds height plus 2 dp above and 2 dp below.
                mTipParamHeight = checkBounds.height() + ViewUtils.dp2px(mRoot.context, 2f) + ViewUtils.dp2px(mRoot.context, 2f)

                mTip.layoutParams = ViewGroup.LayoutParams(mTipParamWidth.toInt(), mTipParamHeight)
                mTip.setBackgroundResource(labelBgRes)

                mChecked.post {
                    // 放在图标右上角
                    val mCheckedX = mChecked.x + mChecked.width / 2 + mDrWidth / 2
                    // Centre plus half the drawable width gives the icon's right edge. For
                    // example, x 0, width 100 and a 40 px drawable give 70, and the badge starts
                    // 10 dp left of that and 4 dp above the view.
                    mTip.x = (mCheckedX - (ViewUtils.dp2px(mRoot.context, 10f))).toFloat()
                    mTip.y = (mChecked.y - ViewUtils.dp2px(mRoot.context, 4f)).toFloat()

                    mTip.flipInterval = 1400
                    // A single label neither auto-starts nor flips, so it stays static.
                    mTip.isAutoStart = labels.size > 1
                    mTip.setInAnimation(mRoot.context, R.anim.anim_in_label_dr)
                    mTip.setOutAnimation(mRoot.context, R.anim.anim_out_label_dr)

                    for (label in labels) {
                        val mLabel = TextView(mRoot.context)
                        mLabel.layoutParams = ViewGroup.LayoutParams(mTip.layoutParams.width, mTip.layoutParams.height)
                        mLabel.gravity = Gravity.CENTER
                        mLabel.textSize = labelTextSizeSp
                        mLabel.text = label
                        mLabel.setTextColor(Color.WHITE)

                        mTip.addView(mLabel)
                    }

                    if (labels.size > 1) mTip.startFlipping() else mTip.stopFlipping()
                    // The badge is added last among the root's children, so it draws above the
                    // TextView.
                    mRoot.addView(mTip)
                }
            }
        }
    }
}
