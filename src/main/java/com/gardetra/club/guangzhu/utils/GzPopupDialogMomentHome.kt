/*
 * Shows a popup window that lists strings in a RecyclerView and marks the row at the current
 * position with a darker text colour. data() fills the list and sizes the window, current() and
 * listen() set the selection and click callback, and show() anchors it below a view. While it is
 * shown, an Activity host's window is dimmed to alpha 0.7, and dismiss() restores it. Tapping a
 * row reports its index and text to the listener, then dismisses the popup, so the dim is cleared
 * on that path too.
 */
package com.gardetra.club.guangzhu.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder

/**
 * 动态首页的弹出窗口(自定义popupwindow)
 * **/
class GzPopupDialogMomentHome constructor(cont: Context) : PopupWindow(cont) {
    private val datas = ArrayList<String>()
    private var rv: RecyclerView

    /**
     * Read only when rows are bound, so a change made by current() shows on the next bind, for
     * example at first show or after data().
     */
    private var curPosition: Int = 0
    private var listener: OnItemClickListener? = null

    init {
        val rootView = LayoutInflater.from(cont).inflate(R.layout.layout_popup_dialog_moment_home_title, null, false)
        setContentView(rootView)

        rv = contentView.findViewById(R.id.layout_popup_dialog_moment_home_list)
        rv.layoutManager = LinearLayoutManager(cont)
        rv.setHasFixedSize(true)
        // The adapter holds datas itself, so data() changes what it shows just by refilling that
        // same list.
        rv.adapter = object : UnicoRecyAdapter<String>(
                contentView.context,
                datas,
                R.layout.item_pw_bottom_list) {
            override fun convert(holder: UnicoViewsHolder?, item: String?, position: Int, payloads: MutableList<Any?>?) {
                val tv = holder?.getView(R.id.item_pw_btm_tv_content) as TextView?
                val line = holder?.getView<View>(R.id.item_pw_btm_split_line)
                line?.setBackgroundColor(context.resources.getColor(R.color.color_grey_70))
                // The divider is hidden under the last row only.
                line?.visibility = if (position == list.size - 1) View.GONE else View.VISIBLE
                tv?.textSize = 16f
                tv?.setTextColor(Color.parseColor(if (position == curPosition) "#333333" else "#646364"))
                tv?.let {
                    val layoutParams = it.layoutParams
                    layoutParams.height = ViewUtils.dp2px(context, 47f)
                    it.layoutParams = layoutParams
                }
                tv?.text = item ?: ""
            }

            // The listener is called before dismiss(), so it still runs while the window is open
            // and dimmed.
            override fun itemClickObtain(view: View?, item: String?, position: Int) {
                listener?.onItemClick(position, item)
                dismiss()
            }
        }

        isOutsideTouchable = true
        isTouchable = true
        isFocusable = true
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        // A fully transparent background drawable, so only the inflated layout's own look shows.
        setBackgroundDrawable(ColorDrawable(0x00000000))
        update()
    }

    fun data(items: Array<String>): GzPopupDialogMomentHome {
        // An empty array returns at once and keeps the earlier items and height.
        if (items.isEmpty()) return this
        if (!datas.isNullOrEmpty()) datas.clear()
        datas.addAll(items)
        rv.adapter?.notifyDataSetChanged()
        // The height allows 50dp per row plus 1px per gap between rows. For example, 3 items at
        // density 2 give 300+2=302px.
        height = ViewUtils.dp2px(contentView.context, datas.size * 50f) + (datas.size - 1) * 1
        update()
        return this
    }

    fun current(position: Int): GzPopupDialogMomentHome {
        this.curPosition = position
        return this
    }

    fun listen(listener: OnItemClickListener): GzPopupDialogMomentHome {
        this.listener = listener
        return this
    }

    fun show(target: View) {
        show(target, 0)
    }

    /**
     * The x offset centres a 140dp-wide span under the target. For example, at density 2 with a
     * 100px-wide target, the offset is -(280/2-100/2) = -90px.
     */
    fun show(target: View, xoffset: Int) {
        if (contentView.context is Activity) {
            val ac = contentView.context as Activity
            ac.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val attr = ac.window.attributes
            attr.alpha = 0.7f
            ac.window.attributes = attr
        }
        showAsDropDown(target, -(ViewUtils.dp2px(contentView.context, 140f) / 2 - target.measuredWidth / 2), 0)
    }

    /**
     * super.dismiss() runs first, then the host window's dim flag is cleared and its alpha reset
     * to 1. This matches what show() set.
     */
    override fun dismiss() {
        super.dismiss()
        if (contentView.context is Activity) {
            val ac = contentView.context as Activity
            ac.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val attr = ac.window.attributes
            attr.alpha = 1f
            ac.window.attributes = attr
        }
    }

    companion object {
        fun with(context: Context): GzPopupDialogMomentHome {
            return GzPopupDialogMomentHome(context)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(index: Int, model: String?)
    }
}
