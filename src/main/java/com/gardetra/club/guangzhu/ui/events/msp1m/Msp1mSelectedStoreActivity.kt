/*
 * Lets the user pick a store, either from a city column paired with a paged store list or through
 * a search screen whose result is passed back as this activity's own result. init attaches the
 * presenter, wires the title bar, builds both lists and requests the cities. onCities fills the
 * city column and clicks its first row, which starts a page-1 store request. The presenter answers
 * through onStores or onFailed, and the refresh callbacks request further pages. All of these
 * share the page counter, the selected city index and the two backing lists, which the adapters
 * read directly.
 */
package com.gardetra.club.guangzhu.ui.events.msp1m

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.adapter.home.events.Msp1mSelectedStoreAdapter
import com.gardetra.club.guangzhu.bean.BaseListRespose
import com.gardetra.club.guangzhu.bean.FmHome_MoreListBean
import com.gardetra.club.guangzhu.bean.PayCard4OtherBean
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.ui.home.search.SearchActivity
import com.gardetra.club.guangzhu.utils.GzOkgo
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.widget.GzRefreshLayout
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import java.io.Serializable

class Msp1mSelectedStoreActivity : BaseActivityKotWrapper(), IMsp1mOverviewSelectStore, XRecyclerView.LoadingListener {

    /**
     * Passed to GzOkgo.cancelWithTag when the user switches city.
     */
    private val tag = javaClass.simpleName

    private val dataCities = ArrayList<PayCard4OtherBean.City>()
    private val dataClubs = ArrayList<FmHome_MoreListBean>()

    private val presenter = Msp1mOverviewPresenter()
    /**
     * Stays 0 until a city is chosen. It is set to 1 on city selection or refresh, raised by
     * onLoadMore, and lowered again when a later page fails.
     */
    private var page = 0
    /**
     * -1 means no city selected yet; onRefresh checks this before indexing dataCities.
     */
    private var selectedCityIndex = -1

    companion object {
        fun obtain(context: Context): Intent {
            return Intent(context, Msp1mSelectedStoreActivity::class.java)
        }
    }

    /**
     * The presenter is attached and initList runs before presenter.cities(), so the adapters exist
     * by the time onCities notifies them.
     */
    override fun init() {
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this)
        GzSlidr.init(this)
        presenter.attach(this)

        findViewById<ImageView>(R.id.layout_title_btn_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.layout_title_tv_title).text = "选择门店"
        findViewById<TextView>(R.id.layout_title_btn_right).apply {
            val drawable = resources.getDrawable(R.mipmap.icon_search)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            setCompoundDrawables(null, null, drawable, null)
        }
        findViewById<TextView>(R.id.layout_title_btn_right).setOnClickListener {
            // Request code 20010 is the only one onActivityResult acts on.
            startActivityForResult(Intent(this, SearchActivity::class.java).putExtra("sunpig_search_mode", 5), 20010)
        }

        initList()
        presenter.cities()
    }

    fun initList() {
        findViewById<ContentLoadingProgressBar>(R.id.amss_prograss_bar).indeterminateDrawable.setColorFilter(resColor(R.color.color_main_theme), PorterDuff.Mode.SRC_ATOP)

        val context = this
        findViewById<RecyclerView>(R.id.amss_cities_list).apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
        }
        findViewById<GzRefreshLayout>(R.id.amss_clubs_list).apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            setLoadingListener(this@Msp1mSelectedStoreActivity)
        }

        // The adapter reads dataCities directly, so onCities only has to refill that list and
        // notify.
        findViewById<RecyclerView>(R.id.amss_cities_list).adapter = object : UnicoRecyAdapter<PayCard4OtherBean.City>(this, dataCities, android.R.layout.simple_list_item_1) {

            // A row whose position equals selectedCityIndex gets white text and the gradient
            // drawable. Every other row gets grey text on a flat light background.
            override fun convert(holder: UnicoViewsHolder?, item: PayCard4OtherBean.City?, position: Int, payloads: MutableList<Any>) {
                holder?.let {
                    holder.getView<TextView>(android.R.id.text1)?.run {
                        val mp = layoutParams
                        val layoutParams = mp as? ViewGroup.MarginLayoutParams
                        val mainActivity = this@Msp1mSelectedStoreActivity
                        layoutParams?.height = ViewUtils.dp2px(mainActivity.resources, 33f)
                        layoutParams?.topMargin = ViewUtils.dp2px(mainActivity.resources, 15f)
                        layoutParams?.bottomMargin = ViewUtils.dp2px(mainActivity.resources, 15f)
                        this.layoutParams = layoutParams

                        gravity = Gravity.CENTER
                        text = item?.city
                        setPadding(0, 0, 0, 0)
                        resources?.run {
                            setTextColor(if (selectedCityIndex == position) getColor(R.color.color_white) else getColor(R.color.color_grey_999999))
                        }
                        setBackgroundColor(if (selectedCityIndex == position) Color.WHITE else Color.parseColor("#F0F0F0"))
                        background = if (selectedCityIndex == position) resources?.getDrawable(R.drawable.shape_gradient4_msp1m_selected_cities_list_item) else ColorDrawable(Color.parseColor("#FAFAFF"))
                    }
                }
            }

            override fun itemClickObtain(view: View?, item: PayCard4OtherBean.City?, position: Int) {
                super.itemClickObtain(view, item, position)
                // Tapping the already selected city does nothing, so it never fires a duplicate
                // request.
                if (selectedCityIndex == position) return

                page = 1
                selectedCityIndex = position
                // Before a new city's stores are requested, requests under this tag are cancelled
                // and the store list is swapped for the progress bar. onStores and onFailed later
                // reverse that swap.
                GzOkgo.instance().cancelWithTag(tag)
                findViewById<ContentLoadingProgressBar>(R.id.amss_prograss_bar).show()
                findViewById<GzRefreshLayout>(R.id.amss_clubs_list).visibility = View.GONE
                presenter.storesOfCity(page, dataCities[selectedCityIndex].city!!)
                // Rebinding every row moves the highlight from the old city to the new one.
                notifyDataSetChanged()
            }
        }
        findViewById<GzRefreshLayout>(R.id.amss_clubs_list).adapter = Msp1mSelectedStoreAdapter(this, dataClubs)
    }

    override fun onCities(resp: Response<String>?) {
        // A non-zero status only shows the server message and leaves the city list untouched.
        Gson().fromJson<BaseListRespose<PayCard4OtherBean.City>>(resp?.body(), object : TypeToken<BaseListRespose<PayCard4OtherBean.City>>() {}.type).run {
            if (status != 0) {
                GzToastTool.instance(this@Msp1mSelectedStoreActivity).show(message)
                return
            }

            // A null list leaves the existing cities and the selection as they are.
            if (list != null) {
                if (dataCities.isNotEmpty())
                    dataCities.clear()
                dataCities.addAll(list)
                findViewById<RecyclerView>(R.id.amss_cities_list)?.adapter?.notifyDataSetChanged()

                // Select the first city once the list has been laid out
                findViewById<RecyclerView>(R.id.amss_cities_list).post {
                    // With no rows laid out, for example after an empty list, nothing is clicked
                    // and no store request starts.
                    if ((findViewById<RecyclerView>(R.id.amss_cities_list)?.childCount
                                    ?: 0) > 0)
                        findViewById<RecyclerView>(R.id.amss_cities_list)?.getChildAt(0)?.performClick()
                }
            }
        }
    }

    /**
     * The refresh or load-more indicator is stopped and the list is shown again before the body is
     * parsed, so this happens whatever the status is.
     */
    override fun onStores(resp: Response<String>?) {
        actionRefreshCompleted(page, findViewById<GzRefreshLayout>(R.id.amss_clubs_list))
        findViewById<ContentLoadingProgressBar>(R.id.amss_prograss_bar).hide()
        findViewById<GzRefreshLayout>(R.id.amss_clubs_list).visibility = View.VISIBLE
        Gson().fromJson<BaseListRespose<FmHome_MoreListBean>>(resp?.body(), object : TypeToken<BaseListRespose<FmHome_MoreListBean>>() {}.type).run {
            if (status != 0) {
                // On an error for a later page, the counter is rolled back. For example, if page 3
                // fails, page returns to 2 and the next onLoadMore asks for 3 again. Page 1 is
                // never lowered.
                if (page > 1) page--
                GzToastTool.instance(this@Msp1mSelectedStoreActivity).show(message)
                return
            }

            // Page 1 replaces the store list, while later pages are appended to it.
            if (page == 1 && dataClubs.isNotEmpty())
                dataClubs.clear()
            if (list != null) {
                dataClubs.addAll(list)
                // An empty result on page 1 becomes one placeholder item with flag_empty = -1, and
                // setNoMore(false) is called for it. Otherwise setNoMore receives the size of the
                // page just returned.
                if (dataClubs.isEmpty()) {
                    dataClubs.add(FmHome_MoreListBean().apply { flag_empty = -1 })
                    findViewById<GzRefreshLayout>(R.id.amss_clubs_list)?.setNoMore(false)
                } else
                    findViewById<GzRefreshLayout>(R.id.amss_clubs_list)?.setNoMore(list.size)
                findViewById<GzRefreshLayout>(R.id.amss_clubs_list)?.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * The counter is raised before the request. If the request fails, onStores or onFailed lowers
     * it again.
     */
    override fun onLoadMore() {
        ++page
        presenter.storesOfCity(page, dataCities[selectedCityIndex].city!!)
    }

    /**
     * A pull before any city is selected only ends the refresh indicator.
     */
    override fun onRefresh() {
        if (selectedCityIndex < 0) {
            actionRefreshCompleted(1, findViewById<GzRefreshLayout>(R.id.amss_clubs_list))
            return
        }
        // A refresh restarts at page 1, so onStores replaces the list instead of appending to it.
        page = 1
        presenter.storesOfCity(page, dataCities[selectedCityIndex].city!!)
    }

    /**
     * Matches the error path of onStores: it ends the indicator, rolls back a later page, hides
     * the progress bar and shows the message, or "异常" when the throwable has none.
     */
    override fun onFailed(e: Throwable?) {
        actionRefreshCompleted(page, findViewById<GzRefreshLayout>(R.id.amss_clubs_list))
        if (page > 1) page--
        findViewById<ContentLoadingProgressBar>(R.id.amss_prograss_bar).hide()
        findViewById<GzRefreshLayout>(R.id.amss_clubs_list).visibility = View.VISIBLE
        GzToastTool.instance(this).show(e?.message ?: "异常")
    }

    /**
     * Only RESULT_OK from the search screen is forwarded. The store fields are copied into a new
     * Intent and this activity then finishes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 20010) when {
            resultCode == Activity.RESULT_OK -> {
                setResult(Activity.RESULT_OK, Intent()
                        .putExtra("store_name", data?.getStringExtra("store_name"))
                        .putExtra("store_id", data?.getStringExtra("store_id"))
                        .putExtra("store_distance", data?.getDoubleExtra("store_distance", 0.0) as Serializable?)
                        .putExtra("store_cover", data?.getStringExtra("store_cover"))
                )
                finish()
            }
        }
    }

    override fun layoutResId() = R.layout.activity_msp1m_selected_store
}
