/*
 * Shows the comment and @-mention messages in a paged list, loading pages through
 * MsgDetailPresenter and taking results back through the IMsgDetailView callbacks. A refresh, run
 * on every resume, reloads page 1. A load-more asks for the next page and passes the regDate of
 * the last row as its key. All callbacks share `datas`, the adapter's backing list, and `page`.
 * When nothing loads, `datas` holds a single placeholder bean with flagEmpty = -1. Leaving the
 * screen, by the title button or the back key, calls presenter.update(3, 0) before finishing.
 */
package com.gardetra.club.guangzhu.ui.msg

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.gardetra.club.guangzhu.GzConfig
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.BaseListRespose
import com.gardetra.club.guangzhu.bean.BaseRespose
import com.gardetra.club.guangzhu.bean.MsgDetailReviewListBean
import com.gardetra.club.guangzhu.bean.moment.MomentDetailFromMsgConfigBean
import com.gardetra.club.guangzhu.bean.moment.MomentUserBasicInfoBean
import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean
import com.gardetra.club.guangzhu.ui.moments.detail.MomentDetailKtActivity
import com.gardetra.club.guangzhu.ui.moments.index.MomentUserHome190509
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzImgLoader
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog
import com.gardetra.club.guangzhu.widget.GzAvatarView
import com.gardetra.club.guangzhu.widget.GzRefreshLayout
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response

/**
 * 消息中的评论和@
 */
class MsgDetailReviewAndAtActivity : MsgDetailBaseActivity(),
        IMsgDetailView,
        XRecyclerView.LoadingListener {
    /**
     * Stays 0 until the first onRefresh sets it to 1; from then on it is the last page requested.
     */
    private var page = 0
    // Set while a load-more request is pending, so a failed one can step the page back.
    private var loadingMore = false
    /**
     * The adapter is built over this same list, so every change here must be followed by a notify
     * call on the adapter.
     */
    private val datas = ArrayList<MsgDetailReviewListBean>()

    /**
     * Attached in init before the list exists, so the presenter's callbacks reach this activity.
     */
    val presenter = MsgDetailPresenter()
    /**
     * Created in init and reused by every row's long-press delete prompt.
     */
    var norDialog: GzNorDialog? = null

    companion object {
        /**
         * Builds a plain explicit intent with no extras; the screen needs no arguments because it
         * loads its own data.
         */
        fun obtain(context: Context): Intent {
            return Intent(context, MsgDetailReviewAndAtActivity::class.java)
        }
    }

    override fun layoutResId(): Int {
        return R.layout.activity_msg_detail_review_and_at
    }

    /**
     * Nothing is loaded here; the first request comes from onResume, which runs after init.
     */
    override fun init() {
        super.init()
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this)
        GzSlidr.init(this)
        // 返回键
        findViewById<ImageView>(R.id.layout_title_btn_back).setOnClickListener { onKeyDown(KeyEvent.KEYCODE_BACK, null) }

        presenter.attach(this)
        norDialog = GzNorDialog.attach(this)

        findViewById<TextView>(R.id.layout_title_tv_title).text = resString(R.string.msg_box_module_review_and_at)
        initList()
    }

    fun initList() {
        findViewById<GzRefreshLayout>(R.id.amdraa_refresh_layout).layoutManager = LinearLayoutManager(this)
        findViewById<GzRefreshLayout>(R.id.amdraa_refresh_layout).setHasFixedSize(true)
        findViewById<GzRefreshLayout>(R.id.amdraa_refresh_layout).setLoadingListener(this)
        findViewById<GzRefreshLayout>(R.id.amdraa_refresh_layout).apply {
            val divider = DividerItemDecoration(this@MsgDetailReviewAndAtActivity, DividerItemDecoration.VERTICAL)
            // The `!!` throws if the divider drawable can't be resolved.
            divider.setDrawable(ContextCompat.getDrawable(this@MsgDetailReviewAndAtActivity, R.drawable.shape_size_h1_solid_f5f5f5)!!)
            addItemDecoration(divider)

            adapter = object : UnicoRecyListEmptyAdapter<MsgDetailReviewListBean>(this@MsgDetailReviewAndAtActivity, datas, R.layout.item_msg_detail_review_and_at) {
                override fun convert(holder: UnicoViewsHolder?, item: MsgDetailReviewListBean?, position: Int, payloads: MutableList<Any>?) {
                    val headImg = holder?.getView(R.id.item_msg_detail_review_avatar) as GzAvatarView?
                    val gender = holder?.getView(R.id.item_msg_detail_review_gender) as ImageView?
                    val nickname = holder?.getView(R.id.item_msg_detail_review_nickname) as TextView?
                    val date = holder?.getView(R.id.item_msg_detail_review_date) as TextView?
                    val btnReview = holder?.getView(R.id.item_msg_detail_review_reply) as TextView?
                    val tvMsgCont = holder?.getView(R.id.item_msg_detail_review_content) as TextView?
                    val tvMomoCont = holder?.getView(R.id.item_msg_detail_review_moment_cont) as TextView?
                    val ivMomento = holder?.getView(R.id.item_msg_detail_review_moment_cover) as ImageView?

                    // 头像
                    headImg?.setImage(item?.sendPic)
                    // 性别
                    gender?.setImageDrawable(GzCharTool.gender2Img(context, item?.sendSex))
                    // 昵称
                    nickname?.text = GzCharTool.parseRemarkOrNickname(item?.sendName, item?.remarkName)
                    // 日期
                    date?.text = GzCharTool.formatNormalDateWithPattern("yyyy-MM-dd HH:mm", item?.regDate)

                    // A payload bind, as sent by updateUserInfo, refreshes only avatar, gender,
                    // name and date above. Content, visibility and listeners are set only on a
                    // full bind.
                    if (payloads == null || payloads.isEmpty()) {
                        // Hidden when commentDeleted is "0" or type is "11". For example,
                        // commentDeleted "1" with type "1" shows the reply button, while type "11"
                        // hides it whatever commentDeleted holds.
                        btnReview?.visibility = if (item?.commentDeleted != "0" && item?.type != "11") View.VISIBLE else View.GONE
                        btnReview?.setOnClickListener {
                            // 查看评论详情
                            val bean = MomentsMainListBean()
                            // Opens the moment detail focused on this comment. The config carries
                            // the sender's shown name, their id and the comment id; the `true`
                            // flag treats the target as a moment.
                            bean.obtain(item?.userId ?: "", item?.msgInfoId)
                            bean.setConfFromMsg(MomentDetailFromMsgConfigBean(1, 1, GzCharTool.parseRemarkOrNickname(item?.sendName, item?.remarkName), item?.sendId ?: "", item?.commentId))
                            startActivity(MomentDetailKtActivity.obtain(context, bean, true))
                        }
                        // 信息内容&&评论是否被删除
                        if (item?.commentDeleted == "1" || item?.commentDeleted == "") {
                            var tvContent = ""
                            // Type "1" and any type other than "11" get a prefix ending in a
                            // colon; type "11" gets its prefix without one.
                            when (item?.type ?: "") {
                                "1" -> tvContent = "${resString(R.string.msg_box_module_review_and_at_tip_0)}:"
                                "11" -> tvContent = "${resString(R.string.msg_box_module_review_and_at_tip_1)}"
                                else -> tvContent = "${resString(R.string.msg_box_module_review_and_at_tip_2)}:"
                            }
                            // Prefix and comment are joined by two spaces, which the next line
                            // uses as the end of the grey span.
                            val str = SpannableString(StringBuilder(tvContent).apply { append("  ${item?.commentContent ?: ""}") })
                            // The grey span runs from 0 to the first double space. For prefix "X:"
                            // and comment "hi", the text is "X:  hi" and the span covers 0..2. A
                            // prefix that holds two spaces itself would end the span early.
                            str.setSpan(ForegroundColorSpan(resColor(R.color.color_grey_502)), 0, str.indexOf("  "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            tvMsgCont?.text = str
                        } else {
                            val str = SpannableString(resString(R.string.msg_detail_review_already_deleted))
                            str.setSpan(ForegroundColorSpan(resColor(R.color.color_grey_502)), 0, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            tvMsgCont?.text = str
                        }
                        // 是否已读
                        if (item?.isRead == 0) {
                            if (tvMsgCont != null) {
                                val drawable = ContextCompat.getDrawable(context, R.mipmap.icon_dot_item_msg_detail_review_and_at)
                                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                                tvMsgCont.setCompoundDrawables(drawable, null, null, null)
                            }
                        } else {
                            tvMsgCont?.setCompoundDrawables(null, null, null, null)
                        }
                        // 原图
                        if (item?.msgDeleted == "1" || item?.msgDeleted == "") {
                            if (TextUtils.isEmpty(item!!.msgInfoPic)) {
                                // Visibility is set both ways because a reused row may still show
                                // an earlier cover.
                                ivMomento?.visibility = View.GONE
                            } else {
                                ivMomento?.visibility = View.VISIBLE
                                GzImgLoader.instance().displayImgAsBitmap(context, item!!.msgInfoPic, ivMomento, R.mipmap.icon_place_holder_square)
                            }
                            // tv—momo
                            val ssbContent = SpannableStringBuilder()
                            // 动态主题标签
                            val topics = item?.topicList
                            // Each topic is shown as "#name# " in the theme color; a topic with a
                            // null name uses the fallback string.
                            if (!topics.isNullOrEmpty()) {
                                for (t in topics) {
                                    val topic = t.topicName ?: resString(R.string.moment_detail_topic_not_found)
                                    val ssbTopic = SpannableString("#$topic# ")
                                    ssbTopic.setSpan(ForegroundColorSpan(resColor(R.color.color_moment_user_index_theme)), 0, ssbTopic.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    ssbContent.append(ssbTopic)
                                }
                            }
                            // 动态正文
                            if (!TextUtils.isEmpty(item!!.msgInfoContent))
                                // The moment's text, trimmed, follows the topic tags.
                                ssbContent.append(item?.msgInfoContent?.trim())
                            // 如果为空，则构造类容
                            if (ssbContent.isEmpty()) {
                                val user = SpannableString("${GzCharTool.parseRemarkOrNickname(item?.msgInfoNickname, item?.remarkName2)} ${resString(R.string.msg_detail_user_published)}")
                                user.setSpan(ForegroundColorSpan(resColor(R.color.color_moment_user_index_theme)), 0, user.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                ssbContent.append(user)
                            }
                            tvMomoCont?.text = SpannableString(ssbContent)
                        } else {
                            // Covers every msgDeleted value other than "1" and "", null included:
                            // the cover is hidden and a grey "deleted" notice is shown.
                            ivMomento?.visibility = View.GONE
                            val ssb = SpannableString(resString(R.string.msg_detail_item_already_deleted))
                            ssb.setSpan(ForegroundColorSpan(resColor(R.color.color_grey_711)), 0, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            tvMomoCont?.text = ssb
                        }
                        // 删除消息
                        holder?.itemView?.setOnLongClickListener {
                            norDialog?.msg(resString(R.string.msg_box_module_detail_del_item))
                                    ?.btnCancel(resString(R.string.msg_box_dialog_cancel), null)
                                    ?.btnOk(resString(R.string.msg_box_dialog_confirm)) { dialog, _ ->
                                        dialog?.dismiss()
                                        // The row's current index in datas is looked up on confirm.
                                        // onDeleted gets it back and removes that index.
                                        val index = datas.indexOfFirst { it === item }
                                        // The identity lookup gives -1 once a refresh has cleared
                                        // `datas`, so a prompt left open across a reload sends no
                                        // request.
                                        if (index >= 0) presenter.msgDelete(item?.messageId ?: "", index)
                                    }
                                    ?.play()
                            // Returning false leaves the long press unconsumed, so the view's
                            // normal click handling may still follow it.
                            false
                        }
                        // 头像
                        headImg?.setOnClickListener {
                            // Opens the sender's home page, passing sendId under the key the user
                            // screen reads.
                            startActivity(Intent(context, MomentUserHome190509::class.java).putExtra("moments_index_user_id", item?.sendId ?: ""))
                        }
                    }
                }

                override fun itemViewType(position: Int): Int {
                    // Reads flagEmpty from the bean at that position; the placeholder added in
                    // onLoaded carries -1.
                    return list[position].flagEmpty
                }

                override fun emptyView(context: Context?): FrameLayout {
                    return ViewUtils.addListEmptyView(context,
                            R.mipmap.icon_place_holder_failed,
                            resString(R.string.sunpig_tip_list_empty)
                    )
                }

                override fun itemClickObtain(view: View?, item: MsgDetailReviewListBean?, position: Int) {
                    // A row opens only when msgDeleted is exactly "1"; an empty or other value
                    // makes the click do nothing.
                    if (item?.msgDeleted != "1") return
                    // 查看评论详情
                    val bean = MomentsMainListBean()
                    bean.obtain(item?.userId, item?.msgInfoId)
                    bean.setConfFromMsg(MomentDetailFromMsgConfigBean(1))
                    // Type "11" rows open the detail as a non-moment; every other type opens it as
                    // a moment.
                    val isMoment = item?.type != "11"
                    startActivity(MomentDetailKtActivity.obtain(context, bean, isMoment))
                }
            }
        }
    }

    override fun onRefresh() {
        // Restarts at page 1 with an empty key and clears loadingMore, so a failed refresh does
        // not lower page.
        page = 1
        loadingMore = false
        presenter.detail(page, 3, 0, "")
    }

    override fun onLoadMore() {
        // The page is raised before the request; onLoaded or onFailed steps it back if the request
        // fails.
        page++
        loadingMore = true
        var keyId = ""
        if (datas.isNotEmpty()) {
            // The key is the regDate of the last row shown, or "" when the list is empty or that
            // date is null.
            keyId = datas[datas.size - 1].regDate ?: ""
        }
        presenter.detail(page, 3, 0, keyId)
    }

    override fun onLoaded(response: Response<String>?) {
        // Cleared on every answer, success or error, so a later onFailed does not lower the page a
        // second time.
        loadingMore = false
        // 刷新动画关闭
        actionRefreshCompleted(page, findViewById<GzRefreshLayout>(R.id.amdraa_refresh_layout))
        // 数据绑定
        val respose = Gson().fromJson<BaseListRespose<MsgDetailReviewListBean>>(response?.body(), object : TypeToken<BaseListRespose<MsgDetailReviewListBean>>() {}.type)
        if (respose.status != 0) {
            // An error answer undoes the load-more increment. For example, a failed page 3 leaves
            // page at 2, so the next load-more asks for 3 again; page 1 is never lowered.
            if (page > 1) page--
            GzToastTool.instance(this).show(respose.msg)
            return
        }
        // Page 1 replaces the list; any later page appends to it.
        if (page == 1 && datas.isNotEmpty()) datas.clear()
        datas.addAll(respose.list)
        if (datas.isEmpty()) {
            // An empty result is shown as one placeholder row, and setNoMore is skipped.
            datas.add(MsgDetailReviewListBean(flagEmpty = -1))
        } else {
            // Passes the size of the page just received, not the total row count.
            findViewById<GzRefreshLayout>(R.id.amdraa_refresh_layout).setNoMore(respose.list.size)
        }
        // A full rebind runs every row through the no-payload branch of convert.
        findViewById<GzRefreshLayout>(R.id.amdraa_refresh_layout).adapter?.notifyDataSetChanged()
    }

    /**
     * Left empty: this screen loads no merchant data.
     */
    override fun onLoadMerchant(response: Response<String>?) {
    }

    override fun onDeleted(response: Response<String>?, position: Int) {
        val respose = Gson().fromJson<BaseRespose>(response?.body(), BaseRespose::class.java)
        if (respose.status != 0) {
            GzToastTool.instance(this).show(respose.msg)
            return
        }
        // position is the index taken when the delete was confirmed, handed back by the presenter.
        datas.removeAt(position)
        // Adapter positions are one ahead of `datas` indices, as updateUserInfo's index + 1 also
        // shows.
        findViewById<GzRefreshLayout>(R.id.amdraa_refresh_layout).adapter?.notifyItemRemoved(position + 1)
        // The rows below need no rebind, since each looks its index up when a delete is confirmed;
        // a change at position + 1 would also hit the list's footer once the last row is gone.
    }

    override fun onFailed() {
        // Stops the refresh or load-more animation whichever request failed.
        actionRefreshCompleted(page, findViewById<GzRefreshLayout>(R.id.amdraa_refresh_layout))
        // Only a failed load-more lowers page; a failed refresh leaves it at 1.
        if (loadingMore) {
            loadingMore = false
            page--
        }
        GzToastTool.instance(this).show(R.string.loading_data_failed)
    }

    /**
     * Every row whose sendId matches is patched, so one sender with several messages updates them
     * all.
     */
    override fun updateUserInfo(info: MomentUserBasicInfoBean) {
        // 评论和@用的是 发送者的 用户信息
        datas.forEachIndexed { index, it ->
            if (it.sendId == info.memberId) {
                // Null fields in info leave the current values in place.
                if (info.avatar != null) it.sendPic = info.avatar
                if (info.nickName != null) it.sendName = info.nickName
                if (info.remarkName != null) it.remarkName = info.remarkName
                if (info.sex != null) it.sendSex = info.sex
                // The payload makes convert skip its full-bind branch, so only the header views
                // are redrawn.
                findViewById<GzRefreshLayout>(R.id.amdraa_refresh_layout).adapter?.notifyItemChanged(index + 1, GzConfig.instance().MOMENT_DATA_UPDATE_PAYLOAD)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 on every resume, which also covers the first load and any return from the
        // detail or user screens.
        onRefresh()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Reports to the presenter before finish; returning true consumes the key, and
                // other keys get the default handling.
                presenter.update(3, 0)
                finish()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }
}
