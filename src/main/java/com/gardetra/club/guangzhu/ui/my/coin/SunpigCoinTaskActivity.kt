/*
 * Shows a list of today's coin tasks and a rules button in the title bar that opens an
 * HtmlActivity. init sets up the title bar and the refresh list, puts SunpigCoinTaskAdapter over
 * datas, attaches the presenter and loads through onRefresh. Each refresh asks the presenter for
 * the whole task list in one request. onLoaded replaces datas with the parsed rows, or with one
 * placeholder row when none come back, and onFailed only stops the indicator and shows a toast.
 * page is never changed here, so actionRefreshCompleted always receives 1.
 */
package com.gardetra.club.guangzhu.ui.my.coin

import android.content.Intent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.SunpigCoinTaskAdapter
import com.gardetra.club.guangzhu.bean.BaseListRespose
import com.gardetra.club.guangzhu.bean.CoinTaskListBean
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.ui.web.HtmlActivity
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.widget.GzRefreshLayout
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response

class SunpigCoinTaskActivity : BaseActivityKotWrapper()
        , XRecyclerView.LoadingListener
        , ISunpigCoinView {

    private val presenter = SunpigCoinPresenter()
    // The adapter holds this list by reference, so onLoaded clears and refills it in place before
    // notifying.
    private val datas = ArrayList<CoinTaskListBean>()

    override fun layoutResId() = R.layout.activity_sunpig_coin_task

    private var page = 1

    override fun init() {
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this)
        GzSlidr.init(this)
        findViewById<FrameLayout>(R.id.layout_title_root).setBackgroundColor(resColor(R.color.color_white))
        findViewById<TextView>(R.id.layout_title_tv_title).text = "今日任务"
        findViewById<TextView>(R.id.layout_title_btn_right).run {
            text = "规则"
            setTextColor(resColor(R.color.color_main_theme))
        }
        findViewById<ImageView>(R.id.layout_title_btn_back).setOnClickListener { finish() }

        // Passes the page title and address to HtmlActivity as the adsTitle and adsUrl extras.
        findViewById<TextView>(R.id.layout_title_btn_right).setOnClickListener {
            startActivity(Intent(this, HtmlActivity::class.java)
                    .putExtra("adsTitle", "规则")
                    .putExtra("adsUrl", "http://static.example/h5/protocol/cionRule.html"))
        }


        findViewById<GzRefreshLayout>(R.id.asct_refresh_layout).layoutManager = LinearLayoutManager(this)
        findViewById<GzRefreshLayout>(R.id.asct_refresh_layout).setHasFixedSize(true)
        findViewById<GzRefreshLayout>(R.id.asct_refresh_layout).setLoadingListener(this)

        findViewById<GzRefreshLayout>(R.id.asct_refresh_layout).adapter = SunpigCoinTaskAdapter(this, datas, false)
        // The presenter is attached before onRefresh sends the first request.
        presenter.attach(this)
        onRefresh()
    }

    override fun onScoreInfo(response: Response<String>?) {
    }

    override fun onShowBg(response: Response<String>?) {
    }

    override fun onLoaded(resp: Response<String>?) {
        actionRefreshCompleted(page, findViewById<GzRefreshLayout>(R.id.asct_refresh_layout))
        // Parses the body as a BaseListRespose of CoinTaskListBean. A non-zero status shows the
        // server's msg and leaves the current rows untouched.
        val result = Gson().fromJson<BaseListRespose<CoinTaskListBean>>(resp?.body(), object : TypeToken<BaseListRespose<CoinTaskListBean>>() {}.type)
        if (result.status != 0) {
            GzToastTool.instance(this).show(result.msg)
            return
        }
        result.list?.apply {
            // Each successful load replaces every row, because the whole list arrives in one
            // request with no paging.
            if (!datas.isEmpty()) datas.clear()
            datas.addAll(this)
            // An empty result becomes one row with empty_flag -1, so the adapter has a row to show
            // in place of tasks.
            if (datas.isEmpty()) datas.add(CoinTaskListBean(empty_flag = -1))
            else findViewById<GzRefreshLayout>(R.id.asct_refresh_layout)?.setNoMore(size, 30)
            findViewById<GzRefreshLayout>(R.id.asct_refresh_layout)?.adapter?.notifyDataSetChanged()
        }
    }

    override fun onFailed() {
        actionRefreshCompleted(page, findViewById<GzRefreshLayout>(R.id.asct_refresh_layout))
        GzToastTool.instance(this).show(R.string.loading_data_failed)
    }


    override fun onRefresh() {
        // Asks for the full list without a page number, which is why page is never used for
        // requests here.
        presenter.tasksList()
    }

    override fun onLoadMore() {
    }
}
