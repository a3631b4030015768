/*
 * Shows a two-pane picker where a city chosen on the left loads a paged list of stores on the
 * right, and tapping a store opens its detail screen. init attaches the presenter, then initList
 * wires both adapters and asks for cities. onCities fills the city list and clicks the first row,
 * and that click asks the presenter for page 1 of that city's stores. onClubs and onFailed stop
 * the loading indicators, then merge or roll back pages. Both panes share page, selectedCityIndex,
 * dataCities and dataClubs with the adapter callbacks.
 */
package com.gardetra.club.guangzhu.ui.club.user_invite

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.BaseListRespose
import com.gardetra.club.guangzhu.bean.FmHome_MoreListBean
import com.gardetra.club.guangzhu.bean.PayCard4OtherBean.City
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.ui.home.national_common.NationalCommonClubDetailActivity
import com.gardetra.club.guangzhu.ui.home.search.SearchActivity
import com.gardetra.club.guangzhu.utils.ActsUtils
import com.gardetra.club.guangzhu.utils.GzImgLoader
import com.gardetra.club.guangzhu.utils.GzOkgo
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzSpUtil
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_pay_card4_ta_select_club.*

class InviteUserSelectClubActivity : BaseActivityKotWrapper(), XRecyclerView.LoadingListener, IUserInviteSelecteClubView {

    // Passed to GzOkgo cancelWithTag when the user switches city.
    val TAG = javaClass.simpleName
    // Page of stores last asked for. It starts at 0, becomes 1 on a city click or refresh, is
    // raised before a load-more and is lowered again on failure while above 1: from page 2, a
    // load-more asks for 3, and a failure sets it back to 2.
    private var page: Int = 0

    private val presenter = InviteUserExercisePresenter()

    // initList puts the fixed "附近门店" entry at index 0, and onCities keeps it there ahead of the
    // server's cities.
    val dataCities = ArrayList<City>()
    // This stays -1 until a city row is clicked. Until then onRefresh and onLoadMore only stop
    // their indicator.
    var selectedCityIndex = -1
    // Backs the store adapter. When a load brings no stores it holds one placeholder whose
    // flag_empty is -1, and itemViewType returns that value as the row's view type.
    private val dataClubs = ArrayList<FmHome_MoreListBean>()

    override fun layoutResId(): Int {
        return R.layout.activity_pay_card4_ta_select_club
    }

    // presenter.attach has to run before initList, because initList ends by calling
    // presenter.cities().
    override fun init() {
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this)
        GzSlidr.init(this)
        ActsUtils.instance().attachAct2List(this)
        // title
        layout_title_root.setBackgroundColor(resColor(R.color.color_white))
        layout_title_btn_back.setOnClickListener { finish() }
        layout_title_tv_title.text = "选择门店"
        // loading bar
        apc4tsc_prograss_bar.indeterminateDrawable.setColorFilter(
                resColor(R.color.color_main_theme),
                PorterDuff.Mode.SRC_ATOP)
        // search
        header_moments_contact_et_search.isFocusable = false
        // Both the field and the button open SearchActivity with sunpig_search_mode 3. With focus
        // turned off, a tap on the field reaches its click listener instead of editing text.
        header_moments_contact_et_search.isFocusableInTouchMode = false
        header_moments_contact_btn.setOnClickListener { startActivity(Intent(this, SearchActivity::class.java).putExtra("sunpig_search_mode", 3)) }
        header_moments_contact_et_search.setOnClickListener { startActivity(Intent(this, SearchActivity::class.java).putExtra("sunpig_search_mode", 3)) }
        // presenter
        presenter.attach(this)
        initList()
    }

    private fun initList() {
        // cities
        apc4tsc_cities_list.layoutManager = LinearLayoutManager(this)
        apc4tsc_cities_list.setHasFixedSize(true)
        apc4tsc_cities_list.setBackgroundColor(Color.parseColor("#F9F9FF"))
        // clubs
        apc4tsc_clubs_list.setLayoutManager(LinearLayoutManager(this))
        apc4tsc_clubs_list.setHasFixedSize(true)
        apc4tsc_clubs_list.setLoadingListener(this)

        dataCities.add(City("附近门店"))
        apc4tsc_cities_list.adapter = object : UnicoRecyAdapter<City>(this@InviteUserSelectClubActivity, dataCities, R.layout.item_pay_card_4_ta_club_cities) {

            // Only the row at selectedCityIndex shows its flag, theme-coloured text and a white
            // background. Every other row gets grey text on #F0F0F0.
            override fun convert(holder: UnicoViewsHolder?, item: City?, position: Int, payloads: MutableList<Any>?) {
                val tvName = holder?.getView<TextView>(R.id.item_pay_card_4_ta_club_cities_tv_name)
                val flag = holder?.getView<View>(R.id.item_pay_card_4_ta_club_cities_flag)

                tvName?.text = item?.city
                flag?.visibility = if (selectedCityIndex == position) View.VISIBLE else View.GONE
                tvName?.setTextColor(resources.getColor(if (selectedCityIndex == position) R.color.color_main_theme else R.color.color_grey_900))
                tvName?.setBackgroundColor(if (selectedCityIndex == position) Color.WHITE else Color.parseColor("#F0F0F0"))
            }

            override fun itemClickObtain(view: View?, item: City?, position: Int) {
                super.itemClickObtain(view, item, position)
                // A second tap on the city already selected is ignored, so no duplicate request is
                // sent and the loaded stores stay.
                if (selectedCityIndex == position) return
                page = 1
                selectedCityIndex = position
                // Pending requests tagged TAG are cancelled before page 1 of the new city is
                // requested. The store list stays hidden behind the progress bar until onClubs or
                // onFailed shows it again.
                GzOkgo.instance().cancelWithTag(TAG)
                apc4tsc_prograss_bar.show()
                apc4tsc_clubs_list.visibility = View.GONE
                presenter.clubWithCity(page, dataCities[selectedCityIndex].city)
                // Rebinds every city row so the highlight moves to the new selection.
                notifyDataSetChanged()
            }
        }

        apc4tsc_clubs_list.setAdapter(object : UnicoRecyListEmptyAdapter<FmHome_MoreListBean>(this@InviteUserSelectClubActivity, dataClubs, R.layout.item_national_common_select_club) {

            override fun itemViewType(position: Int): Int {
                // The item's flag_empty value decides the view type, which is how the placeholder
                // row is told apart.
                return list[position].flag_empty
            }

            override fun emptyView(context: Context?): FrameLayout {
                // The empty text is "暂无门店" when a stored location exists and "暂无定位信息" otherwise.
                return ViewUtils.addListEmptyView(context,
                        R.mipmap.icon_place_holder_national_common,
                        if (checkUserLocateEnable()) "暂无门店" else "暂无定位信息")
            }

            override fun convert(holder: UnicoViewsHolder?, item: FmHome_MoreListBean?, position: Int, payloads: MutableList<Any>?) {
                val imgCover: CornerImageView? = holder?.getView<CornerImageView>(R.id.item_national_common_select_iv_cover)
                val tvClubName: TextView? = holder?.getView<TextView>(R.id.item_national_common_select_tv_club_name)
                val tvClubAddr: TextView? = holder?.getView<TextView>(R.id.item_national_common_select_tv_addr)
                val divider: View? = holder?.getView<View>(R.id.item_national_common_select_border)

                val ll = holder?.getView<LinearLayout>(R.id.item_search_root)

                // The divider's left inset is set to 15dp on every bind, but only when its params
                // carry margins.
                val dp = divider?.layoutParams
                if (dp != null && dp is ViewGroup.MarginLayoutParams) {
                    dp.leftMargin = ViewUtils.dp2px(resources, 15f)
                    divider?.layoutParams = dp
                }
                // The last row has no divider under it.
                divider?.visibility = if (position == list.size - 1) View.GONE else View.VISIBLE

                tvClubName?.textSize = 15f
                tvClubName?.setTextColor(Color.parseColor("#333333"))
                tvClubAddr?.textSize = 12f
                tvClubAddr?.setTextColor(Color.parseColor("#888888"))

                // Null fields show as empty text, and the cover falls back to the rectangle
                // placeholder.
                GzImgLoader.instance().displayImg(context, item?.picUrl ?: "", imgCover, R.mipmap.icon_place_holder_rect)
                tvClubName?.text = item?.storeName ?: ""
                tvClubAddr?.text = item?.address ?: ""
            }

            override fun itemClickObtain(view: View?, item: FmHome_MoreListBean?, position: Int) {
                super.itemClickObtain(view, item, position)
                // Opens the store detail with the store's name, status and id, plus
                // club_info_in_type 1. Null fields are sent as empty strings.
                startActivity(Intent(context, NationalCommonClubDetailActivity::class.java)
                        .putExtra("club_info_club_name", item?.storeName ?: "")
                        .putExtra("club_info_club_status", item?.storeStatus ?: "")
                        .putExtra("club_info_club_id", item?.storeId ?: "")
                        .putExtra("club_info_in_type", 1))
            }
        })

        // Cities are requested only after both adapters are attached, since onCities and onClubs
        // notify them.
        presenter.cities()
    }

    override fun onRefresh() {
        page = 1
        // Until a city has been clicked the index is -1. In that case only the refresh indicator
        // is stopped and no request goes out.
        if (selectedCityIndex !in dataCities.indices) {
            actionRefreshCompleted(page, apc4tsc_clubs_list)
            return
        }
        presenter.clubWithCity(page, dataCities[selectedCityIndex].city)
    }

    override fun onLoadMore() {
        if (selectedCityIndex !in dataCities.indices) {
            actionRefreshCompleted(page, apc4tsc_clubs_list)
            return
        }
        // page is raised before the call, so page 1 asks for page 2.
        presenter.clubWithCity(++page, dataCities[selectedCityIndex].city)
    }

    override fun onCities(response: Response<String>?) {
        val respose = Gson().fromJson<BaseListRespose<City>>(
                response?.body(),
                object : TypeToken<BaseListRespose<City>>() {}.type)
        if (respose.status != 0) {
            GzToastTool.instance(this).show(respose.msg)
            return
        }

        if (respose.list != null) {
            // The list is rebuilt with the fixed entry first and the server's cities after it.
            // Three cities from the server give four rows.
            if (!dataCities.isEmpty()) {
                dataCities.clear()
                dataCities.add(City("附近门店"))
            }
            dataCities.addAll(respose.list)
            // 刷新adapter
            apc4tsc_cities_list?.adapter?.notifyDataSetChanged()
            // 默认选中第一个item
            apc4tsc_cities_list.post {
                // post waits until the rows are laid out, so a child exists to click. Clicking it
                // runs itemClickObtain, which starts the first store load.
                if ((apc4tsc_cities_list?.childCount ?: 0) > 0) {
                    apc4tsc_cities_list?.getChildAt(0)?.performClick()
                }
            }
        }
    }

    override fun onClubs(response: Response<String>?) {
        // Indicators stop and the list is shown before the body is parsed, so a non-zero status
        // still leaves the screen usable.
        actionRefreshCompleted(page, apc4tsc_clubs_list)
        apc4tsc_prograss_bar?.hide()
        apc4tsc_clubs_list?.visibility = View.VISIBLE

        val respose = Gson().fromJson<BaseListRespose<FmHome_MoreListBean>>(
                response?.body(),
                object : TypeToken<BaseListRespose<FmHome_MoreListBean>>() {}.type)
        if (respose.status != 0) {
            // The page number is rolled back so the next load-more asks for the same page again.
            if (page > 1) page--
            GzToastTool.instance(this).show(respose.msg)
            return
        }

        // A first-page reply replaces the stores shown, while later pages are appended.
        if (page == 1 && !dataClubs.isEmpty()) {
            dataClubs.clear()
            apc4tsc_clubs_list?.adapter?.notifyDataSetChanged()
        }
        if (respose.list != null) {
            dataClubs.addAll(respose.list)
            // If the list is still empty after adding, the placeholder row is added so the adapter
            // shows its empty view. Otherwise the size of the returned page is passed to
            // setNoMore.
            if (dataClubs.isEmpty()) {
                dataClubs.add(FmHome_MoreListBean().also { it.flag_empty = -1 })
                apc4tsc_clubs_list?.setNoMore(false)
            } else apc4tsc_clubs_list?.setNoMore(respose.list.size)
            apc4tsc_clubs_list?.adapter?.notifyDataSetChanged()
        }
    }

    // Uses the same rollback as an error status. From page 3, the page goes back to 2, so the next
    // load-more asks for 3 again.
    override fun onFailed() {
        actionRefreshCompleted(page, apc4tsc_clubs_list)
        if (page > 1) page--
        apc4tsc_prograss_bar?.hide()
        apc4tsc_clubs_list?.visibility = View.VISIBLE
        GzToastTool.instance(this).show(R.string.loading_data_failed)
    }

    // 判断用户当前位置信息是否有效
    fun checkUserLocateEnable(): Boolean {
        // The location counts as usable only when both stored coordinates parse to non-zero
        // values, and a null coordinate counts as 0. So X "113.2" with Y null gives false.
        return (GzSpUtil.instance().userLocX()?.toDouble() ?: .0) != .0 && (GzSpUtil.instance().userLocY()?.toDouble() ?: .0) != .0
    }
}
