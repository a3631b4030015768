/*
 * Shows a paged moments feed chosen by an integer mode, with topics held on the adapter and
 * moments in datas. The mode comes from the arguments in initView and can be changed later by
 * setMode, which refreshes. A refresh or load-more calls presenter.momentsList with the page, the
 * mode and the last item's regdate as a cursor. onLoaded updates the topics and the list, and
 * onLoadFailed rolls back the page. For modes 4 and 5, some user states add a placeholder at start
 * or block refresh. updateMoment and updateUserInfo patch rows in place.
 */
package com.gardetra.club.guangzhu.fragment.moments.main

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.gardetra.club.guangzhu.GzConfig
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.moment.FmMomentHomeIndexAdapter
import com.gardetra.club.guangzhu.bean.moment.MomentMainRespBean
import com.gardetra.club.guangzhu.bean.moment.MomentUserBasicInfoBean
import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean
import com.gardetra.club.guangzhu.fragment.moments.FmMomentBase
import com.gardetra.club.guangzhu.utils.GzSpUtil
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView
import com.google.gson.Gson
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.layout_fm_moment_home_index.*

/**
 * Description: 动态home-index-fragment
 */
class FmMomentHomeIndex : FmMomentBase(), XRecyclerView.LoadingListener, IMomentsMainView {
    private val TAG = javaClass.simpleName
    // Starts at 0, but onRefresh sets it to 1 before requesting; a load-more before any refresh
    // also requests page 1.
    private var page = 0
    private var mode = 1
    // Set after the first successful load, so data() refreshes only until then.
    private var flagLoaded = false
    private val datas = ArrayList<MomentsMainListBean>()

    // Created with the fragment and attached in initView, so its results reach this fragment's
    // callbacks.
    private val presenter = FmMomentsPresenter()

    override fun initView() {
        // 增加回调监听
        presenter.attach(this)

        // Falls back to 1 only when arguments is null; a bundle without the key yields getInt's
        // default of 0.
        mode = arguments?.getInt("moment_home_def_mode") ?: 1
        layout_fm_moment_home_index_refresh_layout.setLayoutManager(LinearLayoutManager(context))
        layout_fm_moment_home_index_refresh_layout.setLoadingListener(this)

        val adapter = FmMomentHomeIndexAdapter(context, datas, mode)
        adapter.attachPresenter(presenter)
        adapter.attachFragmentManager(childFragmentManager)
        layout_fm_moment_home_index_refresh_layout.setAdapter(adapter)

        // 判断个人界面的动态item显示数据
        when (mode) {
            4, 5 -> {
                // For modes 4 and 5, user state -1 shows a placeholder at once. onRefresh returns
                // early for that state, so the placeholder stays.
                if (GzSpUtil.instance().userState() == -1) {
                    // 填充占位数据bean
                    val emptyBean = MomentsMainListBean()
                    emptyBean.empty_flag = -1
                    datas.add(emptyBean)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun data() {
        flagLoaded.let {
            if (!it)
                layout_fm_moment_home_index_refresh_layout.refresh()
        }
    }

    override fun onRefresh() {
        // For modes 4 and 5, user states -1, 0 and 2 end the refresh without a request; other
        // modes always load.
        when (GzSpUtil.instance().userState()) {
            // 如果是登出状态，禁止刷新
            -1, 2, 0 -> if (mode == 4 || mode == 5) {
                // Needed to stop the refresh indicator, because no load callback will follow.
                layout_fm_moment_home_index_refresh_layout.refreshComplete()
                return
            }
        }
        page = 1
        presenter.momentsList(page, mode, "")
    }

    override fun onLoadMore() {
        ++page
        presenter.momentsList(page, mode, if (datas.isEmpty()) "" else datas[datas.size - 1].regdate)
    }


    override fun onLoaded(res: Response<String>?) {
        actionRefreshCompleted(page, layout_fm_moment_home_index_refresh_layout)
        val bean = Gson().fromJson<MomentMainRespBean>(res?.body(), MomentMainRespBean::class.java)
        when (bean.status) {

            0 -> {
                flagLoaded = true

                // 1.topic数据
                val adapter = layout_fm_moment_home_index_refresh_layout?.adapter
                // Topics are set on every successful page, including load-more pages; a missing or
                // empty topic list clears them.
                if (null != bean.topicList && bean.topicList.isNotEmpty()) {
                    if (adapter is FmMomentHomeIndexAdapter)
                        adapter.attachTopics(bean.topicList)
                } else {
                    if (adapter is FmMomentHomeIndexAdapter)
                        adapter.clearTopics()
                }
                // 2.list数据
                if (page == 1) if (!datas.isEmpty()) datas.clear() // 刷新之前，先清空
                // An empty or null page leaves datas unchanged. setNoMore below gets this page's
                // size, or 0 when the list is null.
                bean.list?.run { if (this@run.isNotEmpty()) datas.addAll(this@run) }
                // 3.占位数据(可空)
                if (datas.isEmpty()) {
                    // 填充占位数据bean
                    val emptyBean = MomentsMainListBean()
                    // A placeholder row marked -1 stands for an empty feed, so the list never
                    // renders as empty.
                    emptyBean.empty_flag = -1
                    datas.add(emptyBean)
                } else
                    layout_fm_moment_home_index_refresh_layout?.run { this.setNoMore(bean.list?.size ?: 0) }

                layout_fm_moment_home_index_refresh_layout?.adapter?.notifyDataSetChanged()
            }
            else -> {
                // Undoes the increment from onLoadMore; page 1 is never lowered.
                if (page > 1) page--
                GzToastTool.instance(context).show(bean.msg)
            }
        }
    }

    override fun onLoadFailed() {
        actionRefreshCompleted(page, layout_fm_moment_home_index_refresh_layout)
        // Rolls back the page so the next load-more retries it; no message is shown.
        if (page > 1) page--
    }

    // Only future requests use the new mode; the adapter keeps the mode it was built with.
    fun setMode(mode: Int) {
        this.mode = mode
        layout_fm_moment_home_index_refresh_layout.refresh()
    }

    fun reload(isToTop: Boolean) {
        // Does nothing unless the fragment is prepared and visible; a scroll to the top, when
        // asked, happens before the refresh starts.
        if (isFmPreparedAndVisible()) {
            if (isToTop)
                layout_fm_moment_home_index_refresh_layout?.scrollToPosition(0)
            layout_fm_moment_home_index_refresh_layout.refresh()
        }
    }

    override fun updateMoment(item: MomentsMainListBean) {
        var pos = -1
        datas.forEachIndexed { index, it ->
            if (item.msginfoId == it.msginfoId) {
                it.overrideBy(item)
                pos = index
            }
        }

        if (pos == -1)
            return
        // A deleted moment is removed; adapter positions here are datas indices plus two, so
        // datas[0] is adapter item 2.
        if (item.delete_flag) {
            datas.removeAt(pos)
            layout_fm_moment_home_index_refresh_layout.adapter?.run { this.notifyItemRemoved(pos + 2) }
            return
        }
        val adapter = layout_fm_moment_home_index_refresh_layout.adapter
        if (null != adapter)
            adapter.notifyItemChanged(pos + 2, GzConfig.instance().MOMENT_DATA_UPDATE_PAYLOAD)
    }

    override fun updateUserInfo(info: MomentUserBasicInfoBean) {
        datas.forEachIndexed { index, it ->
            if (it.memberId == info.memberId) {
                info.avatar?.run { it.setImage(this) }
                info.nickName?.run { it.nickName = this }
                info.remarkName?.run { it.remarkName = this }
                info.sex?.run { it.setSex(this) }
                layout_fm_moment_home_index_refresh_layout.adapter?.let {
                    // Uses the same two-row offset as updateMoment.
                    it.notifyItemChanged(index + 2, GzConfig.instance().MOMENT_DATA_UPDATE_PAYLOAD)
                }
            }
        }
    }

    override fun layoutId(): Int = R.layout.layout_fm_moment_home_index

    companion object {
        /**
         * @param defMode 有 关注 ，位置
         * */
        fun instance(defMode: Int): FmMomentHomeIndex {
            // The key stored here must match the one initView reads.
            val fm = FmMomentHomeIndex()
            val bundle = Bundle()
            bundle.putInt("moment_home_def_mode", defMode)
            fm.arguments = bundle
            return fm
        }
    }
}
