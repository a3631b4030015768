/*
 * Shows a paged list of moment topics with a status badge and opens a topic's detail screen on
 * tap. init wires a GzRefreshLayout to an adapter over the shared datas list and then calls
 * onRefresh; onRefresh and onLoadMore set page and call presenter.topics, and results come back
 * through onLoaded or onLoadFailed. page ties these together: onLoadMore advances it before a
 * request, and a failed request rolls it back so the next load-more asks for the same page again.
 * An empty first page is shown through a placeholder bean whose empty_flag becomes its view type.
 */
package com.gardetra.club.guangzhu.ui.moments.topic

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.BaseListRespose
import com.gardetra.club.guangzhu.bean.moment.MomentTopicListBean
import com.gardetra.club.guangzhu.fragment.moments.main.IMomentsMainView
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.utils.GzImgLoader
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.widget.GzRefreshLayout
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response

class MomentTopicListKtActivity : BaseActivityKotWrapper(), IMomentsMainView, XRecyclerView.LoadingListener {
    private val presenter = MomentTopicPresenter()

    /**
     * Holds every loaded page in order; after an empty first-page reply it holds a single
     * placeholder bean with empty_flag -1.
     */
    private val datas = ArrayList<MomentTopicListBean>()
    /**
     * One-based number of the page most recently requested.
     */
    private var page = 1

    override fun init() {
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this)
        GzSlidr.init(this)

        findViewById<ImageView>(R.id.layout_title_btn_back).setOnClickListener { finish() }
        findViewById<FrameLayout>(R.id.layout_title_root).setBackgroundColor(resColor(R.color.color_white))
        findViewById<TextView>(R.id.layout_title_tv_title).text = "话题广场"

        presenter.attach(this)

        findViewById<GzRefreshLayout>(R.id.amts_refresh_layout).layoutManager = LinearLayoutManager(this)
        findViewById<GzRefreshLayout>(R.id.amts_refresh_layout).setHasFixedSize(true)
        findViewById<GzRefreshLayout>(R.id.amts_refresh_layout).setLoadingListener(this)
        findViewById<GzRefreshLayout>(R.id.amts_refresh_layout).setAdapter(object : UnicoRecyListEmptyAdapter<MomentTopicListBean>(this, datas, R.layout.item_moment_topic_list) {
            override fun convert(holder: UnicoViewsHolder?, item: MomentTopicListBean?, position: Int, payloads: MutableList<*>?) {
                val cover = holder?.getView(R.id.item_moment_topic_list_iv_cover) as ImageView?
                val title = holder?.getView(R.id.item_moment_topic_list_tv_title) as TextView?
                val subtitle = holder?.getView(R.id.item_moment_topic_list_tv_subtitle) as TextView?
                val state = holder?.getView(R.id.item_moment_topic_list_tv_state) as TextView?

                GzImgLoader.instance().displayImgByCorner(item?.topicImage, cover, 8)
                title?.text = "#${item?.topicName ?: ""}#"
                // label, startTime and endTime fall back to 0 and empty strings; an empty returned
                // string hides the subtitle row.
                val subtitleContent = presenter.parseJoinTopicValidDate(item?.label ?: 0, item?.startTime ?: "", item?.endTime ?: "")
                if (TextUtils.isEmpty(subtitleContent)) {
                    subtitle?.visibility = View.GONE
                } else {
                    subtitle?.visibility = View.VISIBLE
                    subtitle?.text = subtitleContent
                }
                val stateText: String
                val stateBg: Int
                // Maps label to badge text and drawable: 1 NEW, 2 HOT, 3 END, 4 ING; any other
                // value, including a null item, falls back to the END badge.
                when {
                    item?.label == 1 -> {
                        stateText = "NEW"
                        stateBg = R.drawable.shape_gradient4_moment_topiclist_state_new
                    }
                    item?.label == 2 -> {
                        stateText = "HOT"
                        stateBg = R.drawable.shape_gradient4_moment_topiclist_state_hot
                    }
                    item?.label == 3 -> {
                        stateText = "END"
                        stateBg = R.drawable.shape_gradient4_moment_topiclist_state_end
                    }
                    item?.label == 4 -> {
                        stateText = "ING"
                        stateBg = R.drawable.shape_gradient4_moment_topiclist_state_ing
                    }
                    else -> {
                        stateText = "END"
                        stateBg = R.drawable.shape_gradient4_moment_topiclist_state_end
                    }
                }

                state?.text = stateText
                state?.setBackgroundResource(stateBg)
            }

            // The view type comes straight from empty_flag; onLoaded sets -1 only on the
            // placeholder bean.
            override fun itemViewType(position: Int): Int = datas[position].empty_flag

            override fun emptyView(context: Context): FrameLayout = ViewUtils.addListEmptyView(context,
                    R.mipmap.icon_place_holder_failed,
                    "暂无话题")

            override fun itemClickObtain(view: View, item: MomentTopicListBean, position: Int) {
                val topicId = item.topicId
                // Topics without an id are not opened.
                if(TextUtils.isEmpty(topicId)) return

                context.startActivity(Intent(context, MomentTopicDetailActivity::class.java)
                        .putExtra("moment_topic_detail_topicid", topicId))
            }
        })

        onRefresh()
    }

    override fun onRefresh() {
        // Resetting page to 1 makes onLoaded clear the old rows before adding the reply.
        page = 1;presenter.topics(page, "")
    }

    override fun onLoadMore() {
        // Pre-increment: from page 2 this requests page 3, and a failure in onLoaded or
        // onLoadFailed lowers it back to 2.
        presenter.topics(++page, "")
    }

    override fun onLoaded(res: Response<String>?) {
        // Stops the refresh or load-more indicator before parsing, so it also ends on error
        // replies.
        actionRefreshCompleted(page, findViewById<GzRefreshLayout>(R.id.amts_refresh_layout))
        val respose = Gson().fromJson<BaseListRespose<MomentTopicListBean>>(res?.body(), object : TypeToken<BaseListRespose<MomentTopicListBean>>() {}.type)
        if (respose.status != 0) {
            // Undoes the increment from onLoadMore so a retry requests the same page; page 1 is
            // never lowered.
            if (page > 1) page--
            GzToastTool.instance(this).show(respose.msg)
            return
        }
        // Only a first-page reply clears old rows, which also removes an earlier placeholder;
        // later pages append.
        if (page == 1 && datas.isNotEmpty()) datas.clear()
        // A null list returns here after notifying the adapter, so rows cleared above are not left
        // on screen.
        datas.addAll(respose.list ?: run {
            findViewById<GzRefreshLayout>(R.id.amts_refresh_layout)?.adapter?.notifyDataSetChanged()
            return
        })
        // With no rows at all, one placeholder row is added; otherwise setNoMore gets this reply's
        // item count, not the total held in datas.
        if (datas.isEmpty()) {
            datas.add(MomentTopicListBean().apply { empty_flag = -1 })
        } else {
            findViewById<GzRefreshLayout>(R.id.amts_refresh_layout)?.setNoMore(respose.list?.size ?: 0)
        }

        findViewById<GzRefreshLayout>(R.id.amts_refresh_layout)?.adapter?.notifyDataSetChanged()
    }

    override fun onLoadFailed() {
        GzToastTool.instance(this).show(R.string.loading_data_failed)
        actionRefreshCompleted(page, findViewById<GzRefreshLayout>(R.id.amts_refresh_layout))
        // Same rollback as a non-zero status in onLoaded, so the next load-more repeats the failed
        // page.
        if (page > 1) page--
    }

    override fun layoutResId(): Int = R.layout.activity_moment_topic_select
}
