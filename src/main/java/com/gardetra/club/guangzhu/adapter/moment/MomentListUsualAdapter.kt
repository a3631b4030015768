/*
 * Shows a RecyclerView list of moment beans, where each bean's empty_flag picks its row. A flag of
 * 0 inflates a normal moment row bound through VhMomentUsualItem, and any other flag gets an
 * empty-state placeholder view. The presenter and fragment manager are attached after construction
 * and passed into the row's content and click binding, so they are null until the attach methods
 * run. A bind with no payloads fills every part of the row, while a payload bind refreshes only
 * user info and function data.
 */
package com.gardetra.club.guangzhu.adapter.moment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean
import com.gardetra.club.guangzhu.fragment.BaseMomentsPresenter
import com.gardetra.club.guangzhu.ui.moments.detail.MomentDetailKtActivity
import com.gardetra.club.guangzhu.utils.VhMomentUsualItem
import com.gardetra.club.guangzhu.utils.ViewUtils

/**
 * description：动态列表适配器，普通动态条目及空数据视图
 */

class MomentListUsualAdapter(val context: Context, val datas: List<MomentsMainListBean>) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    /**
     * Created once from the constructor context and reused for every normal row.
     */
    val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Stays null until attachPresenter is called, and that null is then passed to the row's
     * content and click binding.
     */
    var presenter: BaseMomentsPresenter<*>? = null
    var fmManager: FragmentManager? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val holder: androidx.recyclerview.widget.RecyclerView.ViewHolder

        // viewType is the bean's empty_flag from getItemViewType: 0 gives a normal row, and every
        // other value (for example 1) gives the empty view.
        when (viewType) {
            0 -> {
                val view = layoutInflater.inflate(R.layout.item_moments_item_usual_layout, parent, false)
                holder = VhMomentUsualItem(view)
            }
            else -> {
                val emptyView = ViewUtils.addListEmptyView(context, R.mipmap.icon_place_holder_failed, "\u6682\u65e0\u6570\u636e")
                // The !! throws a NullPointerException if addListEmptyView returns null.
                holder = VhEmpty(emptyView!!)
            }
        }

        return holder
    }

    override fun getItemCount(): Int {
        // An empty list shows nothing; the empty view appears only when datas holds a bean whose
        // empty_flag is non-zero.
        return datas.size
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        // Delegates with an empty payload list so that the full-rebind branch runs.
        this.onBindViewHolder(holder, position, ArrayList())
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // VhEmpty rows have nothing to bind.
        if (holder is VhMomentUsualItem) {
            parseDataToCont(holder, position, payloads)
        }
    }

    private fun parseDataToCont(holder: VhMomentUsualItem, position: Int, payloads: List<Any>?) {
        val bean = datas[position]

        // A non-empty payload list, from a notifyItemChanged call with a payload, skips these five
        // steps; the payload values themselves are never inspected.
        if (payloads == null || payloads.isEmpty()) {
            holder.content(bean, presenter)
            holder.location(bean.locateName)
            holder.medias(bean.pic)
            holder.click(bean, presenter, fmManager)
            holder.hotComment(bean)
        }

        holder.userInfo(bean)
        holder.functionData(bean)

        // Reset on every bind so the click opens the detail screen for the bean now at this
        // position.
        holder.itemView.setOnClickListener { context.startActivity(MomentDetailKtActivity.obtain(context, bean)) }
    }

    override fun getItemViewType(position: Int): Int {
        return datas[position].empty_flag
    }

    // 空视图
    inner class VhEmpty(v: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(v)

    /**
     * Only rows bound after this call receive the presenter.
     */
    fun attachPresenter(presenter: BaseMomentsPresenter<*>) {
        this.presenter = presenter
    }

    fun attachFragmentManager(fmManager: FragmentManager) {
        this.fmManager = fmManager
    }
}
