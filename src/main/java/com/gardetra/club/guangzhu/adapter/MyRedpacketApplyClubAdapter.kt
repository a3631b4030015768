/*
 * Lists stores in a RecyclerView with a header row at adapter position 0 that shows the store
 * total held in count, followed by one row per element of list, so a list index is always position
 * - 1. getItemViewType picks the row kind: 1 for the header, otherwise the bean's emptyFlag, where
 * -1 builds a placeholder view and any other value inflates the normal store row. count is read
 * only when the header is bound, so callers set it and then refresh the adapter.
 */
package com.gardetra.club.guangzhu.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.bean.MyRedpacketApplyClubListBean
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.ViewUtils

import java.util.Locale

/**
 * des:红包返现---商家-门店列表
 */
class MyRedpacketApplyClubAdapter(val context: Context, val list: ArrayList<MyRedpacketApplyClubListBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var inflater: LayoutInflater? = LayoutInflater.from(context)
    /**
     * Store total shown in the header; nothing here derives it from list, so it can differ from
     * the number of rows shown.
     */
    var count = 0

    /**
     * The header is made in code, and the normal row is inflated from a layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                -1 -> VhEmpty(ViewUtils.addListEmptyView(context, R.mipmap.icon_place_holder_failed, "暂无门店"))
                // Header is a 34dp-high, vertically centred text with 15dp side padding; its
                // starting text is replaced on every bind.
                1 -> VhHeader(TextView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewUtils.dp2px(context, 34F))
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(ViewUtils.dp2px(context, 15F), 0, ViewUtils.dp2px(context, 15F), 0)
                    text = "共0家门店"
                })
                else -> VhNor(inflater?.inflate(R.layout.item_my_redpacket_apply_club_list, parent, false) ?: View(context))
            }

    /**
     * Always one more than list, so the header exists even when list is empty.
     */
    override fun getItemCount(): Int = list.size + 1;

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
        when (h) {
            is VhHeader -> {
                h.itemView.apply {
                    this as TextView
                    text = String.format(Locale.CHINESE, "共%d家门店", count)
                    // At a count of 0 the header is hidden but still takes its 34dp of height.
                    visibility = if (0 == count) View.INVISIBLE else View.VISIBLE
                }
            }
            is VhNor -> {
                // Shift by one to skip the header row.
                val bean = list[position - 1]
                h.apply {
                    tvName.text = bean.departmentName
                    // Divider is hidden on the last row: with 3 stores the last sits at position
                    // 3, equal to list.size.
                    split.visibility = if (position == list.size) View.GONE else View.VISIBLE
                    // Values under 0.1 get a fixed under-100m label; e.g. 0.05 shows that label,
                    // while 1.5 is formatted to 2 decimals with a km suffix.
                    tvDistance.text = if (bean.distances < 0.1) "距您<100m" else "距您${GzCharTool.formatNum4SportRecord(bean.distances, 2)}km"
                    tvAddress.text = bean.address
                }
            }
        }
    }

    /**
     * Position 0 is always the header; other rows take their type from the bean, so a bean with
     * emptyFlag -1 stands in as the empty-list placeholder.
     */
    override fun getItemViewType(position: Int): Int = if (0 == position) 1 else list[position - 1].emptyFlag

    class VhHeader(v: View) : RecyclerView.ViewHolder(v)
    class VhEmpty(v: View) : RecyclerView.ViewHolder(v)

    class VhNor(v: View) : RecyclerView.ViewHolder(v) {
        val tvName = v.findViewById<TextView>(R.id.item_my_redpacket_club_tv_name)!!
        val tvAddress = v.findViewById<TextView>(R.id.item_my_redpacket_cash_tv_address)!!
        val tvDistance = v.findViewById<TextView>(R.id.item_my_redpacket_club_tv_distance)!!
        val split = v.findViewById<View>(R.id.item_my_redpacket_club_split)!!
    }
}
