/*
 * Lists users, each row showing an avatar, gender icon, name, a button and a wrapped row of tags
 * built from that user's blackList entries; a row whose flag_empty is non-zero shows a placeholder
 * instead. getItemViewType passes flag_empty to onCreateViewHolder, which picks the row layout or
 * the placeholder, and onBindViewHolder fills only content rows. Button taps reach the listener
 * registered through setOnItemClickListener.
 */
package com.gardetra.club.guangzhu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.bean.moment.MomentsBlockListBean
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.widget.GzAvatarView
import com.gardetra.club.guangzhu.widget.flow_tag.FlowTagLayout

class MomentBlockListAdpter(val context: Context, val datas: List<MomentsBlockListBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * Stays null until setOnItemClickListener is called, so taps before that are dropped by the
     * safe call in the click handler.
     */
    private var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val root = inflater.inflate(R.layout.item_moments_block_list, parent, false)
            VhCont(root)
        } else {
            // Any viewType other than 0 gets a placeholder built in code, with the failure image
            // and a no-data message, instead of an inflated layout.
            val root = ViewUtils.addListEmptyView(context, R.mipmap.icon_place_holder_failed, "暂无数据")
            VhEmpty(root)
        }
    }

    override fun getItemCount(): Int = datas.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is VhCont -> {
                val bean = datas[position]
                // The divider is hidden only under the last row: with three items, position 2
                // hides it and positions 0 and 1 show it.
                holder.line?.visibility = if (position == datas.size - 1) View.GONE else View.VISIBLE
                holder.avatar.setImage(bean.picurl)
                holder.gender.setImageDrawable(GzCharTool.gender2Img(context, bean.sex))
                holder.name.text = GzCharTool.parseRemarkOrNickname(bean.nickName, "")
                holder.button.setOnClickListener {
                    listener?.onItemClick(bean)
                }

                // A new tag adapter is built on every bind, so a recycled row shows this bean's
                // blackList, each tag labelled by statusName or an empty string when the entry is
                // null.
                val adapter = object : GeneralAdapter<MomentsBlockListBean.Block>(context, bean.blackList, R.layout.item_mine_block_list_tag) {
                    override fun convert(holder: ViewsHolder?, item: MomentsBlockListBean.Block?, position: Int) {
                        holder?.setText(R.id.item_mone_block_list_tv_tag, item?.statusName ?: "")
                    }
                }
                holder.flow.setAdapter(adapter)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Any non-zero flag_empty selects the placeholder in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = datas[position].flag_empty

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    inner class VhEmpty(root: View) : RecyclerView.ViewHolder(root)

    inner class VhBtm(root: View) : RecyclerView.ViewHolder(root)

    inner class VhCont(root: View) : RecyclerView.ViewHolder(root) {
        val avatar: GzAvatarView = root.findViewById(R.id.item_moments_block_list_avatar)
        val name: TextView = root.findViewById(R.id.item_moments_block_list_tv_name)
        val gender: ImageView = root.findViewById(R.id.item_moments_block_list_gender)
        val line: View? = root.findViewById(R.id.item_moments_block_list_line)
        val flow: FlowTagLayout = root.findViewById(R.id.item_moments_block_list_flow_layout)
        val button: TextView = root.findViewById(R.id.item_moments_block_list_button)
    }

    interface OnItemClickListener {
        fun onItemClick(item: MomentsBlockListBean)
    }
}
