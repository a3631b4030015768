/*
 * Renders the user's "mine" tab: a pull-to-refresh page with a profile header, balances, lesson
 * counters, a badge preview grid and a grid of feature entry points. initView wires the views,
 * adapters and click handlers, and it attaches the FmUserSelfPresenter. The presenter's callbacks
 * (onDataLoaded, onPreBadgesLoaded, onScoreInfo, onShowBg, onLoaded, onSelectDialog,
 * onSelectDialogShow) parse JSON with Gson and then update views or start screens. Reloads come
 * from data(), the pull gesture, reload() and result codes returned to request 102. Most entries
 * pass through checkUserState, which blocks them and offers a login dialog while the stored user
 * state is -1. A receiver registered in initView and unregistered in onDestroy hides the
 * enterprise button.
 */
package com.gardetra.club.guangzhu.fragment.self

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gardetra.club.guangzhu.GzConfig
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.BaseListWithDataResponse
import com.gardetra.club.guangzhu.bean.BaseRespose
import com.gardetra.club.guangzhu.bean.SelectWhetherBulletBoxBoostBean
import com.gardetra.club.guangzhu.bean.UserSelfBean
import com.gardetra.club.guangzhu.bean.badge.BadgePreviewListBean
import com.gardetra.club.guangzhu.fragment.BaseKtLazyFragment
import com.gardetra.club.guangzhu.ui.home.main.MainActivity
import com.gardetra.club.guangzhu.ui.login.signin.LoginActivity
import com.gardetra.club.guangzhu.ui.moments.index.MomentUserHome190509
import com.gardetra.club.guangzhu.ui.msg.MsgBoxActivity
import com.gardetra.club.guangzhu.ui.my.badge.MineBadgeActivity
import com.gardetra.club.guangzhu.ui.my.band.index.MyBandActivity
import com.gardetra.club.guangzhu.ui.my.coin.SunpigCoinActivity
import com.gardetra.club.guangzhu.ui.my.enterprise.EnterpriseAccountActivity
import com.gardetra.club.guangzhu.ui.my.enterprise.EnterpriseAccountSettingsActivity
import com.gardetra.club.guangzhu.ui.my.lesson.MyLessonListActivity
import com.gardetra.club.guangzhu.ui.my.lesson.MyLessonSortListActivity
import com.gardetra.club.guangzhu.ui.my.order.MyOrderActivity
import com.gardetra.club.guangzhu.ui.my.redeem.RedeemVerifyActivity
import com.gardetra.club.guangzhu.ui.my.redpacket.MyRedpacketActivity
import com.gardetra.club.guangzhu.ui.my.redpacket.MyRedpacketCashActivity
import com.gardetra.club.guangzhu.ui.my.tkcard.MyTkcardActivity
import com.gardetra.club.guangzhu.ui.popup.GzPw4RedpacektCashActivity
import com.gardetra.club.guangzhu.ui.renew.city.RenewCityStoreListActivity
import com.gardetra.club.guangzhu.ui.renew.manage.RenewalManagementActivity
import com.gardetra.club.guangzhu.ui.renew.priductlist.AutomaticRenewalProductListActivity
import com.gardetra.club.guangzhu.ui.SunpigOfficialActivity
import com.gardetra.club.guangzhu.ui.settings.GzSettingsActivity
import com.gardetra.club.guangzhu.ui.web.ECommerceHtmlActivity
import com.gardetra.club.guangzhu.ui.web.ECommerceNullActivity
import com.gardetra.club.guangzhu.ui.web.MomentActivitiesWeb
import com.gardetra.club.guangzhu.ui.web.ScoinMarketActivity
import com.gardetra.club.guangzhu.ui.web.ShareWebActivity
import com.gardetra.club.guangzhu.utils.CMLabelGroupUtil
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper
import com.gardetra.club.guangzhu.utils.GzLog
import com.gardetra.club.guangzhu.utils.GzSpUtil
import com.gardetra.club.guangzhu.utils.GzSpanTypeface
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.SysUtils
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog
import com.gardetra.club.guangzhu.widget.GzAvatarView
import com.gardetra.club.guangzhu.widget.refresh.GzPullToRefresh
import com.gardetra.club.guangzhu.widget.refresh.PullRefreshLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response

import im.unicolas.trollbadgeview.LabelView

import kotlinx.android.synthetic.main.layout_fm_user_self_2nd.*

import java.io.Serializable
import java.util.Locale

/**
 * 主页->我的 2nd
 */
class FmUserSelf2nd : BaseKtLazyFragment(), IFmUserSelfView, PullRefreshLayout.OnRefreshListener {
    private val TAG = this::class.java.simpleName
    /**
     * Created with the fragment but only attached to this view in initView; onRefresh checks
     * getMvpView() so no request is sent before that attach.
     */
    val presenter = FmUserSelfPresenter()
    /**
     * Set true only by a status-0 profile response and reset to false on a failed or non-zero
     * response; data() fetches only while it is false, so switching back to the tab does not
     * refetch after one successful load.
     */
    private var loadedFlag = false
    /**
     * Balance string from the last successful profile load, "0" until then; it is shown on the
     * coin button and handed to SunpigCoinActivity as "fm_user_coin".
     */
    var coin = "0"
    private var mLastInvisibleRecyclerViewItemView: View? = null
    /**
     * Backing list shared by reference with the badge adapter; it must be changed in place and
     * followed by notifyDataSetChanged, because assigning a new list would leave the adapter on
     * the old one.
     */
    private val badges = ArrayList<BadgePreviewListBean>()
    /**
     * Records which mall path onScoreInfo/onShowBg took: false for the score market, true for
     * either web mall page.
     */
    private var isNewMall = false
    /**
     * One dialog instance reused by every prompt here (login, Bluetooth, enterprise, renewal); it
     * is null until initView runs, which is why every use goes through ?.
     */
    var norDialog: GzNorDialog? = null

    /**
     * Inflates without attaching to the container; the synthetic view properties used below
     * resolve against this layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.layout_fm_user_self_2nd, container, false)

    companion object {
        @JvmStatic
        fun instance(): FmUserSelf2nd {
            return FmUserSelf2nd().apply { arguments = Bundle().apply { } }
        }
    }

    /**
     * Calls super first, then asks presenter.frendShow(0) every time the tab becomes visible; no
     * request is made when it is hidden.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            presenter.frendShow(0)
        }
    }

    /**
     * The dialog is created first because the click handlers set up below call it, and the
     * presenter is attached before anything can trigger a request.
     */
    override fun initView() {
        norDialog = GzNorDialog(context)
        // The message button's label starts with no number; selfMsgShowFlag later toggles whether
        // the label is shown at all.
        layout_fm_user_self_2nd_btn_msg.setLabelNum(null)
        layout_fm_user_self_2nd_btn_msg.setLabelMode(1)
        layout_fm_user_self_2nd_btn_msg.setBitmap4Icon(R.mipmap.icon_home_title_msgs)

        // Only pull-down refresh is used; with this fragment as listener, each pull calls
        // onRefresh.
        layout_fm_user_self_2nd_refresh_layout.disableLoadMore()
        layout_fm_user_self_2nd_refresh_layout.setOnRefreshListener(this)

        presenter.attach(this)
        // Hidden until a status-0 profile response fills in the coin balance and makes it visible.
        layout_fm_user_self_2nd_btn_credit_point.visibility = View.GONE

        layout_fm_user_self_2nd_features_list.layoutManager = GridLayoutManager(context, 3)
        layout_fm_user_self_2nd_features_list.isNestedScrollingEnabled = true
        layout_fm_user_self_2nd_features_list.setHasFixedSize(true)
        // Initial visibility of the friend-boost row comes from the cached preference;
        // onSelectDialog and onSelectDialogShow later overwrite it from the server's mType.
        if (GzSpUtil.instance().isBoostRedPacket()) {
            rl_fm_user_self_friend_boost.visibility = View.VISIBLE
        } else {
            rl_fm_user_self_friend_boost.visibility = View.GONE
        }

        //注册广播
        context!!.registerReceiver(userSelfReceiver, IntentFilter("user_self_enterprise_disable"))

        // 首页用户头像点击
        layout_fm_user_self_2nd_avatar.setOnClickListener {
            // Opens the moments home page for the current user's own id, read from GzSpUtil.
            if (checkUserState()) {
                GzJAnalysisHelper.eventCount(context, "我的_区域_个人信息")
                startActivity(Intent(context, MomentUserHome190509::class.java)
                        .putExtra("moments_index_user_id", GzSpUtil.instance().userId()))
            }
        }
        // 消息界面入口
        layout_fm_user_self_2nd_btn_msg.setOnClickListener {
            if (checkUserState()) {
                GzJAnalysisHelper.eventCount(context, "我的_按钮_消息")
                startActivity(Intent(context, MsgBoxActivity::class.java))
            }
        }
        // 圈币 入口
        layout_fm_user_self_2nd_btn_credit_point.setOnClickListener {
            GzJAnalysisHelper.eventCount(context, "我的_圈币")
            // Unlike most entries this one has no checkUserState gate, but the button stays hidden
            // until a profile load succeeds; request code 102 routes its result to
            // onActivityResult.
            startActivityForResult(Intent(context, SunpigCoinActivity::class.java).putExtra("fm_user_coin", coin), 102)
        }

        // 勋章元素 点击入口
        layout_fm_user_self_2nd_btn_all_badge.setOnClickListener {
            if (checkUserState()) startActivity(Intent(context, MineBadgeActivity::class.java))
        }
        // 团操会员卡
        layout_fm_user_self_2nd_btn_tkcard.setOnClickListener {
            if (checkUserState()) startActivity(Intent(context, MyTkcardActivity::class.java))
        }
        // 红包券
        layout_fm_user_self_2nd_btn_coupon.setOnClickListener {
            if (checkUserState()) startActivity(Intent(context, MyRedpacketActivity::class.java))
        }
        //现金红包礼券
        layout_fm_user_self_2nd_btn_cash_redpacket.setOnClickListener {
            if (checkUserState()) startActivity(Intent(context, MyRedpacketCashActivity::class.java))
        }

        // 我的课程列表入口
        layout_fm_user_self_2nd_btn_all_lessons.setOnClickListener {
            if (checkUserState()) {
                GzJAnalysisHelper.eventCount(context, "我的_区域_我的课程")
                startActivityForResult(Intent(context, MyLessonListActivity::class.java), 102)
            }
        }
        // 会员课程待确认入口
        layout_fm_user_self_2nd_btn_unconfirm.setOnClickListener {
            if (checkUserState()) {
                // The three counter entries open the same list screen and differ only in sort
                // mode: 0 for awaiting confirmation, 1 for awaiting class, 2 for awaiting review.
                startActivityForResult(Intent(context, MyLessonSortListActivity::class.java).putExtra("sunpig_my_lesson_sort_mode", 0), 102)
            }
        }
        // 会员课程待上课入口
        layout_fm_user_self_2nd_btn_uninclass.setOnClickListener {
            if (checkUserState()) {
                startActivityForResult(Intent(context, MyLessonSortListActivity::class.java).putExtra("sunpig_my_lesson_sort_mode", 1), 102)
            }
        }
        // 会员课程待评论入口
        layout_fm_user_self_2nd_btn_unreview.setOnClickListener {
            if (checkUserState()) {
                startActivityForResult(Intent(context, MyLessonSortListActivity::class.java).putExtra("sunpig_my_lesson_sort_mode", 2), 102)
            }
        }
        //点击邀请入口
        ll_fm_user_self_invite_activity.setOnClickListener {
            // No login check here; the presenter's canShowShare(0) decides what happens next.
            presenter.canShowShare(0)
        }

        // A 4-column grid that does not scroll on its own or take focus, so the outer page scrolls
        // as one piece.
        layout_fm_user_self_2nd_pre_badge_list.setHasFixedSize(true)
        layout_fm_user_self_2nd_pre_badge_list.isFocusable = false
        layout_fm_user_self_2nd_pre_badge_list.isNestedScrollingEnabled = false
        layout_fm_user_self_2nd_pre_badge_list.layoutManager = GridLayoutManager(context, 4)
        layout_fm_user_self_2nd_pre_badge_list.adapter = object : UnicoRecyAdapter<BadgePreviewListBean>(context, badges, R.layout.item_user_self_2nd_badges) {
            override fun convert(holder: UnicoViewsHolder?, item: BadgePreviewListBean?, position: Int, payloads: MutableList<Any>?) {
                (holder?.getView(R.id.item_user_self_2nd_badge_title) as TextView?)?.text = item?.medalname ?: ""
                val ivBadge = holder?.getView(R.id.item_user_self_2nd_badge_iv) as ImageView?
                if (ivBadge != null) {
                    // The same placeholder drawable is shown while loading and when the image
                    // fails, fitted to the view.
                    Glide.with(context).load(item?.medalpic
                            ?: "").apply(RequestOptions().error(R.drawable.icon_badge_place_holder)
                            .placeholder(R.drawable.icon_badge_place_holder)
                            .fitCenter())
                            .into(ivBadge)
                }
            }

            // Every badge cell opens the same badge screen, whichever badge was tapped.
            override fun itemClickObtain(view: View?, item: BadgePreviewListBean?, position: Int) {
                if (checkUserState()) startActivity(Intent(context, MineBadgeActivity::class.java))
            }

        }

        layout_fm_user_self_2nd_features_list.layoutManager = GridLayoutManager(context, 3)
        layout_fm_user_self_2nd_features_list.isNestedScrollingEnabled = true
        layout_fm_user_self_2nd_features_list.setHasFixedSize(true)
        layout_fm_user_self_2nd_features_list.isFocusable = false
        // The list holds eight entries; the initial capacity of 5 only sizes the backing array.
        // Order matters because itemClickObtain dispatches on position 0–7, so inserting or
        // reordering items requires the same change in that when.
        val featureItems = ArrayList<Pair<Int, String>>(5).apply {
            add(Pair(R.mipmap.icon_user_self_2nd_orders, resString(R.string.self_my_order)))
            add(Pair(R.mipmap.icon_user_self_2nd_renew, resString(R.string.self_my_renew)))
            add(Pair(R.mipmap.icon_user_self_2nd_integral_market, resString(R.string.self_my_integral_market)))
            add(Pair(R.mipmap.icon_user_self_2nd_band, "智能手环"))
            add(Pair(R.mipmap.icon_user_self_2nd_reddem, resString(R.string.self_my_2nd_redeem)))
            add(Pair(R.mipmap.icon_user_self_2nd_settings, resString(R.string.self_settings)))
            add(Pair(R.mipmap.icon_user_self_2nd_weichat, resString(R.string.self_settings_sunpig_weichat)))
            add(Pair(R.mipmap.icon_user_self_2nd_match, "我的赛事"))
        }
        layout_fm_user_self_2nd_features_list.adapter = object : UnicoRecyAdapter<Pair<Int, String>>(context, featureItems, R.layout.item_fm_user_self_features) {
            override fun convert(holder: UnicoViewsHolder?, item: Pair<Int, String>?, position: Int, payloads: MutableList<Any>?) {
                val tvImg = holder!!.getView(R.id.item_fm_user_self_features_tv_cont) as TextView
                tvImg.text = item?.second
                // setCompoundDrawables draws nothing unless bounds are set, so bounds are taken
                // from the drawable's minimum size before it is placed above the text.
                val imgDraw = ContextCompat.getDrawable(context, item!!.first)
                imgDraw?.setBounds(0, 0, imgDraw.minimumWidth, imgDraw.minimumHeight)
                tvImg.setCompoundDrawables(null, imgDraw, null, null)

                val flLabel = holder!!.getView(R.id.item_fm_user_self_features_root) as FrameLayout
                // An empty label list is attached to every feature cell.
                CMLabelGroupUtil.attach(flLabel, ArrayList<String>(0), 9f, R.drawable.shape_rectangle_right_top_bg_ff7474)
            }

            override fun itemClickObtain(view: View?, item: Pair<Int, String>?, position: Int) {

                // Positions match the order of featureItems: 0 orders, 1 renewal, 2 points mall, 3
                // smart band, 4 redeem code, 5 settings, 6 official WeChat, 7 my matches.
                when (position) {
                    // 我的订单
                    0 -> {
                        if (checkUserState()) {
                            GzJAnalysisHelper.eventCount(context, "我的_区域_我的订单")
                            startActivity(Intent(context, MyOrderActivity::class.java))
                        }
                    }
                    // 我的续费
                    1 -> {
                        if (checkUserState()) {
                            // No screen is opened here; the presenter request's response decides
                            // where the user goes.
                            presenter.getRenewalMagDetail()
                        }
                    }
                    // 积分商城
                    2 -> {
                        if (checkUserState()) {
                            // The points mall is also reached through a presenter request rather
                            // than a direct start; the analytics event follows the request.
                            presenter.gerMemberScoreInfo()
                            GzJAnalysisHelper.eventCount(context, "我的_运动商城")
                        }
                    }

                    // 我的智能手环
                    3 -> {
                        if (checkUserState()) {
                            // 先检测设备蓝牙的状态
                            if (!SysUtils.isBleEnable(context)) {
                                norDialog?.msg("该模块需使用设备蓝牙功能, 请先打开蓝牙")
                                        ?.btnCancel("取消", null)
                                        ?.btnOk("去打开") { dialog, bundle ->
                                            dialog.dismiss()
                                            SysUtils.bleInSettings(context)
                                        }
                                        ?.play()
                                return
                            }
                            // 设置蓝牙广播开关
                            GzConfig.instance().bleEnable = true
                            startActivity(Intent(context, MyBandActivity::class.java))
                        }
                    }

                    // 我的兑换码
                    4 -> {
                        if (checkUserState()) {
                            GzJAnalysisHelper.eventCount(context, "我的_区域_我的兑换码")
                            startActivity(Intent(context, RedeemVerifyActivity::class.java))
                        }
                    }

                    // 设置
                    5 -> {
                        GzJAnalysisHelper.eventCount(context, "我的_按钮_设置")
                        startActivity(Intent(context, GzSettingsActivity::class.java))
                    }

                    // 官方微信
                    6 -> {
                        GzJAnalysisHelper.eventCount(context, "我的_按钮_设置")
                        startActivity(Intent(context, SunpigOfficialActivity::class.java))
                    }

                    7 -> {
                        GzJAnalysisHelper.eventCount(context, "我的_赛事")
                        // Opens the shared web activity with a fixed title and the
                        // GzConfig.MATCH_ENTRANCE address.
                        startActivity(Intent(context, MomentActivitiesWeb::class.java)
                                .putExtra("adsTitle", "我的赛事")
                                .putExtra("adsUrl", GzConfig.MATCH_ENTRANCE))
                    }

                    else -> {
                    }
                }
            }

        }

        layout_fm_user_self_2nd_btn_share_redpacket.setOnClickListener {
            if (checkUserState()) {
                // Login-gated web page built from GzConfig.shareWebOfOrder(0, "").
                startActivity(Intent(context, ShareWebActivity::class.java)
                        .putExtra("adsTitle", "分享返红包")
                        .putExtra("adsUrl", GzConfig.shareWebOfOrder(0, "")))
            }
        }
    }


    /**
     * Acts only on status 0 and keeps that bean in selectWhetherBulletBoxBoostBeanData. When
     * isPop() is 1 it rebuilds boostListBeans and picks a popup mode from aType, num and type. For
     * example, aType 0 with num 1 gives mode 5 with the first coupon's name and price, any other
     * num gives mode 11 with the whole list. aType 1 maps type 0/1/2 to modes 8/7/6 and any other
     * type to 10, and aType 3 gives mode 11. mType is handled after that, whatever isPop is.
     */
    override fun onSelectDialog(response: Response<String>?) {
        val whetherBulletBoxBoostBean = Gson().fromJson<SelectWhetherBulletBoxBoostBean>(response?.body(), SelectWhetherBulletBoxBoostBean::class.java)
        if (whetherBulletBoxBoostBean.status == 0) {
            selectWhetherBulletBoxBoostBeanData = whetherBulletBoxBoostBean
            if (whetherBulletBoxBoostBean.isPop() == 1) {
                // Cleared first so the popup receives only this response's entries, not ones left
                // from an earlier call.
                boostListBeans.clear()
                if (whetherBulletBoxBoostBean.list != null) {
                    boostListBeans.addAll(whetherBulletBoxBoostBean.list!!)
                }
                // 弹出优惠券领取弹窗
                if (whetherBulletBoxBoostBean.getAType() == 0) {
                    when (whetherBulletBoxBoostBean.getNum()) {
                        1 -> {
                            // Mode 5 reads boostListBeans[0], so it relies on the response holding
                            // at least one list entry when num is 1.
                            startActivity(Intent(context, GzPw4RedpacektCashActivity::class.java)
                                    .putExtra("pw_rp_mode", 5)
                                    .putExtra("redIvName", boostListBeans[0].getCouponName())
                                    .putExtra("redIvPrice", boostListBeans[0].getCouponPrice() as Serializable))
                        }

                        else -> {
                            startActivity(Intent(context, GzPw4RedpacektCashActivity::class.java)
                                    .putExtra("pw_rp_mode", 11)
                                    .putParcelableArrayListExtra("pw_rp_list", boostListBeans))
                        }
                    }
                } else if (whetherBulletBoxBoostBean.getAType() == 1) {
                    when {
                        whetherBulletBoxBoostBean.getType() == 0 -> startActivity(Intent(context, GzPw4RedpacektCashActivity::class.java)
                                .putExtra("pw_rp_mode", 8)
                                .putParcelableArrayListExtra("pw_rp_list", boostListBeans))
                        whetherBulletBoxBoostBean.getType() == 1 -> startActivity(Intent(context, GzPw4RedpacektCashActivity::class.java)
                                .putExtra("pw_rp_mode", 7))
                        // Type 2 is the only branch that also passes the end time, under
                        // "pw_rp_time_list".
                        whetherBulletBoxBoostBean.getType() == 2 -> startActivity(Intent(context, GzPw4RedpacektCashActivity::class.java)
                                .putExtra("pw_rp_mode", 6)
                                .putExtra("pw_rp_time_list", whetherBulletBoxBoostBean.getEndTime())
                                .putParcelableArrayListExtra("pw_rp_list", boostListBeans))
                        else -> startActivity(Intent(context, GzPw4RedpacektCashActivity::class.java)
                                .putExtra("pw_rp_mode", 10))
                    }
                } else if (whetherBulletBoxBoostBean.getAType() == 3) {
                    startActivity(Intent(context, GzPw4RedpacektCashActivity::class.java)
                            .putExtra("pw_rp_mode", 11)
                            .putParcelableArrayListExtra("pw_rp_list", boostListBeans))
                } else {
                    whetherBulletBoxBoostBean.list?.let { boostListBeans.addAll(it) }
                }
            } else {
                selectWhetherBulletBoxBoostBeanData = whetherBulletBoxBoostBean
            }

            when {
                // mType 0 shows the friend-boost row and stores true under
                // "sunpig_sp_is_boost_redpacket"; any other value hides it and stores false.
                whetherBulletBoxBoostBean.getMType() == 0 -> {
                    rl_fm_user_self_friend_boost.visibility = View.VISIBLE
                    GzSpUtil.instance().putBoolean("sunpig_sp_is_boost_redpacket", true)
                }
                else -> {
                    rl_fm_user_self_friend_boost.visibility = View.GONE
                    GzSpUtil.instance().putBoolean("sunpig_sp_is_boost_redpacket", false)
                }
            }

        }
    }

    /**
     * A lighter form of onSelectDialog: on status 0 it only syncs the friend-boost row and its
     * stored boolean from mType, and never starts a popup.
     */
    override fun onSelectDialogShow(response: Response<String>?) {
        val whetherBulletBoxBoostBean = Gson().fromJson<SelectWhetherBulletBoxBoostBean>(response?.body(), SelectWhetherBulletBoxBoostBean::class.java)
        if (whetherBulletBoxBoostBean.status == 0) {
            when {
                whetherBulletBoxBoostBean.getMType() == 0 -> {
                    rl_fm_user_self_friend_boost.visibility = View.VISIBLE
                    GzSpUtil.instance().putBoolean("sunpig_sp_is_boost_redpacket", true)
                }
                else -> {
                    rl_fm_user_self_friend_boost.visibility = View.GONE
                    GzSpUtil.instance().putBoolean("sunpig_sp_is_boost_redpacket", false)
                }
            }
        }
    }

    /**
     * Reused across responses; it is passed to popups through putParcelableArrayListExtra, so its
     * element type must be Parcelable.
     */
    private val boostListBeans = ArrayList<SelectWhetherBulletBoxBoostBean.ListBean>()
    /**
     * Holds the latest status-0 popup response; both the popup and no-popup branches of
     * onSelectDialog write it.
     */
    private var selectWhetherBulletBoxBoostBeanData: SelectWhetherBulletBoxBoostBean? = null

    /**
     * Status 50038 opens the mall in ECommerceNullActivity, and any other status opens
     * ECommerceHtmlActivity. Both use the GzConfig.SunpigWebH5() address, differ only in the
     * activity and title, and set isNewMall to true.
     */
    override fun onShowBg(response: Response<String>?) {
        val body = response?.body()
        val respo = Gson().fromJson<BaseRespose>(body, object : TypeToken<BaseRespose>() {}.type)
        if (respo.status == 50038) {
            isNewMall = true
            context.startActivity(Intent(context, ECommerceNullActivity::class.java).putExtra("adsUrl", GzConfig.SunpigWebH5()).putExtra("adsTitle", "运动商城维护"))
        } else {
            isNewMall = true
            context.startActivity(Intent(context, ECommerceHtmlActivity::class.java).putExtra("adsUrl", GzConfig.SunpigWebH5()).putExtra("adsTitle", "对接电商"))
        }
    }

    /**
     * Status 1 leads to a second request, presenter.getShowBg(), whose answer picks the web mall.
     * Status 0 opens the points market for result under request 102. Any other status does
     * nothing.
     */
    override fun onScoreInfo(response: Response<String>?) {
        val body = response?.body()
        val respose = Gson().fromJson<BaseRespose>(body, object : TypeToken<BaseRespose>() {}.type)
        if (respose.status == 1) {
            presenter.getShowBg()
        } else if (respose.status == 0) {
            isNewMall = false
            GzLog.e(TAG, "不去新商城\n isNewMall =" + isNewMall)
            startActivityForResult(Intent(context, ScoinMarketActivity::class.java), 102)
        }
    }

    /**
     * Routes renewal by status. Status 0 opens renewal management. Status 1 opens the city store
     * list for user states 0 and 2 and the product list for others. Status -1 opens the store list
     * for states 0 and 2, and otherwise shows a "store has not opened this service" dialog. Status
     * -2 always opens the store list. For example, status -1 with userState 1 gives the dialog.
     * Other statuses do nothing.
     */
    override fun onLoaded(response: Response<String>?) {
        GzLog.e(TAG, "自动续费-管理跳转\n" + response?.body())
        val respose = Gson().fromJson<BaseRespose>(response?.body(), object : TypeToken<BaseRespose>() {}.type)
        when {
            respose.status == 0 -> startActivity(Intent(context, RenewalManagementActivity::class.java))
            respose.status == 1 -> {
                if (GzSpUtil.instance().userState() == 0 || GzSpUtil.instance().userState() == 2) {
                    context.startActivity(Intent(context, RenewCityStoreListActivity::class.java))
                } else {
                    context.startActivity(Intent(context, AutomaticRenewalProductListActivity::class.java))
                }
            }
            respose.status == -1 -> {
                if (GzSpUtil.instance().userState() == 0 || GzSpUtil.instance().userState() == 2) {
                    context.startActivity(Intent(context, RenewCityStoreListActivity::class.java))
                } else {
                    norDialog?.title("")
                            ?.msg("该门店未开通服务，请与门店联系")
                            ?.btnCancel("", null)
                            ?.btnOk(resString(R.string.dialog_btn_ok), null)?.play()
                }
            }
            respose.status == -2 -> {
                context.startActivity(Intent(context, RenewCityStoreListActivity::class.java))
            }
        }
    }


    /**
     * Sets a white status bar with dark icons behind the header, loads data only if nothing has
     * loaded yet and the user is logged in, then syncs the message dot.
     */
    override fun data() {
        // 设置沉浸式状态栏
        StatusBarUtil.setColorAndDarkFontInFragment(context, layout_fm_user_self_2nd_header_root, resColor(R.color.color_white), true)
        val sp = GzSpUtil.instance()
        // userState -1 means logged out, so the first-load fetch is skipped until login.
        if (!loadedFlag && sp.userState() != -1) {
            onRefresh()
        }
        GzLog.e(TAG, "[data]: 切换到 我的 页面可加载数据\nuserState=" + sp.userState())

        selfMsgShowFlag()
        GzSpUtil.instance().userState()
    }

    override fun onInvisible() {
        GzLog.e(TAG, "[onInvisible]: 切换到 我的 页面已隐藏")
    }

    override fun onLoading() {
    }

    private fun newShowGuide() {
        NewbieGuide.with(context)
                .setLabel("guide_mask_fm_mine_2007")
                .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.layout_mask_guide_fm_user_self2nd_bg))
                .show()
    }

    /**
     * The spinner stops before parsing, whatever the outcome. Status 0 fills every header and
     * counter view and sets loadedFlag. Any other status toasts the server message and clears
     * loadedFlag so the next data() tries again.
     */
    override fun onDataLoaded(result: String?) {
        GzLog.e(TAG, "onDataLoaded: 我的 页面请求[成功] " + result)
        // The ?. calls here tolerate a synthetic view resolving to null when the response arrives
        // after the fragment's view is gone.
        layout_fm_user_self_2nd_refresh_layout?.refreshComplete()
        val userSelfBean = Gson().fromJson<UserSelfBean>(result, UserSelfBean::class.java)
        when (userSelfBean.status) {
            0 -> {
                loadedFlag = true

                layout_fm_user_self_2nd_avatar?.setImage(userSelfBean.pic, R.mipmap.icon_user_self_avatar_def, false)
                // Falls back to an empty string when there is no usable remark or nickname.
                layout_fm_user_self_2nd_tv_nickname?.text = GzCharTool.parseRemarkOrNickname(userSelfBean.name, "")
                coin = userSelfBean.scorecurrency
                // The coin button appears only from here, together with its balance text.
                layout_fm_user_self_2nd_btn_credit_point?.visibility = View.VISIBLE
                layout_fm_user_self_2nd_btn_credit_point?.text = "圈币 $coin"


                layout_fm_user_self_2nd_btn_tkcard?.text = convertTxtStyle(
                        try {
                            // A null balance becomes 0.0 and any exception while converting or
                            // formatting shows "0.0". The value is formatted to 2 places and then
                            // placed above its label by convertTxtStyle.
                            GzCharTool.formatNum4SportRecord(if (userSelfBean.getCardbalance() == null) 0.0 else userSelfBean.getCardbalance().toDouble(), 2)
                        } catch (e: Exception) {
                            "0.0"
                        }, "团操卡(元)")

                layout_fm_user_self_2nd_btn_cash_redpacket?.text = convertTxtStyle(
                        try {
                            GzCharTool.formatNum4SportRecord(if (userSelfBean.getFundPrice() == null) 0.0 else userSelfBean.getFundPrice().toDouble(), 2)
                        } catch (e: Exception) {
                            "0.0"
                        }, "幸运红包(元)")
                // The coupon count is passed through as the server's string, with no number
                // formatting.
                layout_fm_user_self_2nd_btn_coupon?.text = convertTxtStyle(userSelfBean.couponMemberCount, "红包券(张)")


                try {
                    // A count below 1 hides its corner badge. setTextStyle turns 3 into "3节" and
                    // any count from 9 up into "9+". Any exception is logged so the enterprise
                    // setup and avatar caching below still run.
                    tv_fm_user_self_right_top_numdq?.visibility = if (userSelfBean.dqr < 1) View.GONE else View.VISIBLE
                    tv_fm_user_self_right_top_numds?.visibility = if (userSelfBean.dsk < 1) View.GONE else View.VISIBLE
                    tv_fm_user_self_right_top_numdp?.visibility = if (userSelfBean.dpj < 1) View.GONE else View.VISIBLE
                    tv_fm_user_self_right_top_numdq.text = setTextStyle(userSelfBean.dqr)
                    tv_fm_user_self_right_top_numds.text = setTextStyle(userSelfBean.dsk)
                    tv_fm_user_self_right_top_numdp.text = setTextStyle(userSelfBean.dpj)
                } catch (e: Exception) {
                    GzLog.e(TAG, e.message ?: "")
                }

                // 企业账户
                layout_fm_user_self_2nd_btn_enterprise?.visibility = if (userSelfBean.enterprise == 1 || userSelfBean.enterprise == 2) View.VISIBLE else View.INVISIBLE
                // Shown only for enterprise 1 or 2, and otherwise INVISIBLE so it keeps its space.
                // The listener is set again on each successful load and captures that load's bean.
                // Value 1 opens the enterprise account, value 2 offers a dialog leading to
                // settings with state 4, and any other value does nothing on tap.
                layout_fm_user_self_2nd_btn_enterprise?.setOnClickListener {
                    if (checkUserState()) {
                        when (userSelfBean.enterprise) {
                            1 -> startActivity(Intent(context, EnterpriseAccountActivity::class.java))
                            2 -> {
                                norDialog?.msg(context.resources.getString(R.string.sunpig_tip_club_enterprise_state_4))
                                        ?.btnCancel("取消", null)
                                        ?.btnOk("去设置") { dialog, bundle ->
                                            dialog.dismiss()
                                            context.startActivity(Intent(context, EnterpriseAccountSettingsActivity::class.java).putExtra("enterprise_account_state", 4))
                                        }?.play()
                            }
                        }

                    }
                }

                // Caches the avatar URL under "sunpig_sp_user_header" after each successful load.
                GzSpUtil.instance().putString("sunpig_sp_user_header", userSelfBean.pic)
            }

            else -> {
                // Clearing loadedFlag means the next data() call fetches the profile again.
                GzToastTool.instance(context).show(userSelfBean.msg)
                loadedFlag = false
            }
        }
    }

    /**
     * Stops the spinner, shows the generic failure toast and clears loadedFlag so a later data()
     * retries.
     */
    override fun onDataLoadFailed(error: String?) {
        layout_fm_user_self_2nd_refresh_layout?.refreshComplete()
        GzLog.e(TAG, "onDataLoadFailed: 我的页面请求[失败] " + error)
        GzToastTool.instance(context).show(R.string.loading_data_failed)
        loadedFlag = false
    }

    override fun onLoadError(error: String?) {
    }

    /**
     * On status 0 with a non-empty list, the preview badges are replaced and the grid redrawn. A
     * null or empty list leaves the previous badges in place, and a non-zero status only toasts
     * the message.
     */
    override fun onPreBadgesLoaded(response: Response<String>?) {
        val listBean = Gson().fromJson<BaseListWithDataResponse<BadgePreviewListBean>>(response?.body(), object : TypeToken<BaseListWithDataResponse<BadgePreviewListBean>>() {}.type)
        when (listBean.status) {
            0 -> {
                listBean.list?.let {
                    // let is inline, so this return leaves onPreBadgesLoaded itself, skipping the
                    // clear and redraw.
                    if (it.isEmpty()) return
                    if (!badges.isEmpty()) badges.clear()
                    badges.addAll(listBean.list)
                    layout_fm_user_self_2nd_pre_badge_list.adapter?.notifyDataSetChanged()
                }
            }
            else -> GzToastTool.instance(context).show(listBean.msg)
        }
    }

    /**
     * Only request 102 is handled. Result 1002 first broadcasts the two main reload actions and
     * then refreshes, 1003 and 1010 only refresh, and any other result code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            102 -> {
                if (resultCode == 1002) {
                    context.sendBroadcast(Intent("sunpig.action_club_main_reload"))
                    context.sendBroadcast(Intent("sunpig.action_main_reload"))
                    onRefresh()
                }
                if (resultCode == 1003) {
                    onRefresh()
                }
                if (resultCode == 1010) {
                    onRefresh()
                }
            }
        }

    }

    /**
     * A logged-out user only gets the spinner stopped. Otherwise, once the presenter has its view,
     * it requests the profile and the badge preview and hides the badge no-data view.
     */
    override fun onRefresh() {
        // 如果用户还未登录的话, 直接取消刷新动画
        if (GzSpUtil.instance().userState() == -1) {
            layout_fm_user_self_2nd_refresh_layout.refreshComplete()
            return
        }
        if (presenter.getMvpView() != null) {
            presenter.getUserInfo()
            presenter.preBadge()
            layout_fm_user_self_2nd_pre_badge_no_data.visibility = View.GONE
        }
    }


    fun reload() {
        // Lets outside callers trigger a refresh, which happens only while the fragment is
        // prepared and visible.
        if (isFmPreparedAndVisible()) onRefresh()
    }

    //隐藏或显示我的页面的消息标记
    fun selfMsgShowFlag() {
        // The message dot follows the stored moment-message flag; data() calls this on each pass,
        // and outside callers can call it too.
        layout_fm_user_self_2nd_btn_msg?.setLabelViewVisiable(GzSpUtil.instance().msgMomentFlag())
    }

    /**
     * Joins value and label with a newline and styles only the part before the first newline in
     * bold, 16sp converted to pixels, in color_84c12d. For example, "12.50" and "团操卡(元)" give
     * "12.50\n团操卡(元)" with the span covering characters 0–5.
     */
    private fun convertTxtStyle(value: String, flag: String): SpannableString {
        val textValue = String.format(Locale.CHINESE, "%s\n%s", value, flag)
        val spanText = SpannableString(textValue)
        spanText.setSpan(GzSpanTypeface("", Typeface.DEFAULT_BOLD, ViewUtils.sp2px(context, 16f), resColor(R.color.color_84c12d)), 0, textValue.indexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanText
    }

    /**
     * Values below 9 give "<n>节" with only the digits set to 12sp. For example, 3 gives "3节" with
     * the span covering 0–1. Values from 9 up give "9+" with both characters at 12sp. Negative
     * values take the first branch, though callers hide counts below 1.
     */
    private fun setTextStyle(value: Int): SpannableString {
        val spanText: SpannableString = if (value < 9) {
            //对传输进来的数字做判断，小于这个数字则用原本的数值加上“节”，否则用9+
            val textDqr = String.format(Locale.CHINESE, "%s节", value)
            SpannableString(textDqr).apply {
                this.setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(resources, 12f)), 0, textDqr.indexOf("节"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        } else {
            val textDqr = "9+"
            SpannableString(textDqr).apply {
                setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(resources, 12f)), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }
        return spanText
    }


    /**
     * Handles only the "user_self_enterprise_disable" action and sets the enterprise button GONE.
     * A later successful profile load sets its visibility again from the enterprise value.
     */
    private var userSelfReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            when (intent?.action) {
            //关闭企业账户
                "user_self_enterprise_disable" -> layout_fm_user_self_2nd_btn_enterprise.visibility = View.GONE
            }
        }

    }

    /**
     * 检测当前是否登录成功?
     * 用于判断是否显示未登录的弹窗
     */
    internal fun checkUserState(): Boolean {
        // Returns false immediately when userState is -1 and shows the login dialog. The return
        // value does not wait for the dialog, so callers simply skip their action.
        var stateFlag = true
        if (GzSpUtil.instance().userState() == -1) {
            stateFlag = false
            norDialog?.msg("登录后继续操作!")
                    ?.btnCancel("取消", null)
                    ?.btnOk("现在登录") { dialog, bundle ->
                        dialog.dismiss()
                        // Inside apply the receiver is the host Context, so startActivityForResult
                        // is the activity's own method. Request 10086 is therefore delivered to
                        // MainActivity, not to this fragment's onActivityResult. If the host is
                        // not MainActivity, confirming the dialog only dismisses it.
                        context.apply {
                            if (this is MainActivity) {
                                startActivityForResult(Intent(context, LoginActivity::class.java).putExtra("sunpig_login_flag", 1), 10086)
                            }
                        }
                    }?.play()
        }
        return stateFlag
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView; context!! throws if the fragment is already
        // detached when this runs.
        context!!.unregisterReceiver(userSelfReceiver)
    }

}
