/*
 * Shows the user's body measurement history as a paged list under a line chart that plots one
 * metric, chosen by tab. init attaches the presenter, builds the tabs and then the list; initTabs
 * already asks for page 1 through onRefresh, and each later page comes from load-more through
 * onLoading. Responses arrive in onLoaded (or onFailed), which grows the shared datas list behind
 * both the adapter and the chart. The chart is built once by lineChart, rebuilt on each tab change
 * and refilled in place by flateDataWithoutPageOne for later pages. The chart plots datas in
 * reverse, so x index i stands for datas[size - 1 - i], and the axis formatter undoes the same
 * mapping.
 */
package com.gardetra.club.guangzhu.ui.data.body

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.BaseListRespose
import com.gardetra.club.guangzhu.bean.BodyHistoryDataListBean
import com.gardetra.club.guangzhu.fragment.data.FmUserBodyMeasurePresenter
import com.gardetra.club.guangzhu.fragment.data.IUserBodyMeasureView
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzLog
import com.gardetra.club.guangzhu.utils.GzSpanTypeface
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.widget.line_chart.GzUserBodyMeasureLineChart
import com.gardetra.club.guangzhu.widget.line_chart.UserBodyMeasureHistoryLineChartAxisRenderer
import com.gardetra.club.guangzhu.widget.line_chart.UserBodyMeasureLineChartRenderer
import com.gardetra.club.guangzhu.widget.refresh.GzPullToRefresh
import com.gardetra.club.guangzhu.widget.refresh.PullRefreshLayout
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response

import im.unicolas.trollbadgeview.tablayout.TabLayout

class UserBodyMeasureHistoryActivity : BaseActivityKotWrapper(), IUserBodyMeasureView, TabLayout.OnTabSelectedListener, PullRefreshLayout.OnRefreshListener {
    private val TAG = javaClass.simpleName
    /**
     * Attached in init before initTabs runs, because initTabs ends in onRefresh, which already
     * calls presenter.bodyMeasureHistory.
     */
    private val presenter = FmUserBodyMeasurePresenter()
    /**
     * Rows from every page loaded so far, in response order, or a single placeholder row with
     * flag_empty = -1 when nothing came back. It is handed to the list adapter and also read by
     * the chart code and the axis formatter, and onLoaded changes it only with clear, addAll and
     * add.
     */
    private val datas = ArrayList<BodyHistoryDataListBean>()

    /**
     * The page number of the request in flight or last answered: set to 1 by onRefresh, raised
     * before a load-more request and lowered again when that request fails.
     */
    private var page = 0
    /**
     * Position of the selected tab, 0 to 3 (weight, skeletal muscle, body fat rate, BMI), which
     * picks the field charted by lineChart and flateDataWithoutPageOne.
     */
    private var mode = 0

    /**
     * Stays false until a response with a non-null list has been handled; it keeps lineChart from
     * running again in onLoaded and lets onTabSelected redraw only once data exists.
     */
    private var loaded = false

    override fun layoutResId(): Int {
        return R.layout.activity_user_body_measure_history
    }

    override fun init() {
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this, false)
        findViewById<TextView>(R.id.layout_title_tv_title).text = "历史数据"

        findViewById<TextView>(R.id.layout_title_tv_title).setTextColor(resColor(R.color.color_white))
        findViewById<ImageView>(R.id.layout_title_btn_back).setImageResource(R.mipmap.icon_title_back_white)
        findViewById<ImageView>(R.id.layout_title_btn_back).setOnClickListener { finish() }

        // Must come before initTabs, whose onRefresh call uses the presenter.
        presenter.attach(this)

        initTabs()
        initBottomList()

        findViewById<GzUserBodyMeasureLineChart>(R.id.aubmh_line_chart).xAxis.isEnabled = true
        findViewById<GzUserBodyMeasureLineChart>(R.id.aubmh_line_chart).xAxis.setDrawLabels(true)

        findViewById<GzUserBodyMeasureLineChart>(R.id.aubmh_line_chart).setXAxisRenderer(UserBodyMeasureHistoryLineChartAxisRenderer(findViewById<GzUserBodyMeasureLineChart>(R.id.aubmh_line_chart)))

        val chartRender = UserBodyMeasureLineChartRenderer(this, findViewById<GzUserBodyMeasureLineChart>(R.id.aubmh_line_chart), findViewById<GzUserBodyMeasureLineChart>(R.id.aubmh_line_chart).animator, findViewById<GzUserBodyMeasureLineChart>(R.id.aubmh_line_chart).viewPortHandler)
        // The chart draws its points with the ring-dot style of UserBodyMeasureLineChartRenderer.
        chartRender.setOnlyDrawRingDot(true)
        findViewById<GzUserBodyMeasureLineChart>(R.id.aubmh_line_chart).renderer = chartRender

        // 横轴按倒序取对应数据的日期
        findViewById<GzUserBodyMeasureLineChart>(R.id.aubmh_line_chart).xAxis.valueFormatter = IAxisValueFormatter { value, axis ->
            var axisValue = ""
            // Mirrors the reversal in lineChart. With 10 rows, x value 0 gives position 9 and x
            // value 9 gives position 0; x value 12 gives -3, which is clamped to row 0.
            var position = (datas.size - 1) - value.toInt()
            position = if (position >= 0) position else 0
            // Any exception here, such as a negative x value pushing position past the end of
            // datas or a date that fails to parse, leaves the label as an empty string.
            try {
                axisValue = GzCharTool.formatNormalDateWithPattern("MM/dd", datas[position].date)
            } catch (e: Exception) {
            }
            axisValue
        }
    }

    /**
     * Builds a two-line text of value, then unit; only the value before the first line break gets
     * the custom font, 20sp size and green colour, while the unit keeps the TextView's own style.
     */
    private fun convertStyle(context: Context, activity: UserBodyMeasureHistoryActivity, s: String, s1: String): SpannableString {
        val value = s
        val unit = s1
        val statsAndUnitString = "$value\n$unit"
        val spannableString = SpannableString(statsAndUnitString)
        spannableString.setSpan(
                GzSpanTypeface(
                        "", ResourcesCompat.getFont(context, R.font.font_daily_share_data)
                        , ViewUtils.sp2px(activity.resources, 20F), Color.parseColor("#3DD195"))
                , 0, statsAndUnitString.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)   //数值的字体、大小和颜色

        return spannableString
    }

    //初始化tablayout
    private fun initTabs() {
        // The order of these four tabs must match the mode cases in lineChart and
        // flateDataWithoutPageOne, since mode is taken from the tab position.
        findViewById<TabLayout>(R.id.aubmh_tab_layout).addTab(findViewById<TabLayout>(R.id.aubmh_tab_layout).newTab().setText("体重"))
        findViewById<TabLayout>(R.id.aubmh_tab_layout).addTab(findViewById<TabLayout>(R.id.aubmh_tab_layout).newTab().setText("骨骼肌"))
        findViewById<TabLayout>(R.id.aubmh_tab_layout).addTab(findViewById<TabLayout>(R.id.aubmh_tab_layout).newTab().setText("体脂率"))
        findViewById<TabLayout>(R.id.aubmh_tab_layout).addTab(findViewById<TabLayout>(R.id.aubmh_tab_layout).newTab().setText("BMI"))

        findViewById<TabLayout>(R.id.aubmh_tab_layout).setTabTextColors(Color.parseColor("#87899B"), Color.WHITE)

        for (i in 0 until findViewById<TabLayout>(R.id.aubmh_tab_layout).tabCount) {
            val tab = findViewById<TabLayout>(R.id.aubmh_tab_layout).getTabAt(i)
            // Clears each tab view's default background; onTabSelected later gives a rounded
            // background only to the selected tab's text.
            tab?.let { it.tabView?.background = null }
        }

        findViewById<TabLayout>(R.id.aubmh_tab_layout).addOnTabSelectedListener(this)
        // Styles the first tab and sets mode to 0 by hand, then requests page 1.
        onTabSelected(findViewById<TabLayout>(R.id.aubmh_tab_layout).getTabAt(0))
        onRefresh()
    }

    //初始化历史数据列表
    private fun initBottomList() {
        // Pull-down refresh is turned off and only load-more is on, so after the first request new
        // pages come through onLoading.
        findViewById<GzPullToRefresh>(R.id.aubmh_pull_refresh_layout).disableRefresh()
        findViewById<GzPullToRefresh>(R.id.aubmh_pull_refresh_layout).setOnRefreshListener(this)
        findViewById<GzPullToRefresh>(R.id.aubmh_pull_refresh_layout).autoLoading()
        findViewById<GzPullToRefresh>(R.id.aubmh_pull_refresh_layout).setAutoLoadingEnable(true)
        findViewById<GzPullToRefresh>(R.id.aubmh_pull_refresh_layout).setLoadMoreEnable(true)
        findViewById<RecyclerView>(R.id.aubmh_recycle_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.aubmh_recycle_list).isNestedScrollingEnabled = false
        //注意：使用的是带有无数据占位view的adapter
        findViewById<RecyclerView>(R.id.aubmh_recycle_list).adapter = object : UnicoRecyListEmptyAdapter<BodyHistoryDataListBean>(this, datas, R.layout.item_user_body_measure_history_list) {
            // A null item shows an empty date and every metric formatted from 0.00.
            override fun convert(holder: UnicoViewsHolder?, item: BodyHistoryDataListBean?, position: Int, payloads: MutableList<Any>?) {
                val tvDate = holder?.getView(R.id.item_user_body_measure_history_tv_date) as TextView?
                val tvWeight = holder?.getView(R.id.item_user_body_measure_history_tv0) as TextView?
                val tvMuscle = holder?.getView(R.id.item_user_body_measure_history_tv1) as TextView?
                val tvFatRate = holder?.getView(R.id.item_user_body_measure_history_tv2) as TextView?
                val tvBMI = holder?.getView(R.id.item_user_body_measure_history_tv3) as TextView?

                tvDate?.let {
                    it.text = (item?.date ?: "")
                }

                tvWeight?.let {
                    it.text = convertStyle(context, this@UserBodyMeasureHistoryActivity, GzCharTool.formatNum4SportRecord(item?.weight
                            ?: 0.00), "体重(kg)")
                }

                val formatNum4SportRecord = GzCharTool.formatNum4SportRecord(item?.gslm
                        ?: 0.00)
                // A skeletal muscle value that formats to zero is shown as "--" instead of a
                // number; for example gslm 0.0 shows "--".
                val split = if (formatNum4SportRecord.toFloat() == 0F) "--" else GzCharTool.formatNum4SportRecord(item?.gslm
                        ?: 0.00)
                tvMuscle?.let {
                    it.text = convertStyle(context, this@UserBodyMeasureHistoryActivity, split, "骨骼肌(kg)")
                }

                tvFatRate?.let {
                    it.text = convertStyle(context, this@UserBodyMeasureHistoryActivity, GzCharTool.formatNum4SportRecord(item?.pbf
                            ?: 0.00), "体脂率(%)")
                }

                tvBMI?.let {
                    it.text = convertStyle(context, this@UserBodyMeasureHistoryActivity, GzCharTool.formatNum4SportRecord(item?.bmi
                            ?: 0.00), "BMI")
                }
            }

            override fun itemViewType(position: Int): Int {
                // The placeholder row added in onLoaded carries flag_empty = -1, which gives it
                // its own view type apart from data rows; emptyView supplies the view shown for
                // that case.
                return list[position].flag_empty
            }

            override fun emptyView(context: Context): FrameLayout {
                return ViewUtils.addListEmptyView(context, R.mipmap.icon_place_holder_failed, "暂无数据")
            }

            override fun itemClickObtain(holder: View?, item: BodyHistoryDataListBean?, position: Int) {
                // Opens the single-measurement screen for the tapped row, passing an empty test id
                // when the row has none, and marks that the screen was opened from history.
                startActivity(Intent(this@UserBodyMeasureHistoryActivity, UserBodyMeasureActivity::class.java)
                        .putExtra("user_body_measure_test_id", item?.testid ?: "")
                        .putExtra("user_body_measure_test_from_history", true))
            }
        }
    }

    //构建linechart
    private fun lineChart() {
        // Charts a reversed copy so datas itself keeps its order; with 3 rows A, B, C the entries
        // become C at x 0, B at x 1 and A at x 2.
        val clone = datas.clone() as ArrayList<BodyHistoryDataListBean>
        clone.reverse()
        val entrys = ArrayList<Entry>()

        var index = 0

        clone.forEach {
            GzLog.e(TAG, "lineChart  即将填充图表的数据: i: $index")
            when (mode) {
                0 -> assembleEntry(index++, it.weight.toFloat(), entrys)
                1 -> assembleEntry(index++, it.gslm.toFloat(), entrys)
                2 -> assembleEntry(index++, it.pbf.toFloat(), entrys)
                3 -> assembleEntry(index++, it.bmi.toFloat(), entrys)
                else -> assembleEntry(index++, 0F, entrys)
            }
        }

        // 设置曲线颜色
        var lineColor = Color.parseColor("#6EE3B4")
        var drawableGradientRes = 0;
        // Only weight and skeletal muscle keep the kg unit label; body fat rate, BMI and any other
        // mode clear it.
        var unit = "单位kg"
        when (mode) {
            // 设置体重的数据
            0 -> {
                lineColor = Color.parseColor("#6EE3B4")
                drawableGradientRes = R.drawable.shape_gradient_body_measure_history_weight
            }
            // 设置骨骼肌的数据
            1 -> {
                lineColor = Color.parseColor("#856BFC")
                drawableGradientRes = R.drawable.shape_gradient_body_measure_history_mascle
            }
            // 设置体脂率的数据
            2 -> {
                lineColor = Color.parseColor("#FF9951")
                drawableGradientRes = R.drawable.shape_gradient_body_measure_history_fat
                unit = ""
            }
            // 设置Bmi的数据
            3 -> {
                lineColor = Color.parseColor("#5F79FF")
                drawableGradientRes = R.drawable.shape_gradient_body_measure_history_bmi
                unit = ""
            }
            else -> {
                drawableGradientRes = R.drawable.shape_gradient_body_measure_history_weight
                unit = ""
            }
        }
        findViewById<TextView>(R.id.aubmh_tv_unit).text = unit

        findViewById<GzUserBodyMeasureLineChart>(R.id.aubmh_line_chart).setData(entrys, lineColor, drawableGradientRes, "", lineColor, true)
        // Scrolls the view to x = size - 6, so with 10 rows it starts at x 4 and shows the highest
        // indices, which are the first rows of datas; with fewer than 6 rows the value is
        // negative.
        findViewById<GzUserBodyMeasureLineChart>(R.id.aubmh_line_chart).moveViewToX((datas.size - 6).toFloat())
    }

    //加载后续页时在现有图表上重新填充数据
    private fun flateDataWithoutPageOne() {
        // Returns without change until lineChart has put a data set into the chart.
        if ((findViewById<GzUserBodyMeasureLineChart>(R.id.aubmh_line_chart)?.data?.dataSetCount ?: 0) <= 0) return
        val copy = datas.clone() as ArrayList<BodyHistoryDataListBean>
        copy.reverse()
        val currentData = (findViewById<GzUserBodyMeasureLineChart>(R.id.aubmh_line_chart).data as LineData).dataSets[0] as ILineDataSet

        var index = 0
        // Empties the first data set and refills it from all rows, so rows from the new page take
        // the low x indices and push the older points right: 10 rows at x 0–9 move to x 10–19
        // after a second page of 10 arrives.
        currentData.clear()
        copy.forEach {
            when (mode) {
                0 -> currentData.addEntry(Entry((index++).toFloat(), it.weight.toFloat()))
                1 -> currentData.addEntry(Entry((index++).toFloat(), it.gslm.toFloat()))
                2 -> currentData.addEntry(Entry((index++).toFloat(), it.pbf.toFloat()))
                3 -> currentData.addEntry(Entry((index++).toFloat(), it.bmi.toFloat()))
                else -> currentData.addEntry(Entry((index++).toFloat(), 0F))
            }
        }

        // Both notify calls make the data and the chart recompute their ranges after entries were
        // changed in place, before the visible range is set and the chart is redrawn.
        findViewById<GzUserBodyMeasureLineChart>(R.id.aubmh_line_chart).data.notifyDataChanged();
        findViewById<GzUserBodyMeasureLineChart>(R.id.aubmh_line_chart).notifyDataSetChanged();
        // Caps the visible x span at 4 units after the refill.
        findViewById<GzUserBodyMeasureLineChart>(R.id.aubmh_line_chart).setVisibleXRangeMaximum(4F)
        findViewById<GzUserBodyMeasureLineChart>(R.id.aubmh_line_chart).invalidate()
    }

    //添加一个图表数据点
    private fun assembleEntry(i: Int, value: Float, entrys: ArrayList<Entry>) {
        val entry = Entry(i.toFloat(), value)
        entrys.add(entry)
    }

    // --------------------------------------------------------------------------------------------------------------------
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Styles the chosen tab's text: white, 14sp, rounded background and padding, undone by
        // onTabUnselected.
        val tabView = tab?.tabView?.textView
        tabView?.setTextColor(Color.WHITE)
        tabView?.textSize = 14F
        tabView?.setBackgroundResource(R.drawable.shape_corner15_solid_383a48)
        // 选中标签背景的内边距
        tabView?.setPadding(ViewUtils.dp2px(resources, 9F), ViewUtils.dp2px(resources, 4F), ViewUtils.dp2px(resources, 9F), ViewUtils.dp2px(resources, 4F))

        // A request still pending is left to finish: every tab charts the same rows, so its page
        // is added as usual.

        mode = tab?.position ?: 0

        // Redraws only after a response has been handled and only when real rows exist; if the
        // placeholder row is present, no chart is built.
        if (loaded && datas.none { it.flag_empty == -1 }) lineChart()
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // Returns the tab text to the unselected grey, 13sp, with no background.
        val tabView = tab?.tabView?.textView
        tabView?.setTextColor(Color.parseColor("#87899B"))
        tabView?.textSize = 13F
        tabView?.background = null
    }
    // --------------------------------------------------------------------------------------------------------------------

    override fun onRefresh() {
        // Starts again from page 1; onLoaded clears datas only after this page comes back with
        // status 0.
        page = 1
        presenter.bodyMeasureHistory(page)
    }

    override fun onLoading() {
        // Raises page before asking, so page names the request in flight and onLoaded and onFailed
        // can step it back.
        presenter.bodyMeasureHistory(++page)
    }

    override fun onLoaded(resp: Response<String>?) {
        // Ends the refresh or loading state first, whatever the response holds.
        actionRefreshCompleted(page, findViewById<GzPullToRefresh>(R.id.aubmh_pull_refresh_layout))

        // The body is parsed into BaseListRespose, and its status, msg and list decide what
        // follows.
        val body = Gson().fromJson<BaseListRespose<BodyHistoryDataListBean>>(resp?.body(), object : TypeToken<BaseListRespose<BodyHistoryDataListBean>>() {}.type)
        // A non-zero status counts as failure. The message is shown, datas is left as it was and
        // a later page is asked for again on the next load-more.
        if (body.status != 0) {
            if (page > 1) page--
            GzToastTool.instance(this).show(body?.msg)
            return
        }

        // Clearing happens here, after a successful page 1, so a failed refresh leaves the old
        // rows on screen.
        if (page == 1 && datas.isNotEmpty()) datas.clear()

        // A null list changes nothing: datas, the chart and loaded all stay as they were.
        body.list?.let {
            datas.addAll(it)
            GzLog.e(TAG, "onLoaded  请求下的数据: ${it.size}")
            // The chart is built only for the first response with rows and refilled for later
            // pages; if no rows exist at all, one placeholder row goes into datas instead, so an
            // empty first page leaves the chart unbuilt.
            if (datas.isNotEmpty()) {
                if (!loaded) lineChart()
                if (page > 1) flateDataWithoutPageOne()
            } else datas.add(BodyHistoryDataListBean().apply { flag_empty = -1 })
            findViewById<RecyclerView>(R.id.aubmh_recycle_list).adapter?.notifyDataSetChanged()
            // Set even when only the placeholder row was added.
            loaded = true
        }
    }

    override fun onFailed() {
        actionRefreshCompleted(page, findViewById<GzPullToRefresh>(R.id.aubmh_pull_refresh_layout))
        // As with a non-zero status, a failed load-more puts page back so the next load-more asks
        // for the same page; page 1 stays at 1.
        if (page > 1) page--

        GzToastTool.instance(this).show(R.string.loading_data_failed)
    }
}
