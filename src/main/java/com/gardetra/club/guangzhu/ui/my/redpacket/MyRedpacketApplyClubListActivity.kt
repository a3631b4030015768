/*
 * Shows the paged list of stores where a red packet coupon can be used. init reads the coupon id
 * and store count from intent extras, sets the locate flag from the saved user location, attaches
 * itself to the presenter and starts the first load. onRefresh and onLoadMore ask presenter.clubs
 * for a page. The results come back through onLoaded or onFailed, which end the refresh or
 * load-more state and roll page back when a request fails. datas is the same list the adapter
 * holds, so it changes in place and is followed by notifyDataSetChanged.
 */
package com.gardetra.club.guangzhu.ui.my.redpacket

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.MyRedpacketApplyClubAdapter
import com.gardetra.club.guangzhu.bean.BaseListRespose
import com.gardetra.club.guangzhu.bean.MyRedpacketApplyClubListBean
import com.gardetra.club.guangzhu.fragment.self.redpacket.FmRedpacketPresenter
import com.gardetra.club.guangzhu.fragment.self.redpacket.FmRedpacketView
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzSpUtil
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.widget.GzRefreshLayout
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response

/**
 * 我的红包 - 适用门店列表
 */
class MyRedpacketApplyClubListActivity : BaseActivityKotWrapper(), XRecyclerView.LoadingListener, FmRedpacketView {
    /**
     * This activity is attached as the view before any request, so results reach onLoaded or
     * onFailed.
     */
    private val presenter: FmRedpacketPresenter = FmRedpacketPresenter()
    // 1: 已有用户位置, 0: 无
    private var locate = 0
    private val datas = ArrayList<MyRedpacketApplyClubListBean>()
    private lateinit var adapter: MyRedpacketApplyClubAdapter
    /**
     * Holds the last requested page. It goes up before a load-more request and back down when that
     * request fails.
     */
    private var page = 1
    // 红包id
    private lateinit var couponId: String
    /**
     * Store count from the intent, handed to adapter.count on every response.
     */
    private var storeNum = 0

    override fun layoutResId(): Int = R.layout.activity_my_redpacket_apply_club_list

    override fun init() {
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this)
        GzSlidr.init(this)

        findViewById<TextView>(R.id.layout_title_tv_title).text = "适用门店"
        findViewById<ImageView>(R.id.layout_title_btn_back).setOnClickListener { finish() }
        findViewById<FrameLayout>(R.id.layout_title_root).setBackgroundColor(resColor(R.color.color_white))

        // Must run before the first refresh so that presenter.clubs gets the right locate value.
        initLoc()

        presenter.attach(this)

        findViewById<GzRefreshLayout>(R.id.amracl_refresh_layout).layoutManager = LinearLayoutManager(this)
        findViewById<GzRefreshLayout>(R.id.amracl_refresh_layout).setHasFixedSize(true)
        findViewById<GzRefreshLayout>(R.id.amracl_refresh_layout).setLoadingListener(this)

        // A missing extra gives an empty coupon id rather than a crash on the lateinit field.
        couponId = intent.getStringExtra("redpacket_coupon_id") ?: ""
        storeNum = intent.getIntExtra("redpacket_storeNum", 0)

        adapter = MyRedpacketApplyClubAdapter(this, datas)
        findViewById<GzRefreshLayout>(R.id.amracl_refresh_layout).adapter = adapter

        // Starts the first load only after the presenter, listener and adapter are all set.
        findViewById<GzRefreshLayout>(R.id.amracl_refresh_layout).refresh()
    }

    private fun initLoc() {
        val locx = GzSpUtil.instance().userLocX()
        val locy = GzSpUtil.instance().userLocY()
        // Both saved coordinates must be non-empty strings. If only one is present, locate stays
        // 0.
        locate = if (locx != "" && locy != "") 1 else 0
    }

    override fun onRefresh() {
        page = 1

        presenter.clubs(page, couponId, locate)
    }

    override fun onLoadMore() {
        // Pre-increment: when page is 1, this requests page 2 and page stays 2 unless a failure
        // rolls it back.
        presenter.clubs(++page, couponId, locate)
    }

    override fun onLoaded(resp: Response<String>?) {
        // Runs before any page rollback, so it uses the page that was actually requested to choose
        // between refresh-done and load-more-done.
        refreshFinishAction()
        // A null response or body becomes "{}" so that Gson still gets a JSON object to parse.
        val data = resp?.body() ?: "{}"
        adapter.count = storeNum
        val obj: BaseListRespose<MyRedpacketApplyClubListBean> = Gson().fromJson(data, object : TypeToken<BaseListRespose<MyRedpacketApplyClubListBean>>() {}.type)
        if (obj.status == 0) {
            obj.list?.let {
                // Old rows are cleared only when page 1 data arrives, so the previous list stays
                // visible until the refresh returns.
                if (page == 1 && datas.isNotEmpty()) {
                    datas.clear()
                }
                datas.addAll(it)

                // Passes the size of this page, not the total, to the layout.
                findViewById<GzRefreshLayout>(R.id.amracl_refresh_layout)?.setNoMore(it.size)
            }
        } else {
            // Undoes the increment from onLoadMore: a failed page 3 sets page to 2, so the next
            // load-more asks for 3 again.
            if (page > 1) page--
            GzToastTool.instance(this).show(obj.msg)
        }

        // Called on both branches, so a failed status still redraws with the unchanged list.
        adapter.notifyDataSetChanged()
    }

    override fun onFailed() {
        GzToastTool.instance(this).show(R.string.loading_data_failed)

        refreshFinishAction()
        // Comes after refreshFinishAction for the same reason as in onLoaded.
        if (page > 1) page--
    }

    /**
     * When page is 1 the call ends a pull-to-refresh; for any other page it ends a load-more.
     */
    private fun refreshFinishAction() {
        // 数据刷新完毕
        if (page == 1) findViewById<GzRefreshLayout>(R.id.amracl_refresh_layout)?.refreshComplete()
        else findViewById<GzRefreshLayout>(R.id.amracl_refresh_layout)?.loadMoreComplete()
    }

}
