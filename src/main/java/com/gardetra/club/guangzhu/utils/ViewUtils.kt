/*
 * Collects view helpers: dp and sp to pixel conversion, screen size lookup, NumberPicker restyling
 * through reflection on private fields, membership card backgrounds, empty-list and footer views,
 * a styled store title, locating a view inside an ancestor, and alpha replacement in colors. The
 * object keeps no mutable state, so the methods can be called in any order. The Context overloads
 * only hand their resources to the Resources overloads.
 */
package com.gardetra.club.guangzhu.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.NumberPicker
import android.widget.ScrollView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.gardetra.club.guangzhu.R

object ViewUtils {
    private val TAG = "ViewUtils"

    fun dp2px(context: Context, dpVal: Float): Int {
        return dp2px(context.resources, dpVal)
    }

    /**
     * Converts with the display density and truncates toward zero. For example, 1.5 dp at density
     * 2.75 gives 4.125, which returns 4.
     */
    fun dp2px(res: Resources, dpVal: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, res.displayMetrics).toInt()
    }

    fun sp2px(context: Context, spVal: Float): Int {
        return sp2px(context.resources, spVal)
    }


    /**
     * Unlike dp2px, this also applies the user's font scale from the display metrics, so the
     * result can change when the system font size changes.
     */
    fun sp2px(res: Resources, spVal: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, res.displayMetrics).toInt()
    }

    fun getScreenHeight(context: Context): Int {
        val dm = context.resources.displayMetrics//获取到手机样式对象
        return dm.heightPixels//获取对应的手机高像素值
    }

    fun getScreenWidth(context: Context): Int {
        val dm = context.resources.displayMetrics//获取到手机样式对象
        return dm.widthPixels//获取对应的手机宽像素值
    }


    /**
     * 修改NumberPicker分割线的颜色值
     */
    fun setDividerColor(picker: NumberPicker, color: Int) {
        // Scans the declared fields by name instead of calling getDeclaredField, so a missing
        // field is skipped silently rather than throwing. The loop stops after the first match
        // even if setting it failed.
        val pickerFields = NumberPicker::class.java.declaredFields
        for (pf in pickerFields) {
            if (pf.name == "mSelectionDivider") {
                pf.isAccessible = true
                try {
                    //设置分割线的颜色值
                    pf.set(picker, ColorDrawable(color))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                break
            }
        }
    }

    // 设置number picker字体颜色

    fun setNumberPickerTextColor(numberPicker: NumberPicker, color: Int): Boolean {
        // Only an EditText child triggers the reflective paint change. If that throws, the loop
        // moves on to the next EditText child. The method returns true on the first success and
        // false if there is no EditText or every attempt fails.
        val count = numberPicker.childCount
        for (i in 0 until count) {
            val child = numberPicker.getChildAt(i)
            if (child is EditText) {
                try {
                    val selectorWheelPaintField = numberPicker.javaClass.getDeclaredField("mSelectorWheelPaint")
                    selectorWheelPaintField.isAccessible = true
                    (selectorWheelPaintField.get(numberPicker) as Paint).color = color
                    child.setTextColor(color)
                    child.isFocusable = false
                    child.isCursorVisible = false
                    numberPicker.invalidate()
                    return true
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        return false
    }

    // 会员卡详情背景
    fun initMemberCardDetailCover(membercardType: String): Int {
        // Any type outside "1" to "4", including an empty string, keeps this default background.
        var id = R.mipmap.icon_bg_club_detail_huiji_defs
        when (membercardType) {
            "1" -> id = R.mipmap.member_card_large_bg_monthlys
            "2" -> id = R.mipmap.member_card_large_bg_quarterlys
            "3" -> id = R.mipmap.member_card_large_bg_semi_annuallys
            "4" -> id = R.mipmap.member_card_large_bg_annuallys
        }
        return id
    }

    // 我的会员卡背景
    fun initMemberCardCover(memberShipType: String): Int {
        // Same mapping as initMemberCardDetailCover, plus "6" for the renewal background. For
        // example, "6" here gives the renewal image, but the detail variant gives the default.
        var id = R.mipmap.icon_bg_club_detail_huiji_defs
        when (memberShipType) {
            "1" -> id = R.mipmap.member_card_large_bg_monthlys
            "2" -> id = R.mipmap.member_card_large_bg_quarterlys
            "3" -> id = R.mipmap.member_card_large_bg_semi_annuallys
            "4" -> id = R.mipmap.member_card_large_bg_annuallys
            "6" -> id = R.mipmap.member_card_large_bg_renewal
        }
        return id
    }

    fun addListEmptyView(context: Context?, resId: Int): TextView {
        val tv = TextView(context)
        val lp = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        // A null context throws here, before any drawable or color is read.
        lp.topMargin = dp2px(context!!, 150f)
        lp.gravity = Gravity.TOP
        tv.layoutParams = lp
        tv.gravity = Gravity.CENTER
        // A resId of -1 means no icon. The bounds must be set by hand because
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws nothing for a
        // drawable with empty bounds.
        if (resId != -1) {
            val drawable = context.resources.getDrawable(resId)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tv.compoundDrawablePadding = dp2px(context, 10f)
            tv.setCompoundDrawables(null, drawable, null, null)
        }
        // No text is set on this variant, so the caller must supply it.
        tv.setTextColor(context.resources.getColor(R.color.color_grey_500))
        return tv
    }

    /**
     * Generates a Java overload without height, so Java callers get the default of 300 dp.
     */
    @JvmOverloads
    fun addListEmptyView(context: Context?, resId: Int, tip: CharSequence, height: Int = 300): FrameLayout {
        val fl = FrameLayout(context!!)

        val tv = TextView(context)
        val lp = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        lp.gravity = Gravity.CENTER
        // The fixed tag lets other code find this TextView inside the returned frame with
        // findViewWithTag.
        tv.tag = "sunpig_list_empty_textview"
        tv.layoutParams = lp
        tv.gravity = Gravity.CENTER
        if (resId != -1) {
            val drawable = context.resources.getDrawable(resId)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tv.compoundDrawablePadding = dp2px(context, 10f)
            tv.setCompoundDrawables(null, drawable, null, null)
        } else {
            // Clears the icon explicitly when resId is -1.
            tv.setCompoundDrawables(null, null, null, null)
        }
        tv.setTextColor(context.resources.getColor(R.color.color_grey_500))

        tv.text = tip

        val lpFrame = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        // The height is taken in dp: the default 300 becomes 300 times the density in pixels.
        lpFrame.height = dp2px(context, height.toFloat())
        fl.layoutParams = lpFrame
        fl.addView(tv)
        return fl
    }

    /**
     * 无更多数据的footer view
     */
    fun addListNoLoadMoreView(context: Context): View {
        // Inflating with a null root ignores the layout's root layout params, so the list that
        // adds this footer supplies its own.
        return LayoutInflater.from(context).inflate(R.layout.layout_list_no_load_more, null)
    }

    /**
     * Measures with a fresh Paint at its default text size, not the tab's real text size, then
     * adds 3 px of slack.
     */
    fun homeTabNearMinWidth(): Int =
            (Paint().measureText("附近推荐") + 3).toInt()

    /**
     * 创建SpannableString并设置样式
     */
    fun createSpannableString(context: Context, storeName: String, isWholeCountry: Boolean, storeStatus:
    String?): SpannableString {
        // The layout is name, five spaces, status, then eight spaces and the whole-country label.
        // For example, name "AB", status "S" and isWholeCountry true give "AB     S        全国通".
        val str = "$storeName     ${if (storeStatus == null) "" else storeStatus}${if (isWholeCountry) "        全国通" else ""}"
        val spannableString = SpannableString(str)
        // The split point is the first run of four spaces, which sits right after the name unless
        // the name itself contains four spaces. Everything after it is shrunk to 0.526 of the
        // size, and everything before it is bold. In the example, index 2 splits "AB" from the
        // rest.
        spannableString.setSpan(RelativeSizeSpan(0.526f), str.indexOf("    ", 0, false), str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, str.indexOf("    ", 0, false), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE)
        // A null or empty status adds no status span. An unknown status still gets a span, but its
        // three colors fall through to 0.
        if (!TextUtils.isEmpty(storeStatus)) {
            val statusStart = str.indexOf(if (storeStatus == null) "" else storeStatus, 0, false)
            val txtColor = when (storeStatus) {
                "正常营业" -> context.resources.getColor(R.color.color_search_list_item_state_storke_green)
                "即将开业" -> context.resources.getColor(R.color.color_search_list_item_state_storke_grey)
                "盛大开业" -> context.resources.getColor(R.color.color_search_list_item_state_storke_red)
                "试营业" -> Color.parseColor("#FF2BB2FF")
                else -> 0
            }


            val strokeColor = when (storeStatus) {
                "正常营业" -> context.resources.getColor(R.color.color_search_list_item_state_storke_green)
                "即将开业" -> context.resources.getColor(R.color.color_search_list_item_state_storke_grey)
                "盛大开业" -> context.resources.getColor(R.color.color_search_list_item_state_storke_red)
                "试营业" -> Color.parseColor("#FF97D0F1")
                else -> 0
            }
            val solidColor = when (storeStatus) {
                "正常营业" -> context.resources.getColor(R.color.color_search_list_item_state_soild_green)
                "即将开业" -> context.resources.getColor(R.color.color_search_list_item_state_soild_grey)
                "盛大开业" -> context.resources.getColor(R.color.color_search_list_item_state_soild_red)
                "试营业" -> Color.parseColor("#FFE8F6FE")
                else -> 0
            }

            // The span covers exactly the status characters, starting where the status text is
            // first found in the string.
            spannableString.setSpan(GzTxtDrawableSpan(context, 10, txtColor,
                    ViewUtils.dp2px(context, 3f), 1,
                    strokeColor, solidColor), statusStart, statusStart + (storeStatus?.length
                    ?: 0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // lastIndexOf puts the span on the trailing label, whose length is 3 characters.
        if (isWholeCountry) spannableString.setSpan(GzTxtDrawableSpan(context, 10, context.resources.getColor(R.color.color_white),
                ViewUtils.dp2px(context, 3f),
                Color.parseColor("#FFEA6601")), str.lastIndexOf("全国通"), str.lastIndexOf("全国通") + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }


    fun findLocationInView(parent: View?, child: View?): Rect {
        if (child == null || parent == null) {
            throw IllegalArgumentException("parent and child can not be null .")
        }
        val context = child.context
        val decorView: View?
        if (context is Activity) {
            decorView = context.window.decorView
        } else {
            decorView = null
        }
        var current: View = child
        val rect = Rect()
        val childRect = Rect()

        // When child is the parent itself, the result is its hit rect in its own parent's
        // coordinates, not a rect at the origin.
        if (child === parent) {
            child.getHitRect(rect)
            return rect
        }
        // Climbs from child towards the ancestor and adds each level's hit-rect offset. For an
        // Activity context, the walk also stops at the window's decor view.
        while (current !== decorView && current !== parent) {
            current.getHitRect(childRect)
            val thisClazz = current.javaClass.simpleName
            // Views of this class name add no offset; the walk only passes through them.
            if (thisClazz == "NoSaveStateFrameLayout") {
            } else {
                rect.left += childRect.left
                rect.top += childRect.top
            }

            current = current.parent as View

            // Once the walk reaches the direct content of a ScrollView or HorizontalScrollView,
            // that container's scroll is subtracted, so the result reflects what is on screen
            // rather than the content position.
            if (current.parent is ScrollView) {
                rect.top -= (current.parent as ScrollView).scrollY
            }

            if (current.parent is HorizontalScrollView) {
                rect.left -= (current.parent as HorizontalScrollView).scrollX
            }

            if (current.parent != null && current !== parent) {
                // When the next level is a page of a ViewPager and not the given parent, the walk
                // jumps straight to the pager, so the page's own hit rect is never added.
                if (current.parent is ViewPager) {
                    current = current.parent as View
                }
            }
        }

        // The size comes from the measured size, so it is zero if the child has not been measured
        // yet.
        rect.right = rect.left + child.measuredWidth
        rect.bottom = rect.top + child.measuredHeight
        return rect
    }

    /**
     * 根据透明度值，获取color的ARGB，然后修改透明度，再转换成color
     */
    fun calculateColorWithAlpha(originColor: Int, alpha: Int): Int {
        // An alpha of 0 returns the input color with its alpha left unchanged.
        if (alpha == 0) return originColor
        // Infix and and shr apply left to right, so this masks and then shifts. For example,
        // 0xFF336699 with alpha 128 gives red 0x33, green 0x66 and blue 0x99, so the result is
        // 0x80336699.
        val red = originColor and 0xff0000 shr 16
        val green = originColor and 0x00ff00 shr 8
        val blue = originColor and 0x0000ff

        return Color.argb(alpha, red, green, blue)
    }
}
