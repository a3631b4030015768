/*
 * Displays a store list for picking one store, with a placeholder row when a bean is flagged as
 * empty. Each bean's flag_empty decides which holder is built, and only store rows get data bound.
 * Tapping a store row inside Msp1mSelectedStoreActivity hands that store's details back to the
 * caller through setResult and then closes the activity. From any other host context the tap does
 * nothing.
 */
package com.gardetra.club.guangzhu.adapter.home.events

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.bean.FmHome_MoreListBean
import com.gardetra.club.guangzhu.ui.events.msp1m.Msp1mSelectedStoreActivity
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzImgLoader
import com.gardetra.club.guangzhu.utils.ViewUtils

import java.util.ArrayList

/**
 * Rows map one to one onto datas, with no header offset, so the item count equals the list size.
 */
class Msp1mSelectedStoreAdapter(val context: Context, val datas: ArrayList<FmHome_MoreListBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var VIEWTYPE_CONT = 0
    private val VIEWTYPE_EMPTY = -1

    /**
     * The bean itself carries its row type. A flag_empty of -1 selects the placeholder row, and
     * any other value selects a store row.
     */
    override fun getItemViewType(position: Int): Int {
        return datas[position].flag_empty
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The else branch catches every value except -1, so a store row does not need the flag to
        // be exactly 0.
        val viewHolder: RecyclerView.ViewHolder =
                when (viewType) {
                    VIEWTYPE_EMPTY -> {
                        val addListEmptyView = ViewUtils.addListEmptyView(context, R.mipmap.icon_place_holder_national_common, "暂无门店")
                        VhEmpty(addListEmptyView)
                    }
                    else -> {
                        val viewCont = inflater.inflate(R.layout.item_msp1m_selected_store_list_content, parent, false)
                        VhCont(viewCont)
                    }
                }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only store rows are bound here, because the placeholder view gets its icon and text when
        // it is created.
        when (holder) {
            is VhCont -> {
                val bean = datas[position]
                GzImgLoader.instance().displayImgByCorner(bean.picUrl, holder.ivCover, 5)
                holder.tvStoreName.text = bean.storeName ?: ""
                // The raw distances value goes through GzCharTool with the argument 2, and "km" is
                // appended to the result.
                holder.tvStoreDistance.text = GzCharTool.formatNum4SportRecord(bean.distances, 2) + "km"
                holder.itemView.setOnClickListener(View.OnClickListener {
                    // The result is delivered only when the adapter's context is that activity.
                    // This check also makes the smart cast for setResult and finish possible.
                    if (context is Msp1mSelectedStoreActivity) {
                        // The caller reads the extras store_name, store_id, store_distance and
                        // store_cover. store_distance is taken from bean.distance, while the row
                        // text uses bean.distances.
                        context.setResult(Activity.RESULT_OK, Intent()
                                .putExtra("store_name", bean.storeName)
                                .putExtra("store_id", bean.storeId)
                                .putExtra("store_distance", bean.distance)
                                .putExtra("store_cover", bean.picUrl))
                        context.finish()
                    }
                })
            }
        }
    }

    inner class VhEmpty(v: View) : RecyclerView.ViewHolder(v)
    inner class VhHeader(v: View) : RecyclerView.ViewHolder(v)
    inner class VhCont(v: View) : RecyclerView.ViewHolder(v) {
        val ivCover: ImageView = v.findViewById(R.id.item_msp1m_selected_iv_cover)
        val tvStoreName: TextView = v.findViewById(R.id.item_msp1m_selected_tv_store_name)
        val tvStoreDistance: TextView = v.findViewById(R.id.item_msp1m_selected_tv_store_distance)
    }
}
