/*
 * Shows a promotional overview screen: it sizes a header banner, a card area and a rules list from
 * the screen width, then picks the fragment for the lower container from the "is_present" extras
 * or the stored user state. For states 1 and 2 it starts the loading dialog and asks the attached
 * presenter, which answers through onCheckedActivePoints, onCheckRegisterReceived or onFailed;
 * each of these cancels the dialog. isPresentWithRegister must be read from the intent before
 * initFms runs, because initFms branches on it. A 50010/50011 activity result re-runs initFms and
 * offers a WeChat share that uses an asset image copied into the cache directory.
 */
package com.gardetra.club.guangzhu.ui.events.msp1m

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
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

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.android.api.ShareParams
import cn.jiguang.share.wechat.Wechat

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.GzPair
import com.gardetra.club.guangzhu.bean.event.msp1m.Msp1mCorrectActivePointBean
import com.gardetra.club.guangzhu.bean.event.msp1m.Msp1mRegisterReceivedBean
import com.gardetra.club.guangzhu.callback.GzAssetsToLocalListener
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.utils.GzLoadingDialog
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzSpUtil
import com.gardetra.club.guangzhu.utils.GzSpanLinearGradient
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.SysUtils
import com.gardetra.club.guangzhu.utils.ViewUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class Msp1mOverviewActivity : BaseActivityKotWrapper(), IMsp1mOverviewRootView {

    /**
     * Assigned in init before initFms, because initFms and every presenter callback start or
     * cancel it.
     */
    lateinit var loadingDialog: GzLoadingDialog
    /**
     * Created with the activity but only usable after attach in init; results return through the
     * IMsp1mOverviewRootView overrides below.
     */
    val presenter = Msp1mOverviewPresenter()
    override fun layoutResId(): Int {
        return R.layout.activity_msp_1m_overview
    }

    /**
     * The order of steps matters: the dialog and presenter must exist, and isPresentWithRegister
     * must be set, before initFms can start a request or choose a fragment.
     */
    override fun init() {
        StatusBarUtil.setTransparentForImageView(this, findViewById(R.id.layout_title_root))
        GzSlidr.init(this)
        loadingDialog = GzLoadingDialog.attach(this)

        presenter.attach(this)

        isPresentWithRegister = intent.getBooleanExtra("is_present", false)
        initBitView()
        initFms()
        executeScrolledTitleBg()

        // 检查用户状态
        val userState = GzSpUtil.instance().userState()
        // This runs after initFms, so a fragment or request may already have started; the dialog's
        // right button finishes the activity.
        if (userState == -1) {
            AlertDialogMsp1m.with().title("本模块仅对非游客用户开放").right("知道了") { _, _ -> finish() }
                    .show(supportFragmentManager)
        }
    }

    private fun initBitView() {
        // This is a raw pixel width, not dp; all header and card sizes below scale from it.
        val dpScreenWidth = resources.displayMetrics.widthPixels

        val statusBarHeight = StatusBarUtil.getStatusBarHeight(this)

        findViewById<ImageView>(R.id.layout_title_btn_back)
                .setImageResource(R.mipmap.icon_title_back_white_return)
        findViewById<TextView>(R.id.layout_title_tv_title).setTextColor(resColor(R.color.color_white))
        findViewById<TextView>(R.id.layout_title_tv_title).text = "赠卡特权"
        findViewById<ImageView>(R.id.layout_title_btn_back).setOnClickListener { finish() }

        // 头部提示框适配
        val tipContainer = findViewById<LinearLayout>(R.id.am1o_header_tip_container)
        val tipLp = findViewById<LinearLayout>(R.id.am1o_header_tip_container).layoutParams as? ViewGroup.MarginLayoutParams
        // Places the tip below the status bar plus a 45dp title bar, the same height
        // executeScrolledTitleBg uses as its fade threshold.
        tipLp?.topMargin = statusBarHeight + ViewUtils.dp2px(resources, 45f)
        tipContainer.layoutParams = tipLp

        // 顶部banner适配
        val headerContainer = findViewById<FrameLayout>(R.id.am1o_header_container)
        val headerContainerLp = findViewById<FrameLayout>(R.id.am1o_header_container).layoutParams
        headerContainerLp.width = dpScreenWidth
        // The banner height keeps a fixed ratio to the width, e.g. 1080px wide gives (1080 *
        // 1.138).toInt() = 1229px tall.
        headerContainerLp.height = (dpScreenWidth * 1.138).toInt()
        headerContainer.layoutParams = headerContainerLp

        // 底部bottom容器适配(将浮到头部bottom上)
        val bottomContainer = findViewById<LinearLayout>(R.id.am1o_bottom_container)
        val bottomContainerLp = findViewById<LinearLayout>(R.id.am1o_bottom_container).layoutParams as? ViewGroup.MarginLayoutParams
        // Reads the banner height set just above, so it must run after it; the bottom container
        // overlaps the banner's last 80dp, e.g. 1229 - 240 = 989px at density 3.
        bottomContainerLp?.topMargin = findViewById<FrameLayout>(R.id.am1o_header_container).layoutParams.height - ViewUtils.dp2px(resources, 80f)
        bottomContainer.layoutParams = bottomContainerLp

        // 顶部membership card container适配
        val mcContainer = findViewById<FrameLayout>(R.id.am1o_membership_card_container)
        val mcContainerLp = findViewById<FrameLayout>(R.id.am1o_membership_card_container).layoutParams
        mcContainerLp.width = dpScreenWidth
        // Height follows the width less 34dp, e.g. (1080 - 102) * 0.393 = 384px at density 3.
        mcContainerLp.height = ((dpScreenWidth - ViewUtils.dp2px(resources, 34f)) * 0.393).toInt()
        mcContainer.layoutParams = mcContainerLp

        // bottom recy determine
        val bottomRules = findViewById<RecyclerView>(R.id.am1o_btm_rules_list)
        bottomRules.isFocusable = false
        // Nested scrolling is turned off so the list moves with the outer NestedScrollView instead
        // of scrolling on its own.
        bottomRules.isNestedScrollingEnabled = false
        bottomRules.layoutManager = LinearLayoutManager(this)
        val displayRules = ArrayList<GzPair<String, String>>(5)
        val displayRulesTitles = resources.getStringArray(R.array.events_202004_msp1m_rules_title)
        val displayRulesContents = resources.getStringArray(R.array.events_202004_msp1m_rules_content)
        // Exactly five pairs are built, so both string arrays need at least five entries or
        // indexing throws ArrayIndexOutOfBoundsException.
        for (i in 0 until 5) displayRules.add(GzPair(displayRulesTitles[i], displayRulesContents[i]))
        findViewById<RecyclerView>(R.id.am1o_btm_rules_list).adapter = object : UnicoRecyAdapter<GzPair<String, String>>(this, displayRules, android.R.layout.simple_list_item_1) {

            override fun convert(holder: UnicoViewsHolder?, item: GzPair<String, String>?, position: Int, payloads: MutableList<Any>?) {
                // The built-in simple_list_item_1 layout provides the text1 view; its default
                // padding is cleared and replaced by a 16dp bottom margin.
                val recyAdapterTv = holder!!.getView(android.R.id.text1) as TextView

                recyAdapterTv.setPadding(0, 0, 0, 0)
                val tvLp = recyAdapterTv.layoutParams as? ViewGroup.MarginLayoutParams
                tvLp?.bottomMargin = ViewUtils.dp2px(resources, 16f)
                recyAdapterTv.layoutParams = tvLp

                val displayStr = item!!.first + "\n" + item.second
                val spannableStr = SpannableString(displayStr)
                val titleSpanSize = AbsoluteSizeSpan(ViewUtils.sp2px(resources, 14f))
                // The first newline splits the two styles: for "A\nB" the title span covers [0,1)
                // at 14sp white, and the detail spans cover [1,3), including the newline, at 12sp
                // translucent white.
                spannableStr.setSpan(titleSpanSize, 0, displayStr.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStr.setSpan(ForegroundColorSpan(resColor(R.color.color_white)), 0, displayStr.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                val detailSpanSize = AbsoluteSizeSpan(ViewUtils.sp2px(resources, 12f))
                spannableStr.setSpan(detailSpanSize, displayStr.indexOf("\n"), spannableStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStr.setSpan(ForegroundColorSpan(Color.parseColor("#CCFFFFFF")), displayStr.indexOf("\n"), spannableStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                recyAdapterTv.text = spannableStr
            }
        }

        // set title
        val title = findViewById<TextView>(R.id.am1o_membership_card_tv_title)
        val titleText = "活力达人特权"
        val titleSpan = SpannableString(titleText)
        // A single gradient span covers the whole title, from white to the lighter purple.
        titleSpan.setSpan(GzSpanLinearGradient(Color.parseColor("#FFFFFF"), Color.parseColor("#CAB0FF"), titleText, 1), 0, titleSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        title.text = titleSpan

        // bit member bottom btn
        val btnBemember = findViewById<TextView>(R.id.am1o_bottom_btn_bemember)
        btnBemember.setOnClickListener {
            // Sends the action as a broadcast and closes the screen; this activity does not handle
            // the broadcast itself.
            sendBroadcast(Intent("sunpig.tmpaction_2003_msp1m_bemember"))
            finish()
        }
    }

    private fun initFms() {
        // fms的展示顺序为：是否传递了present(receive) id -> 用户状态
        // 初始化默认是否展示fragments
        val userState = GzSpUtil.instance().userState()
        // State 0 shows the join button and hides the fragment container; every other state does
        // the reverse, before any fragment is chosen.
        findViewById<TextView>(R.id.am1o_bottom_btn_bemember).visibility = if (userState == 0) View.VISIBLE else View.GONE
        findViewById<FrameLayout>(R.id.am1o_fm_container).visibility = if (userState == 0) View.GONE else View.VISIBLE

        // The present path wins over the user state and returns before any presenter request, so
        // the loading dialog is not started here.
        if (isPresentWithRegister) {// 来自赠送页面
            val presentBagId = intent.getStringExtra("present_bag_id") ?: ""
            val subStoreName = intent.getStringExtra("present_store_name") ?: ""
            val subStoreId = intent.getStringExtra("present_store_id") ?: ""
            // 初始化fragment
            supportFragmentManager.beginTransaction().replace(
                    R.id.am1o_fm_container,
                    FmMsp1mMemberCorrectAvailable
                            .instance(true, null, presentBagId, subStoreName, subStoreId)
            ).commit()
            return
        }

        // Only states 1 and 2 query the presenter; other states make no request and leave the
        // container without a new fragment.
        if (userState == 1) {
            loadingDialog.start()
            presenter.checkActivePoints()
        } else if (userState == 2) {
            // 检测是否领取注册活动卡
            loadingDialog.start()
            presenter.checkRegisterReceive()
        }
    }

    /**
     * Declared after use, but its initializer runs at construction, so it reads false until init
     * copies the intent extra.
     */
    private var isPresentWithRegister = false

    override fun onFailed(e: Throwable?) {
        loadingDialog.cancel()
        // Shared by both presenter requests; a throwable with no message shows the fallback text.
        GzToastTool.instance(this).show(e?.message ?: "异常!")
    }

    override fun onCheckedActivePoints(b: Msp1mCorrectActivePointBean) {
        loadingDialog.cancel()

        with(supportFragmentManager.beginTransaction()) {
            // 检查积分是否足够
            val activePoint = if (TextUtils.isEmpty(b.sunpigNum)) 0 else Integer.parseInt(b.sunpigNum!!)
            val correctPoint = if (TextUtils.isEmpty(b.memberAccount)) 0 else Integer.parseInt(b.memberAccount!!)

            // For example, memberAccount "120" against sunpigNum "100" shows the available
            // fragment; "80" against "100" shows the unavailable one with 80 and 100, and its
            // first flag is true only when giveStore is 0.
            if (correctPoint >= activePoint) {
                replace(R.id.am1o_fm_container, FmMsp1mMemberCorrectAvailable.instance(false, b))
            } else replace(
                    R.id.am1o_fm_container,
                    FmMsp1mMemberCorrectUnavailable.instance(b.giveStore == 0, correctPoint, activePoint))

            commit()
        }
    }

    override fun onCheckRegisterReceived(b: Msp1mRegisterReceivedBean?) {
        loadingDialog.cancel()
        // A null bean re-reads the state: state 2 shows the join button and hides the container,
        // and any other state does the opposite; the method then returns without a fragment.
        if (b == null) findViewById<TextView>(R.id.am1o_bottom_btn_bemember).visibility =
                if (GzSpUtil.instance().userState() == 2)
                    View.VISIBLE else View.GONE
        if (b == null) findViewById<FrameLayout>(R.id.am1o_fm_container).visibility =
                if (GzSpUtil.instance().userState() == 2)
                    View.GONE else View.VISIBLE
        if (b == null) return
        // A non-null bean adds the floating tip with its day count, null giving an empty count,
        // and then shows the register fragment.
        floatingTip4Register(b.day ?: "")

        supportFragmentManager.beginTransaction()
                .replace(R.id.am1o_fm_container, FmMsp1mMemberRegister.instance(b)).commit()
    }

    // 注册未领取提示浮框
    private fun floatingTip4Register(surplusDays: String = "") {
        val floatingFl = FrameLayout(this)
        // The fixed id lets onActivityResult find this tip and hide it after a card is sent.
        floatingFl.id = R.id.events_msp1m_register_floating_tip
        floatingFl.layoutParams = FrameLayout.LayoutParams(
                ViewUtils.dp2px(resources, 75f),
                ViewUtils.dp2px(resources, 75f))
        floatingFl.setBackgroundResource(R.mipmap.icon_msp1m_overview_register_floating_tip)
        val floatingTv = TextView(this)
        floatingTv.gravity = Gravity.CENTER
        // The remaining-days value is placed between the two fixed text parts; an empty value
        // leaves only those parts.
        floatingTv.text = StringBuffer("会籍剩余\n$surplusDays" + "天")
        floatingTv.setTextColor(Color.parseColor("#059A7A"))
        floatingTv.setTextSize(13f)
        floatingTv.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER)
        floatingFl.addView(floatingTv)
        floatingFl.isClickable = true
        findViewById<FrameLayout>(R.id.am1o_root).addView(floatingFl)
        // 初始化floating tip位置
        floatingFl.x = (resources.displayMetrics.widthPixels - floatingFl.layoutParams.width).toFloat() - ViewUtils.dp2px(resources, 8f)
        // Centres the tip on the banner's bottom edge, e.g. 1229 - 225 / 2 = 1116.5px.
        floatingFl.y = findViewById<FrameLayout>(R.id.am1o_header_container).layoutParams.height - floatingFl.layoutParams.height / 2f
    }

    // 处理toolbar与status bar的样式
    private fun executeScrolledTitleBg() {
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(this)
        // The fade runs over the status bar plus a 45dp bar, e.g. 72 + 135 = 207px at density 3.
        val searchOverlapHeight = statusBarHeight + ViewUtils.dp2px(resources, 45f)

        findViewById<NestedScrollView>(R.id.am1o_scroll_container).setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            when {
                // At scrollY 10 or less the bar is fully transparent with white icon and text, as
                // in init.
                scrollY <= 10 -> {
                    findViewById<FrameLayout>(R.id.layout_title_root).setBackgroundColor(Color.TRANSPARENT)
                    findViewById<ImageView>(R.id.layout_title_btn_back).setImageResource(R.mipmap.icon_title_back_white_return)
                    findViewById<TextView>(R.id.layout_title_tv_title).setTextColor(resColor(R.color.color_white))
                    StatusBarUtil.setTransparentForImageView(this@Msp1mOverviewActivity, findViewById(R.id.layout_title_root))
                }
                // Between 11 and the threshold the background alpha grows with scroll, e.g.
                // scrollY 100 of 207 gives rate 0.483 and alpha 123; icons turn dark from half the
                // threshold onward, here 103.
                scrollY in 11 until searchOverlapHeight -> {

                    if (scrollY < searchOverlapHeight / 2) {
                        findViewById<TextView>(R.id.layout_title_tv_title).setTextColor(Color.WHITE)
                        findViewById<ImageView>(R.id.layout_title_btn_back).setImageResource(R.mipmap.icon_title_back_white_return)

                        StatusBarUtil.setStatusBarDarkFont(this@Msp1mOverviewActivity, false)
                    } else {
                        findViewById<TextView>(R.id.layout_title_tv_title).setTextColor(resColor(R.color.color_black_20))
                        findViewById<ImageView>(R.id.layout_title_btn_back).setImageResource(R.mipmap.icon_title_back_dark_return)

                        StatusBarUtil.setStatusBarDarkFont(this@Msp1mOverviewActivity, true)
                    }

                    val rate = scrollY.toFloat() / searchOverlapHeight.toFloat()
                    findViewById<FrameLayout>(R.id.layout_title_root).setBackgroundColor(ViewUtils.calculateColorWithAlpha(Color.WHITE, (rate * 255).toInt()))
                    StatusBarUtil.setColor(this@Msp1mOverviewActivity, Color.WHITE, (rate * 255).toInt())
                }
                else -> {
                    // At or past the threshold the bar and status bar are opaque white with dark
                    // icon and title.
                    findViewById<FrameLayout>(R.id.layout_title_root).setBackgroundColor(Color.WHITE)
                    findViewById<ImageView>(R.id.layout_title_btn_back).setImageResource(R.mipmap.icon_title_back_dark_return)
                    findViewById<TextView>(R.id.layout_title_tv_title).setTextColor(resColor(R.color.color_black_20))
                    StatusBarUtil.setColor(this@Msp1mOverviewActivity, Color.WHITE, 255)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to this request and result pair; any other result falls through to the base
        // handling.
        if (requestCode == 50010 && resultCode == 50011) {// 赠卡成功后领卡页面刷新并通知
            // Missing data or extras become empty strings, so the share still runs with blank
            // values.
            val sentFriendUserId = data?.getStringExtra("sent_friend_id") ?: ""
            val sentFriendStoreName = data?.getStringExtra("sent_friend_store_name") ?: ""

            // 移除floating tip图标
            (findViewById<View>(R.id.events_msp1m_register_floating_tip) as? FrameLayout)?.visibility = View.GONE

            // 刷新
            initFms()
            // The friend id and store name read above are captured for the share when the right
            // button is pressed.
            AlertDialogMsp1m.with().title("赠卡成功").content("好友已获得30天免费健身卡\n快去通知Ta吧").badge(true, R.mipmap.icon_badge_alert_dialog_msp1m)
                    .left("取消")
                    .right("通知好友") { _, _ ->
                        executeShare(sentFriendUserId, sentFriendStoreName)
                    }.show(supportFragmentManager)
        }
    }

    /**
     * Copies a bundled image to the cache directory off the main thread, then fills share
     * parameters on the main thread and opens the WeChat share.
     */
    fun executeShare(sentFriendUserId: String, storeName: String) {
        loadingDialog.start()

        // subscribeOn runs this block on the io scheduler; failure emits an empty path rather than
        // an error, so doOnNext runs in both cases, the second with no usable image path.
        Observable.create<String> { emitter ->
            SysUtils.writeAssetsFile2LocalWithoutPermission(this,
                    cacheDir.absolutePath + "/share/",
                    "shareImgs/share_image_202003_msp1m.png",
                    object : GzAssetsToLocalListener {
                        override fun onSuccess(path: String) = emitter.onNext(path)

                        override fun onFailed() = emitter.onNext("")
                    })
        }.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext { path ->
                    loadingDialog.cancel()

                    val shareParams = ShareParams()
                    shareParams.shareType = 3
                    // The friend id is attached to the link as its userId query parameter.
                    shareParams.url = "http://h5.club-share.example/vitalityCard/index.html?userId=$sentFriendUserId"
                    shareParams.title = "嗨！送你一张" + storeName + "月卡，免费健身30天，快来跟我一起练！"
                    shareParams.text = "全国上百家门店通用, 点击链接可任选门店开练"
                    shareParams.imagePath = path

                    // The listener argument is null, so share success or failure is not reported
                    // back here.
                    JShareInterface.share(Wechat.Name, shareParams, null)
                }
                .doOnError {
                    // Errors thrown on the asset path close the dialog and show the throwable's
                    // message as a toast.
                    loadingDialog.cancel()
                    GzToastTool.instance(this).show(it.message)
                }
                .subscribe()
    }
}
