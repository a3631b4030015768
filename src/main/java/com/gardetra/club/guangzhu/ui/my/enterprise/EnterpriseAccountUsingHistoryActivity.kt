/*
 * Shows the enterprise account's usage history as a paged, pull-to-refresh list. init makes this
 * activity the GzRefreshLayout's loading listener, builds an adapter over datas and calls
 * onRefresh, which asks EnterpriseAccountPresenter for page 1, while onLoadMore asks for the next
 * page. Replies arrive in onLoaded, which replaces or appends rows, or inserts one placeholder row
 * when nothing came back, or in onFailed. The page counter advances before a request and steps
 * back when it fails, so the next load retries the same page.
 */
package com.gardetra.club.guangzhu.ui.my.enterprise

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.BaseListRespose
import com.gardetra.club.guangzhu.bean.EnterpriseUsingHistoryListBean
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.widget.GzRefreshLayout
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import java.util.Locale

/**
 * 企业账户使用记录
 */
class EnterpriseAccountUsingHistoryActivity : BaseActivityKotWrapper(), XRecyclerView.LoadingListener, IEnterpriseView
{
    override fun layoutResId() = R.layout.activity_enterprise_account_using_history

    private val presenter = EnterpriseAccountPresenter()

    // Counts from 1; it stays advanced only after a page loads successfully.
    private var page = 1
    // The adapter reads this same list, so changes show only after notifyDataSetChanged in
    // onLoaded.
    private val datas = arrayListOf<EnterpriseUsingHistoryListBean>()

    override fun init()
    {
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this)
        GzSlidr.init(this)

        findViewById<FrameLayout>(R.id.layout_title_root).setBackgroundColor(resColor(R.color.color_white))
        findViewById<ImageView>(R.id.layout_title_btn_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.layout_title_tv_title).text = "使用记录"

        findViewById<GzRefreshLayout>(R.id.aeauh_refresh_layout).layoutManager = LinearLayoutManager(this)
        findViewById<GzRefreshLayout>(R.id.aeauh_refresh_layout).setHasFixedSize(true)
        findViewById<GzRefreshLayout>(R.id.aeauh_refresh_layout).setLoadingListener(this)
        presenter.attach(this)
        findViewById<GzRefreshLayout>(R.id.aeauh_refresh_layout).adapter = object : UnicoRecyListEmptyAdapter<EnterpriseUsingHistoryListBean>(this, datas, R.layout.item_enterprise_using_history_list)
        {
            override fun emptyView(context: Context) = ViewUtils.addListEmptyView(context, R.mipmap.icon_place_holder_failed, "暂无记录")

            // Real rows keep the bean's default flag_emtpy, while the placeholder added for an
            // empty result uses -1, so its view type differs from the data rows.
            override fun itemViewType(position: Int) = list[position].flag_emtpy

            override fun convert(holder: UnicoViewsHolder?, item: EnterpriseUsingHistoryListBean?, position: Int, payloads: MutableList<Any>?)
            {
                val tv_date = holder?.getView(R.id.item_enterprise_account_using_history_tv_date) as TextView
                val tv_state = holder.getView(R.id.item_enterprise_account_using_history_tv_state) as TextView
                val split = holder.getView<View>(R.id.item_enterprise_account_using_history_split_line)
                // The divider is hidden under the last row only.
                split.visibility = if (position == list.size - 1) View.GONE else View.VISIBLE

                val date = item?.date ?: ""
                // A date containing a colon is cut at its last colon, so a time of 10:25:40
                // becomes 10:25, and the weekday from GzCharTool follows after five spaces.
                tv_date.text = String.format(Locale.CHINESE, "%s     %s", if (date.contains(":")) date.substring(0, date.lastIndexOf(":")) else item?.date
                        ?: "", GzCharTool.convertDateToWeek(date))
                tv_state.text = item?.action
            }
        }

        // The first load starts only once the adapter is in place.
        onRefresh()
    }

    override fun onLoaded(resp: Response<String>?)
    {
        // The refresh or load-more indicator is stopped first, whatever the outcome.
        actionRefreshCompleted(page, findViewById<GzRefreshLayout>(R.id.aeauh_refresh_layout))

        val response = Gson().fromJson<BaseListRespose<EnterpriseUsingHistoryListBean>>(resp?.body(), object : TypeToken<BaseListRespose<EnterpriseUsingHistoryListBean>>()
        {}.type)
        if (response.status != 0)
        {
            GzToastTool.instance(this).show(response.msg)
            // This rolls back the page that onLoadMore advanced, so the next load asks for it
            // again; page 1 is never decremented.
            if (page > 1) page--
            return
        }

        val list = response.list
        // A null list leaves the rows and the adapter untouched.
        if (list != null)
        {
            // A refresh on page 1 replaces the old rows, and later pages append to them.
            if (page == 1 && datas.isNotEmpty())
                datas.clear()
            datas.addAll(list)
            // This holds only when page 1 came back empty; a single placeholder bean with
            // flag_emtpy -1 is then added as the only row.
            if (datas.isEmpty())
            {
                val bean = EnterpriseUsingHistoryListBean()
                bean.flag_emtpy = -1
                datas.add(bean)
            } else
                findViewById<GzRefreshLayout>(R.id.aeauh_refresh_layout)?.setNoMore(list.size)

            findViewById<GzRefreshLayout>(R.id.aeauh_refresh_layout)?.adapter?.notifyDataSetChanged()
        }
    }

    override fun onFailed()
    {
        actionRefreshCompleted(page, findViewById<GzRefreshLayout>(R.id.aeauh_refresh_layout))
        // Same rollback as for a non-zero status in onLoaded.
        if (page > 1) page--

        GzToastTool.instance(this).show(R.string.loading_data_failed)
    }

    override fun onRefresh()
    {
        page = 1
        presenter.history(page)
    }

    override fun onLoadMore()
    {
        // Pre-increment, so page already holds the new number when the request goes out, for
        // example 2 after page 1.
        presenter.history(++page)
    }
}
