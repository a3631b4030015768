/*
 * Fragment showing a moments list. layoutId supplies the layout. initView gives its refresh layout
 * a vertical LinearLayoutManager and registers the fragment as its loading listener.
 * Pull-to-refresh and load-more events then come back into onRefresh and onLoadMore, which only
 * move the page counter.
 */
package com.gardetra.club.guangzhu.fragment.moments.range

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.bean.moment.FmMomentRangeListBean
import com.gardetra.club.guangzhu.bean.moment.MomentUserBasicInfoBean
import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean
import com.gardetra.club.guangzhu.fragment.moments.FmMomentBase
import com.gardetra.club.guangzhu.widget.GzRefreshLayout
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView

/**
 * 分时或位置动态
 */
class FmMomentRange : FmMomentBase(), XRecyclerView.LoadingListener {
    private val presenter = FmMomentRangePresenter()

    /**
     * Page counter: onRefresh sets it to 1 and each onLoadMore adds one, so a refresh followed by
     * two load-mores leaves it at 3; before any refresh it is 0.
     */
    private var page = 0
    private var flagLoaded = false

    override fun data() {

    }

    @SuppressLint("WrongConstant")
    override fun initView() {
        // view!! means initView must run after the fragment's view exists, or it throws.
        view!!.findViewById<GzRefreshLayout>(R.id.layout_fm_moment_home_index_refresh_layout).setLayoutManager(LinearLayoutManager(context))
        view!!.findViewById<GzRefreshLayout>(R.id.layout_fm_moment_home_index_refresh_layout).setLoadingListener(this)
    }

    override fun onRefresh() {
        page = 1
    }

    override fun onLoadMore() {
        page++
    }

    private val datas = ArrayList<FmMomentRangeListBean>()

    fun setMode() {}

    override fun updateMoment(item: MomentsMainListBean) {}

    override fun updateUserInfo(info: MomentUserBasicInfoBean) {}

    companion object {
        /**
         * Builds the fragment with an empty arguments Bundle.
         */
        fun instance(): FmMomentRange {
            val frg = FmMomentRange()
            val args = Bundle()
            frg.arguments = args
            return frg
        }
    }

    override fun layoutId(): Int {
        return R.layout.layout_fm_moment_home_index
    }
}
