/*
 * Shows one store's detail screen: reads the store id and entry mode from the launching intent,
 * asks the presenter for store info when the screen opens and on each pull-to-refresh, and fills
 * the header when the JSON reply reaches onLoaded. The header shows the name, banner, hours,
 * address and at most four service tags. A successful load stores infoBean, which every later
 * click handler reads. The bottom button either broadcasts the chosen store back to the invite
 * flow or opens the confirm screen. The more-info and locate buttons stay inert until the first
 * successful load.
 */
package com.gardetra.club.guangzhu.ui.home.national_common

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.GeneralAdapter
import com.gardetra.club.guangzhu.adapter.ViewsHolder
import com.gardetra.club.guangzhu.bean.NationalCommonClubDetailTitleInfoBean
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.ui.home.club_detail.ClubMoreInfoActivity
import com.gardetra.club.guangzhu.ui.home.loc.GzLocMap
import com.gardetra.club.guangzhu.utils.ActsUtils
import com.gardetra.club.guangzhu.utils.FmHomeBannerLoader
import com.gardetra.club.guangzhu.utils.GzLog
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.widget.GzDialogBottomSheet
import com.google.gson.Gson
import com.lzy.okgo.model.Response
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_national_common_club_detail.*

class NationalCommonClubDetailActivity : BaseActivityKotWrapper()
    , SwipeRefreshLayout.OnRefreshListener
    , INationalCommonView
{
    private val TAG = javaClass.simpleName

    // 门店id
    private var storeId = ""

    // 点击类型 0-开卡 1-邀约门店
    private var inType = 0

    // 门店信息
    private var infoBean: NationalCommonClubDetailTitleInfoBean? = null

    override fun layoutResId(): Int = R.layout.activity_national_common_club_detail

    // The presenter is attached before the posted refresh runs, so the first clubInfo request
    // already has this activity as its view.
    override fun init()
    {
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this)
        GzSlidr.init(this)
        ActsUtils.instance().attachAct2List(this)
        layout_title_root.setBackgroundColor(resColor(R.color.color_white))
        layout_title_btn_back.setOnClickListener { finish() }
        layout_title_tv_title.text = "门店详情"
        anccd_refresh_layout.setOnRefreshListener(this)

        // 门店id
        storeId = intent.getStringExtra("club_info_club_id") ?: ""
        // 类型
        inType = intent.getIntExtra("club_info_in_type", 0)

        // Entry mode 1 means the screen is picking a store for an invite, so the same button is
        // relabelled and its click branch changes below.
        if (inType == 1) anccd_btn_confirm.text = "选择"

        presenter.attach(this)

        anccd_btn_confirm.setOnClickListener {
            // If data has not loaded yet, the name, address and phone extras are empty strings;
            // storeId always comes from the intent.
            if (inType == 1)
            {
                // 邀约门店确定
                sendBroadcast(
                    Intent("sunpig.action_invite_exercise_select_club")
                        .putExtra("invite_select_store_name", infoBean?.storeName ?: "")
                        .putExtra("invite_select_store_addr", infoBean?.address ?: "")
                        .putExtra("invite_select_store_phone", infoBean?.mobile ?: "")
                        .putExtra("invite_select_store_id", storeId))

                // This activity registered itself through attachAct2List above, so it is among the
                // screens ActsUtils tracks.
                ActsUtils.instance().exitActAfterSelectedInviteClub()
            } else
                startActivity(Intent(this, NationalCommonConfirmActivity::class.java)
                    .putExtra("club_info_club_id", storeId))
        }

        // refresh
        anccd_refresh_layout.post {
            // post defers this until the layout is attached; setting isRefreshing by hand makes
            // the spinner show for the first load, which was not started by a swipe.
            anccd_refresh_layout.isRefreshing = true
            onRefresh()
        }

        // These stay disabled until onLoaded enables them, because their click listeners are only
        // installed by initTitleInfo after data arrives.
        header_club_detail_info_btn_more_info.isEnabled = false
        header_club_detail_info_btn_locate.isClickable = false
    }

    override fun onLoaded(resp: Response<String>)
    {
        // The spinner is stopped first so it also ends when the reply carries an error status.
        anccd_refresh_layout?.isRefreshing = false

        val bean = Gson().fromJson(resp.body(), NationalCommonClubDetailTitleInfoBean::class.java)
        // A non-zero status only shows the server message; infoBean and the views keep whatever an
        // earlier load put there.
        if (bean.status != 0)
        {
            GzToastTool.instance(this).show(bean.msg)
            return
        }

        // Must be set before initTitleInfo, which reads isnationalPass, and before the click
        // handlers it installs, which read infoBean.
        infoBean = bean

        // title info
        initTitleInfo()

        // 更新数据
        val pics = infoBean?.pics
        if (null != pics && pics!!.isNotEmpty())
        {
            header_club_detail_info_banner?.visibility = View.VISIBLE
            header_club_detail_info_banner?.setImages(bean.pics)
            header_club_detail_info_banner?.start()
        } else
        {
            header_club_detail_info_banner?.visibility = View.GONE
        }
        // Example: workDay "Mon-Fri 9-21" and restDay "Sun" give two lines; a null or empty
        // restDay leaves only workDay.
        header_club_detail_info_tv_shoptime?.text = "${bean.workDay}${if (!bean.restDay.isNullOrEmpty()) "\n${bean.restDay ?: ""}" else ""}"
        // The placeholder label shows when the address is null or empty.
        header_club_detail_info_btn_locate?.text = if (infoBean?.address.isNullOrEmpty()) "地址" else "${bean.address ?: ""}"

        // 使按钮可用
        header_club_detail_info_btn_more_info?.isEnabled = true
        header_club_detail_info_btn_locate?.isClickable = true

        // 更新服务标签
        header_club_detail_info_club_server.visibility = if (infoBean?.labelList?.isNotEmpty() == true) View.VISIBLE else View.GONE
        // Clearing first keeps repeated refreshes from stacking duplicate tags in the shared list.
        if (clubServices.isNotEmpty()) clubServices.clear()
        // Caps the tags at four: a list of 3 is copied whole, and a list of 6 goes through
        // subList(0, 4), so only its first four are kept.
        when ((infoBean?.labelList?.size ?: 0))
        {
            0, 1, 2, 3, 4 ->
            {
                clubServices.addAll(infoBean?.labelList ?: arrayListOf())
            }
            else ->
            {
                val subList = infoBean?.labelList?.subList(0, 4)
                if (null != subList)
                    for (data in subList)
                        clubServices.add(data)

            }
        }
        // 更新
        if (clubServices.isNotEmpty())
            // clubServices is the same list the adapter was built on in initTitleInfo, so only a
            // notify is needed here.
            header_club_detail_info_club_server?.notifyDataSetChanged()
    }

    // Leaves any earlier data on screen and only stops the spinner and shows a toast.
    override fun onFailed()
    {
        anccd_refresh_layout.isRefreshing = false
        GzToastTool.instance(this).show(R.string.loading_data_failed)
    }

    private val presenter: NationalCommonPresenter = NationalCommonPresenter()

    // Runs both on a swipe and from the posted first load. storeId is "" if the intent carried no
    // id.
    override fun onRefresh()
    {
        presenter.clubInfo(storeId)
    }

    // The adapter built in initTitleInfo holds this same list, and onLoaded refills it in place.
    private val clubServices = arrayListOf<String>()

    // Runs on every successful load, so the banner sizing, the adapter and all three click
    // listeners are rebuilt each time.
    private fun initTitleInfo()
    {
        // clubName
        val clubName: String = intent.getStringExtra("club_info_club_name") ?: ""
        // The pass flag counts only when the field equals "1". The status string comes from the
        // intent and may be null.
        header_club_detail_info_tv_clubname.text = ViewUtils.createSpannableString(
            this, clubName,
            (infoBean?.isnationalPass ?: "") == "1",
            intent.getStringExtra("club_info_club_status")
        )

        // banner
        val padding12 = ViewUtils.dp2px(this, 12f)
        val screenWidth = resources.displayMetrics.widthPixels
        // Example: a 1080px screen at density 3 gives padding12 of 36px, so (1080 - 72) * 0.44 =
        // 443.52, truncated to 443px; the view is then 443 + 90 = 533px tall.
        header_club_detail_info_banner.pagerHeight = ((screenWidth - padding12 * 2) * 0.44).toInt()
        val bannerLp = header_club_detail_info_banner.layoutParams
        bannerLp.height = header_club_detail_info_banner.pagerHeight + ViewUtils.dp2px(this, 30f)
        header_club_detail_info_banner.layoutParams = bannerLp
        header_club_detail_info_banner.setImageLoader(FmHomeBannerLoader(ImageView.ScaleType.FIT_XY))
        header_club_detail_info_banner.setDelayTime(2000)     // 设置显示时间

        // service tags
        header_club_detail_info_club_server.isFocusable = false
        header_club_detail_info_club_server.adapter = object : GeneralAdapter<String>(
            this
            , clubServices
            , R.layout.item_child_layout_club_more_info_0
        )
        {
            override fun convert(holder: ViewsHolder?, item: String?, position: Int)
            {
                // Each tag gets a 10dp right margin, 6dp horizontal and 1dp vertical padding, and
                // an outlined background.
                holder!!.getView<TextView>(R.id.item_child_layout_club_more_info_tv_0)!!.apply {
                    val tagLp = layoutParams as ViewGroup.MarginLayoutParams
                    tagLp.rightMargin = ViewUtils.dp2px(context, 10f)
                    layoutParams = tagLp

                    val padding6 = ViewUtils.dp2px(context, 6f)
                    val padding1 = ViewUtils.dp2px(context, 1f)
                    setPadding(padding6, padding1, padding6, ViewUtils.dp2px(context, 1f))
                    setBackgroundResource(R.drawable.shape_corner3_stroke1px_939393)
                    text = "${item ?: ""}"
                }
            }
        }

        header_club_detail_info_btn_more_info.setOnClickListener {
            // The hours are passed as the text currently shown, so they include the rest-day line
            // built in onLoaded.
            startActivity(Intent(this@NationalCommonClubDetailActivity, ClubMoreInfoActivity::class.java)
                .putExtra("club_more_info_store_addr", "${infoBean?.address ?: ""}")
                .putExtra("club_more_info_store_city", "${infoBean?.city ?: ""}")
                .putExtra("club_more_info_store_desc", "${infoBean?.desc ?: ""}")
                .putExtra("club_more_info_store_shoptime", "${header_club_detail_info_tv_shoptime.text}")
                .putStringArrayListExtra("club_more_info_store_server", (infoBean?.labelList ?: arrayListOf<String>()) as ArrayList<String>))
        }
        header_club_detail_info_btn_locate.setOnClickListener {
            startActivity(Intent(this@NationalCommonClubDetailActivity, GzLocMap::class.java)
                .putExtra("sunpig_map_navi", "${infoBean?.address ?: ""}")
                .putExtra("sunpig_map_navi_name", clubName)
                .putExtra("sunpig_map_navi_city", "${infoBean?.city ?: ""}"))
        }
        // The list is created once per initTitleInfo call and reused by every call click; it is
        // cleared each time so it holds exactly the current number.
        val telsList = arrayListOf<String>()
        // 拨打电话
        header_club_detail_info_btn_call.setOnClickListener {
            // Without a number no permission is requested and nothing happens.
            if (infoBean?.mobile.isNullOrEmpty()) return@setOnClickListener
            RxPermissions(this@NationalCommonClubDetailActivity)
                .request(Manifest.permission.CALL_PHONE)
                .doOnNext {
                    // it is the grant result for CALL_PHONE; a denial shows a missing-permission
                    // toast instead.
                    if (it)
                    {
                        if (telsList.isNotEmpty()) telsList.clear()
                        telsList.add("${infoBean?.mobile ?: ""}")

                        try
                        {
                            GzDialogBottomSheet.attach(this@NationalCommonClubDetailActivity)
                                .data(telsList).listener { position ->
                                    startActivity(Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:${telsList[position]}")))
                                }
                                .play()

                        } catch (e: Exception)
                        { GzLog.e(TAG, "call2Club: \n${e.message}") }
                    } else GzToastTool.instance(this@NationalCommonClubDetailActivity).show("缺少相应权限")
                }
                .doOnError { }
                .subscribe()
        }
    }
}
