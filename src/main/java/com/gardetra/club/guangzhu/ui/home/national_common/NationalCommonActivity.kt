/*
 * Screen where the user picks a city in a left list and browses a paged list of clubs for it, then
 * opens the confirm or club detail screen. init sets up the title bar, search entry and dialogs,
 * attaches the presenter and calls initListSub, which builds both adapters and asks the presenter
 * for cities. onCitiesLoaded appends the server cities after a fixed first entry and taps the
 * first row, which sets selectedCityIndex and queries page 1 of clubs. onLoaded and onFailed then
 * update the club list, and both are also the end of pull-to-refresh and load-more.
 * selectedCityIndex and page are the shared state: each query reads them, and a failed load rolls
 * page back.
 */
package com.gardetra.club.guangzhu.ui.home.national_common

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.BaseListRespose
import com.gardetra.club.guangzhu.bean.FmHome_MoreListBean
import com.gardetra.club.guangzhu.bean.PayCard4OtherBean
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.ui.home.search.SearchActivity
import com.gardetra.club.guangzhu.utils.ActsUtils
import com.gardetra.club.guangzhu.utils.GzImgLoader
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper
import com.gardetra.club.guangzhu.utils.GzLoadingDialog
import com.gardetra.club.guangzhu.utils.GzOkgo
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_pay_card4_ta_select_club.*

// 出差申请
class NationalCommonActivity : BaseActivityKotWrapper(), XRecyclerView.LoadingListener, INationalCommonCitiesView {

    // Passed to GzOkgo.cancelWithTag when the city changes, so requests filed under this name are
    // cancelled before the new list query starts.
    val TAG: String = javaClass.simpleName
    val presenter = NationalCommonPresenter()
    // Index 0 is always the local "去过的店" entry added in initListSub, and server cities are
    // appended after it, so selectedCityIndex 0 means the visited stores list.
    val dataCities = ArrayList<PayCard4OtherBean.City>()
    private val dataClubs = ArrayList<FmHome_MoreListBean>()
    // -1 means no city has been chosen yet; onRefresh checks for it before querying.
    var selectedCityIndex = -1
    // 1-based club page, reset to 1 on a city change or refresh and advanced by onLoadMore.
    var page = 1

    override fun init() {
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this)
        GzSlidr.init(this)
        ActsUtils.instance().attachAct2List(this)
        layout_title_root.setBackgroundColor(resColor(R.color.color_white))
        layout_title_btn_back.setOnClickListener { finish() }
        layout_title_tv_title.text = "出差申请"
        layout_title_btn_right.setTextColor(resColor(R.color.color_main_theme))
        layout_title_btn_right.text = "申请记录"
        layout_title_btn_right.setOnClickListener {
            GzJAnalysisHelper.eventCount(this, "首页_出差申请_申请记录")
            startActivity(Intent(this, NationalCommonApplyRecordActivity::class.java))
        }
        // 进度条
        apc4tsc_prograss_bar.indeterminateDrawable.setColorFilter(resColor(R.color.color_main_theme), PorterDuff.Mode.SRC_ATOP)
        // Both dialogs are attached here before any list exists, because the club click handler
        // reads norDialog.
        loadingDialog = GzLoadingDialog.attach(this)
        norDialog = GzNorDialog.attach(this)

        // With focus disabled, a tap on the search field opens SearchActivity instead of bringing
        // up the keyboard.
        header_moments_contact_et_search.isFocusable = false
        header_moments_contact_et_search.isFocusableInTouchMode = false
        // search
        header_moments_contact_btn.setOnClickListener { startActivity(Intent(this, SearchActivity::class.java).putExtra("sunpig_search_mode", 2)) }
        header_moments_contact_et_search.setOnClickListener { startActivity(Intent(this, SearchActivity::class.java).putExtra("sunpig_search_mode", 2)) }

        // Attached before initListSub, which ends by querying cities; that result is delivered
        // back through this view.
        presenter.attach(this)
        initListSub()
    }

    private fun initListSub() {
        apc4tsc_cities_list.layoutManager = LinearLayoutManager(this)
        apc4tsc_cities_list.setHasFixedSize(true)
        apc4tsc_clubs_list.layoutManager = LinearLayoutManager(this)
        apc4tsc_clubs_list.setHasFixedSize(true)
        apc4tsc_clubs_list.setLoadingListener(this)
        // Added before any server data, so the cities from onCitiesLoaded land at index 1 and up.
        dataCities.add(PayCard4OtherBean.City("去过的店"))
        apc4tsc_cities_list.adapter = object : UnicoRecyAdapter<PayCard4OtherBean.City>(this, dataCities, R.layout.item_pay_card_4_ta_club_cities) {
            override fun convert(holder: UnicoViewsHolder?, item: PayCard4OtherBean.City?, position: Int, payloads: MutableList<Any>?) {
                val tvname = holder?.getView(R.id.item_pay_card_4_ta_club_cities_tv_name) as TextView?
                val flag = holder?.getView<View>(R.id.item_pay_card_4_ta_club_cities_flag)
                tvname?.text = item?.city
                // Each bound row compares its position with selectedCityIndex, so the
                // notifyDataSetChanged after a click repaints the old and the new selection.
                tvname?.setTextColor(context.resources.getColor(if (selectedCityIndex == position) R.color.color_main_theme else R.color.color_grey_900))
                tvname?.setBackgroundColor(if (selectedCityIndex == position) Color.WHITE else Color.parseColor("#F0F0F0"))
                flag?.visibility = if (selectedCityIndex == position) View.VISIBLE else View.GONE
            }

            override fun itemClickObtain(view: View?, item: PayCard4OtherBean.City?, position: Int) {
                super.itemClickObtain(view, item, position)
                // Logged before the early return, so tapping "去过的店" counts even when it is already
                // selected.
                if (position == 0) GzJAnalysisHelper.eventCount(context, "首页_出差申请_去过的店")
                // Tapping the selected city again does not reload its clubs.
                if (selectedCityIndex == position) return
                // Pending requests are cancelled, and the club list stays hidden behind the
                // progress bar until onLoaded or onFailed shows it again.
                GzOkgo.instance().cancelWithTag(TAG)
                apc4tsc_prograss_bar.show()
                apc4tsc_clubs_list.visibility = View.GONE
                page = 1
                selectedCityIndex = position
                // Runs after selectedCityIndex is set, so the query uses the city just tapped.
                presenter.queryList(this@NationalCommonActivity.dataCities[selectedCityIndex].city, page)
                notifyDataSetChanged()
            }
        }

        apc4tsc_clubs_list.adapter = object : UnicoRecyListEmptyAdapter<FmHome_MoreListBean>(this, dataClubs, R.layout.item_national_common_select_club) {
            // The item's flag_empty becomes the view type; onLoaded sets it to -1 on the
            // placeholder item it adds for an empty result.
            override fun itemViewType(position: Int): Int = list[position].flag_empty

            override fun emptyView(context: Context?): FrameLayout = ViewUtils.addListEmptyView(context, R.mipmap.icon_place_holder_national_common, "暂无记录")

            override fun convert(holder: UnicoViewsHolder?, item: FmHome_MoreListBean?, position: Int, payloads: MutableList<Any>?) {
                val icon = holder?.getView(R.id.item_national_common_select_iv_cover) as CornerImageView?
                val name = holder?.getView(R.id.item_national_common_select_tv_club_name) as TextView?
                val addr = holder?.getView(R.id.item_national_common_select_tv_addr) as TextView?
                val border = holder?.getView<View>(R.id.item_national_common_select_border)
                val layoutParams = border?.layoutParams as ViewGroup.MarginLayoutParams
                // The divider is indented 15dp on every row, and the next lines hide it on the
                // last row only.
                layoutParams.leftMargin = ViewUtils.dp2px(context, 15f)
                border.layoutParams = layoutParams
                border.visibility = if (position == list.size - 1) View.GONE else View.VISIBLE
                GzImgLoader.instance().displayImg(context, item?.picUrl ?: "", icon, R.mipmap.icon_place_holder_rect)
                name?.text = item?.storeName ?: ""
                addr?.text = item?.address ?: ""
            }

            override fun itemClickObtain(view: View?, item: FmHome_MoreListBean?, position: Int) {
                super.itemClickObtain(view, item, position)
                // Only an explicit 0 blocks the store with a notice; a null item or any other
                // value goes on to the next screen.
                if (item?.isnationalPass == 0) {
                    norDialog?.msg("所选门店不支持全国通")?.btnCancel("", null)?.btnOk("知道了", null)?.play()
                    return
                }
                // "去过的店" rows go straight to confirmation with just the store id; rows from any
                // other city open the club detail screen with name, status, id and in-type 0.
                if (selectedCityIndex == 0)
                // 从去过的店申请
                    startActivity(Intent(this@NationalCommonActivity, NationalCommonConfirmActivity::class.java)
                            .putExtra("club_info_club_id", item?.storeId ?: ""))
                else
                // 从城市门店申请
                    startActivity(Intent(this@NationalCommonActivity, NationalCommonClubDetailActivity::class.java)
                            .putExtra("club_info_club_name", item?.storeName ?: "")
                            .putExtra("club_info_club_status", item?.storeStatus ?: "")
                            .putExtra("club_info_club_id", item?.storeId ?: "")
                            .putExtra("club_info_in_type", 0))
            }
        }

        // 加载城市
        presenter.queryCities()
    }

    override fun onCitiesLoaded(resp: Response<String>) {
        // The body is parsed as a list response; a non-zero status shows its message and leaves
        // the city list as it was.
        val respose = Gson().fromJson<BaseListRespose<PayCard4OtherBean.City>>(resp.body(), object : TypeToken<BaseListRespose<PayCard4OtherBean.City>>() {}.type)
        if (respose.status != 0) {
            GzToastTool.instance(this).show(respose.msg)
            return
        }
        if (respose.list != null) {
            dataCities.addAll(respose.list)
            apc4tsc_cities_list?.adapter?.notifyDataSetChanged()
            // Posted so that rows are laid out first; the first child is the "去过的店" entry, so its
            // tap selects it like a user tap and loads page 1. If the list is null, no city is
            // selected and selectedCityIndex stays -1.
            apc4tsc_cities_list.post { if (apc4tsc_cities_list?.childCount ?: 0 > 0) apc4tsc_cities_list?.getChildAt(0)?.performClick() }
        }
    }

    override fun onLoaded(resp: Response<String>) {
        // Refresh or load-more is completed first, whatever the status, so the list never stays in
        // a loading state.
        actionRefreshCompleted(page, apc4tsc_clubs_list)
        apc4tsc_prograss_bar?.hide()
        apc4tsc_clubs_list?.visibility = View.VISIBLE
        val respose = Gson().fromJson<BaseListRespose<FmHome_MoreListBean>>(resp.body(), object : TypeToken<BaseListRespose<FmHome_MoreListBean>>() {}.type)
        if (respose.status != 0) {
            GzToastTool.instance(this).show(respose.msg)
            // Stepping back means the next load-more asks for the same page again.
            if (page > 1) page--
            return
        }
        // Page 1 replaces the club list; later pages append to it.
        if (page == 1) if (dataClubs.isNotEmpty()) dataClubs.clear()
        // A null list skips everything below, including the adapter notification.
        respose.list?.let {
            dataClubs.addAll(it)
            // True only when the list is still empty after adding this page; for example, page 1
            // returning 0 items leaves one placeholder row with flag_empty -1. Page 2 returning 0
            // items instead keeps the earlier rows and passes 0 to setNoMore.
            if (!dataClubs.isNotEmpty()) {
                val empty = FmHome_MoreListBean()
                empty.flag_empty = -1
                dataClubs.add(empty)
                apc4tsc_clubs_list?.setNoMore(false)
            } else apc4tsc_clubs_list?.setNoMore(it.size)
            apc4tsc_clubs_list?.adapter?.notifyDataSetChanged()
        }
    }

    override fun onFailed() {
        actionRefreshCompleted(page, apc4tsc_clubs_list)
        // If loading page 2 fails, page drops back to 1, so the next onLoadMore asks for page 2
        // again.
        if (page > 1) page--
        apc4tsc_prograss_bar?.hide()
        apc4tsc_clubs_list?.visibility = View.VISIBLE
        GzToastTool.instance(this).show(R.string.loading_data_failed)
    }

    override fun layoutResId(): Int = R.layout.activity_pay_card4_ta_select_club

    // Needs a selected city; with selectedCityIndex still -1 the refresh just completes.
    override fun onRefresh() {
        page = 1
        if (selectedCityIndex < 0) {
            actionRefreshCompleted(page, apc4tsc_clubs_list)
            return
        }
        // The current rows stay on screen until onLoaded clears them for page 1.
        presenter.queryList(dataCities[selectedCityIndex].city, page)
    }

    // Reads the selected city each time, so load-more always continues the list of the city
    // highlighted on the left.
    override fun onLoadMore() {
        // page is advanced before the query, and a failed load steps it back.
        page++
        presenter.queryList(dataCities[selectedCityIndex].city, page)
    }

    // Set in init; the club click handler uses it to say the store does not support national
    // passes.
    private var norDialog: GzNorDialog? = null
    private var loadingDialog: GzLoadingDialog? = null
}
