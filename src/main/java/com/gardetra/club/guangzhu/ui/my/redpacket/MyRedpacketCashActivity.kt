/*
 * Shows the "lucky red packet" withdrawal screen: a list of cash records plus a total amount taken
 * from the same response. Loading follows the same refresh and load-more cycle as the other red
 * packet lists: presenter.cashs requests a page, and onLoaded or onFailed ends the layout state
 * and rolls page back on failure. onLoaded first reads fundPrice from the raw JSON into
 * adapter.cash, then parses the list. When no records exist, it adds a single placeholder bean so
 * the adapter has a row to show.
 */
package com.gardetra.club.guangzhu.ui.my.redpacket

import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.MyRedpacketCashListAdapter
import com.gardetra.club.guangzhu.bean.BaseListRespose
import com.gardetra.club.guangzhu.bean.MyRedpacketCashListBean
import com.gardetra.club.guangzhu.fragment.self.redpacket.FmRedpacketPresenter
import com.gardetra.club.guangzhu.fragment.self.redpacket.FmRedpacketView
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.widget.GzRefreshLayout
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response

import org.json.JSONObject

/**
 * 我的红包 - 提现
 */
class MyRedpacketCashActivity : BaseActivityKotWrapper(), XRecyclerView.LoadingListener, FmRedpacketView {
    private val presenter: FmRedpacketPresenter = FmRedpacketPresenter()
    /**
     * Shared by reference with the adapter. After a load it may hold one placeholder bean with
     * emptyFlag -1 instead of real records.
     */
    private val datas = ArrayList<MyRedpacketCashListBean>()
    private lateinit var adapter: MyRedpacketCashListAdapter
    /**
     * Last requested page. It goes up in onLoadMore and back down on failure.
     */
    private var page = 1

    override fun layoutResId(): Int = R.layout.activity_my_redpacket_cash

    override fun init() {
        StatusBarUtil.`setStatusBarDarkFont$Transparent`(this)
        GzSlidr.init(this)

        findViewById<ImageView>(R.id.layout_title_btn_back).setImageResource(R.mipmap.icon_title_back_bold)
        findViewById<ImageView>(R.id.layout_title_btn_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.layout_title_tv_title).text = "健身幸运红包"
        findViewById<TextView>(R.id.layout_title_tv_title).typeface = Typeface.DEFAULT_BOLD
        findViewById<FrameLayout>(R.id.layout_title_root).setBackgroundColor(resources.getColor(R.color.color_white))

        presenter.attach(this)

        findViewById<GzRefreshLayout>(R.id.amrc_refresh_layout).layoutManager = LinearLayoutManager(this)
        findViewById<GzRefreshLayout>(R.id.amrc_refresh_layout).setHasFixedSize(true)
        findViewById<GzRefreshLayout>(R.id.amrc_refresh_layout).setLoadingListener(this)
        findViewById<GzRefreshLayout>(R.id.amrc_refresh_layout).setArrowTextColor(resColor(R.color.color_grey_850))
        findViewById<GzRefreshLayout>(R.id.amrc_refresh_layout).setOverScrollMode(View.OVER_SCROLL_NEVER)

        adapter = MyRedpacketCashListAdapter(this, datas)
        findViewById<GzRefreshLayout>(R.id.amrc_refresh_layout).adapter = adapter

        // Starts the first load once the presenter, listener and adapter are in place.
        findViewById<GzRefreshLayout>(R.id.amrc_refresh_layout).refresh()
    }

    override fun onRefresh() {
        page = 1

        // The literal 1 matches page after the reset above.
        presenter.cashs(1)
    }

    override fun onLoadMore() {
        // Pre-increment: page 1 becomes 2 before the request is sent.
        presenter.cashs(++page)
    }

    override fun onLoaded(resp: Response<String>?) {
        // Runs first, while page still holds the requested value.
        refreshFinishAction()
        val data = resp?.body() ?: "{}"
        // 获取提现信息
        val cash = JSONObject(data).optString("fundPrice", "0")
        // Set before the status check, so the amount updates even when the list part reports an
        // error.
        adapter.cash = cash.toDouble()
        // 获取提现详情列表
        val obj: BaseListRespose<MyRedpacketCashListBean> = Gson().fromJson(data, object : TypeToken<BaseListRespose<MyRedpacketCashListBean>>() {}.type)
        if (obj.status == 0) {
            obj.list?.let {
                // A refresh that returns page 1 replaces every row, including any earlier
                // placeholder.
                if (page == 1 && datas.isNotEmpty()) {
                    datas.clear()
                }
                datas.addAll(it)

                // 无数据时放入一条空占位项
                if (datas.isEmpty())
                    // Example: page 1 returns an empty list, so datas becomes one placeholder and
                    // setNoMore is not called.
                    datas.add(MyRedpacketCashListBean(emptyFlag = -1))
                else
                    findViewById<GzRefreshLayout>(R.id.amrc_refresh_layout)?.setNoMore(it.size)
            }
        } else {
            // Rolls back the load-more increment so the next load-more asks for the same page
            // again.
            if (page > 1) page--
            GzToastTool.instance(this).show(obj.msg)
        }

        // Redraws on both branches, including the placeholder case.
        adapter.notifyDataSetChanged()
    }

    override fun onFailed() {
        GzToastTool.instance(this).show(R.string.loading_data_failed)

        refreshFinishAction()
        // Runs after refreshFinishAction so that the completion call matches the page that failed.
        if (page > 1) page--
    }

    /**
     * Page 1 finishes a pull-to-refresh. Any later page finishes a load-more.
     */
    private fun refreshFinishAction() {
        // 数据刷新完毕
        if (page == 1) findViewById<GzRefreshLayout>(R.id.amrc_refresh_layout)?.refreshComplete()
        else findViewById<GzRefreshLayout>(R.id.amrc_refresh_layout)?.loadMoreComplete()
    }

}
