/*
 * Shows one moment (a post) with its author header, topic links, text, images, location, likes,
 * follow state and a paged comment list. The moment starts as the parcel in the launching intent
 * and is drawn at once by initCont. A posted refresh then asks the presenter for the full detail
 * and the first comment page. The presenter answers through onLoaded or onFailed, which merge the
 * remote detail into detailBean, redraw it, fill dataComments and notify the list adapter. Like,
 * favorite, follow, comment, delete, block and report actions change detailBean in place and then
 * call the presenter. A broadcast receiver, registered in init and unregistered in destroy, keeps
 * the page in step with moments, comments and users changed elsewhere.
 */
package com.gardetra.club.guangzhu.ui.moments.detail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.gardetra.club.guangzhu.GzConfig
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.BaseDataRespose
import com.gardetra.club.guangzhu.bean.moment.MomentDetailDataBean
import com.gardetra.club.guangzhu.bean.moment.MomentUserBasicInfoBean
import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean
import com.gardetra.club.guangzhu.bean.moment.MomentsReviewListBean
import com.gardetra.club.guangzhu.bean.moment.RemindOtherOneBean
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.ui.moments.index.MomentUserHome190509
import com.gardetra.club.guangzhu.ui.moments.stars.MomentsStarsListActivity
import com.gardetra.club.guangzhu.ui.moments.topic.MomentTopicDetailActivity
import com.gardetra.club.guangzhu.utils.GzBlockUserDialog
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzLog
import com.gardetra.club.guangzhu.utils.GzPopSoundUtil
import com.gardetra.club.guangzhu.utils.GzReportUserDialog
import com.gardetra.club.guangzhu.utils.GzSpUtil
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.SysUtils
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.utils.conf.GzMomentEventBanConf
import com.gardetra.club.guangzhu.widget.GzAvatarView
import com.gardetra.club.guangzhu.widget.GzBtmDialogPublishReview
import com.gardetra.club.guangzhu.widget.GzClickableSpan
import com.gardetra.club.guangzhu.widget.GzDialogBottomSheet
import com.gardetra.club.guangzhu.widget.GzMomentTagLayout
import com.gardetra.club.guangzhu.widget.GzOnlineCountLayout
import com.gardetra.club.guangzhu.widget.GzRefreshLayout
import com.gardetra.club.guangzhu.widget.GzTextView
import com.gardetra.club.guangzhu.widget.likeview.GzLikeLayout
import com.gardetra.club.guangzhu.widget.ninegrid.GzMediaThumbnailLayout
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response

import java.util.Locale

/**
 * Implements XRecyclerView.LoadingListener so the comment list can page through onLoadMore, and
 * IMomentDetailView so the presenter can report results back.
 */
class MomentDetailKtActivity : BaseActivityKotWrapper(), XRecyclerView.LoadingListener, IMomentDetailView {
    /**
     * The moment on screen, read from the launching bundle and changed in place by overrideBy, the
     * click handlers and the broadcasts; when the bundle lacks it, every ?. chain leaves fields
     * blank and requests send "" as the id.
     */
    private var detailBean: MomentsMainListBean? = null
    /**
     * Set once the scroll to the comments has run, so that later loads don't move the scroll
     * position again.
     */
    private var isScrolledToPosition = false
    private val presenter = MomentDetailPresenter()
    /**
     * 1-based comment page of the current request; it stays 0 until the first onSwipeRefresh.
     */
    private var pageComment = 0
    /**
     * True only while a load-more request is pending; onFailed reads it to decide whether to undo
     * the page increment.
     */
    private var loadingMore = false
    /**
     * Backing list shared with the comment adapter; when there are no comments it holds a single
     * placeholder row whose empty_flag is -1.
     */
    private val dataComments = ArrayList<MomentsReviewListBean>()

    override fun layoutResId(): Int {
        return R.layout.activity_moment_detail_kt
    }

    override fun init() {
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this)
        findViewById<ImageView>(R.id.layout_title_btn_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.layout_title_tv_title).text = "动态详情"
        findViewById<TextView>(R.id.layout_title_btn_right).run {
            // The "more" icon is placed as a left compound drawable; setBounds is needed because
            // setCompoundDrawables draws nothing for a drawable without bounds.
            val imgClose = ContextCompat.getDrawable(this@MomentDetailKtActivity, R.mipmap.icon_moments_list_more)!!
            imgClose.setBounds(0, 0, imgClose.minimumWidth, imgClose.minimumHeight)
            setCompoundDrawables(imgClose, null, null, null)
        }
        // Attached before the list setup, because initSomeList posts the first refresh, which
        // calls presenter.momentDetail.
        presenter.attach(this)

        // The bundle key and the item key must match the ones written by obtain in the companion
        // object.
        intent.getBundleExtra("moment_detail_bundle")
                .also { bundle -> detailBean = bundle?.getParcelable("sunpig_moment_item") }

        // The controls stay disabled until onLoaded gets a response with status 0 and calls
        // toggleEnabled(true), so a failed first load leaves them disabled.
        toggleEnabled(false)

        // initCont draws the cached bean first. initSomeList then sets up the adapter and
        // schedules the load. initClick builds the title menu from memberId as it is at this
        // point.
        initCont()
        initSomeList()
        initClick()

        // The receiver br handles these three actions; destroy unregisters it.
        registerReceiver(br, IntentFilter().apply {
            addAction("sunpig.action_moment_data_update")
            addAction("sunpig.action_moment_review_like_changed")
            addAction("sunpig.action_moment_update_user_info")
        })
    }

    private fun initSomeList() {
        // 评论 list
        findViewById<GzRefreshLayout>(R.id.amdk_comment_refresh_layout).run {
            // Load-more callbacks land in onLoadMore; pull-to-refresh is turned off here because
            // the root SwipeRefreshLayout handles refresh.
            setLoadingListener(this@MomentDetailKtActivity)
            setPullRefreshEnabled(false)
            layoutManager = LinearLayoutManager(this@MomentDetailKtActivity)
            adapter = object : UnicoRecyListEmptyAdapter<MomentsReviewListBean>(this@MomentDetailKtActivity,
                    dataComments, R.layout.item_moment_detail_comment_list) {
                // Binds one comment row. A full bind comes with null or empty payloads. A bind
                // from notifyItemChanged with the update payload in br skips the content text and
                // the click listeners set in the full bind, and rebinds only avatar, gender, name,
                // date and like state.
                override fun convert(holder: UnicoViewsHolder?, item: MomentsReviewListBean?, position: Int, payloads: List<Any>?) {
                    val avatar = holder?.getView<GzAvatarView>(R.id.item_moments_review_list_avatar)
                    val iconGender = holder?.getView<ImageView>(R.id.item_moments_review_list_iv_gender)
                    val name = holder?.getView<TextView>(R.id.item_moments_review_list_tv_name)
                    val date = holder?.getView<TextView>(R.id.item_moments_review_list_tv_date)
                    val btnLike = holder?.getView<TextView>(R.id.item_moments_review_list_btn_like)
                    val content = holder?.getView<TextView>(R.id.item_moments_review_list_tv_content)

                    avatar?.setImage(item?.pic)
                    iconGender?.setImageDrawable(GzCharTool.gender2Img(context, item?.sex))
                    name?.text = GzCharTool.parseRemarkOrNickname(item?.nickName, item?.remarkName)
                    if ((payloads?.isEmpty() == true)
                            || payloads == null) {
                        // Reply prefix: when nickName2 is set, a reply to "abc" with content "hi"
                        // becomes "回复 abc: hi", and the span greys out just the prefix.
                        var replayTo = ""
                        if (!TextUtils.isEmpty(item?.nickName2)) {
                            replayTo = "回复 ${GzCharTool.parseRemarkOrNicknameOfReview(item?.nickName2, item?.remarkName2)}: "
                        }
                        SpannableString(replayTo + item?.content).also { ssc ->
                            if (!TextUtils.isEmpty(replayTo)) {
                                ssc.setSpan(ForegroundColorSpan(resColor(R.color.color_black_20)),
                                        0,
                                        replayTo.length,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            content?.text = ssc
                        }

                        btnLike?.setOnClickListener {
                            // A review like needs the member check, an allowed like under the ban
                            // config (a null config counts as allowed) and a 500 ms debounce; the
                            // item's isclike and likeCount are not changed here.
                            if (!presenter.checkUserStateInMemberHistory()) return@setOnClickListener
                            // 动态是否可点赞，不能因为点赞影响其他的事件
                            with(GzMomentEventBanConf.instance) {
                                this == null || isLikeEnable(context)
                            }.also { flag -> if (!flag) return@setOnClickListener }

                            if (SysUtils.isFastDoubleClick(500)) return@setOnClickListener
                            // The button is marked selected optimistically when the row is not yet
                            // liked (isclike is not 1); the second argument to reviewLike is true
                            // when isclike is 0.
                            it.isSelected = !(item != null && item.isclike == 1)
                            presenter.reviewLike(item, item != null && item.isclike == 0)
                        }
                        // 点击头像
                        avatar?.setOnClickListener {
                            if (SysUtils.isFastDoubleClick()) return@setOnClickListener
                            startActivity(Intent(this@MomentDetailKtActivity, MomentUserHome190509::class.java)
                                    .putExtra("moments_index_user_id", item?.memberId ?: ""))
                        }
                    }
                    // Date and like state are rebound on every bind, so a payload bind from br
                    // refreshes them too.
                    date?.text = GzCharTool.formatDate4Moments(item?.regdate)
                    btnLike?.isSelected = item != null && item.isclike == 1
                    // For example, likeCount 3 shows "3", while 0 or null shows the word "赞".
                    btnLike?.text = if ((item?.likeCount ?: 0) > 0) "${item?.likeCount ?: 0}" else "赞"
                }

                override fun itemViewType(position: Int): Int {
                    // The view type is the row's empty_flag, so the placeholder row added in
                    // onLoaded (flag -1) gets a different type from the loaded comments.
                    return list[position].empty_flag
                }

                override fun emptyView(activity: Context): FrameLayout? {
                    return ViewUtils.addListEmptyView(activity, R.mipmap.icon_place_holder_failed, "快来抢沙发!")
                }

                // The user's own comment offers delete and copy; anyone else's offers reply and
                // copy. The choice is matched by label text, so the labels in the list and the
                // when branches must match.
                override fun itemClickObtain(view: View?, item: MomentsReviewListBean?, position: Int) {
                    val title = "回复"
                    val listItems =
                            if (item?.memberId == GzSpUtil.instance().userId()) {
                                listOf("删除", "复制")
                            } else listOf(title, "复制")

                    GzDialogBottomSheet.attach(context)
                            ?.data(listItems)
                            ?.listener {
                                when (listItems[it]) {
                                    "删除" -> {
                                        presenter.delMineReview(item)
                                    }

                                    title -> {
                                        // The reply dialog targets this comment's author and
                                        // commentId; when it succeeds, onSwipeRefresh reloads the
                                        // detail and the first comment page.
                                        GzBtmDialogPublishReview.with(this@MomentDetailKtActivity,
                                                detailBean?.msginfoId ?: "",
                                                item?.memberId,
                                                GzCharTool.parseRemarkOrNicknameOfReview(item?.nickName, item?.remarkName),
                                                item?.commentId)
                                                ?.listener { onSwipeRefresh() }
                                                ?.show(supportFragmentManager)
                                    }
                                    "复制" -> {
                                        if (SysUtils.copy2Clipboard(context, item?.content)) {
                                            GzToastTool.instance(context).show("帖子内容已复制到剪贴板")
                                        }
                                    }
                                }
                            }
                            ?.play()
                }
            }
        }
        // post runs after the view is attached, so the spinner shows and the first load starts
        // once layout is ready.
        findViewById<SwipeRefreshLayout>(R.id.amdk_root_refresh_layout).apply {
            setOnRefreshListener { onSwipeRefresh() }
            post {
                isRefreshing = true
                onSwipeRefresh()
            }
        }
    }

    /**
     * Draws the header and body from detailBean; it runs at start, after data-update broadcasts
     * and after onLoaded for moments opened from the user home or from a message. The content,
     * media and location views are only ever switched to VISIBLE here, so an empty value leaves
     * whatever an earlier call showed.
     */
    private fun initCont() {
        val bean = detailBean
        // 头像
        findViewById<GzAvatarView>(R.id.amdk_cont_header_avatar).setImage(bean?.image)
        // 性别
        findViewById<ImageView>(R.id.amdk_cont_header_gender).setImageDrawable(GzCharTool.gender2Img(this, bean?.sex))
        // 昵称
        findViewById<TextView>(R.id.amdk_cont_header_nickname).text = GzCharTool.parseRemarkOrNickname(bean?.nickName, bean?.remarkName)
        // 标签：置顶、推荐
        findViewById<GzMomentTagLayout>(R.id.amdk_cont_header_tags)
                .show(bean?.istop == 0, bean?.boutique == "0")
        // 日期
        findViewById<TextView>(R.id.amdk_cont_header_tv_date).text = GzCharTool.formatDate4Moments(bean?.regdate)
        // 内容
        val contSSC = SpannableStringBuilder()
        // --- 话题列表
        if (!bean?.topicList.isNullOrEmpty())
            // LinkMovementMethod is needed for the ClickableSpan on each topic to receive taps.
            with(findViewById<GzTextView>(R.id.amdk_cont_tv_content)) {
                movementMethod = LinkMovementMethod.getInstance()
                setHintTextColor(resColor(R.color.transparent))
                // Each topic becomes "#name# " with its own clickable span; a null topicName is
                // shown with placeholder text.
                bean?.topicList?.forEach { item ->
                    SpannableString("#" + (if (item.topicName == null) "话题不见了" else item.topicName) + "# ").also { ssc ->
                        // 设置点击和颜色
                        ssc.setSpan(object : GzClickableSpan(resColor(R.color.color_moment_user_index_theme)) {
                            override fun onClick(v: View) {
                                // 暂停使用
                                if (item.delete == "0") {
                                    GzToastTool.instance(this@MomentDetailKtActivity).show("抱歉! 您选择的话题已暂停使用~")
                                    return
                                }
                                startActivity(
                                        Intent(this@MomentDetailKtActivity, MomentTopicDetailActivity::class.java)
                                                .putExtra("moment_topic_detail_topicid", item.topicId))
                            }
                        }, 0, ssc.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        // append
                        contSSC.append(ssc)
                    }
                }
            }

        // The trimmed body follows the topics, for example "#a# #b# hello".
        if (!TextUtils.isEmpty(bean?.content)) contSSC.append(bean?.content?.trim())

        if (contSSC.isNotEmpty()) {
            if (findViewById<GzTextView>(R.id.amdk_cont_tv_content).visibility != View.VISIBLE) {
                findViewById<GzTextView>(R.id.amdk_cont_tv_content).visibility = View.VISIBLE
            }

            findViewById<GzTextView>(R.id.amdk_cont_tv_content).text = contSSC
        }

        if (!bean?.pic.isNullOrEmpty()) {
            if (findViewById<GzMediaThumbnailLayout>(R.id.amdk_cont_media_layout).visibility != View.VISIBLE) {
                findViewById<GzMediaThumbnailLayout>(R.id.amdk_cont_media_layout).visibility = View.VISIBLE
            }

            findViewById<GzMediaThumbnailLayout>(R.id.amdk_cont_media_layout).setMode(GzMediaThumbnailLayout.LAYOUT_TYPE_IMAGE)
            // The !! holds because the isNullOrEmpty check above has already passed.
            findViewById<GzMediaThumbnailLayout>(R.id.amdk_cont_media_layout).dataPics(bean?.pic!!)
        }

        if (!TextUtils.isEmpty(bean?.getLocateName())) {
            if (findViewById<TextView>(R.id.amdk_cont_tv_locate).visibility != View.VISIBLE) {
                findViewById<TextView>(R.id.amdk_cont_tv_locate).visibility = View.VISIBLE
            }

            findViewById<TextView>(R.id.amdk_cont_tv_locate).text = bean?.getLocateName()
        }
        // 点赞数和评论数
        dataLikesAndCommentsCount()

        // 收藏
        findViewById<TextView>(R.id.amdk_bottom_tv_fav).isSelected = detailBean != null && detailBean?.iscollect == 0
    }

    // 处理 "提醒谁看" 字段
    private fun remindSomeoneShow(apiReminds: List<RemindOtherOneBean>?) {
        // A null list and an empty list behave differently. An empty list hides the view. A null
        // list falls through, and on the user's own post it builds nothing, so the view is left as
        // it was.
        GzLog.e("remindSomeoneShow", "提醒谁看 friend.list: ${apiReminds?.size}")
        if (apiReminds != null && apiReminds.isEmpty()) {
            findViewById<GzTextView>(R.id.amdk_cont_remind_someone).visibility = View.GONE
            return
        }
        // --- 如果是自己的帖子显示 “@xxx @xxx @xxx”
        if (isSelf()) {
            // On the user's own post, each reminded friend becomes "@name " in a fixed blue, all
            // joined into one line.
            var remindNicknameArr = SpannableStringBuilder()
            apiReminds?.forEach {
                val remindOne = SpannableString("@${it.friendName} ")
                remindOne.setSpan(ForegroundColorSpan(Color.parseColor("#6480A3")),
                        0,
                        remindOne.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                remindNicknameArr = remindNicknameArr.append(remindOne)
            }

            if (remindNicknameArr.isNotEmpty()) {
                findViewById<GzTextView>(R.id.amdk_cont_remind_someone).visibility = View.VISIBLE
                findViewById<GzTextView>(R.id.amdk_cont_remind_someone).text = SpannableString(remindNicknameArr)
            }
        } else {
            // --- 如果帖子被提醒，显示 “@提到了你”
            val myId = GzSpUtil.instance().userId()
            // On someone else's post, the label shows only if the current user's id equals one of
            // the friendIds; otherwise the view is left untouched.
            var isRemindMe = false
            apiReminds?.forEach {
                if (myId == it.friendId) isRemindMe = true
            }
            if (isRemindMe) {
                findViewById<GzTextView>(R.id.amdk_cont_remind_someone).visibility = View.VISIBLE
                findViewById<GzTextView>(R.id.amdk_cont_remind_someone).text = SpannableString("@提到了你")
            }
        }
    }

    // 评论数、点赞数
    private fun dataLikesAndCommentsCount() {
        // comment count
        if ((detailBean?.commentCount ?: 0) > 0)
            // The count text is written only when commentCount is above 0, so a drop to 0 keeps
            // the earlier text.
            findViewById<TextView>(R.id.amdk_comment_tv_count)
                    .text = String.format(Locale.getDefault(), "共%d条", (detailBean?.commentCount
                    ?: 0))
        // likes count
        with((detailBean?.likesCount ?: 0)) {
            // The liker previews and the count show only when likesCount is above 0; for example,
            // 4 gives "4赞".
            findViewById<GzOnlineCountLayout>(R.id.amdk_likes_pre_list).visibility =
                    if (this > 0) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.amdk_likes_tv_count).visibility =
                    if (this > 0) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.amdk_likes_tv_count)
                    .text = String.format(Locale.getDefault(), "%d赞", this)

            // The bottom like icon is selected when islike is 0, the same convention the like
            // click handler uses.
            findViewById<ImageView>(R.id.amdk_bottom_iv_like)
                    .isSelected = detailBean != null && detailBean?.islike == 0
        }

        // 关注和类型
        if (!isSelf()) {
            // Follow styling by type: 0 gives a filled background, white text, the follow icon and
            // "关注". 1 gives an outline and "已关注" with no icon. 2 gives an outline, the mutual icon
            // and "关注". On the user's own post this block is skipped, and onLoaded hides the
            // button.
            findViewById<TextView>(R.id.amdk_cont_header_btn_follow)
                    .setBackgroundResource(if (detailBean != null && detailBean?.type == 0)
                        R.drawable.shape_corner12_solid_84c12d
                    else R.drawable.shape_corner12_stroke1_84c12d)
            findViewById<TextView>(R.id.amdk_cont_header_btn_follow).text = if (detailBean != null && detailBean?.type == 1) "已关注" else "关注"
            findViewById<TextView>(R.id.amdk_cont_header_btn_follow)
                    .setTextColor(if (detailBean != null && detailBean?.type == 0)
                        Color.WHITE
                    else resColor(R.color.color_moment_user_index_theme))
            val draw = when {
                detailBean != null && detailBean?.type == 0 -> {
                    ContextCompat.getDrawable(this, R.mipmap.icon_moment_user_home_follow)
                }

                detailBean != null && detailBean?.type == 2 -> {
                    ContextCompat.getDrawable(this, R.mipmap.icon_moments_follow_state_mutal)
                }

                else -> null
            }
            // Bounds are needed for setCompoundDrawables to draw the icon; a null drawable clears
            // it.
            draw?.setBounds(0, 0, draw.minimumWidth, draw.minimumHeight)
            findViewById<TextView>(R.id.amdk_cont_header_btn_follow).setCompoundDrawables(draw, null, null, null)
        }
    }

    private fun initClick() {
        val listTips = ArrayList<String>()
        // The menu is fixed when init runs: the author gets delete, everyone else gets block and
        // report.
        if (detailBean?.memberId == GzSpUtil.instance().userId()) {
            listTips.add("删除动态")
        } else {
            listTips.add("屏蔽")
            listTips.add("举报")
        }
        findViewById<TextView>(R.id.layout_title_btn_right).setOnClickListener {
            if (SysUtils.isFastDoubleClick()) return@setOnClickListener
            GzDialogBottomSheet.attach(this@MomentDetailKtActivity)
                    ?.data(listTips)
                    ?.listener {
                        // Dispatches by label text, which must match the strings added to listTips
                        // above.
                        when (listTips[it]) {
                            "删除动态" -> presenter.delete(detailBean)

                            "屏蔽" -> {
                                GzBlockUserDialog.attach(this@MomentDetailKtActivity)
                                        .target(detailBean?.memberId ?: "", GzCharTool.parseRemarkOrNickname(detailBean?.nickName, detailBean?.remarkName))
                                        .play()
                            }

                            "举报" -> {
                                GzReportUserDialog.with(this@MomentDetailKtActivity)
                                        .target(detailBean?.msginfoId ?: "")
                                        .play(supportFragmentManager)
                            }
                        }
                    }
                    ?.play()
        }

        findViewById<TextView>(R.id.amdk_cont_header_btn_follow).setOnClickListener {
            // Following needs the member check; the presenter is handed the whole bean.
            if (!presenter.checkUserStateInMemberHistory()) return@setOnClickListener
            if (SysUtils.isFastDoubleClick()) return@setOnClickListener
            presenter.follow(detailBean)
        }
        // 喜欢列表
        findViewById<TextView>(R.id.amdk_likes_tv_count).setOnClickListener {
            if (SysUtils.isFastDoubleClick()) return@setOnClickListener
            // Opens the liker list with type 2 and this moment's id.
            startActivity(
                    Intent(this@MomentDetailKtActivity, MomentsStarsListActivity::class.java)
                            .putExtra("moments_stars_list_type", 2)
                            .putExtra("moments_like_moment_id", detailBean?.msginfoId ?: ""))
        }
        // 发布评论
        findViewById<TextView>(R.id.amdk_bottom_btn_review).setOnClickListener {
            if (SysUtils.isFastDoubleClick()) return@setOnClickListener
            // Opens the dialog for a top-level comment; a successful post reloads the first
            // comment page.
            GzBtmDialogPublishReview.with(this@MomentDetailKtActivity, detailBean?.msginfoId
                    ?: "")
                    .listener { onSwipeRefresh() }
                    .show(supportFragmentManager)
        }
        // 收藏
        findViewById<FrameLayout>(R.id.amdk_bottom_btn_fav).setOnClickListener {
            if (SysUtils.isFastDoubleClick()) return@setOnClickListener
            // Favorite is flipped optimistically before the request, so the presenter receives the
            // new iscollect value; iscollect 0 is drawn as selected.
            detailBean?.apply {
                iscollect = if (iscollect == 0) 1 else 0
            }
            findViewById<TextView>(R.id.amdk_bottom_tv_fav).isSelected = detailBean != null && detailBean?.iscollect == 0

            presenter.momentsFavorite(detailBean)
        }
        // 点赞
        findViewById<FrameLayout>(R.id.amdk_bottom_btn_like).setOnClickListener {
            // Liking needs the member check, a debounce and an allowed like under the ban config
            // before anything changes.
            if (!presenter.checkUserStateInMemberHistory()) return@setOnClickListener
            // 防连续点
            if (SysUtils.isFastDoubleClick()) return@setOnClickListener
            // 动态是否可点赞，不能因为点赞影响其他的事件
            with(GzMomentEventBanConf.instance) {
                this == null || isLikeEnable(this@MomentDetailKtActivity)
            }.also { flag -> if (!flag) return@setOnClickListener }

            GzPopSoundUtil.instance(this@MomentDetailKtActivity).play()
            with(detailBean) {
                // Here islike 0 means liked. A tap on a liked moment sets islike to 1, subtracts
                // one (5 becomes 4) and removes the user's avatar. Otherwise it sets islike to 0,
                // adds one, appends the avatar and plays the animation. The count text is not
                // rewritten in this handler.
                if (this?.islike == 0) {
                    detailBean?.islike = 1
                    detailBean?.likesCount = (detailBean?.likesCount
                            ?: 0) - 1

                    compareLikesList(false)
                } else {
                    detailBean?.islike = 0
                    detailBean?.likesCount = (detailBean?.likesCount
                            ?: 0) + 1

                    compareLikesList(true)

                    findViewById<GzLikeLayout>(R.id.amdk_bottom_like_outer).likeAnimation()
                }

                // The presenter receives the bean after the local flip.
                presenter.momentsLike(detailBean)
            }
            findViewById<ImageView>(R.id.amdk_bottom_iv_like).isSelected = detailBean != null && detailBean?.islike == 0
        }
        // 头像
        findViewById<GzAvatarView>(R.id.amdk_cont_header_avatar).setOnClickListener {
            if (SysUtils.isFastDoubleClick()) return@setOnClickListener
            // 进入用户信息
            startActivity(Intent(this@MomentDetailKtActivity, MomentUserHome190509::class.java)
                    .putExtra("moments_index_user_id", detailBean?.memberId ?: ""))
        }
    }

    // 是否是自己的动态
    private fun isSelf(): Boolean {
        // Compares the moment's author id with the stored user id.
        return detailBean?.memberId == GzSpUtil.instance().userId()
    }

    /**
     * The one receiver for all three actions registered in init.
     */
    private val br = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A data update applies only when msginfoId matches. onDeleted sends this action with
            // delete_flag set and does not finish on its own, so this branch is what closes the
            // page after a delete; other updates are merged and redrawn.
            if (intent?.action == "sunpig.action_moment_data_update") {
                val momentFromBC = intent.getParcelableExtra<MomentsMainListBean>("moment_update") ?: return
                if (momentFromBC.msginfoId == detailBean?.msginfoId) {
                    // 删除
                    if (momentFromBC.delete_flag) {
                        finish()
                    } else {
                        detailBean?.overrideBy(momentFromBC)
                        initCont()
                    }
                }
            }
            // 好友信息更新
            if (intent?.action == "sunpig.action_moment_update_user_info") {
                // A user-info update redraws the header when it names the author, then patches
                // every comment row by that user. Null fields in the update keep the row's old
                // values.
                val subUser = intent.getParcelableExtra<MomentUserBasicInfoBean>("moment_update_user_info") ?: return
                // --- 详情 home
                if (detailBean?.memberId == subUser.memberId) {
                    findViewById<GzAvatarView>(R.id.amdk_cont_header_avatar).setImage(subUser.avatar)
                    findViewById<ImageView>(R.id.amdk_cont_header_gender).setImageDrawable(
                            GzCharTool.gender2Img(context, subUser.sex))
                    findViewById<TextView>(R.id.amdk_cont_header_nickname).text =
                            GzCharTool.parseRemarkOrNickname(subUser.nickName, subUser.remarkName)
                }
                // --- review
                dataComments.forEachIndexed { index, momentsReviewListBean ->
                    if (momentsReviewListBean.memberId == subUser.memberId) {
                        subUser.avatar?.also { momentsReviewListBean.pic = it }
                        subUser.nickName?.also { momentsReviewListBean.nickName = it }
                        subUser.remarkName?.also { momentsReviewListBean.remarkName = it }
                        subUser.sex?.also { momentsReviewListBean.sex = it }

                        findViewById<GzRefreshLayout>(R.id.amdk_comment_refresh_layout)
                                .also { reviewLayout -> reviewLayout.adapter?.notifyItemChanged(index + 1, GzConfig.instance().MOMENT_DATA_UPDATE_PAYLOAD) }
                    }
                }
            }
            // The rest of the method handles only comment-like changes.
            if (intent?.action != "sunpig.action_moment_review_like_changed") return
            val reviewFromBC = intent.getParcelableExtra<MomentsReviewListBean>("moment_review_data") ?: return
            // Rows are matched by commentId; if several match, indexChanged ends as the last one.
            var indexChanged = -1
            dataComments.forEachIndexed { index, momentsReviewListBean ->
                if (momentsReviewListBean.commentId == reviewFromBC.commentId) {
                    momentsReviewListBean.override(reviewFromBC)
                    indexChanged = index
                }
            }

            if (indexChanged != -1) {
                // getFlagDeleted() equal to 1 removes the row, again offset by one; any other
                // value rebinds the row with the payload.
                if (reviewFromBC.getFlagDeleted() == 1) {
                    dataComments.removeAt(indexChanged)
                    findViewById<GzRefreshLayout>(R.id.amdk_comment_refresh_layout)
                            .also { reviewLayout -> reviewLayout.adapter?.notifyItemRemoved(indexChanged + 1) }
                } else {
                    findViewById<GzRefreshLayout>(R.id.amdk_comment_refresh_layout)
                            .also { reviewLayout -> reviewLayout.adapter?.notifyItemChanged(indexChanged + 1, GzConfig.instance().MOMENT_DATA_UPDATE_PAYLOAD) }
                }
            }
        }
    }

    /**
     * The set of controls that onLoaded turns on after the first successful load.
     */
    private fun toggleEnabled(isEnable: Boolean) {
        findViewById<TextView>(R.id.amdk_cont_header_btn_follow).isEnabled = isEnable
        findViewById<TextView>(R.id.amdk_likes_tv_count).isEnabled = isEnable
        findViewById<TextView>(R.id.amdk_bottom_btn_review).isEnabled = isEnable
        findViewById<FrameLayout>(R.id.amdk_bottom_btn_fav).isEnabled = isEnable
        findViewById<FrameLayout>(R.id.amdk_bottom_btn_like).isEnabled = isEnable
        findViewById<GzAvatarView>(R.id.amdk_cont_header_avatar).isEnabled = isEnable
        findViewById<TextView>(R.id.layout_title_btn_right).isEnabled = isEnable
    }

    // 定位到评论
    private fun locateToComment() {
        // Runs at most once per activity after the scroll has happened; when scrolling was not
        // asked for, the flag stays false and each load repeats the height check.
        if (isScrolledToPosition) return
        val toReview = intent.getBundleExtra("moment_detail_bundle")
                ?.getBoolean("moment_detail_scrollto_comment", false)
                ?: false
        StatusBarUtil.getNavigationBarHeight(this)
        // Minimum comment area height: screen minus status bar minus 45 dp, 52 dp and 52 dp, minus
        // 1 px. For a 2000 px screen, a 60 px bar and density 3, that is 2000-60-135-156-156-1 =
        // 1492.
        val maxH = ViewUtils.getScreenHeight(this) - StatusBarUtil.getStatusBarHeight(this)
        val btn = ViewUtils.dp2px(resources, 45f)
        val input = ViewUtils.dp2px(resources, 52f)
        val shape = ViewUtils.dp2px(resources, 52f)
        val minCommentHeight = maxH - btn - input - shape - 1

        // Posted so the list's height has been measured. A shorter list is stretched, so the
        // comments can be scrolled up to the top even when there are only a few.
        findViewById<GzRefreshLayout>(R.id.amdk_comment_refresh_layout).post {
            if (findViewById<GzRefreshLayout>(R.id.amdk_comment_refresh_layout).height < minCommentHeight)
                findViewById<FrameLayout>(R.id.amdk_comment_list_root)
                        .also {
                            it.layoutParams = findViewById<FrameLayout>(R.id.amdk_comment_list_root).layoutParams.apply {
                                height = minCommentHeight
                            }
                        }

            if (toReview)
                findViewById<NestedScrollView>(R.id.amdk_cont_scroll_view).post {
                    // Scrolls to 1 px above the comment section; the flag is set only after this
                    // posted scroll runs.
                    findViewById<NestedScrollView>(R.id.amdk_cont_scroll_view).scrollTo(0, findViewById<LinearLayout>(R.id.amdk_comment_root).top - 1)
                    isScrolledToPosition = true
                }
        }
    }

    /**
     * Works on a copy of the shown avatars. Adding appends the current user's avatar. Removing
     * deletes every entry equal to it, so [a, b, me] becomes [a, b].
     */
    private fun compareLikesList(isAdd: Boolean) {
        // 当前用户头像
        val currUserHeader = GzSpUtil.instance().userHeader()
        // 列表头像缓存
        val currListCache = ArrayList(findViewById<GzOnlineCountLayout>(R.id.amdk_likes_pre_list).likesList)
        if (isAdd) {
            currListCache.add(currUserHeader)
            findViewById<GzOnlineCountLayout>(R.id.amdk_likes_pre_list).setLikesList(currListCache)
        } else {
            findViewById<GzOnlineCountLayout>(R.id.amdk_likes_pre_list).likesList.forEach { header ->
                if (header == currUserHeader) currListCache.remove(header)
            }
            findViewById<GzOnlineCountLayout>(R.id.amdk_likes_pre_list).setLikesList(currListCache)
        }
    }

    fun onSwipeRefresh() {
        // Used by the initial post, pull-to-refresh and every published comment or reply; onLoaded
        // replaces dataComments when the page is 1.
        pageComment = 1
        loadingMore = false
        var listTopRegDate = ""
        // Sends the regdate of the last loaded comment, or "" when nothing is loaded (the empty
        // list's placeholder row has none), together
        // with page 1.
        if (dataComments.isNotEmpty()) listTopRegDate = dataComments[dataComments.lastIndex].regdate ?: ""
        presenter.momentDetail(detailBean?.msginfoId ?: "", pageComment, listTopRegDate)
    }

    override fun onLoadMore() {
        // The page number increases before the request, onSwipeRefresh sets it back to 1, and
        // onFailed steps it back if the request fails.
        pageComment++
        loadingMore = true
        var listBottomRegDate = ""
        // The cursor is the regdate of the last row; the placeholder row gives "".
        if (dataComments.isNotEmpty()) listBottomRegDate = dataComments[dataComments.lastIndex].regdate ?: ""
        presenter.momentDetail(detailBean?.msginfoId ?: "", pageComment, listBottomRegDate)
    }

    override fun destroy() {
        super.destroy()
        // Paired with the registerReceiver call in init.
        unregisterReceiver(br)
    }

    /**
     * Pull-to-refresh on the comment list is turned off in initSomeList, so this callback does
     * nothing.
     */
    override fun onRefresh() {
    }

    override fun onReviewComplete(response: Response<String>?) {

    }

    override fun onLoaded(response: Response<String>?) {
        // The loading indicators stop before the status is checked, so they end on error responses
        // too.
        actionRefreshCompleted(pageComment, findViewById<GzRefreshLayout>(R.id.amdk_comment_refresh_layout))
        loadingMore = false
        // layout
        findViewById<SwipeRefreshLayout>(R.id.amdk_root_refresh_layout).isRefreshing = false
        // The body is parsed as a BaseDataRespose wrapping MomentDetailDataBean.
        val apiResult = Gson().fromJson<BaseDataRespose<MomentDetailDataBean>>(response?.body(), object : TypeToken<BaseDataRespose<MomentDetailDataBean>>() {}.type)
        if (apiResult.status != 0) {
            // A non-zero status steps back a load-more page and shows the server message. For
            // either of the two codes below, the moment is marked deleted, broadcast and the page
            // closed.
            if (pageComment > 1) pageComment--
            GzToastTool.instance(this).show(apiResult.msg)
            if (apiResult.status == 80010 || apiResult.status == 80006) {
                detailBean?.delete_flag = true
                sendBroadcast(Intent("sunpig.action_moment_data_update")
                        .putExtra("moment_update", detailBean))
                finish()
            }
            return
        }
        // layout
        detailBean?.overrideBy(apiResult.data.detail)
        // Only a status 0 response reaches here and turns on the controls.
        toggleEnabled(true)

        // 从用户主页进入详情的情况
        if (detailBean?.flagFromUserHome == 1) {
            // The flag is cleared so later loads don't apply this branch again; the remote topics
            // and pictures replace the cached ones before redrawing.
            detailBean?.flagFromUserHome = 0

            apiResult.data.detail.also { remoteDetail ->
                detailBean?.topicList = remoteDetail.topicList
                detailBean?.pic = remoteDetail.pic
                initCont()
            }
        } else if (detailBean?.confFromMsg?.flagFromMsgDetail == 1) {
            // Opened from a message: topics and pictures are replaced and redrawn, a reply dialog
            // opens for the message's target if flagNeedReply is 1, and then the flag is cleared.
            apiResult.data.detail.also { remoteDetail ->
                detailBean?.pic = remoteDetail.pic
                detailBean?.topicList = remoteDetail.topicList
                initCont()

                // 如果是消息进入，并且需要弹出评论
                if (detailBean?.confFromMsg?.flagNeedReply == 1) {
                    GzBtmDialogPublishReview.with(this@MomentDetailKtActivity,
                            detailBean?.msginfoId ?: "",
                            detailBean?.confFromMsg?.replyUserId,
                            detailBean?.confFromMsg?.replyUser,
                            detailBean?.confFromMsg?.commentId)
                            .listener { onSwipeRefresh() }
                            .show(supportFragmentManager)

                }

                // disable
                detailBean?.confFromMsg?.flagFromMsgDetail = 0
            }
        }

        // exec
        remindSomeoneShow(apiResult.data.detail?.friendList)
        // INVISIBLE keeps the button's space in the layout on the user's own post.
        findViewById<TextView>(R.id.amdk_cont_header_btn_follow).visibility = if (isSelf()) View.INVISIBLE else View.VISIBLE
        dataLikesAndCommentsCount()
        if (!apiResult.data.likes.isNullOrEmpty()) {
            val likeList = ArrayList<String>()
            // Previews show at most five avatars; with 8 likes, entries 3 to 7 are taken.
            if (apiResult.data.likes.size <= 5) {
                apiResult.data.likes.forEach { like -> likeList.add(like.image) }
            } else {
                // 取最后五条
                apiResult.data.likes
                        .subList(apiResult.data.likes.size - 5, apiResult.data.likes.size)
                        .forEach { like -> likeList.add(like.image) }
            }
            findViewById<GzOnlineCountLayout>(R.id.amdk_likes_pre_list).setLikesList(likeList)
        }
        // list
        if (pageComment == 1 && dataComments.isNotEmpty())
            // Page 1 replaces the list, which also drops the placeholder row.
            dataComments.clear()

        // save data
        if (!apiResult.data.commentList.isNullOrEmpty())
            dataComments.addAll(apiResult.data.commentList)
        // 判断是否添加empty
        if (dataComments.isEmpty()) {
            // The placeholder row only marks the empty state through empty_flag -1.
            dataComments.add(0, MomentsReviewListBean().apply { empty_flag = -1 })
        } else if (dataComments.size > 10) {
            // Called only with more than 10 rows, passing this page's count, or 16 when the page
            // list is null.
            findViewById<GzRefreshLayout>(R.id.amdk_comment_refresh_layout).setNoMore(apiResult.data.commentList?.size
                    ?: 16)
        }

        // A full notify, because the list may have been cleared, extended or replaced by the
        // placeholder.
        findViewById<GzRefreshLayout>(R.id.amdk_comment_refresh_layout).adapter?.notifyDataSetChanged()

        // locate
        locateToComment()
    }

    override fun onDeleted(response: Response<String>?) {
        // Marks the moment deleted and broadcasts it; br in this activity and other listeners
        // handle the close.
        detailBean?.delete_flag = true

        sendBroadcast(Intent("sunpig.action_moment_data_update").putExtra("moment_update", detailBean))
    }

    override fun onFavorited(isFavorite: Boolean) {

    }

    override fun onFailed() {
        findViewById<SwipeRefreshLayout>(R.id.amdk_root_refresh_layout).isRefreshing = false
        // Undoes only a load-more increment; a failed first-page load leaves pageComment at 1.
        actionRefreshCompleted(pageComment, findViewById<GzRefreshLayout>(R.id.amdk_comment_refresh_layout))
        if (loadingMore) {
            loadingMore = false
            pageComment--
        }
    }

    companion object {
        /**
         * @param isLocComments 是否定位到评论位置
         */
        fun obtain(context: Context, bean: MomentsMainListBean, isLocComments: Boolean = false): Intent {
            // Writes the keys that init and locateToComment read back from "moment_detail_bundle".
            val b = Bundle()
            b.putParcelable("sunpig_moment_item", bean)
            b.putBoolean("moment_detail_scrollto_comment", isLocComments)
            return Intent(context, MomentDetailKtActivity::class.java)
                    .putExtra("moment_detail_bundle", b)
        }
    }
}
