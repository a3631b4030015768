/*
 * Shows one category of messages as a paged list, choosing the title and request arguments from
 * the integer type passed in the intent. Requests go through MsgDetailPresenter, which answers
 * through the IMsgDetailView callbacks onLoaded, onDeleted and onFailed; the activity keeps page,
 * loadingMore and msgList in step with those answers. Refresh and every onResume restart at page
 * 1, while load-more also sends the last item's regDate. Long-pressing a row offers deletion, and
 * leaving by back key or title button calls presenter.update with the type before finishing.
 */
package com.gardetra.club.guangzhu.ui.msg

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.BaseListRespose
import com.gardetra.club.guangzhu.bean.BaseRespose
import com.gardetra.club.guangzhu.bean.MsgDetailReviewListBean
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog
import com.gardetra.club.guangzhu.widget.GzBadgeView
import com.gardetra.club.guangzhu.widget.GzRefreshLayout
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_msg_detail.*

/**
 * 消息详情
 */
class MsgDetailActivity : BaseActivityKotWrapper(), XRecyclerView.LoadingListener, IMsgDetailView {
    private val TAG = this.javaClass.simpleName

    // Read from the intent in init; 3, 4 and 5 pick their own titles, and 3 also switches the
    // second request argument from 1 to 0.
    private var msgType = 0
    private val msgList = mutableListOf<MsgDetailReviewListBean>()
    private var page = 1
    // Set while a load-more request is pending, so a failed one can step the page back.
    private var loadingMore = false

    val presenter = MsgDetailPresenter()

    override fun layoutResId() = R.layout.activity_msg_detail

    override fun init() {
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this)
        GzSlidr.init(this)

        // Without the extra this is -1, which gets the "other" title and the non-system argument
        // 1.
        msgType = intent.getIntExtra("sunpig_msg_type", -1)

        // titleBar
        findViewById<FrameLayout>(R.id.layout_title_root).setBackgroundColor(resColor(R.color.color_white))
        findViewById<TextView>(R.id.layout_title_tv_title).text = resString(
                when (msgType) {
                    3 -> R.string.msg_box_module_system
                    5 -> R.string.msg_box_module_order
                    4 -> R.string.msg_box_module_coach
                    else -> R.string.msg_box_module_other
                })
        // Routed through onKeyDown so the title button also calls presenter.update before
        // finishing.
        findViewById<ImageView>(R.id.layout_title_btn_back).setOnClickListener { onKeyDown(KeyEvent.KEYCODE_BACK, null) }

        // Must happen before onResume calls onRefresh, which issues the first request.
        presenter.attach(this)

        initList()

        amd_recycler_view.setLoadingListener(this)
    }

    private fun initList() {
        amd_recycler_view.layoutManager = LinearLayoutManager(this)
        amd_recycler_view.setHasFixedSize(true)
        // The adapter shares msgList itself, so every later change to the list is followed by a
        // notify call on this adapter.
        amd_recycler_view.adapter = object : UnicoRecyListEmptyAdapter<MsgDetailReviewListBean>(this, msgList, R.layout.item_msg_detail_list) {
            override fun convert(holder: UnicoViewsHolder?, item: MsgDetailReviewListBean?, position: Int, payloads: MutableList<Any>) {
                holder?.setTvTxt(R.id.item_msg_detail_tv_date, GzCharTool.formatNormalDateWithPattern("yyyy-MM-dd HH:mm", item?.regDate))

                // 描述
                holder?.setTvTxt(R.id.item_msg_detail_tv_content, if (TextUtils.isEmpty(item?.content)) "暂无消息内容" else item!!.content)

                // 标题
                val award = holder?.getView(R.id.item_msg_detail_tv_title) as GzBadgeView?
                val textSize = ViewUtils.sp2px(resources, 17f).toFloat()
                val paint = Paint().apply { this.textSize = textSize }
                val params = award?.layoutParams as? ViewGroup.MarginLayoutParams
                // The title view is sized to the text's measured width at 17sp plus 8dp of room,
                // so the badge dot sits just past the text.
                params?.let { it.width = paint.measureText(item?.title ?: "").toInt() + ViewUtils.dp2px(resources, 8f) }
                award?.layoutParams = params
                // The dot is drawn only for unread items (isRead == 0).
                award?.flagIsDrawBadge = item?.isRead == 0
                award?.setBadgeMode(GzBadgeView.MODE_TEXT)
                award?.setContTxt(item?.title ?: "", textSize)
                award?.setIsOnlyDrawDot(true, ViewUtils.dp2px(resources, 4f).toFloat())
                award?.invalidate()

                holder?.itemView?.setOnLongClickListener {
                    // Confirming passes this row's bound position to msgDelete; the result arrives
                    // in onDeleted with that same position.
                    GzNorDialog.attach(this@MsgDetailActivity)
                            .msg(resString(R.string.msg_box_module_detail_del_item))
                            .btnOk(resString(R.string.msg_box_dialog_confirm)) { dialog, _ -> dialog.dismiss().also { presenter.msgDelete(item?.messageId, position) } }
                            .btnCancel(resString(R.string.msg_box_dialog_cancel)) { dialog, _ -> dialog.dismiss() }
                            .play()
                    // Returning false leaves the long press unconsumed.
                    false
                }
            }

            // The placeholder row added for an empty result has flagEmpty = -1, which selects the
            // emptyView below instead of the normal item layout.
            override fun itemViewType(position: Int) = list[position].flagEmpty

            override fun emptyView(context: Context) = ViewUtils.addListEmptyView(context, R.mipmap.icon_place_holder_failed, context.resources.getString(R.string.sunpig_tip_list_empty))
        }
    }

    override fun onRefresh() {
        page = 1
        loadingMore = false
        // The empty last argument means no cursor, so the server returns the newest items.
        presenter.detail(page, if (msgType == 3) 0 else 1, msgType, "")
    }

    override fun onLoadMore() {
        page++
        loadingMore = true
        // Passes the regDate of the last loaded item as a cursor, along with the incremented page.
        presenter.detail(page, if (msgType == 3) 0 else 1, msgType, if (msgList.isNotEmpty()) msgList[msgList.size - 1].regDate else "")
    }

    override fun onLoaded(response: Response<String>) {
        loadingMore = false
        // Ends the refresh or load-more animation first, so it also stops when the status check
        // below returns early.
        actionRefreshCompleted(page, amd_recycler_view)

        Gson().fromJson<BaseListRespose<MsgDetailReviewListBean>>(response.body(), object : TypeToken<BaseListRespose<MsgDetailReviewListBean>>() {}.type).let {
            if (it.status != 0) {
                // Rolls back the increment from onLoadMore, so the next load-more asks for the
                // same page again.
                if (page > 1) page--
                GzToastTool.instance(this).show(it.msg)
                return
            }

            it.list?.let {
                // Page 1 replaces the list; later pages append to it. A null list leaves
                // everything unchanged.
                if (page == 1) msgList.clear()
                msgList.addAll(it)
                // 空集合
                if (msgList.isEmpty()) msgList.add(MsgDetailReviewListBean().apply { flagEmpty = -1 }) else
                    amd_recycler_view.setNoMore(it.size)

                // A full refresh is needed because page 1 may have replaced every row.
                amd_recycler_view.adapter?.notifyDataSetChanged()
            }
        }
    }

    // position is the msgList index captured when the row was bound; a non-zero status leaves the
    // list untouched.
    override fun onDeleted(response: Response<String>, position: Int) {
        Gson().fromJson<BaseRespose>(response.body(), BaseRespose::class.java).let {
            if (it.status != 0) {
                GzToastTool.instance(this).show(it.msg)
                return
            }

            // 删除元素
            msgList.removeAt(position)
            // Adapter positions here run one ahead of the index in msgList.
            amd_recycler_view.adapter?.notifyItemRemoved(position + 1)
            // Rebinds every row that moved up after the removed slot, so their long-press handlers
            // capture the new positions.
            amd_recycler_view.adapter?.notifyItemRangeChanged(position + 1, msgList.size - position)
        }
    }

    override fun onFailed() {
        actionRefreshCompleted(page, amd_recycler_view)
        // Only a failed load-more steps page back; a failed refresh keeps page at 1.
        if (loadingMore) {
            loadingMore = false
            page--
        }
        GzToastTool.instance(this).show(R.string.loading_data_failed)
    }

    override fun onLoadMerchant(response: Response<String>?) {

    }

    override fun onResume() {
        super.onResume()

        // The list reloads from page 1 on every return to the screen, not just on first start.
        onRefresh()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Consumes the back key (returns true) after reporting the second argument and
                // type to the presenter and finishing.
                presenter.update(if (msgType == 3) 0 else 1, msgType)
                finish().let { true }
            }

            else -> super.onKeyDown(keyCode, event)
        }
    }
}
