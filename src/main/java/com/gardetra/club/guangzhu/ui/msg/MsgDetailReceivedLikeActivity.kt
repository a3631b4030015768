/*
 * Shows a paged list of received-like messages that the user can refresh, page through, open or
 * delete. The list's refresh and load-more callbacks call the presenter, which answers through
 * onLoaded, onDeleted or onFailed. Those callbacks update the shared datas list and the page
 * counter, then notify the adapter. The adapter binds each row from datas and picks a
 * liked-comment or a liked-moment layout by the item's type. onResume reloads page 1 each time the
 * screen returns, and the back key calls presenter.update before finishing.
 */
package com.gardetra.club.guangzhu.ui.msg

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.gardetra.club.guangzhu.GzConfig
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.BaseListRespose
import com.gardetra.club.guangzhu.bean.BaseRespose
import com.gardetra.club.guangzhu.bean.MsgDetailReceivedLikesListBean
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
import com.gardetra.club.guangzhu.widget.GzBadgeView
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_msg_detail_review_and_at.*

class MsgDetailReceivedLikeActivity : MsgDetailBaseActivity(), IMsgDetailView, XRecyclerView.LoadingListener {
    // Attached in init, and its results come back to this activity through the IMsgDetailView
    // callbacks below.
    val presenter = MsgDetailPresenter()
    // The page of the latest request, counted from 1. When a load-more fails, the error paths step
    // it back so the next load-more asks for the same page again. For example, if page 2 fails,
    // page returns to 1 and the retry requests 2.
    private var page = 0
    // Set while a load-more request is pending, so a failed one can step the page back.
    private var loadingMore = false
    // Backing list shared with the adapter. After a load that leaves it empty, it holds one
    // placeholder with flagEmpty -1, which itemViewType turns into the empty view.
    private val datas = ArrayList<MsgDetailReceivedLikesListBean>()

    override fun layoutResId(): Int = R.layout.activity_msg_detail_review_and_at

    override fun init() {
        super.init()
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this@MsgDetailReceivedLikeActivity)
        GzSlidr.init(this@MsgDetailReceivedLikeActivity)

        layout_title_btn_back.setOnClickListener {
            // Goes through onKeyDown so the title back button runs the same presenter.update and
            // finish path as the hardware back key.
            onKeyDown(KeyEvent.KEYCODE_BACK, null)
        }

        presenter.attach(this@MsgDetailReceivedLikeActivity)
        norDialog = GzNorDialog.attach(this@MsgDetailReceivedLikeActivity)

        layout_title_tv_title.text = resString(R.string.msg_box_module_received_likes)

        // A single 52dp square ARGB bitmap, created once here and handed to every row's badge in
        // image mode during convert.
        tmpBitmap = Bitmap.createBitmap(ViewUtils.dp2px(resources, 52f), ViewUtils.dp2px(resources, 52f), Bitmap.Config.ARGB_8888)

        initList()
    }

    fun initList() {
        amdraa_refresh_layout.layoutManager = LinearLayoutManager(this)
        amdraa_refresh_layout.setHasFixedSize(true)
        amdraa_refresh_layout.setLoadingListener(this)
        amdraa_refresh_layout.adapter = object : UnicoRecyListEmptyAdapter<MsgDetailReceivedLikesListBean>(this, datas, R.layout.item_msg_detail_review_and_at) {
            override fun emptyView(context: Context?): FrameLayout {
                return ViewUtils.addListEmptyView(context, R.mipmap.icon_place_holder_failed, resString(R.string.sunpig_tip_list_empty))
            }

            // The sender header (date, avatar, gender, name line) is set on every bind, including
            // the payload binds sent by updateUserInfo. The badge, the liked content and the
            // listeners are set only on a full bind.
            override fun convert(holder: UnicoViewsHolder?, item: MsgDetailReceivedLikesListBean?, position: Int, payloads: MutableList<Any>?) {
                val avatarView = holder?.getView<GzAvatarView>(R.id.item_msg_detail_review_avatar)
                val genderImgView = holder?.getView<ImageView>(R.id.item_msg_detail_review_gender)
                val nickNameView = holder?.getView<TextView>(R.id.item_msg_detail_review_nickname)
                val regDateView = holder?.getView<TextView>(R.id.item_msg_detail_review_date)
                val replyView = holder?.getView<TextView>(R.id.item_msg_detail_review_reply)
                replyView?.visibility = View.GONE
                val infoView = holder?.getView<TextView>(R.id.item_msg_detail_review_content)
                infoView?.visibility = View.GONE
                val momentCont = holder?.getView<TextView>(R.id.item_msg_detail_review_moment_cont)
                val momentCover = holder?.getView<ImageView>(R.id.item_msg_detail_review_moment_cover)
                val badgeView = holder?.getView<GzBadgeView>(R.id.item_msg_detail_review_badge)

                regDateView?.text = GzCharTool.formatNormalDateWithPattern("yyyy-MM-dd HH:mm", item?.regDate)
                avatarView?.setImage(item?.sendPic)
                genderImgView?.setImageDrawable(GzCharTool.gender2Img(context, item?.sendSex))

                // 被点赞提示
                if (nickNameView != null) {
                    // The text is the display name, a space, then the tip. The grey span runs from
                    // the last space in the whole string to its end, so it covers only the tip
                    // text when the tip has no space of its own.
                    val span = SpannableString(GzCharTool.parseRemarkOrNickname(item?.sendName, item?.remarkName)
                            + " " +
                            resString(if (item?.type == "12") R.string.msg_box_module_likes_tip_0 else R.string.msg_box_module_likes_tip_1))
                    span.setSpan(ForegroundColorSpan(resColor(R.color.color_grey_502)), span.lastIndexOf(" "), span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    nickNameView.text = span
                }

                // Null or empty payloads mean a full bind. A payload bind stops after the header,
                // so the badge, content and listeners stay as they were bound before.
                if (payloads == null || payloads.isEmpty()) {
                    badgeView?.visibility = View.VISIBLE

                    // 是否绘制红点
                    badgeView?.setIsOnlyDrawDot(true, ViewUtils.dp2px(resources, 6f).toFloat())
                    // 未读状态
                    badgeView?.flagIsDrawBadge = item?.isRead == 0

                    badgeView?.setBadgeMode(GzBadgeView.MODE_IMAGE)
                    if (tmpBitmap != null && badgeView != null) badgeView.setImage(tmpBitmap!!)
                    badgeView?.invalidate()

                    // Type "12" takes the comment branch and any other type takes the moment
                    // branch. Each branch sets the cover visibility and the momentCont text, so a
                    // recycled row keeps nothing from its previous item. The comment shows as
                    // deleted whenever commentDeleted is neither "1" nor empty, and that includes
                    // null.
                    if (item?.type == "12") {// 评论点赞
                        // 隐藏moment缩略图
                        momentCover?.visibility = View.GONE

                        // 被点赞的评论已删除
                        if (item?.commentDeleted != "1" && item?.commentDeleted != "") {
                            val text = resString(R.string.msg_detail_review_already_deleted)
                            if (momentCont != null) {
                                val span = SpannableString(text)
                                span.setSpan(ForegroundColorSpan(resColor(R.color.color_grey_711)), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                momentCont.text = span
                            }
                        } else {// 否则显示被点赞的评论
                            val atStart = resString(R.string.msg_box_module_likes_tip_start)
                            if (momentCont != null) {
                                // Only the prefix is coloured; the colon and the comment text keep
                                // the default colour. A null commentContent leaves nothing after
                                // the colon.
                                val span = SpannableString(atStart + ":" + (item?.commentContent ?: ""))
                                span.setSpan(ForegroundColorSpan(resColor(R.color.color_moment_user_index_theme)), 0, atStart.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                momentCont.text = span
                            }
                        }
                    } else // 直接点赞
                        if (item?.msgDeleted != "1" && item?.msgDeleted != "") {// 被点赞的动态已删除
                            momentCover?.visibility = View.GONE

                            if (momentCont != null) {
                                val span = SpannableString(resString(R.string.msg_detail_item_already_deleted))
                                span.setSpan(ForegroundColorSpan(resColor(R.color.color_grey_711)), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                momentCont.text = span
                            }
                        } else {// 未删除点赞
                            // 无封面图则隐藏缩略图
                            if (TextUtils.isEmpty(item?.msgInfoPic)) {
                                momentCover?.visibility = View.GONE
                            } else {
                                momentCover?.visibility = View.VISIBLE
                                GzImgLoader.instance().displayImgAsBitmap(context, item?.msgInfoPic, momentCover, R.mipmap.icon_place_holder_square)
                            }

                            // content为空, 则显示发布者昵称
                            val span = SpannableStringBuilder()
                            // 添加topic
                            if (!item?.topicList.isNullOrEmpty()) {
                                // Each topic is appended as "#name# " in the theme colour. A topic
                                // with no name uses the fallback string instead.
                                item?.topicList?.forEach { topicBean ->
                                    val topicName = topicBean.topicName ?: resString(R.string.moment_detail_topic_not_found)
                                    val singleSpan = SpannableString("#$topicName# ")
                                    singleSpan.setSpan(
                                            ForegroundColorSpan(resColor(R.color.color_moment_user_index_theme)),
                                            0,
                                            singleSpan.length,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    span.append(singleSpan)
                                }
                            }
                            if (!TextUtils.isEmpty(item?.msgInfoContent)) {
                                // The trimmed content follows any topics in the same builder.
                                span.append(item?.msgInfoContent?.trim())
                            }
                            // The fallback applies only when there are no topics and no content.
                            // It shows the moment's nickname in the theme colour followed by the
                            // published suffix; a null nickname leaves only the suffix.
                            if (span.isEmpty()) {
                                val userPublished = resString(R.string.msg_detail_user_published)
                                val named = item?.msgInfoNickname ?: ""
                                val singleSpan = SpannableString(named + userPublished)
                                singleSpan.setSpan(
                                        ForegroundColorSpan(resColor(R.color.color_moment_user_index_theme)),
                                        0,
                                        named.length,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                span.append(singleSpan)
                            }
                            momentCont?.text = SpannableString(span)
                        }

                    // Returns false, so the long click is reported as not consumed. The dialog's
                    // confirm button sends the delete request.
                    holder?.itemView?.setOnLongClickListener {
                        norDialog
                                ?.msg(resString(R.string.msg_box_module_detail_del_item))
                                ?.btnCancel(resString(R.string.msg_box_dialog_cancel), null)
                                ?.btnOk(resString(R.string.msg_box_dialog_confirm)) { dialog, _ ->
                                    dialog?.dismiss()
                                    // The index of this item in datas is looked up at confirm time,
                                    // and onDeleted removes that same index from datas.
                                    val index = datas.indexOfFirst { it === item }
                                    // The lookup compares by identity. If a refresh has since
                                    // replaced the contents of datas, the old item is not found
                                    // and no request is sent.
                                    if (index >= 0) presenter.msgDelete(item?.messageId ?: "", index)
                                }?.play()
                        false
                    }

                    // Opens the sender's home page, passing an empty id when sendId is null.
                    avatarView?.setOnClickListener { _ ->
                        startActivity(Intent(context, MomentUserHome190509::class.java).putExtra("moments_index_user_id", item?.sendId ?: ""))
                    }
                }
            }

            // The placeholder's flagEmpty of -1 selects the empty view; real items use their own
            // flagEmpty value.
            override fun itemViewType(position: Int): Int = list[position].flagEmpty

            // Only items whose msgDeleted is exactly "1" open the detail page, so null, empty or
            // other values do nothing. The detail page gets the user and message ids, plus a flag
            // that is true for type "12".
            override fun itemClickObtain(view: View?, item: MsgDetailReceivedLikesListBean?, position: Int) {
                if (item?.msgDeleted != "1") return
                startActivity(MomentDetailKtActivity.obtain(context,
                        MomentsMainListBean().apply {
                            obtain(item.userId, item.msgInfoId)
                            setConfFromMsg(MomentDetailFromMsgConfigBean(1))
                        },
                        item.type == "12"))
            }
        }
    }

    // Clears loadingMore so that a failure of this request does not step page back.
    override fun onRefresh() {
        page = 1
        loadingMore = false
        presenter.detail(page, 3, 2, "")
    }

    override fun onLoadMore() {
        loadingMore = true
        // page is raised before the request. The last row's regDate goes with it, or an empty
        // string when datas is empty.
        presenter.detail(++page, 3, 2, if (datas.isNotEmpty()) datas[datas.size - 1].regDate else "")
    }

    override fun onLoaded(response: Response<String>?) {
        loadingMore = false
        // Runs before the body is parsed, so the list's refresh state ends even when the status
        // reports an error.
        actionRefreshCompleted(page, amdraa_refresh_layout)
        var respose = Gson().fromJson<BaseListRespose<MsgDetailReceivedLikesListBean>>(response?.body(),
                object : TypeToken<BaseListRespose<MsgDetailReceivedLikesListBean>>() {}.type)
        // On a non-zero status, datas is left untouched and only a load-more page (above 1) is
        // rolled back.
        if (respose.status != 0) {
            if (page > 1) page--
            GzToastTool.instance(this@MsgDetailReceivedLikeActivity).show(respose.msg)
            return
        }
        // Page 1 replaces the list and later pages append to it. For example, 20 rows on page 1
        // and then 5 on page 2 give 25 rows, and setNoMore receives 5, the size of the latest
        // page.
        if (page == 1 && datas.isNotEmpty()) datas.clear()
        datas.addAll(respose.list)
        // The placeholder goes in only when the list is still empty after the merge. The next
        // refresh removes it, because page 1 clears datas.
        if (datas.isEmpty()) datas.add(MsgDetailReceivedLikesListBean(flagEmpty = -1))
        else amdraa_refresh_layout.setNoMore(respose.list.size)
        amdraa_refresh_layout.adapter?.notifyDataSetChanged()
    }

    override fun onLoadMerchant(response: Response<String>?) {
        TODO("not implemented")
    }

    // position is the datas index that was passed to msgDelete when the user confirmed, so
    // removing it shifts the later rows up by one.
    override fun onDeleted(response: Response<String>?, position: Int) {
        val respose = Gson().fromJson<BaseRespose>(response?.body(), BaseRespose::class.java)
        if (respose.status != 0) {
            GzToastTool.instance(this@MsgDetailReceivedLikeActivity).show(respose.msg)
            return
        }
        datas.removeAt(position)
        // Adapter positions are datas indexes plus one, the same offset that updateUserInfo uses.
        amdraa_refresh_layout.adapter?.notifyItemRemoved(position + 1)
        // The rows below need no rebind, since each looks its index up when a delete is confirmed;
        // a change at position + 1 would also hit the list's footer once the last row is gone.
    }

    // page is stepped back only for a failed load-more. A failed refresh keeps page at 1.
    override fun onFailed() {
        actionRefreshCompleted(page, amdraa_refresh_layout)
        if (loadingMore) {
            loadingMore = false
            page--
        }
        GzToastTool.instance(this@MsgDetailReceivedLikeActivity).show(R.string.loading_data_failed)
    }

    // Created in init. The safe calls in the long-click handler mean nothing is shown while it is
    // null.
    var norDialog: GzNorDialog? = null
    var tmpBitmap: Bitmap? = null
    // Each row from this sender copies the non-null fields of info, and null fields keep their old
    // values. A payload notify follows, so convert redraws only the header of those rows.
    override fun updateUserInfo(info: MomentUserBasicInfoBean) {
        run {
            datas.forEachIndexed { index, item ->
                if (item.sendId == info.memberId) {
                    info.avatar?.let { item.sendPic = it }
                    info.nickName?.let { item.sendName = it }
                    info.remarkName?.let { item.remarkName = it }
                    info.sex?.let { item.sendSex = it }

                    amdraa_refresh_layout.adapter?.notifyItemChanged(index + 1, GzConfig.instance().MOMENT_DATA_UPDATE_PAYLOAD)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume, including the first one after init, reloads page 1 and replaces the
        // contents of datas.
        onRefresh()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Runs before finish on every back press. Other key codes go to the default handling.
            presenter.update(3, 2)
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * Builds a plain intent with no extras.
         */
        fun obtain(context: Context): Intent {
            return Intent(context, MsgDetailReceivedLikeActivity::class.java)
        }
    }
}
