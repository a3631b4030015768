/*
 * Builds a full-screen confirm dialog through chained setters that store a title, a message, two
 * button labels with click listeners, and an optional badge. onViewCreated then reads that stored
 * state to fill the inflated layout, so the setters must be called before the view is created,
 * because values are applied only there. Whether the left button is present decides how the right
 * button looks. When the right button is alone it gets a bottom-rounded background and the split
 * line shows. When both buttons are present they share the bottom edge. Either button runs its
 * listener, if it has one, and then dismisses the dialog.
 */
package com.gardetra.club.guangzhu.ui.events.msp1m

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.bean.GzPair
import com.gardetra.club.guangzhu.callback.GzDialogClickListener

/**
 * 带取消按钮的通知弹窗
 */

class AlertDialogMsp1m : DialogFragment() {
    private var title: CharSequence? = "提示"
    private var content: CharSequence? = null

    /**
     * Each pair holds a button label in first and its optional click listener in second.
     */
    private var btnLeft: GzPair<CharSequence?, GzDialogClickListener?> = GzPair()
    private var btnRight: GzPair<CharSequence?, GzDialogClickListener?> = GzPair()
    /**
     * first says whether the badge image shows. second is a drawable resource id, and 0 means the
     * layout's own image is kept.
     */
    private var badge: GzPair<Boolean?, Int?> = GzPair()

    init {
        badge.first = false
        btnLeft.first = null
        btnRight.second = null
    }

    companion object {
        fun with(): AlertDialogMsp1m = AlertDialogMsp1m()
    }

    fun title(title: CharSequence?): AlertDialogMsp1m {
        this.title = title
        return this
    }

    fun content(cont: CharSequence?): AlertDialogMsp1m {
        this.content = cont
        return this
    }

    fun left(txt: CharSequence?, callback: GzDialogClickListener? = null): AlertDialogMsp1m {
        btnLeft.first = txt
        btnLeft.second = callback
        return this
    }

    fun right(txt: CharSequence, callback: GzDialogClickListener? = null): AlertDialogMsp1m {
        btnRight.first = txt
        btnRight.second = callback
        return this
    }

    fun badge(isNeedToShow: Boolean, resId: Int = 0): AlertDialogMsp1m {
        badge.first = isNeedToShow
        badge.second = resId
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the DialogNor theme in onCreate, before the dialog is built, because setStyle
        // has no effect once the dialog exists.
        setStyle(STYLE_NORMAL, R.style.DialogNor)
    }

    /**
     * Stretches the dialog window to MATCH_PARENT (-1) in both directions, so the inflated layout
     * fills the screen.
     */
    override fun onStart() {
        super.onStart()
        if (dialog != null) dialog!!.window!!.setLayout(-1, -1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_layout_msp1m_alert_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null or empty title falls back to the default text, so the title view is never blank.
        if (TextUtils.isEmpty(title)) title = "提示"
        view.findViewById<TextView>(R.id.layout_dialog_nor_tv_title).text = title

        // 主体文本是否显示
        if (TextUtils.isEmpty(content)) {
            view.findViewById<TextView>(R.id.layout_dialog_nor_tv_message).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.layout_dialog_nor_tv_message).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.layout_dialog_nor_tv_message).text = content
        }

        // 是否显示左边按钮
        if (TextUtils.isEmpty(btnLeft.first) && btnLeft.second == null) {
            view.findViewById<TextView>(R.id.layout_dialog_nor_btn_left).visibility = View.GONE
            // right
            view.findViewById<TextView>(R.id.layout_dialog_nor_btn_right).setBackgroundResource(R.drawable.shape_corner10_withoutop_solid_fcfcfc)
            view.findViewById<TextView>(R.id.layout_dialog_nor_btn_right).setTextColor(Color.parseColor("#77AF02"))
            view.findViewById<View>(R.id.layout_dialog_split_line_cont_to_btn).visibility = View.VISIBLE
        } else {
            view.findViewById<TextView>(R.id.layout_dialog_nor_btn_left).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.layout_dialog_nor_btn_left).text = (btnLeft.first ?: "")
            view.findViewById<TextView>(R.id.layout_dialog_nor_btn_left).setBackgroundResource(R.drawable.shape_corner10_withleftbtm_solid_eeeeee)
            view.findViewById<TextView>(R.id.layout_dialog_nor_btn_left).setOnClickListener {
                btnLeft.second?.onClick(dialog, it)
                dismiss()
            }
            // right
            view.findViewById<TextView>(R.id.layout_dialog_nor_btn_right).setBackgroundResource(R.drawable.shape_corner10_withrightbtm_gradient_c1e572)
            view.findViewById<TextView>(R.id.layout_dialog_nor_btn_right).setTextColor(Color.parseColor("#01997C"))
            view.findViewById<View>(R.id.layout_dialog_split_line_cont_to_btn).visibility = View.GONE
        }

        view.findViewById<TextView>(R.id.layout_dialog_nor_btn_right).text = (btnRight.first)
        view.findViewById<TextView>(R.id.layout_dialog_nor_btn_right).setOnClickListener {
            btnRight.second?.onClick(dialog, it)
            dismiss()
        }

        // 是否显示标签及标签资源
        view.findViewById<ImageView>(R.id.layout_dialog_badge).visibility = if (badge.first!!) View.VISIBLE else View.INVISIBLE
        if (badge.first!!) {
            if (badge.second != 0)
                view.findViewById<ImageView>(R.id.layout_dialog_badge).setImageResource(badge.second!!)
        }
    }

    /**
     * Shows the dialog under a fixed tag, so every instance shares the same fragment tag.
     */
    fun show(fm: FragmentManager) {
        show(fm, "AlertDialogMsp1m")
    }
}
