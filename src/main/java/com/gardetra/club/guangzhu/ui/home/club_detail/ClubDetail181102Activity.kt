/*
 * Shows a store's home page as one scrolling list of product sections. init reads the store id and
 * name from the launching intent, builds the adapter over the shared datas list, attaches the
 * presenter, and then starts a refresh once the layout has been posted. onLoaded parses the JSON
 * body with Gson and rebuilds datas in place as typed sections in a fixed order, some of them
 * capped, and then notifies the adapter. Pull-to-refresh repeats the same request, and each
 * successful response replaces the list. A failure stops the spinner and shows a toast, and the
 * list already shown stays as it was.
 */
package com.gardetra.club.guangzhu.ui.home.club_detail

import android.text.TextUtils
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.ClubDetail181102Adapter
import com.gardetra.club.guangzhu.bean.ClubDetailListBean
import com.gardetra.club.guangzhu.bean.ClubProductsListBean
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.google.gson.Gson
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_club_detail181102.*

/**
 * description：门店主页
 */
class ClubDetail181102Activity : BaseActivityKotWrapper(), IClubDetailView, SwipeRefreshLayout.OnRefreshListener {
    private val presentr = ClubDetailPresenter()
    // This one list instance is handed to the adapter at construction. onLoaded clears and refills
    // it rather than reassigning it, so the adapter keeps seeing the current data.
    private val datas = arrayListOf<ClubProductsListBean>()
    private var adapter: ClubDetail181102Adapter? = null

    override fun layoutResId(): Int = R.layout.activity_club_detail181102
    override fun init() {
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this)

        GzSlidr.init(this)

        // title
        layout_title_btn_back.setOnClickListener { finish() }

        // tablayout layout
        // 设置阴影
        acd_tab_layout_root.elevation = ViewUtils.dp2px(resources, 5f).toFloat()

        //club name
        storeId = intent.getStringExtra("club_detail_store_id") ?: ""
        // storeName can be empty here. onLoaded then fills it from the server's baseInfo.
        storeName = intent.getStringExtra("club_detail_store_name") ?: ""

        layout_title_tv_title.text = "门店主页"

        // The adapter must exist before initTabAndList runs, because that method installs whatever
        // the adapter field holds at that moment.
        adapter = ClubDetail181102Adapter(this, datas, storeId)
        adapter?.attachClubName(storeName)

        // The presenter is attached before the first refresh is posted, so the request in
        // onRefresh has a view to report to.
        presentr.attach(this)

        initTabAndList()
    }

    /**
     * 列表数据初始化
     */
    private var layoutManager: LinearLayoutManager? = null

    private fun initTabAndList() {
        // This is kept in a field so that later code can query the first and last visible
        // positions.
        layoutManager = LinearLayoutManager(this)
        acd_content_list.layoutManager = layoutManager
        // This is set because the list's size is not expected to change the RecyclerView's own
        // dimensions.
        acd_content_list.setHasFixedSize(true)
        acd_content_list.adapter = adapter

        acd_refresh_layout.setOnRefreshListener(this)
        // 进入页面后自动刷新
        acd_refresh_layout.post {
            acd_refresh_layout.isRefreshing = true
            onRefresh()
        }
    }

    /**
     * 列表滚动用到的参数
     */
    private var scrollToPostion = 0
    private var canScroll = false

    /**
     * 列表滚动时记录的位置
     */
    private var pastPosition = 0
    private var isRecyclerScroll = false

    //列表滚动的时候，下标切换
    private fun setScrollerIndex() {
        acd_content_list.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                isRecyclerScroll = true
            }
            false
        }

        acd_content_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isRecyclerScroll) {
                    // 获取当前recyclerView滚动的位置
                    val currentPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
                    if (currentPosition != pastPosition) {
                        pastPosition = currentPosition
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (canScroll) {
                    canScroll = false
                    moveToPosition(scrollToPostion)
                }
            }
        })
    }

    //目标项滑动到指定位置
    private fun moveToPosition(n: Int) {
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        val firstItem = layoutManager?.findFirstVisibleItemPosition() ?: 0
        // If no layout manager is set, both positions fall back to 0.
        val lastItem = layoutManager?.findLastVisibleItemPosition() ?: 0
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一项的前面时
            acd_content_list.smoothScrollToPosition(n)
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            val top = acd_content_list.getChildAt(n - firstItem).top
            // When the target is already on screen, its child's top offset is the distance to
            // scroll. For example, firstItem 3 and n 5 use child index 2.
            acd_content_list.smoothScrollBy(0, top)
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            //这里这个变量是用在RecyclerView滚动监听里面的
            acd_content_list.smoothScrollToPosition(n)
            scrollToPostion = n
            canScroll = true
        }
    }

    /*
    -----------------------------------------------俱乐部商品数据请求----------------------------------------------
     */
    override fun onRefresh() {
        // Both the automatic first load and pull-to-refresh come through here with the same
        // storeId. Results are handled in onLoaded and onFailed, the view callbacks this class
        // implements.
        presentr.clubProducts181116(storeId)
    }

    // These fields are set in init from the intent extras, with "" when an extra is absent.
    private var storeId = ""
    private var storeName = ""

    /**
     * 服务器返回数据后，将数据拼装
     */
    override fun onLoaded(response: Response<String>?) {
        // The spinner is stopped before parsing, so it ends whether status is 0 or not.
        actionRefreshCompleted(1, acd_refresh_layout)
        val bean = Gson().fromJson(response?.body(), ClubDetailListBean::class.java)
        if (bean.status == 0) {
            // 门店简介
            bean.baseInfo?.let {
                // The header and banner are only attached when baseInfo is present. pics is passed
                // along as received.
                adapter?.attachInfoAndBanner(it, bean.pics)
            }

            // A name supplied by the intent takes precedence. The server's storeName is used only
            // when the intent gave none.
            if (TextUtils.isEmpty(storeName)) {
                storeName = bean.baseInfo?.storeName ?: ""
                adapter?.attachClubName(storeName)
            }

            // Clearing first makes a refresh replace the sections instead of appending duplicates
            // after the old ones.
            if (!datas.isEmpty())
                datas.clear()

            bean.membershipList?.let {
                if (it.isNotEmpty()) {
                    // Sections are appended in this order: 0, 8, 1, 11, 2, 3, 4, 5. The list shows
                    // them in the same order, and a null or empty source list simply adds no
                    // section.
                    val data = ClubProductsListBean()
                    data.type = 0
                    val dataPracker = arrayListOf<ClubProductsListBean.CPBean>()
                    bean.membershipList.forEach { dataPracker.add(it.copy()) }

                    // The isNotEmpty check adds nothing beyond size > 2. With 5 memberships,
                    // subList(0, 2) keeps the first two as a view over the copied list. With 2 or
                    // fewer, the whole list is kept.
                    data.data = if (dataPracker.isNotEmpty() && dataPracker.size > 2) dataPracker.subList(0, 2) else dataPracker
                    datas.add(data)
                }
            }
            bean.specialList?.let {
                if (it.isNotEmpty()) {
                    val data = ClubProductsListBean()
                    data.type = 8
                    val dataPracker = arrayListOf<ClubProductsListBean.CPBean>()
                    // Each item is added as the result of its copy() call, not as the instance
                    // held by the parsed bean.
                    bean.specialList.forEach { dataPracker.add(it.copy()) }

                    // 精品课程，只显示四个
                    data.data = if (dataPracker.isNotEmpty() && dataPracker.size > 4) {
                        // With 6 special items the section shows items 0 to 3. With 4 or fewer,
                        // all of them are shown.
                        dataPracker.subList(0, 4)
                    } else dataPracker
                    datas.add(data)
                }
            }
            bean.curriCulumList?.let {
                if (it.isNotEmpty()) {
                    val data = ClubProductsListBean()
                    data.type = 1
                    val dataPracker = arrayListOf<ClubProductsListBean.CPBean>()
                    bean.curriCulumList.forEach { dataPracker.add(it.copy()) }
                    // Curriculum, supreme coach, extended product, group card and locker sections
                    // are not capped; every copied item is kept.
                    data.data = dataPracker
                    datas.add(data)
                }
            }

            bean.supremeCoachList?.let {
                if (it.isNotEmpty()) {
                    val data = ClubProductsListBean()
                    data.type = 11
                    val dataPracker = arrayListOf<ClubProductsListBean.CPBean>()
                    bean.supremeCoachList.forEach { dataPracker.add(it.copy()) }
                    data.data = dataPracker
                    datas.add(data)
                }
            }

            bean.coachList?.let {
                if (it.isNotEmpty()) {
                    val data = ClubProductsListBean()
                    data.type = 2
                    val dataPracker = arrayListOf<ClubProductsListBean.CPBean>()
                    bean.coachList.forEach { dataPracker.add(it.copy()) }
                    // 教练，只显示四个
                    data.data = if (dataPracker.isNotEmpty() && dataPracker.size > 4) {
                        // With 7 coaches only the first four are shown. With exactly 4, size > 4
                        // is false and all four are kept.
                        dataPracker.subList(0, 4)
                    } else dataPracker
                    datas.add(data)
                }
            }

            bean.extendproductList?.let {
                if (it.isNotEmpty()) {
                    val data = ClubProductsListBean()
                    data.type = 3
                    val dataPracker = arrayListOf<ClubProductsListBean.CPBean>()
                    bean.extendproductList.forEach { dataPracker.add(it.copy()) }

                    data.data = dataPracker
                    datas.add(data)
                }
            }

            bean.groupCardList?.let {
                if (it.isNotEmpty()) {
                    val data = ClubProductsListBean()
                    data.type = 4
                    val dataPracker = arrayListOf<ClubProductsListBean.CPBean>()
                    bean.groupCardList.forEach { dataPracker.add(it.copy()) }

                    data.data = dataPracker
                    datas.add(data)
                }
            }

            bean.lockerList?.let {
                if (it.isNotEmpty()) {
                    val data = ClubProductsListBean()
                    data.type = 5
                    val dataPracker = arrayListOf<ClubProductsListBean.CPBean>()
                    bean.lockerList.forEach { dataPracker.add(it.copy()) }

                    data.data = dataPracker
                    datas.add(data)
                }
            }

            if (datas.isEmpty()) {
                val data = ClubProductsListBean()
                // When no section was added, a single type -1 entry is added so the list still has
                // one row. The tip layout is also made visible.
                data.type = -1
                datas.add(data)

                acd_content_tip_layout.visibility = View.VISIBLE
            } else {
                // The tip is hidden once any section exists, so a later successful refresh removes
                // an earlier empty-state tip.
                if (acd_content_tip_layout.visibility != View.GONE)
                    acd_content_tip_layout.visibility = View.GONE
            }

            // A full data-set notification is used because the number and kinds of sections can
            // change between responses.
            adapter?.notifyDataSetChanged()
        } else
            GzToastTool.instance(this).show(bean.msg)
    }

    override fun onFailed(error: String?) {
        // datas is left untouched here, so the previous sections remain on screen after a failed
        // refresh.
        actionRefreshCompleted(1, acd_refresh_layout)
        GzToastTool.instance(this).show(R.string.loading_data_failed)
    }
}
