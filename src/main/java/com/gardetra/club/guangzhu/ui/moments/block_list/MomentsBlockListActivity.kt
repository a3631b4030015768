/*
 * Shows the user's moment block list as a paged, pull-to-refresh list, and removes an entry once
 * the user confirms in a dialog. The activity drives MomentsBlockPresenter, which sends requests
 * through MomentsBlockModel and calls back onLoaded, onUserRemoved or onFailed. Those callbacks
 * parse the JSON, update the shared datas list and the page counter, and then refresh the adapter.
 * A removal that succeeds reloads from page 1.
 */
package com.gardetra.club.guangzhu.ui.moments.block_list

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.MomentBlockListAdpter
import com.gardetra.club.guangzhu.bean.BaseListRespose
import com.gardetra.club.guangzhu.bean.BaseRespose
import com.gardetra.club.guangzhu.bean.moment.MomentsBlockListBean
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog
import com.gardetra.club.guangzhu.widget.GzRefreshLayout
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response

/**
 * 动态黑名单
 */
class MomentsBlockListActivity : BaseActivityKotWrapper(), XRecyclerView.LoadingListener, IMomentBlockListView {
    private val TAG = javaClass.simpleName

    /**
     * This is the same list object the adapter renders, so it is changed in place and never
     * replaced.
     */
    private val datas = ArrayList<MomentsBlockListBean>()
    private val presenter = MomentsBlockPresenter()
    private var norDialog: GzNorDialog? = null

    /**
     * onRefresh sets this to 1 before any request, so the value 0 is never sent.
     */
    private var page = 0
    /**
     * Set while a load-more request is pending, so a failed request can roll the page back.
     */
    private var loadingMore = false

    override fun layoutResId(): Int = R.layout.activity_moments_block_list

    override fun init() {
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this)
        GzSlidr.init(this)
        findViewById<FrameLayout>(R.id.layout_title_root).setBackgroundColor(resColor(R.color.color_white))
        findViewById<ImageView>(R.id.layout_title_btn_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.layout_title_tv_title).text = "黑名单"

        findViewById<GzRefreshLayout>(R.id.ambl_refresh_layout).setLayoutManager(LinearLayoutManager(this))
        findViewById<GzRefreshLayout>(R.id.ambl_refresh_layout).setLoadingListener(this)

        norDialog = GzNorDialog.attach(this)
        presenter.attach(this)

        val blockListAdpter = MomentBlockListAdpter(this, datas)
        blockListAdpter.setOnItemClickListener(object : MomentBlockListAdpter.OnItemClickListener {
            override fun onItemClick(blockInfo: MomentsBlockListBean) {
                norDialog
                    ?.msg("解除[${GzCharTool.parseRemarkOrNickname(blockInfo.nickName, "")}]的黑名单?")
                    ?.btnCancel("取消", null)
                    ?.btnOk("确定") { dialog, _ ->
                        dialog.dismiss()
                        // A null bl_Id is sent as an empty string rather than skipping the
                        // request.
                        presenter.removeUser(blockInfo.bl_Id ?: "")
                    }
                    ?.play()
            }
        })
        findViewById<GzRefreshLayout>(R.id.ambl_refresh_layout).setAdapter(blockListAdpter)

        // Loads the first page as soon as the screen is set up.
        onRefresh()
    }

    override fun onRefresh() {
        page = 1
        loadingMore = false
        presenter.blockList(page)
    }

    override fun onLoadMore() {
        loadingMore = true
        // The page is advanced before the request. If the request fails, onLoaded or onFailed
        // decrements it so the next load-more asks for the same page again.
        presenter.blockList(++page)
    }

    override fun onUserRemoved(response: Response<String>?) {
        val respose = Gson().fromJson(response?.body(), BaseRespose::class.java)
        if (respose.status != 0) {
            GzToastTool.instance(this)?.show(respose.msg)
            return
        }

        onRefresh()
    }


    override fun onLoaded(response: Response<String>?) {
        // The refresh or load-more indicator is stopped before parsing, so it also stops when the
        // server reports an error.
        actionRefreshCompleted(page, findViewById<GzRefreshLayout>(R.id.ambl_refresh_layout))
        loadingMore = false

        val respose: BaseListRespose<MomentsBlockListBean> = Gson().fromJson(response?.body(),
            object : TypeToken<BaseListRespose<MomentsBlockListBean>>() {}.type
        )
        if (respose.status != 0) {
            // Example: a load-more for page 3 gets a non-zero status, page drops back to 2, and
            // the next onLoadMore requests 3 again. Page 1 is never decremented.
            if (page > 1) page--
            GzToastTool.instance(this)?.show(respose.msg)
            return
        }
        if (respose.list != null) {
            // A first-page result replaces the existing rows, while later pages are appended.
            if (page == 1) {
                datas.let {
                    if (it.isNotEmpty()) it.clear()
                }
            }
            datas.addAll(respose.list)

            if (datas.isEmpty()) {
                // When nothing is left after the merge, a single placeholder entry with null
                // fields and -1 is added, so the list is never left empty.
                datas.add(MomentsBlockListBean(null, null, null, null, null, -1))
            } else {
                // The no-more state is set from the size of the batch just received, not from the
                // total number of rows.
                findViewById<GzRefreshLayout>(R.id.ambl_refresh_layout)?.setNoMore(respose.list.size)
            }

            findViewById<GzRefreshLayout>(R.id.ambl_refresh_layout)?.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * This also runs when a removal request fails. By then loadingMore is false, so the page is
     * left unchanged.
     */
    override fun onFailed() {
        GzToastTool.instance(this)?.show(R.string.loading_data_failed)
        actionRefreshCompleted(page, findViewById(R.id.ambl_refresh_layout))
        if (loadingMore) {
            loadingMore = false
            page--
        }
    }
}
