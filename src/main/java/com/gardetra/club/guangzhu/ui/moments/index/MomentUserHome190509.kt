/*
 * Shows a moments home page for a member whose id comes from the launching intent, in one variant
 * for the signed-in user and another for anyone else. init lays out placeholder values, wires the
 * clicks that only need the id, and asks the presenter for the home data and the badge preview.
 * Results come back through onLoaded and onPreBadgeList. These fill the header, sport totals,
 * moments grid, recent courses and badge grid from three field-held lists that the adapters read.
 * Follow, remark, profile edit and publish all end in another momentUserHome request.
 * isRefreshForUpdateInfo makes the next successful load broadcast the updated basic info, and
 * cover changes go through the picker, setupMedias and presenter.backgroudSet.
 */
package com.gardetra.club.guangzhu.ui.moments.index

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.BaseListWithDataResponse
import com.gardetra.club.guangzhu.bean.badge.BadgePreviewListBean
import com.gardetra.club.guangzhu.bean.moment.MomentUserBasicInfoBean
import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean
import com.gardetra.club.guangzhu.bean.moment.UserMomentHomeBean
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.ui.home.club_detail.ClubDetail181102Activity
import com.gardetra.club.guangzhu.ui.moments.block_list.MomentsBlockListActivity
import com.gardetra.club.guangzhu.ui.moments.detail.MomentDetailKtActivity
import com.gardetra.club.guangzhu.ui.moments.like.MyMomentsFavoLikeActivity
import com.gardetra.club.guangzhu.ui.moments.publish.MomentPublishKtActivity
import com.gardetra.club.guangzhu.ui.moments.stars.MomentsStarsListActivity
import com.gardetra.club.guangzhu.ui.moments.user_moments.UserMomentsIndexActivity
import com.gardetra.club.guangzhu.ui.my.MyProfileActivity
import com.gardetra.club.guangzhu.ui.my.badge.MarathonBadgeWallActivity
import com.gardetra.club.guangzhu.utils.CSMediaHelper
import com.gardetra.club.guangzhu.utils.GlideEngine
import com.gardetra.club.guangzhu.utils.GzBlockUserDialog
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzImgLoader
import com.gardetra.club.guangzhu.utils.GzMediaPreview
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzSpUtil
import com.gardetra.club.guangzhu.utils.GzSpanTypeface
import com.gardetra.club.guangzhu.utils.GzSysTools
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.SysUtils
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog
import com.gardetra.club.guangzhu.widget.GzAvatarView
import com.gardetra.club.guangzhu.widget.GzDialogBottomSheet
import com.gardetra.club.guangzhu.widget.GzTextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lzy.okgo.model.Response
import com.yalantis.ucrop.UCrop

import java.util.Locale

/**
 * Implements IMomentUserHomeView and passes itself to presenter.attach in init, so presenter
 * results arrive through the overrides onLoaded, onPreBadgeList, onFollowedOrNot, onRemarked and
 * onLoadFailed.
 */
class MomentUserHome190509 : BaseActivityKotWrapper(), IMomentUserHomeView {
    /**
     * Member shown on this page, read once in init from the moments_index_user_id extra. It goes
     * into every presenter request and every page launched from here, and isSelf compares it with
     * the stored user id.
     */
    var memberId: String? = ""
    /**
     * Name handed to the badge wall. It stays empty until onLoaded sets it to the remark name when
     * one exists, otherwise to the nickname.
     */
    var memberNickname: String? = ""
    /**
     * Follow state of the viewed member as last loaded. onLoaded copies top.relationship here only
     * for other users; 1 is shown as followed, 2 as mutual and anything else as not followed. The
     * follow button passes it to presenter.momentFollow.
     */
    private var relationship = 0//如果不是自己则主要判断是否关注或被关注
    /**
     * Set before each reload caused by a follow, a remark or a returning profile or publish page.
     * The next status-0 onLoaded clears it and sends the update broadcast once; a failed load
     * leaves it set for the next one.
     */
    private var isRefreshForUpdateInfo = false
    private val presenter = MomentUserHomePresenter()
    /**
     * Backing lists owned by this activity and shared with the adapters built in initSomeList.
     * They are only cleared and refilled in place, never reassigned, so the adapters keep reading
     * the current data.
     */
    private val dataRecentlyClz = ArrayList<UserMomentHomeBean.Course>()
    private val dataRecentlyMoments = ArrayList<UserMomentHomeBean.MsgInfo>()
    private val dataRecentlyBadge = ArrayList<BadgePreviewListBean>()

    override fun init() {
        StatusBarUtil.setTransparentForImageView(this, findViewById<FrameLayout>(R.id.layout_title_root))
        GzSlidr.init(this)
        findViewById<ImageView>(R.id.layout_title_btn_back)!!.setImageResource(R.mipmap.icon_title_back_white)
        // memberId must be set before attach and the two requests, all of which use it. A missing
        // extra leaves it null, and isSelf then treats the page as another user's.
        memberId = intent.getStringExtra("moments_index_user_id")
        presenter.attach(this)
        // Home data and badge preview are requested separately, and each callback fills only its
        // own part of the page, so they may complete in either order.
        presenter.momentUserHome(memberId)
        presenter.preBadge(memberId)
        // Keeps the data-dependent clickable views disabled until onLoaded gets a status-0
        // response. The back button, the right title button and the badge wall entry are not part
        // of this switch.
        toggleEnableButton(false)
        initUserIndexLayout()
        initSomeList()
    }

    /**
     * Sets the page's data-free starting state: labels, counters of 0, the self or other variant
     * of the header button and the right title button, and click listeners that only need
     * memberId. Listeners that need the loaded bean are registered later in onLoaded.
     */
    private fun initUserIndexLayout() {
        val isSelf = isSelf()
        // Title of the badge preview section switches between the own-badges and the other-member
        // wording by comparing memberId with the stored user id.
        findViewById<TextView>(R.id.amuh_moments_badge_wall_tv_category)!!.text = if (memberId == GzSpUtil.instance().userId()) "我的勋章" else "Ta的勋章"
        // Fans and following start at the default value 0 and are rewritten with real counts in
        // onLoaded.
        findViewById<GzTextView>(R.id.amuh_header_info_tv_fans)!!.text = styleHeaderValCount(endWith = "粉丝")
        findViewById<GzTextView>(R.id.amuh_header_info_tv_follower)!!.text = styleHeaderValCount(endWith = "关注")
        if (isSelf) {
            findViewById<TextView>(R.id.amuh_header_info_btn_edit_profile)!!.text = resString(R.string.moments_user_index_title_btn_edit)
            // setCompoundDrawables draws a drawable only within its bounds, so each icon gets
            // setBounds to its minimum size first; without it the icon would have empty bounds.
            findViewById<TextView>(R.id.amuh_header_info_btn_edit_profile)!!.setCompoundDrawables(ContextCompat.getDrawable(this, R.mipmap.icon_moment_user_home_edit_profile)!!.apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }, null, null, null)
            findViewById<TextView>(R.id.amuh_header_info_btn_edit_profile)!!.let {
                // Only in the self variant is the edit button resized to wrap its content; the
                // other-user variant keeps the width from the layout.
                it.layoutParams = (findViewById<TextView>(R.id.amuh_header_info_btn_edit_profile)!!.layoutParams as ViewGroup.LayoutParams).apply {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            // Shows the locally stored avatar at once; onLoaded replaces it with the server
            // picture.
            findViewById<GzAvatarView>(R.id.amuh_header_info_avatar)!!.setImage(GzSpUtil.instance().userHeader())
            // Third header counter is favourites plus likes for the signed-in user and moment
            // count for others; onLoaded fills it by the same rule.
            findViewById<GzTextView>(R.id.amuh_header_info_tv_fav_like)!!.text = styleHeaderValCount(endWith = "收藏与点赞")
            // For self, the right title button becomes a plain white text button with no icon, and
            // its click later opens the block list. For others it is icon-only with empty text,
            // and its click later opens the remark and block sheet.
            findViewById<TextView>(R.id.layout_title_btn_right).also {
                it!!.visibility = View.VISIBLE
                it.setCompoundDrawables(null, null, null, null)
                it.setText("黑名单")
                it.textSize = 14F
                it.setTextColor(Color.WHITE)
            }
        } else {
            findViewById<TextView>(R.id.amuh_header_info_btn_edit_profile)!!.text = resString(R.string.moments_user_index_title_btn_follow)
            findViewById<TextView>(R.id.amuh_header_info_btn_edit_profile)!!.setCompoundDrawables(ContextCompat.getDrawable(this, R.mipmap.icon_moment_user_home_follow)!!.apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }, null, null, null)
            findViewById<GzTextView>(R.id.amuh_header_info_tv_fav_like)!!.text = styleHeaderValCount(endWith = "动态")
            findViewById<TextView>(R.id.layout_title_btn_right).also {
                it!!.visibility = View.VISIBLE
                it.setCompoundDrawables(null, null, ContextCompat.getDrawable(this, R.mipmap.icon_moments_list_more_white)!!.apply {
                    setBounds(0, 0, minimumWidth, minimumHeight)
                }, null)
                it.text = ""
            }
        }
        // Sport totals start at 0 and are replaced in onLoaded from sportReport.
        findViewById<GzTextView>(R.id.amuh_sport_record_tv_0)!!.text = styleSportRecord("0", "总到店(次)")
        findViewById<GzTextView>(R.id.amuh_sport_record_tv_1)!!.text = styleSportRecord("0", "总里程(km)")
        findViewById<GzTextView>(R.id.amuh_sport_record_tv_2)!!.text = styleSportRecord("0", "总重量(kg)")

        //按钮点击
        findViewById<ImageView>(R.id.layout_title_btn_back)!!.setOnClickListener { finish() }
        findViewById<TextView>(R.id.amuh_moments_btn_more)!!.setOnClickListener {
            // Each navigation listener returns early when SysUtils.isFastDoubleClick() reports
            // true, so that tap starts nothing.
            if (SysUtils.isFastDoubleClick()) return@setOnClickListener
            startActivity(Intent(this, UserMomentsIndexActivity::class.java).putExtra("moments_index_user_id", memberId))
        }
        findViewById<LinearLayout>(R.id.item_fm_self_title_root)!!.setOnClickListener {
            if (SysUtils.isFastDoubleClick()) return@setOnClickListener
            startActivity(Intent(this, MomentUserHomeSportRecordActivity::class.java).putExtra("moment_sport_record_userid", memberId))
        }
        findViewById<FrameLayout>(R.id.amuh_header_info_btn_fans)!!.setOnClickListener {
            // Fans and following open the same list page and are told apart by
            // moments_stars_list_type: 1 for the fans button, 0 for the following button.
            if (SysUtils.isFastDoubleClick()) return@setOnClickListener
            startActivity(Intent(this, MomentsStarsListActivity::class.java).putExtra("moments_stars_list_type", 1).putExtra("moments_stars_list_id", memberId))
        }
        findViewById<FrameLayout>(R.id.amuh_header_info_btn_follower)!!.setOnClickListener {
            if (SysUtils.isFastDoubleClick()) return@setOnClickListener
            startActivity(Intent(this, MomentsStarsListActivity::class.java).putExtra("moments_stars_list_type", 0).putExtra("moments_stars_list_id", memberId))
        }
        findViewById<FrameLayout>(R.id.amuh_header_info_btn_fav_like)!!.setOnClickListener {
            if (SysUtils.isFastDoubleClick()) return@setOnClickListener
            // For self, this counter opens the favourites and likes page. For others, it opens the
            // member's moments list, the same page as the more button.
            if (isSelf()) startActivity(Intent(this, MyMomentsFavoLikeActivity::class.java))
            else startActivity(Intent(this, UserMomentsIndexActivity::class.java).putExtra("moments_index_user_id", memberId))
        }
        findViewById<FrameLayout>(R.id.amuh_moments_btn_badge_wall)!!.setOnClickListener {
            if (SysUtils.isFastDoubleClick()) return@setOnClickListener
            // A null id or name is passed as an empty string.
            startActivity(MarathonBadgeWallActivity.obtain(this, memberId ?: "", memberNickname ?: ""))
        }
        // Cover change and publish-now are wired only for the signed-in user; for others these
        // views get no click listener.
        if (isSelf()) {
            findViewById<FrameLayout>(R.id.amuh_header_bg_cover_root)!!.setOnClickListener {
                if (SysUtils.isFastDoubleClick()) return@setOnClickListener
                GzDialogBottomSheet.attach(this)
                        .data("拍照", "从相册选择")
                        .listener {
                            // Sheet index follows the order of the labels given to data: 0 starts
                            // the camera, 1 the gallery.
                            when (it) {
                                0 -> takePhoto()
                                1 -> openGallery()
                            }
                        }.play()
            }
            findViewById<TextView>(R.id.amuh_moments_nondata_btn_publish_now)!!.setOnClickListener {
                // Request code 3000 is shared with the profile page, and onActivityResult reloads
                // on result code 1002 or 3030 whichever of the two pages returned it.
                startActivityForResult(MomentPublishKtActivity.obtain(this), 3000)
            }
        }
    }

    /**
     * Builds the three lists: a three-column moments grid, a vertical recent-course list and a
     * four-column badge preview. Nested scrolling is turned off on all three and focus on the
     * first two. Each adapter reads one of the field lists, which the response callbacks refill.
     */
    private fun initSomeList() {
        findViewById<RecyclerView>(R.id.amuh_moments_rv_list)!!.isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.amuh_moments_rv_list)!!.isFocusable = false
        findViewById<RecyclerView>(R.id.amuh_moments_rv_list)!!.layoutManager = GridLayoutManager(this, 3)

        findViewById<RecyclerView>(R.id.amuh_recently_clz_recycler_view)!!.isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.amuh_recently_clz_recycler_view)!!.isFocusable = false
        findViewById<RecyclerView>(R.id.amuh_recently_clz_recycler_view)!!.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.amuh_recently_clz_recycler_view)!!.adapter = object : UnicoRecyAdapter<UserMomentHomeBean.Course>(this, dataRecentlyClz, R.layout.item_moment_user_nearby_lesson_layout) {
            // Size and colour of both course lines are set on every bind, so they override
            // whatever the row layout declares.
            override fun convert(holder: UnicoViewsHolder?, item: UserMomentHomeBean.Course?, position: Int, payloads: List<Any?>?) {
                holder?.getView<TextView>(R.id.item_moment_user_nearby_lesson_tv_1)?.apply {
                    textSize = 14F
                    setTextColor(Color.parseColor("#515151"))
                    text = item?.name
                }
                holder?.getView<TextView>(R.id.item_moment_user_nearby_lesson_tv_2)?.apply {
                    textSize = 10F
                    setTextColor(Color.parseColor("#A5A5A5"))
                    text = item?.time
                }
            }
        }
        //朋友圈列表
        findViewById<RecyclerView>(R.id.amuh_moments_rv_list)!!.adapter = object : UnicoRecyAdapter<UserMomentHomeBean.MsgInfo>(this, dataRecentlyMoments, R.layout.item_user_home_moments_layout) {
            override fun convert(holder: UnicoViewsHolder?, item: UserMomentHomeBean.MsgInfo?, position: Int, payloads: List<Any?>?) {
                // Every grid cell is forced to 110dp high with 4dp side margins, applied through
                // the cell's existing margin layout params.
                holder?.itemView?.layoutParams = (holder?.itemView?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    height = ViewUtils.dp2px(context, 110F)
                    leftMargin = ViewUtils.dp2px(context, 4F)
                    rightMargin = ViewUtils.dp2px(context, 4F)
                }
                val ivCover = holder?.getView<ImageView>(R.id.item_user_home_moments_iv_cover)
                val contentRoot = holder?.getView<FrameLayout>(R.id.item_user_home_moments_content_root)
                // A null item or type counts as 0. Type 0 hides the text area and loads pic with a
                // square placeholder; any other type hides the cover. Only types 0 and 1 have
                // content bound here.
                val type = item?.type ?: 0
                contentRoot?.visibility = if (type == 0) View.GONE else View.VISIBLE
                ivCover?.visibility = if (type == 0) View.VISIBLE else View.GONE
                when (type) {
                    0 -> GzImgLoader.instance()
                            .displayImgAsBitmap(context, item?.pic, ivCover, R.mipmap.icon_place_holder_square)
                    1 -> holder?.getView<TextView>(R.id.item_user_home_moments_tv_content)
                            ?.apply {
                                gravity = Gravity.CENTER
                                textSize = 14F
                                // Missing content is shown as an empty string, centred at 14sp.
                                val content = item?.content ?: ""
                                text = content
                            }
                }
            }

            override fun itemClickObtain(view: View?, item: UserMomentHomeBean.MsgInfo?, position: Int) {
                // The grid item is converted with obtain() into the bean the detail page takes, or
                // replaced by an empty bean when null. It is flagged with setFlagFromUserHome(1)
                // before the detail page starts.
                val itemMoment = item?.obtain() ?: MomentsMainListBean()
                itemMoment.setFlagFromUserHome(1)
                this@MomentUserHome190509.startActivity(MomentDetailKtActivity.obtain(context, itemMoment))
            }
        }

        //勋章
        findViewById<RecyclerView>(R.id.amuh_moments_badge_wall_pre_list)!!.setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.amuh_moments_badge_wall_pre_list)!!.isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.amuh_moments_badge_wall_pre_list)!!.layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.amuh_moments_badge_wall_pre_list)!!.adapter = object : UnicoRecyAdapter<BadgePreviewListBean>(this, dataRecentlyBadge, R.layout.item_user_self_2nd_badges) {
            override fun convert(holder: UnicoViewsHolder?, item: BadgePreviewListBean?, position: Int, payloads: List<Any?>?) {
                // Badge title and picture fall back to empty strings when missing.
                holder?.getView<TextView>(R.id.item_user_self_2nd_badge_title)?.text = item?.medalname ?: ""
                Glide.with(context).load(item?.medalpic ?: "").into(holder?.getView<ImageView>(R.id.item_user_self_2nd_badge_iv)!!)
            }

            override fun itemClickObtain(view: View?, item: BadgePreviewListBean?, position: Int) {
                // Tapping any badge opens the whole badge wall with the same arguments as the
                // badge wall entry button.
                this@MomentUserHome190509.startActivity(MarathonBadgeWallActivity.obtain(this@MomentUserHome190509, memberId ?: "", memberNickname ?: ""))
            }
        }
    }

    /**
     * Parses the home response. On status 0 it enables the buttons and fills every data-driven
     * part of the page; any other status only shows msg and leaves the page as it was. Listeners
     * that need the loaded bean are registered here, so each reload replaces them with ones that
     * capture the newest data.
     */
    override fun onLoaded(response: Response<String>?) {
        // Gson maps the raw body straight onto UserMomentHomeBean; status 0 means success.
        val momentUserBean = Gson().fromJson<UserMomentHomeBean>(response?.body(), UserMomentHomeBean::class.java)
        if (momentUserBean.status != 0) {
            GzToastTool.instance(this).show(momentUserBean.msg)
            return
        }
        toggleEnableButton(true)

        //设置加入光猪圈时间
        if (TextUtils.isEmpty(momentUserBean.sportReport?.memberShip ?: ""))
            findViewById<TextView>(R.id.item_fm_self_tv_join_date)!!.text = ""
        else
            findViewById<TextView>(R.id.item_fm_self_tv_join_date)!!.text = (momentUserBean.sportReport?.memberShip
                ?: "") + "加入光猪圈健身"

        // Runs only after a status-0 load. The flag is cleared before sending, so one change
        // yields one broadcast carrying picture, remark name, nickname, sex and memberId.
        if (isRefreshForUpdateInfo) {
            isRefreshForUpdateInfo = false
            sendBroadcast(Intent("sunpig.action_moment_update_user_info").putExtra("moment_update_user_info", MomentUserBasicInfoBean(momentUserBean.top?.pic, momentUserBean.top?.remarkName, momentUserBean.top?.nickName, momentUserBean.top?.sex, memberId)))
        }

        //基本信息区域
        GzImgLoader.instance().displayImgAsBitmap(this, momentUserBean.top?.backGroundPic, findViewById<ImageView>(R.id.amuh_header_bg_iv_cover)!!, R.mipmap.header_bg_moment_user_home, object : RequestListener<Bitmap> {
            override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                findViewById<View>(R.id.amuh_header_bg_filter)!!.visibility = View.GONE
                return false
            }

            override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                findViewById<View>(R.id.amuh_header_bg_filter)!!.visibility = View.GONE
                return false
            }
        })
        // Gender icon is derived from top.sex by GzCharTool.gender2Img.
        findViewById<ImageView>(R.id.amuh_header_info_gender)!!.setImageDrawable(GzCharTool.gender2Img(this, momentUserBean.top.sex, true))
        findViewById<GzAvatarView>(R.id.amuh_header_info_avatar)!!.setImage(momentUserBean.top?.pic)
        // Tapping the avatar previews the loaded picture, with the avatar view given to the
        // preview.
        findViewById<GzAvatarView>(R.id.amuh_header_info_avatar)!!.setOnClickListener {
            GzMediaPreview.with(this)
                    .medias(momentUserBean.top?.pic)
                    .view(findViewById<GzAvatarView>(R.id.amuh_header_info_avatar)!!)
                    .go()
        }
        // Self opens the profile page for result 3000. For others the tap does nothing unless
        // presenter.checkUserStateInMemberHistory() passes; then it sends momentFollow with the
        // current relationship and the remark-or-nickname display name.
        findViewById<TextView>(R.id.amuh_header_info_btn_edit_profile)!!.setOnClickListener {
            if (SysUtils.isFastDoubleClick()) return@setOnClickListener
            if (isSelf()) startActivityForResult(Intent(this, MyProfileActivity::class.java), 3000)
            else {
                if (!presenter.checkUserStateInMemberHistory()) return@setOnClickListener
                presenter.momentFollow(relationship, memberId, GzCharTool.parseRemarkOrNickname(momentUserBean.top.nickName, momentUserBean.top.remarkName))
            }
        }
        // Self opens the block list. For others it builds a bottom sheet whose entries depend on
        // the loaded bean.
        findViewById<TextView>(R.id.layout_title_btn_right)!!.setOnClickListener {
            if (SysUtils.isFastDoubleClick()) return@setOnClickListener
            if (isSelf()) startActivity(Intent(this, MomentsBlockListActivity::class.java))
            else {
                val items = ArrayList<String>()
                // Remark entry says add or change depending on whether a remark exists, and it is
                // offered only when top.relationship is not 0. Block is always offered, so the
                // sheet has one or two entries.
                val remarksTip = if (TextUtils.isEmpty(momentUserBean.top.remarkName)) "添加备注" else "修改备注"
                if (momentUserBean.top.relationship != 0) items.add(remarksTip)
                items.add("屏蔽")
                GzDialogBottomSheet.attach(this)
                        .data(items)
                        .listener {
                            // The tapped index is turned back into its label and compared as text,
                            // so the branch is right whether or not the remark entry is present.
                            val selectedTxt = items[it]
                            if (selectedTxt == remarksTip)
                                GzNorDialog.attach(this).title(remarksTip)
                                        .input("输入备注(1-10字符)", 10)
                                        .isInputNeedCheckEmpty(false)
                                        .btnCancel("取消", null)
                                        .btnOkOfInput("确定") {
                                            // Flag is set before the request so the reload
                                            // triggered by onRemarked broadcasts the new remark.
                                            isRefreshForUpdateInfo = true
                                            presenter.remarkUser(memberId, it)
                                        }
                                        .play()
                            else if (selectedTxt == "屏蔽") GzBlockUserDialog.attach(this)
                                    .target(memberId ?: "", GzCharTool.parseRemarkOrNickname(momentUserBean.top.nickName, momentUserBean.top.remarkName))
                                    .play()
                        }
                        .play()
            }
        }

        // Button style follows relationship only for others; for self the button keeps the edit
        // style from initUserIndexLayout.
        if (!isSelf()) {
            relationship = momentUserBean.top.relationship
            // 1 shows followed with an outline and no icon. 2 shows the follow text with the
            // mutual icon and an outline. Anything else gets the filled style with the follow icon
            // and white text.
            when (relationship) {
                1 -> {//已关注
                    findViewById<TextView>(R.id.amuh_header_info_btn_edit_profile)!!.text = "已关注"
                    findViewById<TextView>(R.id.amuh_header_info_btn_edit_profile)!!.setCompoundDrawables(null, null, null, null)
                    findViewById<TextView>(R.id.amuh_header_info_btn_edit_profile)!!.setBackgroundResource(R.drawable.shape_corner12_stroke1_84c12d)
                    findViewById<TextView>(R.id.amuh_header_info_btn_edit_profile)!!.setTextColor(resColor(R.color.color_moment_user_index_theme))
                }
                2 -> {//相互关注
                    findViewById<TextView>(R.id.amuh_header_info_btn_edit_profile)!!.text = "关注"
                    findViewById<TextView>(R.id.amuh_header_info_btn_edit_profile)!!.setCompoundDrawables(ContextCompat.getDrawable(this, R.mipmap.icon_moments_follow_state_mutal)!!.apply {
                        setBounds(0, 0, minimumWidth, minimumHeight)
                    }, null, null, null)
                    findViewById<TextView>(R.id.amuh_header_info_btn_edit_profile)!!.setBackgroundResource(R.drawable.shape_corner12_stroke1_84c12d)
                    findViewById<TextView>(R.id.amuh_header_info_btn_edit_profile)!!.setTextColor(resColor(R.color.color_moment_user_index_theme))
                }
                else -> {//未关注
                    findViewById<TextView>(R.id.amuh_header_info_btn_edit_profile)!!.text = "关注"
                    findViewById<TextView>(R.id.amuh_header_info_btn_edit_profile)!!.setCompoundDrawables(ContextCompat.getDrawable(this, R.mipmap.icon_moment_user_home_follow)!!.apply {
                        setBounds(0, 0, minimumWidth, minimumHeight)
                    }, null, null, null)
                    findViewById<TextView>(R.id.amuh_header_info_btn_edit_profile)!!.setBackgroundResource(R.drawable.shape_corner12_solid_84c12d)
                    findViewById<TextView>(R.id.amuh_header_info_btn_edit_profile)!!.setTextColor(Color.WHITE)
                }
            }
        }
        // With a remark, the title is the remark followed by the nickname in smaller 12sp tinted
        // text; without one, just the nickname. memberNickname follows the same choice.
        findViewById<TextView>(R.id.amuh_header_info_tv_nickname).also {
            val builder = SpannableStringBuilder()
            if (!TextUtils.isEmpty(momentUserBean.top.remarkName)) {
                memberNickname = momentUserBean.top.remarkName
                builder.append(momentUserBean.top.remarkName)

                val extra = SpannableString(" | 昵称:" + momentUserBean.top.nickName)
                extra.setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(resources, 12F)), 0, extra.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                extra.setSpan(ForegroundColorSpan(Color.parseColor("#4A5F2D")), 0, extra.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(extra)
            } else {
                memberNickname = momentUserBean.top.nickName
                builder.append(momentUserBean.top.nickName)
            }
            it!!.text = SpannableString(builder)
        }
        findViewById<TextView>(R.id.amuh_header_info_btn_store)!!.text = momentUserBean.top.departmentName
        // Counters are rebuilt with real values through the same two-line styling as the
        // placeholders.
        findViewById<GzTextView>(R.id.amuh_header_info_tv_fans)!!.text = styleHeaderValCount(momentUserBean.top.fanscount.toString(), "粉丝")
        findViewById<GzTextView>(R.id.amuh_header_info_tv_follower)!!.text = styleHeaderValCount(momentUserBean.top.followcount.toString(), "关注")
        // Self counter adds collections and likes, e.g. 3 and 5 show 8; others show msginfoCount.
        if (isSelf()) findViewById<GzTextView>(R.id.amuh_header_info_tv_fav_like)!!.text = styleHeaderValCount((momentUserBean.top.collectioncount + momentUserBean.top.likescount).toString(), "收藏与点赞")
        else findViewById<GzTextView>(R.id.amuh_header_info_tv_fav_like)!!.text = styleHeaderValCount(momentUserBean.top.msginfoCount.toString(), "动态")
        // Count label changes only when there are moments, so with 0 it keeps its earlier text.
        if (momentUserBean.top.msginfoCount > 0)
            findViewById<TextView>(R.id.amuh_moments_tv_count)!!.text = String.format(Locale.getDefault(), momentUserBean.top.msginfoCount.toString() + "条")
        findViewById<TextView>(R.id.amuh_header_info_btn_store)!!.setOnClickListener {
            // Store page gets the store id, empty when missing, and an empty store name.
            startActivity(Intent(this, ClubDetail181102Activity::class.java).putExtra("club_detail_store_id", momentUserBean.top?.storeId ?: "").putExtra("club_detail_store_name", ""))
        }

        //朋友圈列表
        if (momentUserBean.msginfoList.isNullOrEmpty()) {
            //朋友圈数据为空
            findViewById<TextView>(R.id.amuh_moments_btn_more)!!.visibility = View.GONE
            // With no moments, the grid and more button are hidden and the empty block is shown.
            // Only the signed-in user gets the publish-now button and the self tip.
            findViewById<RecyclerView>(R.id.amuh_moments_rv_list)!!.visibility = View.GONE
            findViewById<FrameLayout>(R.id.amuh_moments_nondata_root)!!.visibility = View.VISIBLE
            if (isSelf()) {
                findViewById<TextView>(R.id.amuh_moments_nondata_btn_publish_now)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.amuh_moments_nondata_tv_tip)!!.text = resString(R.string.moments_user_index_nondata_recently_moment)
            } else {
                findViewById<TextView>(R.id.amuh_moments_nondata_btn_publish_now)!!.visibility = View.GONE
                findViewById<TextView>(R.id.amuh_moments_nondata_tv_tip)!!.text = resString(R.string.moments_user_index_nondata_recently_moment_other)
            }
        } else {
            findViewById<TextView>(R.id.amuh_moments_btn_more)!!.visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.amuh_moments_rv_list)!!.visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.amuh_moments_nondata_root)!!.visibility = View.GONE
            // Replaces grid data in place because the adapter holds this list instance, then tells
            // the adapter to redraw.
            if (dataRecentlyMoments.isNotEmpty()) dataRecentlyMoments.clear()
            dataRecentlyMoments.addAll(momentUserBean.msginfoList)
            findViewById<RecyclerView>(R.id.amuh_moments_rv_list)?.adapter?.notifyDataSetChanged()
        }

        //运动记录
        findViewById<GzTextView>(R.id.amuh_sport_record_tv_0)!!.text = styleSportRecord(GzCharTool.formatNum4SportRecord(momentUserBean.sportReport?.storeCount?.toDouble()
                ?: 0.0), "总到店(次)")
        // Mileage is scaled by 0.001 for the km label, e.g. 5200 becomes 5.2 before formatting
        // with the argument 2; a missing value counts as 0.
        findViewById<GzTextView>(R.id.amuh_sport_record_tv_1)!!.text = styleSportRecord(GzCharTool.formatNum4SportRecord((momentUserBean.sportReport?.totalMileage
                ?: 0.toDouble()) * 0.001, 2), "总里程(km)")
        // Missing sportReport or totalWeight counts as 0, which takes the unscaled branch below.
        val totalWeight = momentUserBean.sportReport?.totalWeight ?: 0.toDouble()
        // Totals of 10000 and above are scaled by 0.0001 and suffixed "w", e.g. 25000 becomes 2.5
        // before formatting, then "w". Totals from 1000 to 9999 are scaled by 0.001 and get
        // "k". Totals below 1000 are formatted unscaled.
        findViewById<GzTextView>(R.id.amuh_sport_record_tv_2)!!.text = styleSportRecord(if (totalWeight >= 10000)
            GzCharTool.formatNum4SportRecord((totalWeight) * 0.0001, 2) + "w"
        else if (totalWeight < 10000 && totalWeight >= 1000)
            GzCharTool.formatNum4SportRecord((totalWeight) * 0.001, 2) + "k"
        else GzCharTool.formatNum4SportRecord(totalWeight, 2), "总重量(kg)")

        //最近上课
        if (dataRecentlyClz.isNotEmpty()) dataRecentlyClz.clear()
        // Course data was cleared just before this, so a reload without courses both empties the
        // list and hides the section.
        if (momentUserBean.courseList != null && momentUserBean.courseList.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.amuh_nearby_lessons_root)!!.visibility = View.VISIBLE
            dataRecentlyClz.addAll(momentUserBean.courseList)
            findViewById<RecyclerView>(R.id.amuh_recently_clz_recycler_view)!!.adapter?.notifyDataSetChanged()
        } else findViewById<LinearLayout>(R.id.amuh_nearby_lessons_root)!!.visibility = View.GONE
    }

    override fun onPreBadgeList(response: Response<String>?) {
        // TypeToken carries the generic element type, which a plain class literal cannot give Gson
        // for BaseListWithDataResponse<BadgePreviewListBean>.
        val r = Gson().fromJson<BaseListWithDataResponse<BadgePreviewListBean>>(response?.body(), object : TypeToken<BaseListWithDataResponse<BadgePreviewListBean>>() {}.type)
        // An error status shows msg and leaves the badge section as it was.
        if (r.status != 0) {
            GzToastTool.instance(this).show(r.msg)
            return
        }
        // A null or empty list hides the preview section and leaves the old list data untouched.
        if (r.list == null || r.list.isEmpty()) {
            findViewById<LinearLayout>(R.id.amuh_moments_badge_wall_pre_root)!!.visibility = View.GONE
            return
        }

        if (dataRecentlyBadge.isNotEmpty()) dataRecentlyBadge.clear()
        //如果是自己则只显示status为1的徽章，否则显示全部
        if (memberId == GzSpUtil.instance().userId()) {
            for (bean in r.list) if (bean.status == 1) dataRecentlyBadge.add(bean)
        } else dataRecentlyBadge.addAll(r.list)

        // Section is hidden if filtering left nothing, e.g. for self when no badge has status 1;
        // the adapter is notified only when there is something to show.
        findViewById<LinearLayout>(R.id.amuh_moments_badge_wall_pre_root)!!.visibility = if (dataRecentlyBadge.isEmpty()) View.GONE else View.VISIBLE
        if (dataRecentlyBadge.isNotEmpty()) findViewById<RecyclerView>(R.id.amuh_moments_badge_wall_pre_list)!!.adapter?.notifyDataSetChanged()
    }

    /**
     * The relationship argument is not used. The page reloads so the button state comes from the
     * server, and the flag makes that load broadcast the change.
     */
    override fun onFollowedOrNot(relationship: Int) {
        isRefreshForUpdateInfo = true
        presenter.momentUserHome(memberId)
    }

    /**
     * isRefreshForUpdateInfo was already set in the remark dialog, so this reload also broadcasts.
     */
    override fun onRemarked() {
        presenter.momentUserHome(memberId)
    }

    /**
     * Shows a toast only; the buttons stay disabled if no load has succeeded yet.
     */
    override fun onLoadFailed() {
        GzToastTool.instance(this).show(R.string.loading_data_failed)
    }

    /**
     * A null memberId counts as not self, whatever the stored user id is.
     */
    private fun isSelf() = memberId?.equals(GzSpUtil.instance().userId()) ?: false

    /**
     * Switches every data-dependent clickable view together. It is called with false in init and
     * with true after each status-0 load, and nothing here switches them back off.
     */
    private fun toggleEnableButton(enable: Boolean) {
        findViewById<TextView>(R.id.amuh_moments_nondata_btn_publish_now)!!.isEnabled = enable
        findViewById<LinearLayout>(R.id.item_fm_self_title_root)!!.isEnabled = enable
        findViewById<TextView>(R.id.amuh_moments_btn_more)!!.isEnabled = enable
        findViewById<FrameLayout>(R.id.amuh_header_info_btn_fans)!!.isEnabled = enable
        findViewById<FrameLayout>(R.id.amuh_header_info_btn_follower)!!.isEnabled = enable
        findViewById<FrameLayout>(R.id.amuh_header_info_btn_fav_like)!!.isEnabled = enable
        findViewById<TextView>(R.id.amuh_header_info_btn_store)!!.isEnabled = enable
        findViewById<TextView>(R.id.amuh_header_info_btn_edit_profile)!!.isEnabled = enable
        findViewById<FrameLayout>(R.id.amuh_header_bg_cover_root)!!.isEnabled = enable
    }

    /**
     * Builds a two-line counter with the value above the label, split at the first newline. For
     * example, value 12 and label fans become 12, newline, fans: indices 0 to 2 get 14sp in
     * color_grey_711, and index 2 to the end, newline included, gets 12sp lighter grey. The value
     * defaults to 0.
     */
    private fun styleHeaderValCount(txtVal: String = "0", endWith: String): SpannableString {
        return SpannableString("$txtVal\n$endWith").also {
            it.setSpan(ForegroundColorSpan(resColor(R.color.color_grey_711)), 0, it.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(this, 14F)), 0, it.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.setSpan(ForegroundColorSpan(Color.parseColor("#909090")), it.indexOf("\n"), it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(this, 12F)), it.indexOf("\n"), it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Same two-line split as styleHeaderValCount, but the value uses GzSpanTypeface with the
     * font_daily_share_data font at 20sp, and the label is 11sp in color_grey_711.
     */
    private fun styleSportRecord(txtVal: String, endWith: String): SpannableString {
        return SpannableString("$txtVal\n$endWith").also {
            it.setSpan(GzSpanTypeface("", ResourcesCompat.getFont(this, R.font.font_daily_share_data), ViewUtils.sp2px(this, 20F), resColor(R.color.color_grey_711)), 0, it.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.setSpan(ForegroundColorSpan(resColor(R.color.color_grey_711)), it.indexOf("\n"), it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(this, 11F)), it.indexOf("\n"), it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Only request code 3000 is handled. Result codes 1002 and 3030 both reload with the broadcast
     * flag set, and any other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 3000) {
            when (resultCode) {
                1002 -> {
                    isRefreshForUpdateInfo = true
                    presenter.momentUserHome(memberId)
                }
                3030 -> {
                    isRefreshForUpdateInfo = true
                    presenter.momentUserHome(memberId)
                }
            }
        }
    }

    /**
     * Uses only the first picked item: its cut path if it was cropped, otherwise the original
     * path. The cover shows that local file at once and the path goes to presenter.backgroudSet.
     * An empty selection does nothing.
     */
    fun setupMedias(selected: ArrayList<LocalMedia>) {
        if (selected.isNotEmpty()) selected[0].let { media ->
            val path = if (media.isCut) media.cutPath else media.path
            findViewById<ImageView>(R.id.amuh_header_bg_iv_cover)!!.setImageURI(Uri.parse(path))
            presenter.backgroudSet(path)
        }
    }

    /**
     * Gallery flow needs storage read permission, and a denial only shows a toast. It picks at
     * most one non-GIF image, crops it to 2:1 with grid and frame shown, compresses it and hands
     * the result to setupMedias.
     */
    private fun openGallery() {
        GzSysTools.checkPermission(this, arrayListOf(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (!it) {
                GzToastTool.instance(this).show(resString(R.string.final_toast_permission_denied))
                return@checkPermission
            }
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setMaxSelectNum(1)
                    .isGif(false)
                    .setCropEngine(CSMediaHelper.cropEngine(UCrop.Options()
                            .apply {
                                withAspectRatio(2F, 1F)
                                setCircleDimmedLayer(false)
                                setShowCropGrid(true)
                                setShowCropFrame(true)
                            }))
                    .setCompressEngine(CSMediaHelper.compressEngine())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>?) {
                            // A null result becomes an empty list, which setupMedias ignores.
                            setupMedias(ArrayList(result ?: listOf()))
                        }

                        // Cancelling keeps the current cover.
                        override fun onCancel() {}
                    })
        }
    }

    /**
     * Camera flow mirrors openGallery, with camera permission and the same 2:1 crop and
     * compression, but sets no image engine and no selection limit.
     */
    private fun takePhoto() {
        GzSysTools.checkPermission(this, arrayListOf(Manifest.permission.CAMERA)) { granted ->
            if (!granted) {
                GzToastTool.instance(this).show(resString(R.string.final_toast_permission_denied))
                return@checkPermission
            }
            PictureSelector.create(this)
                    .openCamera(SelectMimeType.ofImage())
                    .setCropEngine(CSMediaHelper.cropEngine(UCrop.Options()
                            .apply {
                                withAspectRatio(2F, 1F)
                                setCircleDimmedLayer(false)
                                setShowCropGrid(true)
                                setShowCropFrame(true)
                            }))
                    .setCompressEngine(CSMediaHelper.compressEngine())
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>?) {
                            setupMedias(ArrayList(result ?: listOf()))
                        }

                        override fun onCancel() {}
                    })
        }
    }

    override fun layoutResId(): Int = R.layout.activity_moment_user_home_190509
}
