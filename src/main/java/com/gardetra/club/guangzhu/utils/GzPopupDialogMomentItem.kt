/*
 * Shows a drop-down popup menu of icon-and-label rows under an anchor view, with the rows chosen
 * by comparing a target user id against the id stored in GzSpUtil. Callers chain with(), then
 * target() to fill the rows, then listen() to register a callback, then show(). The datas list is
 * shared with the RecyclerView adapter, and target() refills it in place. While the popup is up,
 * the host Activity window is dimmed. Every dismiss() undoes the dimming, and a row click
 * dismisses the popup before it reports the row's position and label.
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

class GzPopupDialogMomentItem(cont: Context) : PopupWindow(cont) {
    private var rv: RecyclerView
    /**
     * Handed to the adapter when it is built. target() clears and refills this same list and then
     * notifies the adapter, rather than replacing the list.
     */
    private val datas = ArrayList<Pair<Int, String>>()

    init {
        contentView = LayoutInflater.from(cont).inflate(R.layout.layout_popup_dialog_moments_item_block, null, false)
        rv = contentView.findViewById(R.id.layout_popup_dialog_moment_home_list)
        rv.layoutManager = LinearLayoutManager(cont)
        rv.setHasFixedSize(true)
        // Each Pair holds a drawable resource id in first, where 0 means no icon, and the row
        // label in second.
        rv.adapter = object : UnicoRecyAdapter<Pair<Int, String>>(contentView.context, datas, R.layout.item_popup_dialog_moment_item) {
            override fun convert(holder: UnicoViewsHolder?, item: Pair<Int, String>?, position: Int, payloads: MutableList<Any>?) {
                val lay = holder?.itemView?.layoutParams
                val p = lay as? ViewGroup.MarginLayoutParams
                // The first row gets a negative top margin. When there is more than one row, the
                // last row gets a negative bottom margin. For example, with two rows, row 0 gets
                // -10dp on top and row 1 gets -8dp at the bottom.
                p?.topMargin = if (position == 0) -ViewUtils.dp2px(context, 10f) else 0
                if (list.size > 1)
                    p?.bottomMargin = if (position == list.size - 1) -ViewUtils.dp2px(context, 8f) else 0
                holder?.itemView?.layoutParams = p

                val tvContent = holder?.getView(R.id.item_pw_btm_tv_content) as TextView?

                val split = holder?.getView(R.id.item_pw_btm_split_line) as View?
                split?.setBackgroundColor(context.resources.getColor(R.color.color_grey_70))
                // The divider is hidden under the last row, so n rows show n-1 dividers.
                split?.visibility = if (position == list.size - 1) View.GONE else View.VISIBLE

                tvContent?.textSize = 16f
                tvContent?.setTextColor(Color.parseColor("#333333"))
                // A nonzero icon id is loaded and placed left of the text. Its bounds must be set
                // by hand because setCompoundDrawables uses the bounds as given.
                if (item?.first != 0) {
                    if (tvContent != null) {
                        val drawable = cont.resources.getDrawable(item?.first ?: 0)
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        tvContent.setCompoundDrawables(drawable, null, null, null)
                    }
                    tvContent?.compoundDrawablePadding = ViewUtils.dp2px(context, 8f)
                }
                tvContent?.text = item?.second ?: ""
            }

            // The popup is dismissed first, so the window dimming is cleared before the listener
            // runs. The label becomes an empty string if the item is null.
            override fun itemClickObtain(view: View?, item: Pair<Int, String>?, position: Int) {
                dismiss()
                if (listener != null) listener?.onItemClick(position, item?.second ?: "")
            }
        }

        // Being focusable and outside-touchable lets a touch outside the popup close it. Width and
        // height follow the inflated content.
        elevation = ViewUtils.dp2px(cont, 5f).toFloat()
        isOutsideTouchable = true
        isFocusable = true
        isTouchable = true
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        update()
    }

    // 目标不同Menu不同
    fun target(targetUserId: String): GzPopupDialogMomentItem {
        // The row order fixes the index sent to the listener. For the current user's own post,
        // index 0 is delete. For anyone else, index 0 is block and index 1 is report.
        if (datas.isNotEmpty()) datas.clear()
        if (targetUserId == GzSpUtil.instance().userId())
            datas.add(Pair(R.mipmap.icon_moments_item_dialog_del, "删除动态"))
        else {
            datas.add(Pair(R.mipmap.icon_moments_item_dialog_block, "屏蔽"))
            datas.add(Pair(R.mipmap.icon_moments_item_dialog_report, "举报"))
        }
        rv.adapter?.notifyDataSetChanged()

        return this
    }

    /**
     * Stays null until listen() is called; row clicks then only dismiss the popup.
     */
    private var listener: OnItemClickListener? = null

    /**
     * Returns this so calls can chain, as in with(ctx).target(id).listen(l).show(anchor).
     */
    fun listen(listener: OnItemClickListener): GzPopupDialogMomentItem {
        this.listener = listener
        return this
    }

    interface OnItemClickListener {
        fun onItemClick(index: Int, model: String?)
    }

    companion object {
        fun with(context: Context): GzPopupDialogMomentItem {
            return GzPopupDialogMomentItem(context)
        }
    }

    /**
     * Shows the popup with no horizontal offset.
     */
    fun show(target: View) {
        show(target, 0)
    }

    /**
     * Acts as a toggle: calling it while the popup is showing closes it instead. The window is
     * dimmed to alpha 0.8 only when the popup's context is an Activity.
     */
    fun show(target: View, xoffset: Int) {
        if (isShowing) dismiss()
        else {
            val context = contentView.context
            if (context is Activity) {
                context.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                val params = context.window.attributes
                params.alpha = 0.8f
                context.window.attributes = params
            }
            showAsDropDown(target, xoffset, 0)
        }
    }

    /**
     * Item clicks and the toggle in show() both come through this override, which restores full
     * alpha and clears the dim flag set in show().
     */
    override fun dismiss() {
        super.dismiss()
        val context = contentView.context
        if (context is Activity) {
            context.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val params = context.window.attributes
            params.alpha = 1f
            context.window.attributes = params
        }
    }
}
