/*
 * Builds one row that holds a text element pinned to the start and another pinned to the end, both
 * centred vertically. All styling is read once from the CSStandardRowBlock attributes in the
 * constructor. This covers text, size, colour, bold, optional start and end icons with their
 * spacing, side margins, and whether the end element is shown. The two CSTextView children are
 * created, given constraint params, styled, and only then added. After construction, changes go
 * through the small accessor API.
 */
package com.gardetra.club.guangzhu.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.utils.ViewUtils

class CSStandardRowBlock : ConstraintLayout {
    /**
     * Assigned only in the constructor, so the non-null assertions in the text setters hold once
     * construction finishes.
     */
    private var eleLeft: CSTextView? = null
    private var eleRight: CSTextView? = null
    /**
     * Pixel defaults computed from sp values. Property initializers run after the super call and
     * before the constructor body, so these exist when the attribute reads fall back to them.
     */
    private val defTextSize = ViewUtils.sp2px(context, 14f).toFloat()
    private val defMargin = ViewUtils.sp2px(context, 15f).toFloat()
    private val defIconPadding = ViewUtils.sp2px(context, 10f)
    private val defaultMaxLength = 100

    // api@
    fun eleStart() = eleLeft
    fun eleEnd() = eleRight
    /**
     * Changes only the text. An end element hidden by the XML flag stays hidden, because
     * visibility is not touched here.
     */
    fun eleStartText(value: String) {
        eleLeft!!.text = value
    }

    fun eleEndText(value: String) {
        eleRight!!.text = value
    }

    // @api
    constructor(c: Context, attrs: AttributeSet? = null) : super(c, attrs) {
        // 索引对应 R.styleable.CSStandardRowBlock 中的属性
        val array = c.obtainStyledAttributes(attrs, R.styleable.CSStandardRowBlock)
        // A missing text attribute falls back to an empty string, so the children never receive
        // null text.
        val mLeftText = array.getString(8) ?: ""
        val mLeftTextSize = array.getDimension(11, defTextSize)
        val mLeftTextColor = array.getColor(10, ContextCompat.getColor(c, R.color.grey_515151))
        val mLeftIsBold = array.getBoolean(9, false)

        // Resource id 0 means no icon, and drawables are loaded only for nonzero ids.
        val mLeftStartIcon = array.getResourceId(5, 0)
        val mLeftEndIcon = array.getResourceId(6, 0)
        val mLeftIconMargin = array.getDimension(4, defIconPadding.toFloat())

        val mRightIsBold = array.getBoolean(16, false)
        val mRightText = array.getString(15) ?: ""
        val mRightTextSize = array.getDimension(18, defTextSize)
        val mRightTextColor = array.getColor(17, ContextCompat.getColor(c, R.color.grey_515151))
        val mRightStartIcon = array.getResourceId(14, 0)
        val mRightEndIcon = array.getResourceId(13, 0)
        val mRightIconMargin = array.getDimension(12, defIconPadding.toFloat())

        // The end element is GONE unless this flag is true, so by default it takes no space.
        val mRightEnableEle = array.getBoolean(1, false)
        val mLeftEnableLengthFix = array.getBoolean(2, false)

        val mLeftPadding = array.getDimension(7, defMargin)
        val mRightPadding = array.getDimension(0, defMargin)

        val mLeftMaxLength = array.getInteger(3, defaultMaxLength)

        // Every value has already been copied into locals, so the array must not be read after
        // this.
        array.recycle()

        // Each row gives its children the same two ids, so look them up within the row rather than
        // across the whole screen.
        eleLeft = CSTextView(c)
        eleLeft!!.id = R.id.cssrb_ele_left
        eleRight = CSTextView(c)
        eleRight!!.id = R.id.cssrb_ele_right

        eleLeft?.apply {
            // Wrap-content size with the top and bottom tied to the parent centres the text
            // vertically. The start constraint plus the left margin sets the inset.
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            params.topToTop = LayoutParams.PARENT_ID
            params.bottomToBottom = LayoutParams.PARENT_ID
            params.startToStart = LayoutParams.PARENT_ID
            params.leftMargin = mLeftPadding.toInt()

            layoutParams = params
        }

        eleRight?.apply {
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            params.topToTop = LayoutParams.PARENT_ID
            params.bottomToBottom = LayoutParams.PARENT_ID
            params.endToEnd = LayoutParams.PARENT_ID
            params.rightMargin = mRightPadding.toInt()

            layoutParams = params
        }

        // init left
        eleLeft?.apply {
            // Sizes from getDimension are already pixels, so COMPLEX_UNIT_PX keeps them from being
            // scaled a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mLeftTextSize)
            setTextColor(mLeftTextColor)
            if (mLeftIsBold) setTypeface(Typeface.DEFAULT_BOLD)
            text = mLeftText
            gravity = Gravity.CENTER_VERTICAL

            // left icon res@
            val leftStartIconRes = if (mLeftStartIcon != 0) ResourcesCompat.getDrawable(resources, mLeftStartIcon, null) else null
            // setCompoundDrawables draws with the bounds as given, so each icon is first sized to
            // its intrinsic width and height; without bounds it would not show.
            leftStartIconRes?.setBounds(0, 0, leftStartIconRes.intrinsicWidth, leftStartIconRes.intrinsicHeight)
            val leftEndIconRes = if (mLeftEndIcon != 0) ResourcesCompat.getDrawable(resources, mLeftEndIcon, null) else null
            leftEndIconRes?.setBounds(0, 0, leftEndIconRes.intrinsicWidth, leftEndIconRes.intrinsicHeight)
            // compound padding@
            if (leftStartIconRes != null || leftEndIconRes != null)
                compoundDrawablePadding = mLeftIconMargin.toInt()
            // compound@
            setCompoundDrawables(leftStartIconRes, null, leftEndIconRes, null)
        }

        // init right
        eleRight?.apply {
            if (mRightIsBold) setTypeface(Typeface.DEFAULT_BOLD)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mRightTextSize)
            setTextColor(mRightTextColor)
            text = mRightText
            gravity = Gravity.CENTER_VERTICAL

            // right icon res@
            val rightStartIconRes = if (mRightStartIcon != 0) ResourcesCompat.getDrawable(resources, mRightStartIcon, null) else null
            rightStartIconRes?.setBounds(0, 0, rightStartIconRes.intrinsicWidth, rightStartIconRes.intrinsicHeight)
            val rightEndIconRes = if (mRightEndIcon != 0) ResourcesCompat.getDrawable(resources, mRightEndIcon, null) else null
            rightEndIconRes?.setBounds(0, 0, rightEndIconRes.intrinsicWidth, rightEndIconRes.intrinsicHeight)
            // compound padding@
            if (rightEndIconRes != null || rightStartIconRes != null)
                compoundDrawablePadding = mRightIconMargin.toInt()
            // compound@
            setCompoundDrawables(rightStartIconRes, null, rightEndIconRes, null)

            // 右侧ele的可见性
            visibility = if (mRightEnableEle) View.VISIBLE else View.GONE
        }

        // Children are added only after their params and styling are complete.
        addView(eleLeft)
        addView(eleRight)
    }
}
