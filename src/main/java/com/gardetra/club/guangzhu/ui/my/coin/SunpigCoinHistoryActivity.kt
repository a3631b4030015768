/*
 * Shows a paged list of coin history records with pull-to-refresh and load-more. init sets up the
 * title bar and the refresh list, attaches the presenter and starts the first load through
 * onRefresh. onRefresh and onLoadMore set the page counter and ask the presenter for that page,
 * and results come back through onLoaded or onFailed. Those callbacks parse the JSON body into
 * datas and redraw the shared adapter. page is the state both paths share, so a failed load-more
 * rolls it back, and an empty result shows as one placeholder row whose empty_flag selects the
 * adapter's empty view.
 */
package com.gardetra.club.guangzhu.ui.my.coin

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.BaseListRespose
import com.gardetra.club.guangzhu.bean.CoinHistoryListBean
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.widget.GzRefreshLayout
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response

class SunpigCoinHistoryActivity : BaseActivityKotWrapper()
        , XRecyclerView.LoadingListener
        , ISunpigCoinView {
    // Handed to the adapter by reference in initList, so onLoaded must change this list in place
    // and then notify, never swap in a new list.
    private val datas = ArrayList<CoinHistoryListBean>()
    // One-based page index: onRefresh resets it to 1, onLoadMore raises it before the request, and
    // failures lower it again when it is above 1.
    private var page = 1
    private val presenter = SunpigCoinPresenter()

    override fun init() {
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this)
        GzSlidr.init(this)
        findViewById<FrameLayout>(R.id.layout_title_root).setBackgroundColor(resColor(R.color.color_white))
        findViewById<TextView>(R.id.layout_title_tv_title).text = "圈币明细"
        findViewById<ImageView>(R.id.layout_title_btn_back).setOnClickListener { finish() }


        findViewById<GzRefreshLayout>(R.id.asch_refresh_layout).layoutManager = LinearLayoutManager(this)
        findViewById<GzRefreshLayout>(R.id.asch_refresh_layout).setHasFixedSize(true)
        findViewById<GzRefreshLayout>(R.id.asch_refresh_layout).setLoadingListener(this)

        // The presenter is attached before onRefresh sends the first request.
        presenter.attach(this)
        initList()
        onRefresh()
    }

    private fun initList() {
        findViewById<GzRefreshLayout>(R.id.asch_refresh_layout).adapter = object : UnicoRecyListEmptyAdapter<CoinHistoryListBean>(this, datas, R.layout.layout_simple_item_2) {
            override fun convert(holder: UnicoViewsHolder, item: CoinHistoryListBean?, position: Int, payloads: MutableList<Any>?) {
                (holder.getView(R.id.layout_simple_item_2_line) as View).apply {
                    // Hides the divider only under the last row.
                    visibility = if (position == list.size - 1) View.GONE else View.VISIBLE
                    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply { leftMargin = ViewUtils.dp2px(this@SunpigCoinHistoryActivity.resources, 16f) }
                }
                (holder.getView(R.id.layout_simple_item_2_tv_0) as TextView).apply {
                    textSize = 15f
                    // Two lines, the name and then the date; when item is null both halves show as
                    // the text null.
                    val txtChars = "${item?.name}\n${item?.regdate}"
                    text = SpannableString(txtChars).apply {
                        // Both spans start at the newline, so only the date line turns grey and
                        // shrinks to 0.733 of 15sp, about 11sp.
                        setSpan(ForegroundColorSpan(resColor(R.color.color_grey_500)), txtChars.indexOf("\n"), txtChars.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(RelativeSizeSpan(.733f), txtChars.indexOf("\n"), txtChars.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                (holder.getView(R.id.layout_simple_item_2_tv_1) as TextView).apply {
                    // Elvis binds tighter than >, so this tests (scorenum or 0) > 0: 5 shows as
                    // theme-coloured +5, -3 shows in orange as -3 with its own sign, and a null
                    // item shows an orange 0.
                    setTextColor(if (item?.scorenum ?: 0 > 0) resColor(R.color.color_main_theme) else Color.parseColor("#EA6601"))
                    text = "${if (item?.scorenum ?: 0 > 0) "+" else ""}${item?.scorenum ?: 0}"
                }
            }

            // The placeholder row that onLoaded adds for an empty list carries -1 here.
            override fun itemViewType(position: Int) = list[position].empty_flag

            override fun emptyView(context: Context) = ViewUtils.addListEmptyView(context, R.mipmap.icon_place_holder_failed, "暂无记录")
        }
    }

    override fun layoutResId() = R.layout.activity_sunpig_coin_history

    override fun onLoaded(resp: Response<String>?) {
        // The refresh indicator is closed before parsing, so it also stops when the server returns
        // an error status.
        actionRefreshCompleted(page, findViewById<GzRefreshLayout>(R.id.asch_refresh_layout))
        val result = Gson().fromJson<BaseListRespose<CoinHistoryListBean>>(resp?.body(), object : TypeToken<BaseListRespose<CoinHistoryListBean>>() {}.type)
        if (result.status != 0) {
            // Rolls back the page that onLoadMore raised, so that if page 3 fails, page drops to 2
            // and the next load-more asks for 3 again.
            if (page > 1) page--
            GzToastTool.instance(this).show(result.msg)
            return
        }
        result.list?.apply {
            // Only a page-1 result replaces existing rows; later pages append to them.
            if (!datas.isEmpty() && page == 1) datas.clear()
            datas.addAll(this)
            // If nothing is left after merging, one placeholder row is added. Otherwise setNoMore
            // receives the size of this response's list, not of datas, because size is read inside
            // apply on result.list.
            if (datas.isEmpty()) datas.add(CoinHistoryListBean(empty_flag = -1))
            else findViewById<GzRefreshLayout>(R.id.asch_refresh_layout)?.setNoMore(size)
            findViewById<GzRefreshLayout>(R.id.asch_refresh_layout)?.adapter?.notifyDataSetChanged()
        }
    }

    override fun onScoreInfo(response: Response<String>?) {
    }

    override fun onShowBg(response: Response<String>?) {
    }

    override fun onFailed() {
        actionRefreshCompleted(page, findViewById<GzRefreshLayout>(R.id.asch_refresh_layout))
        if (page > 1) page--
        GzToastTool.instance(this).show(R.string.loading_data_failed)
    }

    override fun onRefresh() {
        page = 1
        presenter.history(page)
    }

    override fun onLoadMore() {
        // The page is raised before the request, so onLoaded and onFailed see the page that was
        // asked for.
        page++
        presenter.history(page)
    }
}
