/*
 * Shows the user's application records in a paged list with pull-to-refresh and load-more, and
 * lets a pending record be cancelled. Refresh and load-more set page and call
 * presenter.queryRecord; the presenter answers through onLoaded or onFailed, which parse the JSON
 * reply, fill datas and notify the adapter. A row's button opens a confirm dialog, then
 * presenter.cancelApply answers through onCancelCompleted, which marks that row cancelled and
 * rebinds only its button with a payload. page, loadingMore and datas are the state these
 * callbacks share.
 */
package com.gardetra.club.guangzhu.ui.home.national_common

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.BaseListRespose
import com.gardetra.club.guangzhu.bean.BaseRespose
import com.gardetra.club.guangzhu.bean.NationalCommonRecordListBean
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzImgLoader
import com.gardetra.club.guangzhu.utils.GzLoadingDialog
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog
import com.gardetra.club.guangzhu.widget.GzRefreshLayout
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_national_common_apply_record.*

class NationalCommonApplyRecordActivity : BaseActivityKotWrapper()
                                , XRecyclerView.LoadingListener
                                , INationalCommonRecordView
{
    private val TAG = javaClass.simpleName

    // Both dialogs are null until init attaches them, so every use goes through a safe call.
    var loadingDialog: GzLoadingDialog? = null
    var norDialog: GzNorDialog? = null

    // Attached to this activity in init, which makes it the receiver of the onLoaded, onFailed and
    // onCancelCompleted callbacks.
    val presenter = NationalCommonPresenter()

    override fun layoutResId(): Int = R.layout.activity_national_common_apply_record

    // The presenter and dialogs are set up before initList, which registers this activity as the
    // list's loading listener and calls refresh, so a reply cannot arrive before its handler and
    // dialogs exist.
    override fun init() {
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this)
        GzSlidr.init(this)
        layout_title_root.setBackgroundColor(resColor(R.color.color_white))
        layout_title_btn_back.setOnClickListener { finish() }
        layout_title_tv_title.text = "申请记录"

        presenter.attach(this)

        loadingDialog = GzLoadingDialog.attach(this)
        norDialog = GzNorDialog.attach(this)

        // refresh
        ancar_refresh_layout.refresh()

        initList()
    }

    private fun initList() {
        ancar_refresh_layout.setLayoutManager(LinearLayoutManager(this))
        ancar_refresh_layout.setHasFixedSize(true)
        ancar_refresh_layout.setLoadingListener(this)
        // The adapter is built over datas, the list that onLoaded fills and onCancelCompleted
        // edits by index.
        ancar_refresh_layout.adapter = object : UnicoRecyListEmptyAdapter<NationalCommonRecordListBean>(this, datas, R.layout.item_national_common_record_list) {
            override fun itemViewType(position: Int): Int {
                // The placeholder row that onLoaded adds to an empty result carries flag_empty -1,
                // and that value is reported as its view type.
                return list[position].flag_empty
            }

            override fun emptyView(context: Context?): FrameLayout {
                return ViewUtils.addListEmptyView(context, R.mipmap.icon_place_holder_failed, "暂无记录")
            }

            // Binds in two modes: a full bind when there are no payloads, or a button-only bind
            // when a status number arrives as the first payload.
            override fun convert(holder: UnicoViewsHolder?, item: NationalCommonRecordListBean?, position: Int, payloads: MutableList<Any?>?) {
                val name = holder?.getView(R.id.item_national_common_record_tv_name) as TextView?
                val date = holder?.getView(R.id.item_national_common_record_tv_date) as TextView?
                val btnBehavior = holder?.getView(R.id.item_national_common_record_btn_behavior) as TextView?
                val cover = holder?.getView(R.id.item_national_common_record_iv_cover) as CornerImageView?
                val line = holder?.getView<View>(R.id.item_national_common_record_line)

                val status: Int
                if (payloads.isNullOrEmpty()) {
                    status = item?.status ?: 0
                    // The divider is hidden only under the last row, so with 3 rows positions 0
                    // and 1 show it and position 2 does not.
                    line?.visibility = if (position == list.size - 1) View.GONE else View.VISIBLE
                    name?.text = "出差时间: " + (item?.applicationTime ?: "")
                    date?.text = "门店: ${GzCharTool.formatStoreName(item?.storeName)}\n提交时间: ${item?.regdate}"
                    GzImgLoader.instance().displayImg(context, item?.picUrl ?: "", cover, R.mipmap.icon_place_holder_rect)
                } else {
                    // Only the button is refreshed here; name, date and cover keep what the last
                    // full bind set.
                    status = payloads[0] as Int
                }

                // Status 0 gets one background, 1 another, and 2 or any other value a third.
                val shape = when (status) {
                    0 -> context.resources.getDrawable(R.drawable.shape_corner15_solid_green)
                    1 -> context.resources.getDrawable(R.drawable.shape_corner_15_soild_color939393)
                    else -> context.resources.getDrawable(R.drawable.shape_corner15_soild_colord1d1d1)
                }
                shape.setBounds(0, 0, shape.minimumWidth, shape.minimumHeight)
                btnBehavior?.background = shape
                // 0 offers "cancel application", 1 reads "arrived at store", 2 "cancelled", and
                // every other value "closed".
                btnBehavior?.text = when (status) {
                    0 -> "取消申请"
                    1 -> "已到店"
                    2 -> "已取消"
                    else -> "已关闭"
                }

                // The listener captures the status of this bind, so after the rebind with payload
                // 2 a tap does nothing; only status 0 opens the confirm dialog.
                btnBehavior?.setOnClickListener {
                    if (status == 0) norDialog
                            ?.msg("确认取消申请？")
                            ?.btnCancel("取消", null)
                            ?.btnOk("确认") { dialog, which ->
                                dialog.dismiss()
                                loadingDialog?.start()
                                // holder and position are passed through so onCancelCompleted can
                                // find the row to update.
                                presenter.cancelApply(item?.travelId ?: "", holder, position)
                            }
                            ?.play()
                }

            }
        }
        ancar_refresh_layout.refresh()
    }

    // Page numbers start at 1; onRefresh resets to 1 and onLoadMore advances before requesting.
    private var page = 1
    // Tells onFailed whether the failed request was a load-more whose page step must be undone.
    private var loadingMore = false
    private val datas = ArrayList<NationalCommonRecordListBean>()
    override fun onCancelCompleted(resp: Response<String>, holder: UnicoViewsHolder?, position: Int) {
        loadingDialog?.cancel()

        val respose = Gson().fromJson(resp.body(), BaseRespose::class.java)
        if (respose.status != 0) {
            GzToastTool.instance(this).show(respose.msg)
            return
        }

        // Storing status 2 in the data keeps it after later full binds, not only in this payload
        // rebind.
        datas[position].status = 2
        // Payload 2 matches the status just stored, so convert takes the payload branch and only
        // the button changes. The row's place in the list counts the refresh header (adapterPosition
        // finds no place here: the list's adapter is the one handed in, not its wrapper).
        ancar_refresh_layout?.adapter?.notifyItemChanged(holder?.absoluteAdapterPosition ?: 0, 2)

        norDialog
                ?.msg("取消成功")
                ?.btnCancel("", null)
                ?.btnOk("知道了") { dialog, which ->
                    dialog.dismiss()
                }
                ?.play()
    }

    override fun onLoaded(resp: Response<String>) {
        actionRefreshCompleted(page, ancar_refresh_layout)
        loadingMore = false

        // A TypeToken is needed because Gson cannot read the list's element type from the generic
        // class alone.
        val respose = Gson().fromJson<BaseListRespose<NationalCommonRecordListBean>>(resp.body(), object : TypeToken<BaseListRespose<NationalCommonRecordListBean>>() {}.type)
        if (respose.status != 0) {
            // Undoes the step made by onLoadMore: a rejected page 2 sets page back to 1, so the
            // next load-more asks for 2 again.
            if (page > 1) page--
            GzToastTool.instance(this).show(respose.msg)
            return
        }
        if (respose.list != null) {
            // A first-page reply replaces the old rows, including any earlier placeholder; later
            // pages append.
            if (page == 1 && !datas.isEmpty())
                datas.clear()
            datas.addAll(respose.list)
            // With no rows at all, a single placeholder row is added so the list shows its empty
            // view.
            if (datas.isEmpty())
                datas.add(NationalCommonRecordListBean().apply { flag_empty = -1 })
            else
                ancar_refresh_layout?.setNoMore(respose.list.size)
            ancar_refresh_layout?.adapter?.notifyDataSetChanged()
        }
    }

    // Handles any failed request: a failed load-more moves page back, e.g. from 3 to 2, while a
    // failed refresh leaves page at 1.
    override fun onFailed() {
        loadingDialog?.cancel()
        GzToastTool.instance(this).show(R.string.loading_data_failed)
        actionRefreshCompleted(page, ancar_refresh_layout)
        if (loadingMore) {
            loadingMore = false
            page--
        }
    }

    // Resetting page to 1 makes onLoaded clear datas before adding the new rows.
    override fun onRefresh() {
        page = 1
        loadingMore = false
        presenter.queryRecord(page)
    }

    override fun onLoadMore() {
        loadingMore = true
        // Pre-increment: from page 1 this asks for page 2, and page already holds 2 if the reply
        // fails.
        presenter.queryRecord(++page)
    }
}
