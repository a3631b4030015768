/*
 * Message box screen that lists one row per message category with its unread count and latest
 * message. It loads through MsgDetailPresenter.box() on each resume and on pull to refresh. The
 * rows live in datas, which the adapter reads directly, so onLoaded refills that list and notifies
 * the adapter. Tapping a row opens a detail screen chosen by msgType and type, and the title shown
 * for a row follows the same split. onPause broadcasts sunpig.action_moment_msg_flag each time the
 * screen is left; load more, delete and merchant callbacks do nothing here.
 */
package com.gardetra.club.guangzhu.ui.msg

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.BaseListRespose
import com.gardetra.club.guangzhu.bean.MsgBoxListBean
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.widget.GzRefreshLayout
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response

/**
 * 消息盒子: 每类消息一行(未读数, 最新一条), 点击进入该类消息列表
 * msgType 3 为圈子消息: type 0 评论和@, 1 新的粉丝, 2 收到的赞; 其余按 type 进入通知消息列表
 */
class MsgBoxActivity : BaseActivityKotWrapper(), IMsgDetailView, XRecyclerView.LoadingListener {
    private val presenter = MsgDetailPresenter()
    /**
     * The adapter's backing list; it is changed in place and never reassigned, so the adapter
     * keeps seeing the current rows.
     */
    private val datas = mutableListOf<MsgBoxListBean>()

    override fun layoutResId() = R.layout.activity_msg_box

    override fun init() {
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this)
        GzSlidr.init(this)

        findViewById<FrameLayout>(R.id.layout_title_root).setBackgroundColor(resColor(R.color.color_white))
        findViewById<TextView>(R.id.layout_title_tv_title).text = resString(R.string.msg_title)
        findViewById<ImageView>(R.id.layout_title_btn_back).setOnClickListener { finish() }
        // 一键已读
        findViewById<TextView>(R.id.amb_btn_all_read).setOnClickListener { presenter.allRead() }

        // init starts no load itself; the first request comes from onResume through onRefresh.
        presenter.attach(this)

        findViewById<GzRefreshLayout>(R.id.amb_refresh_layout).apply {
            layoutManager = LinearLayoutManager(this@MsgBoxActivity)
            setHasFixedSize(true)
            setLoadingListener(this@MsgBoxActivity)
            // Load more is off, which matches the empty onLoadMore.
            setLoadingMoreEnabled(false)
            adapter = object : UnicoRecyAdapter<MsgBoxListBean>(this@MsgBoxActivity, datas, R.layout.item_msg_box_list) {
                override fun convert(holder: UnicoViewsHolder?, item: MsgBoxListBean?, position: Int, payloads: MutableList<Any>?) {
                    holder?.setTvTxt(R.id.item_msg_box_tv_title, resString(moduleName(item)))
                    // The !! only runs after isNullOrEmpty has found content present; null or
                    // empty content shows the placeholder text.
                    holder?.setTvTxt(R.id.item_msg_box_tv_content, if (item?.content.isNullOrEmpty()) "暂无消息" else item!!.content!!)
                    holder?.setTvTxt(R.id.item_msg_box_tv_date, GzCharTool.formatNormalDateWithPattern("yyyy-MM-dd HH:mm", item?.createdate))
                    val count = holder?.getView<TextView>(R.id.item_msg_box_tv_count)
                    // A null or zero count hides the badge; 5 shows "5" and 150 shows "99+".
                    count?.visibility = if ((item?.count ?: 0) > 0) View.VISIBLE else View.GONE
                    count?.text = if ((item?.count ?: 0) > 99) "99+" else (item?.count ?: 0).toString()
                }

                override fun itemClickObtain(view: View?, item: MsgBoxListBean?, position: Int) {
                    item ?: return
                    // msgType 3 with type 1 opens followers and with type 2 received likes; any
                    // other type, 0 included, opens review and @. Every other msgType opens
                    // MsgDetailActivity with the type as the sunpig_msg_type extra.
                    startActivity(if (item.msgType == 3)
                        Intent(this@MsgBoxActivity, when (item.type) {
                            1 -> MsgDetailFollowerActivity::class.java
                            2 -> MsgDetailReceivedLikeActivity::class.java
                            else -> MsgDetailReviewAndAtActivity::class.java
                        })
                    else
                        Intent(this@MsgBoxActivity, MsgDetailActivity::class.java).putExtra("sunpig_msg_type", item.type))
                }
            }
        }
    }

    /**
     * A null item fails the msgType test and falls to the else branch, where a null type gives the
     * "other" title; in the first branch item is known to be non-null, because msgType equalled 3.
     */
    private fun moduleName(item: MsgBoxListBean?): Int =
            if (item?.msgType == 3)
                when (item.type) {
                    1 -> R.string.msg_box_module_follower_detail_title
                    2 -> R.string.msg_box_module_received_likes
                    else -> R.string.msg_box_module_review_and_at
                }
            else
                when (item?.type) {
                    3 -> R.string.msg_box_module_system
                    5 -> R.string.msg_box_module_order
                    4 -> R.string.msg_box_module_coach
                    else -> R.string.msg_box_module_other
                }

    /**
     * Also runs after init when the screen first opens, so it supplies the first load.
     */
    override fun onResume() {
        super.onResume()
        // 从各消息列表返回后刷新未读数
        onRefresh()
    }

    override fun onPause() {
        // 主页重新获取消息盒子, 更新红点
        sendBroadcast(Intent("sunpig.action_moment_msg_flag"))
        super.onPause()
    }

    override fun onRefresh() {
        presenter.box()
    }

    override fun onLoadMore() {}

    override fun onLoaded(response: Response<String>?) {
        // Ends the refresh spinner before parsing, so it stops on error status too.
        actionRefreshCompleted(1, findViewById<GzRefreshLayout>(R.id.amb_refresh_layout))
        // The TypeToken keeps the generic row type, so Gson builds MsgBoxListBean items rather
        // than plain maps.
        val respose = Gson().fromJson<BaseListRespose<MsgBoxListBean>>(response?.body(), object : TypeToken<BaseListRespose<MsgBoxListBean>>() {}.type)
        if (respose.status != 0) {
            GzToastTool.instance(this).show(respose.msg)
            return
        }
        datas.clear()
        // A null list empties the rows instead of keeping old ones.
        datas.addAll(respose.list ?: listOf())
        findViewById<GzRefreshLayout>(R.id.amb_refresh_layout).adapter?.notifyDataSetChanged()
    }

    override fun onFailed() {
        // On failure the old rows stay and only the spinner stops.
        actionRefreshCompleted(1, findViewById<GzRefreshLayout>(R.id.amb_refresh_layout))
        GzToastTool.instance(this).show(R.string.loading_data_failed)
    }

    override fun onDeleted(response: Response<String>?, pos: Int) {}

    override fun onLoadMerchant(response: Response<String>?) {}
}
