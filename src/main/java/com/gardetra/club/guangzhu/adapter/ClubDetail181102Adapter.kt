/*
 * Drives the vertical list of one club's detail screen. Position 0 is a header card with name,
 * hours, address, phone, photo banner and service tags, and each later position shows one product
 * section from datas as a horizontally scrolling row. The caller feeds header state through
 * attachClubName, attachInfoAndBanner and setBannerChangeEnable. These only store values in
 * fields, so nothing changes until position 0 is bound again. Each section's type picks its title,
 * its 'more' button target, its row layout, its item sizing and its cover image, and a tap on a
 * row item goes to actionItemClick, which either opens a detail screen or checks login state and
 * home store before checkout.
 */
package com.gardetra.club.guangzhu.adapter

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.bean.ClubDetailListBean
import com.gardetra.club.guangzhu.bean.ClubProductsListBean
import com.gardetra.club.guangzhu.ui.BaseActivity
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPayActivity
import com.gardetra.club.guangzhu.ui.club.ClubBuyNowActivity
import com.gardetra.club.guangzhu.ui.home.club_detail.ClubDetail181102Activity
import com.gardetra.club.guangzhu.ui.home.club_detail.ClubMoreInfoActivity
import com.gardetra.club.guangzhu.ui.home.loc.GzLocMap
import com.gardetra.club.guangzhu.ui.login.signin.LoginActivity
import com.gardetra.club.guangzhu.ui.product.ProductsListActivity
import com.gardetra.club.guangzhu.ui.product.coach.LessonDetail_Coach
import com.gardetra.club.guangzhu.ui.product.featured.FeaturedCoachLessonDetailActivity
import com.gardetra.club.guangzhu.ui.product.huiji.MemberCardDeatil
import com.gardetra.club.guangzhu.ui.product.refinement_coach_lesson.RefinementCoachLessonDetailActivity
import com.gardetra.club.guangzhu.ui.product.refinement_coach_lesson.RefinementCoachLessonListActivity
import com.gardetra.club.guangzhu.ui.product.tuanke.LessonDetail_Tuanke
import com.gardetra.club.guangzhu.utils.FmHomeBannerLoader
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzImgLoader
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper
import com.gardetra.club.guangzhu.utils.GzLog
import com.gardetra.club.guangzhu.utils.GzPicSelector
import com.gardetra.club.guangzhu.utils.GzSpUtil
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog
import com.gardetra.club.guangzhu.widget.GzAvatarView
import com.gardetra.club.guangzhu.widget.GzDialogBottomSheet
import com.gardetra.club.guangzhu.widget.banner_youth.Banner
import com.gardetra.club.guangzhu.widget.flow_tag.FlowTagLayout
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView
import com.luck.picture.lib.entity.LocalMedia
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.Serializable
import java.util.Locale

/**
 * datas is held by reference and never changed here. Adapter position p > 0 shows datas[p - 1],
 * and the extra slot at 0 is the header.
 */
class ClubDetail181102Adapter(context: Context, datas: List<ClubProductsListBean>, topStoreId: String = "") : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Used only as the log tag when coach tags are logged in convert.
     */
    private val TAG = this::class.java.simpleName
    /**
     * Compared with topStoreId on every header bind. On a match, the header hides container1 and
     * shows the second address row and its divider. It also replaces the address with two fixed
     * locations and leaves rest-day text out of the hours.
     */
    val TARGET_STOREID = "2b04a7a0723811e5a23702004c4f4f502165"

    val context: Context
    val inflater: LayoutInflater
    val datas: List<ClubProductsListBean>
    // header数据
    val banners = ArrayList<String>()
    /**
     * A single instance for the adapter's whole life. attachInfoAndBanner fills it through copy,
     * and every header bind, 'more' click and checkout check reads from it, including storeId.
     */
    val titleInfo = ClubDetailListBean.BaseInfoBean()

    /**
     * Set only through attachClubName. It is shown in the header title and passed as the place
     * name to the map and product list screens.
     */
    var clubName = ""//截取名称
    /**
     * Read once, in pixels, at construction. Row item widths in the sections are derived from it.
     */
    val screenWidth: Int
    /**
     * One dialog helper attached at construction and reused for every login or checkout prompt in
     * actionItemClick. Each prompt sets the title, the message and both buttons again before play.
     */
    val norDialog: GzNorDialog
    val topStoreId: String
    /**
     * Shared by both call buttons. It is cleared and refilled with the single store phone before
     * each bottom sheet, so the sheet's tapped position indexes into it.
     */
    val telsList = ArrayList<String>()
    /**
     * Read only when the header binds: true starts the banner, and false stops its auto play.
     */
    private var isBannerChangeEnable = true

    /**
     * Holds the header views. The banner is sized once here, when the holder is created, not on
     * each bind.
     */
    inner class VhHeader(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvClubname: TextView
        val btnMore: TextView
        val tvClubShoptime: TextView
        val btnLocate: TextView
        val btnCall: ImageView
        val bner: Banner
        val rvServer: FlowTagLayout
        val container0: View
        val container1: View
        val view2: View
        val ll2: LinearLayout
        val btnLocate2: TextView
        val btnCall2: ImageView

        init {
            tvClubname = itemView.findViewById(R.id.header_club_detail_info_tv_clubname) as TextView
            btnMore = itemView.findViewById(R.id.header_club_detail_info_btn_more) as TextView
            tvClubShoptime = itemView.findViewById(R.id.header_club_detail_info_tv_shoptime) as TextView
            btnLocate = itemView.findViewById(R.id.header_club_detail_info_btn_locate) as TextView
            btnCall = itemView.findViewById(R.id.header_club_detail_info_btn_call) as ImageView
            bner = itemView.findViewById(R.id.header_club_detail_info_banner) as Banner
            rvServer = itemView.findViewById(R.id.header_club_detail_info_recycler_server) as FlowTagLayout
            container0 = itemView.findViewById(R.id.header_club_detail_info_container_0)
            container1 = itemView.findViewById(R.id.header_club_detail_info_container_1)

            view2 = itemView.findViewById(R.id.v_detail_title_line)
            ll2 = itemView.findViewById(R.id.ll_detail_title_address2)
            btnLocate2 = itemView.findViewById(R.id.header_club_detail_info_btn_locate2)
            btnCall2 = itemView.findViewById(R.id.header_club_detail_info_btn_call2)

            // some init
            val bnerHorizicalPadding: Int = ViewUtils.dp2px(context, 12f)
            // Pager height is 0.44 of the screen width minus 12dp padding on each side. For
            // example, a 1080px screen with dp2px(12) = 36 gives (1080 - 72) * 0.44 = 443.52,
            // truncated to 443.
            bner.pagerHeight = ((context.resources.displayMetrics.widthPixels - 2 * bnerHorizicalPadding) * 0.44).toInt()
            val bnerParams: ViewGroup.LayoutParams = bner.layoutParams
            // The banner view is 30dp taller than its pager. With dp2px(30) = 90 in the same
            // example, that is 533px.
            bnerParams.height = bner.pagerHeight + ViewUtils.dp2px(context, 30f)
            bner.layoutParams = bnerParams
            bner.setImageLoader(FmHomeBannerLoader(ImageView.ScaleType.FIT_XY))
            bner.setDelayTime(2000)
            rvServer.isFocusable = false
        }
    }

    /**
     * One product section: a title, a 'more' button and a horizontal row whose adapter is replaced
     * on every bind.
     */
    inner class VhCont(val v: View) : RecyclerView.ViewHolder(v) {
        val tvTypeName: TextView
        val btnMore: TextView
        val rv: RecyclerView

        init {
            tvTypeName = v.findViewById(R.id.layout_club_detail_content_tv_type) as TextView
            btnMore = v.findViewById(R.id.layout_club_detail_content_btn_more) as TextView
            rv = v.findViewById(R.id.layout_club_detail_content_recycler) as RecyclerView
            val rvLayoutManager = LinearLayoutManager(context)
            rvLayoutManager.orientation = RecyclerView.HORIZONTAL
            rv.layoutManager = rvLayoutManager
            rv.setHasFixedSize(true)
        }
    }

    /**
     * Wraps the placeholder built in onCreateViewHolder for view type -1. onBindViewHolder binds
     * nothing to it.
     */
    inner class VhEmpty(val v: View) : RecyclerView.ViewHolder(v)

    init {
        inflater = LayoutInflater.from(context)
        this.context = context
        this.datas = datas
        this.topStoreId = topStoreId
        screenWidth = context.resources.displayMetrics.widthPixels

        norDialog = GzNorDialog.attach(context)
    }

    /**
     * Empty input leaves clubName empty without calling formatStoreName. The new name appears only
     * after position 0 is bound again.
     */
    fun attachClubName(name: String) {
        // formate club name
        this.clubName = if (TextUtils.isEmpty(name)) "" else GzCharTool.formatStoreName(name)
    }

    /**
     * Takes effect only at the next header bind, which chooses start() or stopAutoPlay() from this
     * flag.
     */
    fun setBannerChangeEnable(enable: Boolean) {
        isBannerChangeEnable = enable
    }

    /**
     * Header data is updated in place. info goes into the existing titleInfo via copy, and banners
     * is cleared and refilled, so a second call replaces the images rather than appending. Nothing
     * is redrawn until the caller rebinds position 0.
     */
    fun attachInfoAndBanner(info: ClubDetailListBean.BaseInfoBean, banner: List<String>) {
        titleInfo.copy(info, titleInfo)

        if (banners.isNotEmpty()) banners.clear()
        banners.addAll(banner)
    }

    /**
     * View type 9 is the header and -1 is the empty placeholder, matching what getItemViewType
     * returns. Every other value is a section's own type and gets the shared section layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            -1 -> {
                // Built by ViewUtils with an icon and a no-products message, rather than inflated
                // against parent.
                val vEmpty: View = ViewUtils.addListEmptyView(context, R.mipmap.icon_place_holder_club_unopen, "该门店暂未上架商品")
                holder = VhEmpty(vEmpty)
            }
            9 -> {
                val vHeader: View = inflater.inflate(R.layout.header_club_detail_title_info, parent, false)
                holder = VhHeader(vHeader)
            }
            else -> {
                val vCont: View = inflater.inflate(R.layout.layout_club_deatail_content, parent, false)
                holder = VhCont(vCont)
            }
        }
        return holder
    }

    /**
     * One extra slot for the header. With an empty datas, the list shows only the header.
     */
    override fun getItemCount(): Int = datas.size + 1

    // 第0项为头部
    override fun getItemViewType(position: Int): Int = if (position == 0) 9 else datas[position - 1].type

    /**
     * Binds the header from the adapter's fields, or a section from datas[position - 1]. A VhEmpty
     * holder matches neither branch and is left as created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VhHeader) {
            val vh = holder
            // 给总部小馆的特殊处理
            vh.container1.visibility = if (topStoreId == TARGET_STOREID) View.GONE else View.VISIBLE
            vh.ll2.visibility = if (topStoreId == TARGET_STOREID) View.VISIBLE else View.GONE
            vh.view2.visibility = if (topStoreId == TARGET_STOREID) View.VISIBLE else View.GONE

            // Hours text is workDay (nothing when null), then restDay on a new line when present
            // and the store is not the target. For example, workDay "9:00-22:00" and restDay "Mon
            // closed" give two lines.
            val infoBuilder = StringBuffer()
            infoBuilder.append(if (titleInfo.workDay == null) "" else titleInfo.workDay)
            if (!TextUtils.isEmpty(titleInfo.restDay) && topStoreId != TARGET_STOREID) infoBuilder.append("\n").append(titleInfo.restDay)
            // The address button is clickable only when there is an address.
            vh.btnLocate.isClickable = !TextUtils.isEmpty(titleInfo.address)
            if (topStoreId == TARGET_STOREID) {
                // The target store shows two fixed locations instead of titleInfo.address.
                vh.btnLocate.text = "示例园区东区E4"
                vh.btnLocate2.text = "示例园区西区B1"
            } else vh.btnLocate.text = if (TextUtils.isEmpty(titleInfo.address)) "地址" else titleInfo.address
            vh.tvClubShoptime.text = infoBuilder
            // The title span is built from clubName, a flag that is true only when isnationalPass
            // equals 1, and storeStatus.
            vh.tvClubname.text = ViewUtils.createSpannableString(context, clubName, titleInfo.isnationalPass == 1, titleInfo.storeStatus)

            // With no images, the banner is hidden and left unconfigured, including its click
            // listener and auto play.
            vh.bner.visibility = if (banners.isEmpty()) View.GONE else View.VISIBLE
            if (!banners.isEmpty()) {
                vh.bner.setImages(banners)
                // Tapping page pos opens the picture previewer at pos over all banners, each URL
                // wrapped as a LocalMedia path. This only happens when the adapter's context is
                // ClubDetail181102Activity.
                vh.bner.setOnBannerListener { pos ->
                    if (context is ClubDetail181102Activity) {
                        val selectMedia = ArrayList<LocalMedia>()
                        for (item in banners) {
                            val itemLocMedia = LocalMedia()
                            itemLocMedia.path = item
                            selectMedia.add(itemLocMedia)
                        }
                        GzPicSelector.prePics(context, pos, selectMedia)
                    }
                }

                // Re-applied on every header bind, so a changed isBannerChangeEnable shows up
                // here.
                if (isBannerChangeEnable) vh.bner.start() else vh.bner.stopAutoPlay()
            }

            // The tag row hides when labelList is null or empty.
            vh.rvServer.visibility = if (titleInfo.labelList == null || titleInfo.labelList!!.isEmpty()) View.GONE else View.VISIBLE
            // Only the first four labels reach the tag row. With six labels, size 6 > 4 takes
            // subList(0, 4); four or fewer are copied whole, and a null list gives no tags.
            val tags: ArrayList<String> = arrayListOf()
            // 这里仅展示前4个，其余的打开详情
            if (titleInfo.labelList?.size ?: 0 > 4) titleInfo.labelList?.subList(0, 4)?.forEach { tags.add(it.toString()) }
            else tags.addAll(titleInfo.labelList ?: arrayListOf())
            // A new tag adapter is built on each bind. Every chip gets a 10dp right margin, 6dp by
            // 1dp padding and an outlined background.
            vh.rvServer.adapter = object : GeneralAdapter<String>(context, tags, R.layout.item_child_layout_club_more_info_0) {
                override fun convert(viewHolder: ViewsHolder?, item: String?, position: Int) {
                    val textView: TextView = viewHolder?.getView(R.id.item_child_layout_club_more_info_tv_0) as TextView
                    (textView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        rightMargin = ViewUtils.dp2px(context, 10f)
                    }.run { textView.layoutParams = this }
                    textView.setPadding(ViewUtils.dp2px(context, 6f),
                            ViewUtils.dp2px(context, 1f),
                            ViewUtils.dp2px(context, 6f),
                            ViewUtils.dp2px(context, 1f))
                    textView.setBackgroundResource(R.drawable.shape_corner3_stroke1px_939393)
                    textView.text = item ?: ""
                }
            }

            // more info
            vh.btnMore.setOnClickListener {
                // The more-info screen receives the raw address, city and description, the hours
                // exactly as shown in tvClubShoptime, and the full label list rather than the four
                // shown. A null list is sent as an empty one.
                context.startActivity(Intent(context, ClubMoreInfoActivity::class.java)
                        .putExtra("club_more_info_store_addr", titleInfo.address)
                        .putExtra("club_more_info_store_city", titleInfo.city)
                        .putExtra("club_more_info_store_shoptime", vh.tvClubShoptime.text.toString())
                        .putExtra("club_more_info_store_desc", titleInfo.descr)
                        .putStringArrayListExtra("club_more_info_store_server", if (titleInfo.labelList == null) ArrayList() else titleInfo.labelList as ArrayList<String>?))
            }
            // locate
            if (topStoreId == TARGET_STOREID) {
                // Target store: each locate button opens the map with its own fixed location, name
                // and city.
                vh.btnLocate.setOnClickListener { context.startActivity(Intent(context, GzLocMap::class.java).putExtra("sunpig_map_navi", "示例园区东区E4").putExtra("sunpig_map_navi_name", "示例店").putExtra("sunpig_map_navi_city", "北京")) }
                vh.btnLocate2.setOnClickListener { context.startActivity(Intent(context, GzLocMap::class.java).putExtra("sunpig_map_navi", "示例园区西区B1").putExtra("sunpig_map_navi_name", "示例店").putExtra("sunpig_map_navi_city", "北京")) }

            } else {
                // Normal store: the map gets titleInfo.address and city, each replaced by an empty
                // string when null, with clubName as the place name.
                vh.btnLocate.setOnClickListener { context.startActivity(Intent(context, GzLocMap::class.java).putExtra("sunpig_map_navi", titleInfo.address ?: "").putExtra("sunpig_map_navi_name", clubName).putExtra("sunpig_map_navi_city", titleInfo.city ?: "")) }
                // Repeated because setting the listener just above makes the view clickable even
                // without an address.
                vh.btnLocate.isClickable = !TextUtils.isEmpty(titleInfo.address)
            }
            // call
            vh.btnCall.setOnClickListener {
                // Without a phone there is no permission request and no sheet.
                if (TextUtils.isEmpty(titleInfo.phone)) return@setOnClickListener
                if (context is BaseActivity) {
                    // Runs only when context is a BaseActivity, and that context is cast to
                    // FragmentActivity for RxPermissions. CALL_PHONE is requested on every tap; a
                    // denial does nothing, and errors reach the empty doOnError.
                    RxPermissions(context as FragmentActivity).request(Manifest.permission.CALL_PHONE)
                            .doOnNext { isGranted ->
                                if (isGranted) {
                                    // telsList ends up holding exactly the store phone, so the
                                    // sheet offers one entry whose position 0 dials it via
                                    // ACTION_CALL. Exceptions while building or showing the sheet
                                    // are dropped by the empty catch.
                                    if (!telsList.isEmpty()) telsList.clear()
                                    telsList.add(titleInfo.phone)
                                    try {
                                        GzDialogBottomSheet.attach(context)
                                                .data(telsList)
                                                .listener { position: Int -> context.startActivity(Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + telsList[position]))) }
                                                .play()
                                    } catch (e: Exception) {
                                    }

                                }
                            }
                            .doOnError { }
                            .subscribe()
                }
            }
            // 给总部东西区的特殊处理
            vh.btnCall2.setOnClickListener {
                // Behaves the same as btnCall, with the same titleInfo.phone, the same permission
                // request and the shared telsList.
                if (TextUtils.isEmpty(titleInfo.phone)) return@setOnClickListener
                if (context is BaseActivity) {
                    RxPermissions(context as FragmentActivity).request(Manifest.permission.CALL_PHONE)
                            .doOnNext { isGranted ->
                                if (isGranted) {
                                    if (!telsList.isEmpty()) telsList.clear()
                                    telsList.add(titleInfo.phone)
                                    try {
                                        GzDialogBottomSheet.attach(context)
                                                .data(telsList)
                                                .listener { position: Int -> context.startActivity(Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + telsList[position]))) }
                                                .play()
                                    } catch (e: Exception) {
                                    }

                                }
                            }
                            .doOnError { }
                            .subscribe()
                }
            }
        } else if (holder is VhCont) {
            val vh = holder
            // Sections are offset by one because position 0 is the header.
            val itemBean = datas[position - 1]
            val cType = itemBean.type

            // Color and size are set on every bind because the same holder can be reused for
            // another section type.
            vh.tvTypeName.setTextColor(context.resources.getColor(R.color.color_grey_900))
            vh.tvTypeName.textSize = 19f
            // Unknown types get the empty string resource, so the bold span set below covers zero
            // characters.
            var cTypeName: String = ""
            when (cType) {
                ClubProductsListBean.TypeCType.CTYPE_HUIJI -> cTypeName = context.resources.getString(R.string.club_detail_type_huiji)
                ClubProductsListBean.TypeCType.CTYPE_TUANKE -> cTypeName = context.resources.getString(R.string.club_detail_type_tuanke)
                ClubProductsListBean.TypeCType.CTYPE_COACH -> cTypeName = context.resources.getString(R.string.club_detail_type_coach)
                ClubProductsListBean.TypeCType.CTYPE_SHOWER -> cTypeName = context.resources.getString(R.string.club_detail_type_shower)
                ClubProductsListBean.TypeCType.CTYPE_TKCARD -> cTypeName = context.resources.getString(R.string.club_detail_type_tkcard)
                ClubProductsListBean.TypeCType.CTYPE_LOCKER -> cTypeName = context.resources.getString(R.string.club_detail_type_locker)
                ClubProductsListBean.TypeCType.CTYPE_REFINEMENT_FT_COACHLESSON -> cTypeName = context.resources.getString(R.string.club_detail_type_refinement_featuredLesson)
                ClubProductsListBean.TypeCType.CTYPE_REFINEMENT_COACHLESSON -> cTypeName = context.resources.getString(R.string.club_detail_type_refinement_coachlesson)
                else -> cTypeName = context.resources.getString(R.string._empty)
            }
            val cTypeSpan = SpannableString(cTypeName)
            cTypeSpan.setSpan(StyleSpan(Typeface.BOLD), 0, cTypeName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            vh.tvTypeName.text = cTypeSpan

            // Group class sections give the button a different label, yet its click returns early
            // below and opens nothing.
            vh.btnMore.text = if (cType == ClubProductsListBean.TypeCType.CTYPE_TUANKE) "最近三天" else "查看更多"
            // The button shows only for membership, group class, coach and both refinement types.
            // Shower, group class card and locker sections hide it.
            vh.btnMore.visibility = if (cType == ClubProductsListBean.TypeCType.CTYPE_HUIJI
                    || cType == ClubProductsListBean.TypeCType.CTYPE_TUANKE
                    || cType == ClubProductsListBean.TypeCType.CTYPE_COACH
                    || cType == ClubProductsListBean.TypeCType.CTYPE_REFINEMENT_FT_COACHLESSON
                    || cType == ClubProductsListBean.TypeCType.CTYPE_REFINEMENT_COACHLESSON) View.VISIBLE else View.GONE
            vh.btnMore.setTextColor(context.resources.getColor(R.color.color_main_theme))
            vh.btnMore.textSize = 13f
            // Click order: analytics for membership and coach sections, then an early return for
            // group classes. After that, refinement coach lessons open their list by store id, and
            // everything else opens the general product list with type, store id and clubName.
            vh.btnMore.setOnClickListener {
                if (cType == ClubProductsListBean.TypeCType.CTYPE_HUIJI) GzJAnalysisHelper.eventCount(context, "门店_按钮_更多会籍卡")
                if (cType == ClubProductsListBean.TypeCType.CTYPE_COACH) GzJAnalysisHelper.eventCount(context, "门店_按钮_更多私教")
                if (cType == ClubProductsListBean.TypeCType.CTYPE_TUANKE) return@setOnClickListener
                if (cType == ClubProductsListBean.TypeCType.CTYPE_REFINEMENT_COACHLESSON) context.startActivity(Intent(context, RefinementCoachLessonListActivity::class.java)
                        .putExtra("refinement_store_id", titleInfo.storeId)) else context.startActivity(Intent(context, ProductsListActivity::class.java)
                        .putExtra("sunpig_product_type", cType)
                        .putExtra("sunpig_club_storeid", titleInfo.storeId)
                        .putExtra("sunpig_club_name", clubName))
            }

            // Every branch casts itemBean.data the same way, so any type yields a CPBean list for
            // the row adapter.
            val rvData: List<*>
            when (cType) {
                ClubProductsListBean.TypeCType.CTYPE_COACH -> rvData = itemBean.data as List<ClubProductsListBean.CPBean>
                ClubProductsListBean.TypeCType.CTYPE_HUIJI -> rvData = itemBean.data as List<ClubProductsListBean.CPBean>
                ClubProductsListBean.TypeCType.CTYPE_TUANKE -> rvData = itemBean.data as List<ClubProductsListBean.CPBean>
                ClubProductsListBean.TypeCType.CTYPE_REFINEMENT_FT_COACHLESSON -> rvData = itemBean.data as List<ClubProductsListBean.CPBean>
                ClubProductsListBean.TypeCType.CTYPE_REFINEMENT_COACHLESSON -> rvData = itemBean.data as List<ClubProductsListBean.CPBean>
                else -> rvData = itemBean.data as List<ClubProductsListBean.CPBean>
            }
            // Refinement coach lessons reuse the group class item layout. Shower, card, locker and
            // unknown types share one layout.
            val layoutRes: Int
            when (cType) {
                ClubProductsListBean.TypeCType.CTYPE_HUIJI -> layoutRes = R.layout.item_club_detail_huiji_list
                ClubProductsListBean.TypeCType.CTYPE_TUANKE -> layoutRes = R.layout.item_club_detail_tuanke_list
                ClubProductsListBean.TypeCType.CTYPE_COACH -> layoutRes = R.layout.item_club_detail_coach_list_181102
                ClubProductsListBean.TypeCType.CTYPE_REFINEMENT_FT_COACHLESSON -> layoutRes = R.layout.item_fm_home_near2nd_featurse_coachlesson
                ClubProductsListBean.TypeCType.CTYPE_REFINEMENT_COACHLESSON -> layoutRes = R.layout.item_club_detail_tuanke_list
                else -> layoutRes = R.layout.item_club_detail_shower_tkcard_locker
            }

            // A new row adapter is made on each bind and captures cType, so convert and item
            // clicks use the type of the section bound last.
            vh.rv.adapter = object : UnicoRecyAdapter<ClubProductsListBean.CPBean>(context, rvData, layoutRes) {
                override fun convert(holder: UnicoViewsHolder?, item: ClubProductsListBean.CPBean?, position: Int, payloads: MutableList<Any>?) {
                    // Views are looked up by ids from several item layouts and cast to nullable
                    // types, so the ?. calls below let one convert serve all of these layouts.
                    val ivCover = holder?.getView(R.id.item_fm_home_near2nd_rcl_iv_cover) as ImageView?
                    val tvName = holder?.getView(R.id.item_fm_home_near2nd_rcl_tv_name) as TextView?
                    val tvSubtitle = holder?.getView(R.id.item_fm_home_near2nd_rcl_tv_subtitle) as TextView?
                    val ivCoverCircularOrRound = holder?.getView(R.id.item_club_detail_list_iv_cover) as CornerImageView?
                    val tvName1 = holder?.getView(R.id.item_club_detail_list_tv_name) as TextView?
                    val tvPrice = holder?.getView(R.id.item_club_detail_list_tv_price) as TextView?
                    val nameRootLayout = holder?.getView(R.id.item_club_detail_list_name_root) as LinearLayout?

                    val itemParams = holder?.itemView?.layoutParams as ViewGroup.MarginLayoutParams
                    // Edge spacing: the first item gets a 16dp left margin, the last a 16dp right
                    // margin, and the others 10dp right. In a three-item row, positions 0, 1 and 2
                    // get right margins of 10, 10 and 16dp.
                    itemParams.rightMargin = ViewUtils.dp2px(context, if (position == this.list.size - 1) 16f else 10f)
                    itemParams.leftMargin = if (position == 0) ViewUtils.dp2px(context, 16f) else 0
                    if (cType == ClubProductsListBean.TypeCType.CTYPE_HUIJI
                            || cType == ClubProductsListBean.TypeCType.CTYPE_TUANKE
                            || cType == ClubProductsListBean.TypeCType.CTYPE_REFINEMENT_COACHLESSON
                            || cType == ClubProductsListBean.TypeCType.CTYPE_REFINEMENT_FT_COACHLESSON) {
                        // 会籍卡宽为(屏宽-42dp)的一半, 高为宽的0.64
                        if (cType == ClubProductsListBean.TypeCType.CTYPE_HUIJI) {
                            // Example: a 1080px screen with dp2px(42) = 126 gives a width of (1080
                            // - 126) * 0.5 = 477px and a height of 477 * 0.64 = 305.28, truncated
                            // to 305px.
                            itemParams.width = ((screenWidth - ViewUtils.dp2px(context, 42f)) * 0.5).toInt()
                            itemParams.height = (itemParams.width * 0.64f).toInt()
                        }
                        // 团课与教练课程宽度同上, 封面高为宽的0.64
                        if (cType == ClubProductsListBean.TypeCType.CTYPE_TUANKE || cType == ClubProductsListBean.TypeCType.CTYPE_REFINEMENT_COACHLESSON) {
                            // Only the cover's height is set here, to 0.64 of the item width. The
                            // item's own height comes from its layout.
                            itemParams.width = ((screenWidth - ViewUtils.dp2px(context, 42f)) * 0.5).toInt()
                            val ivCoverParams = ivCoverCircularOrRound?.layoutParams
                            ivCoverParams?.height = (itemParams.width * 0.64f).toInt()
                            ivCoverCircularOrRound?.layoutParams = ivCoverParams
                        }
                        // Featured lessons size ivCover, the cover view looked up by the near2nd
                        // id, instead of the corner image view.
                        if (cType == ClubProductsListBean.TypeCType.CTYPE_REFINEMENT_FT_COACHLESSON) {
                            itemParams.width = ((screenWidth - ViewUtils.dp2px(context, 42f)) * 0.5).toInt()
                            val ivCoverParams = ivCover?.layoutParams
                            ivCoverParams?.height = (itemParams.width * 0.64f).toInt()
                            ivCover?.layoutParams = ivCoverParams
                        }
                        // The changed params are written back for these four types.
                        holder!!.itemView.layoutParams = itemParams
                    }
                    // coach avatar
                    if (cType == ClubProductsListBean.TypeCType.CTYPE_COACH) {
                        // Coach items show a compressed avatar from headUrl and a gender icon
                        // picked from sex.
                        val ivAvatar = holder!!.getView(R.id.item_club_detail_list_iv_avatar) as GzAvatarView?
                        val ivGender = holder.getView(R.id.item_club_detail_list_iv_gender) as ImageView?

                        ivAvatar?.setImage(GzCharTool.parseImg2CompressForB(item?.headUrl))
                        ivGender?.setImageDrawable(GzCharTool.gender2Img(context, item?.sex))

                    } else if (cType == ClubProductsListBean.TypeCType.CTYPE_HUIJI) {

                        val resources = context.resources
                        var drawable: Drawable? = null
                        // membershipType "1" to "4" pick four card backgrounds. Null or any other
                        // value gets the default background.
                        when (item?.membershipType) {
                            "1" -> drawable = resources.getDrawable(R.mipmap.member_card_large_bg_monthlys)
                            "2" -> drawable = resources
                                    .getDrawable(R.mipmap.member_card_large_bg_quarterlys)
                            "3" -> drawable = resources
                                    .getDrawable(R.mipmap.member_card_large_bg_semi_annuallys)
                            "4" -> drawable = resources
                                    .getDrawable(R.mipmap.member_card_large_bg_annuallys)
                            else -> drawable = resources.getDrawable(R.mipmap.icon_bg_club_detail_huiji_defs)
                        }
                        // Bounds are set to the drawable's minimum size before it goes into the
                        // corner image view.
                        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        ivCoverCircularOrRound?.setImageDrawable(drawable)
                    } else if (cType != ClubProductsListBean.TypeCType.CTYPE_TUANKE && cType != ClubProductsListBean.TypeCType.CTYPE_REFINEMENT_COACHLESSON && cType != ClubProductsListBean.TypeCType.CTYPE_REFINEMENT_FT_COACHLESSON) {
                        var drawableRes = 0
                        val resources = context.resources
                        when (cType) {
                            // Unknown types fall back to the shower background.
                            ClubProductsListBean.TypeCType.CTYPE_TKCARD -> drawableRes = R.mipmap.icon_bg_club_detail_tkcard
                            ClubProductsListBean.TypeCType.CTYPE_SHOWER -> drawableRes = R.mipmap.icon_bg_club_detail_shower
                            ClubProductsListBean.TypeCType.CTYPE_LOCKER -> drawableRes = R.mipmap.icon_bg_club_detail_locker
                            else -> drawableRes = R.mipmap.icon_bg_club_detail_shower
                        }
                        val drawable = resources.getDrawable(drawableRes)
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        ivCoverCircularOrRound?.setImageDrawable(drawable)
                    } else if (cType == ClubProductsListBean.TypeCType.CTYPE_REFINEMENT_FT_COACHLESSON) {
                        GzImgLoader.instance().displayImgByCorner(item?.pic, ivCover, 7)
                    } else {
                        GzImgLoader.instance().displayImgAsBitmap(context, item?.pic, ivCoverCircularOrRound, R.mipmap.icon_place_holder_rect)
                    }
                    // 团课名称横排, 其余竖排
                    nameRootLayout?.orientation = if (cType == ClubProductsListBean.TypeCType.CTYPE_TUANKE) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
                    // Coach names are cut to six characters, so a nine-character name keeps its
                    // first six. Group class names get two trailing spaces because their name root
                    // is horizontal. Others show the name as is.
                    tvName1?.text = when (cType) {
                        ClubProductsListBean.TypeCType.CTYPE_COACH -> {
                            val coachName = item?.name ?: ""
                            coachName.substring(0, if (coachName.length > 6) 6 else coachName.length)
                        }
                        ClubProductsListBean.TypeCType.CTYPE_TUANKE -> (item?.name ?: "") + "  "
                        else -> item?.name ?: ""
                    }
                    // The same rules fill tvName, the name view under the near2nd id, so whichever
                    // view the layout has gets the text.
                    tvName?.text = when (cType) {
                        ClubProductsListBean.TypeCType.CTYPE_COACH -> {
                            val coachName = item?.name ?: ""
                            coachName.substring(0, if (coachName.length > 6) 6 else coachName.length)
                        }
                        ClubProductsListBean.TypeCType.CTYPE_TUANKE -> (item?.name ?: "") + "  "
                        else -> item?.name ?: ""
                    }
                    // 副标题: 每60分钟价格
                    tvSubtitle?.text = "¥" + GzCharTool.formatNum4SportRecord(item?.price
                            ?: 0.0, 2) + "/60分钟"
                    // 教练课程显示rmLessonValue, 其余显示格式化后的价格
                    val itemPrice = if (cType == ClubProductsListBean.TypeCType.CTYPE_REFINEMENT_COACHLESSON) item?.rmLessonValue else GzCharTool.formatNum4SportRecord(item?.price
                            ?: 0.0, 2)
                    // itemPrice is rmLessonValue unchanged for refinement coach lessons and the
                    // formatted price otherwise. Membership appends 元 and makes the part before it
                    // 31dp and bold, so "199元" styles indices 0 to 3. All types except coach
                    // simply prefix ¥.
                    tvPrice?.text = when (cType) {
                        ClubProductsListBean.TypeCType.CTYPE_HUIJI -> {
                            val priceStr = itemPrice + "元"
                            val priceSpan = SpannableString(priceStr)
                            priceSpan.setSpan(AbsoluteSizeSpan(31, true), 0, priceStr.indexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            priceSpan.setSpan(StyleSpan(Typeface.BOLD), 0, priceStr.indexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            priceSpan
                        }
                        ClubProductsListBean.TypeCType.CTYPE_COACH -> {
                            val remainLessonCount = item?.teachNum
                            val totalLessonCount = item?.totalTeachNum

                            // For example, itemPrice "120", teachNum 5 and totalTeachNum 20 give
                            // "¥120/60分钟\n近30天带课量5 (总20)". "¥120" up to the slash is scaled 1.66x
                            // and "/60分钟" up to the line break 1.33x, while the count line keeps
                            // the normal size.
                            val priceStr = "¥" + itemPrice + "/60分钟\n" + "近30天带课量" + remainLessonCount + " (总" + totalLessonCount + ")"
                            val priceSpan = SpannableString(priceStr)
                            priceSpan.setSpan(RelativeSizeSpan(1.66f), 0, priceStr.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            priceSpan.setSpan(RelativeSizeSpan(1.33f), priceStr.indexOf("/"), priceStr.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            priceSpan
                        }
                        else -> "¥$itemPrice"
                    }
                    // 私教: 评分与标签
                    if (cType == ClubProductsListBean.TypeCType.CTYPE_COACH) {
                        // Rating bar and tag layout are looked up only for coach sections.
                        val rbRating = holder!!.getView(R.id.item_club_detail_coach_rating_bar) as RatingBar?
                        val flowTagCoach = holder.getView(R.id.item_club_detail_coach_tags) as FlowTagLayout?
                        // 评分为空时按0星
                        rbRating?.rating = if (item?.appraiseLevel == null) 0f else (item.appraiseLevel ?: "0").toFloat()

                        // An empty coachLabel hides the tags with INVISIBLE, so the row keeps its
                        // space.
                        if (TextUtils.isEmpty(item?.coachLabel)) flowTagCoach!!.visibility = View.INVISIBLE
                        else {
                            flowTagCoach!!.visibility = View.VISIBLE
                            val tags = arrayListOf<String>()
                            val tempCoachTags = item?.coachLabel ?: ""
                            // Comma-separated labels become separate tags, so "A,B,C" gives three.
                            // A label with no comma becomes one tag.
                            if (tempCoachTags.contains(",")) tempCoachTags.split(",").forEach { tags.add(it) }
                            else tags.add(tempCoachTags)
                            // push tags
                            GzLog.e(TAG, "convert: 教练tag ${tvName1?.text}\n$tags")
                            // Each tag gets 3dp side margins, and its text is stacked vertically.
                            flowTagCoach.adapter = object : GeneralAdapter<String>(context, tags, R.layout.layout_tag_fm_home_near2nd_coach2) {
                                override fun convert(holder: ViewsHolder, item: String, position: Int) {
                                    val tv: TextView = holder.getView(R.id.layout_tag_fm_home_near2nd_coach_text) as TextView
                                    val tvParams: ViewGroup.MarginLayoutParams = tv.layoutParams as ViewGroup.MarginLayoutParams
                                    tvParams.leftMargin = ViewUtils.dp2px(context, 3f)
                                    tvParams.rightMargin = ViewUtils.dp2px(context, 3f)
                                    tv.layoutParams = tvParams
                                    // 竖排, 每两个字换一行
                                    val builder = StringBuilder()
                                    // Tags longer than two characters are split into two-character
                                    // lines. "ABCDE" runs j = 0, 2, 4 and builds "AB\nCD\nE". A
                                    // tag of two or fewer characters is used unchanged.
                                    if (!TextUtils.isEmpty(item) && item.length > 2) {
                                        val tagLength = item.length
                                        var j = 0
                                        while (j < tagLength) {
                                            val willIndex = j + 2
                                            val isHasNext: Boolean = tagLength > willIndex
                                            val chars = item.substring(j, if (isHasNext) willIndex else tagLength)
                                            builder.append(chars)
                                            if (isHasNext) builder.append("\n")
                                            // next
                                            j = willIndex
                                        }
                                    } else
                                        builder.append(item)
                                    tv.text = builder
                                }
                            }
                        }
                    }
                }

                // Item taps go to actionItemClick with this section's type and its title text. The
                // title comes from the outer VhCont's tvTypeName and is inserted into the
                // expired-membership dialog title.
                override fun itemClickObtain(view: View?, item: ClubProductsListBean.CPBean?, position: Int) {
                    super.itemClickObtain(view, item, position)
                    actionItemClick(cType, item, holder.tvTypeName.text.toString())
                }
            }
        }
    }

    /**
     * 分类item点击具体事件
     */
    private fun actionItemClick(cType: Int, itemBean: ClubProductsListBean.CPBean?, typeName: String) {
        // Membership, group class, coach and both refinement types open their detail screens with
        // the item's ids, with no login check. All other types go through the login and home-store
        // checks in the last branch.
        if (cType == ClubProductsListBean.TypeCType.CTYPE_HUIJI) {
            // 会籍卡
            GzJAnalysisHelper.eventCount(context, "门店_区域_会籍卡")
            context.startActivity(Intent(context, MemberCardDeatil::class.java)
                    .putExtra("sunpig_membercard_id", itemBean?.membershipTypeId))
        } else if (cType == ClubProductsListBean.TypeCType.CTYPE_TUANKE) {
            // 团课
            GzJAnalysisHelper.eventCount(context, "门店_区域_团课")
            context.startActivity(Intent(context, LessonDetail_Tuanke::class.java)
                    .putExtra("sunpig_tk_head_cover_url", itemBean?.pic)
                    .putExtra("sunpig_tk_style_id", itemBean?.styleId))
        } else if (cType == ClubProductsListBean.TypeCType.CTYPE_COACH) {
            // 私教
            GzJAnalysisHelper.eventCount(context, "门店_区域_私教")
            context.startActivity(Intent(context, LessonDetail_Coach::class.java)
                    .putExtra("sunpig_coach_avatar_url", itemBean?.pic)
                    .putExtra("sunpig_coach_id", itemBean?.coachId))

        } else if (cType == ClubProductsListBean.TypeCType.CTYPE_REFINEMENT_FT_COACHLESSON) {
            // fm home精选小教练
            context.startActivity(Intent(context, FeaturedCoachLessonDetailActivity::class.java)
                    .putExtra("sunpig_featured_coach_avatar_url", itemBean?.pic)
                    .putExtra("sunpig_featured_coach_id", itemBean?.rmLessonId))
        } else if (cType == ClubProductsListBean.TypeCType.CTYPE_REFINEMENT_COACHLESSON) {
            // 教练名气课程
            context.startActivity(Intent(context, RefinementCoachLessonDetailActivity::class.java)
                    .putExtra("sunpig.refinement_coach_lesson_header", itemBean?.rmLessonHeader)
                    .putExtra("sunpig.refinement_coach_lesson_id", itemBean?.rmLessonId))
        } else {// 淋浴、团课卡、出租柜（需验证登录）
            // userState -1 prompts login, 1 checks the home store, and 0 or 2 offer to buy a
            // membership. Any other value does nothing.
            val userState = GzSpUtil.instance().userState()
            if (userState == -1) {
                // 当前状态未登录(跳转到登陆页面)
                norDialog.title("提示")
                        .msg("请先登录!")
                        .btnCancel("取消", null)
                        .btnOk("去登录") { dialog, which ->
                            dialog.dismiss()
                            // 跳转
                            context.startActivity(Intent(context, LoginActivity::class.java)
                                    .putExtra("sunpig_login_flag", 1))
                        }
                        .play()
            } else if (userState == 1) {
                // 当前状态已登陆且购买会籍卡( 判断是否为当前会籍卡门店 )
                if (titleInfo.storeId == GzSpUtil.instance().storeId()) {
                    // 在该店购买, 序列序号对应接口(0会籍,1团课,2私教,3淋浴,4团课次卡,5出租柜)
                    when (cType) {
                        // When this store is the saved home store, only shower, group class card
                        // and locker open checkout, each with its type and its own id extra. Other
                        // types do nothing here.
                        ClubProductsListBean.TypeCType.CTYPE_SHOWER -> {
                            GzJAnalysisHelper.eventCount(context, "门店_区域_淋浴")
                            context.startActivity(Intent(context, OrderPayActivity::class.java)
                                    .putExtra("sunpig_order_pay_type", cType)
                                    .putExtra("sunpig_order_pay_shower_id", itemBean?.extendproductId))
                        }
                        ClubProductsListBean.TypeCType.CTYPE_TKCARD -> {
                            GzJAnalysisHelper.eventCount(context, "门店_区域_团课卡")
                            context.startActivity(Intent(context, OrderPayActivity::class.java)
                                    .putExtra("sunpig_order_pay_type", cType)
                                    .putExtra("sunpig_order_pay_tkcard_id", itemBean?.groupcardId))
                        }
                        ClubProductsListBean.TypeCType.CTYPE_LOCKER -> {
                            GzJAnalysisHelper.eventCount(context, "门店_区域_出租柜")
                            // Locker checkout also passes styleId, the price as a Serializable and
                            // lockerId.
                            context.startActivity(Intent(context, OrderPayActivity::class.java)
                                    .putExtra("sunpig_order_pay_type", cType)
                                    .putExtra("sunpig_order_pay_locker_id", itemBean?.styleId)
                                    .putExtra("sunpig_order_pay_cprice", itemBean?.price as Serializable?)
                                    .putExtra("sunpig_order_pay_cproductId", itemBean?.lockerId))
                        }
                    }
                } else {// 在其他门店购买, 提示回到会籍卡所属门店
                    // A membership from another store: the dialog sends the user to the detail
                    // screen of the store id saved in GzSpUtil, with its formatted name.
                    norDialog.title(context.resources.getString(R.string.sunpig_tip_checkout_buy_no_the_membership))
                            .msg(context.resources.getString(R.string.sunpig_tip_checkout_buy_own_membership))
                            .btnCancel("取消", null)
                            .btnOk("回门店") { dialog, which ->
                                dialog?.dismiss()
                                context.startActivity(Intent(context, ClubDetail181102Activity::class.java)
                                        .putExtra("club_detail_store_id", GzSpUtil.instance().storeId() ?: "")
                                        .putExtra("club_detail_store_name", GzCharTool.formatStoreName(GzSpUtil.instance().storeName())))
                            }
                            .play()
                }
            } else if (userState == 0 || userState == 2) {
                // 当前已登陆且待激活（或已过期）则从新购买
                norDialog.title(String.format(Locale.getDefault(), context.resources.getString(R.string.sunpig_tip_checkout_cannot_buy), typeName))
                        .msg(context.resources.getString(R.string.sunpig_tip_checkout_buy_membership))
                        .btnCancel("取消", null)
                        .btnOk("去购买") { dialog, which ->
                            dialog?.dismiss()
                            // The buy screen opens for product type 0 with the current store's id
                            // and name.
                            context.startActivity(Intent(context, ClubBuyNowActivity::class.java)
                                    .putExtra("sunpig_product_type", 0)
                                    .putExtra("sunpig_club_storeid", titleInfo.storeId)
                                    .putExtra("sunpig_club_name", titleInfo.storeName))
                            // After launching the buy screen, this detail screen is finished when
                            // it is the adapter's context.
                            if (context is ClubDetail181102Activity) context.finish()
                        }
                        .play()
            }
        }
    }
}
