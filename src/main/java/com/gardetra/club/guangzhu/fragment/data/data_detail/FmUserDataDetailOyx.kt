/*
 * Shows a user's sport data as a paged bar chart plus a detail list and summary card for the
 * selected bar, in day mode (0) or modes 1 and 2, picked by the "data_detail_mode" argument. A
 * refresh or a chart scroll asks the presenter for a page. onSubLoaded parses the JSON, clears old
 * data on page 1, caps bar heights, turns each record into a PartModel and appends the records to
 * datas; onError rolls back. Selecting a bar runs parseSelectedData, which refills oneDayDatas for
 * the list adapter and updates the card. page, pageLoading and flagLoaded are shared by the
 * refresh, paging and response handlers.
 */
package com.gardetra.club.guangzhu.fragment.data.data_detail

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.BaseListRespose
import com.gardetra.club.guangzhu.bean.ExpendUserDataDetailBean
import com.gardetra.club.guangzhu.bean.data.ShareDataDailyBean
import com.gardetra.club.guangzhu.ui.data.expend.ExpendDataDetailPresenter
import com.gardetra.club.guangzhu.ui.data.expend.IExpendDataDetailView
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.SysUtils
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.widget.bar_chart.PartModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response

class FmUserDataDetailOyx : BaseFmUserDataDetail(), IExpendDataDetailView {
    /**
     * Bar height cap, computed only from a page-1 response; bars from later pages are clamped to
     * it.
     */
    private var maxYValue = 0f
    /**
     * True only while a chart-scroll page request is pending; it blocks duplicate requests and
     * tells the handlers whether a failure must undo page++.
     */
    private var pageLoading = false
    /**
     * Backing list handed to the list adapter, so it is cleared and refilled in place rather than
     * reassigned.
     */
    val oneDayDatas = arrayListOf<ExpendUserDataDetailBean.ResultListBean>()
    val presenter = ExpendDataDetailPresenter()

    companion object {
        @JvmStatic
        fun instance(mode: Int): FmUserDataDetailOyx {
            val bundle = Bundle()
            // The mode reaches the fragment only through this argument key.
            bundle.putInt("data_detail_mode", mode)
            val fm = FmUserDataDetailOyx()
            fm.setArguments(bundle)
            return fm
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.attach(this)
    }

    override fun data() {
        // flagLoaded becomes true once a short page arrives, so a fully loaded chart is not
        // refreshed again here.
        if (!flagLoaded) {
            startRefresh()
        }
    }

    override fun onRefresh() {
        // Resets paging so that onSubLoaded treats the answer as page 1 and clears the old chart
        // data.
        pageLoading = false
        page = 1
        flagLoaded = false
        presenter.userDataOyx181228(page, mode)
    }

    override fun initAdapterOfOneDataList(rv: RecyclerView) {
        // tip
        setChartTip(resources.getString(R.string.sunpig_tip_user_data_detail_chart_oyx))
        // split drawable
        setCardSplitLineStyle(resources.getDrawable(R.drawable.shape_card_line_oyx))
        // 初始化card信息
        setCardData("0", "km", "总里程", 0, resources.getDrawable(R.drawable.shape_corner5_solid_5b9efe_oyx))

        // Day mode uses the days row layout; every other mode shares the week/month layout.
        rv.adapter = object : UnicoRecyListEmptyAdapter<ExpendUserDataDetailBean.ResultListBean>(context, oneDayDatas, if (mode == 0) R.layout.item_fm_user_data_oyx_detail_data_days_list else R.layout.item_fm_user_data_oyx_detail_data_weekmonth_list) {
            // The view type comes from flag_empty, so the placeholder row added with -1 gets the
            // empty view instead of a data row.
            override fun itemViewType(position: Int): Int = list[position].flag_empty

            override fun emptyView(context: Context?): FrameLayout {
                val emptyView = ViewUtils.addListEmptyView(context, -1, "暂无运动数据")
                val tv = emptyView.findViewWithTag<TextView>("sunpig_list_empty_textview")
                tv.setTextColor(Color.parseColor("#ACB3CD"))
                return emptyView
            }

            override fun convert(holder: UnicoViewsHolder?, item: ExpendUserDataDetailBean.ResultListBean?, position: Int, payloads: MutableList<Any>?) {
                // item margin
                val lps = holder?.itemView?.layoutParams
                // The margin is set only when the item's params support margins; the params are
                // then assigned back so the change applies.
                if (lps is ViewGroup.MarginLayoutParams) {
                    lps.bottomMargin = ViewUtils.dp2px(resources, 7f)
                }
                holder?.itemView?.layoutParams = lps
                // views
                val tvOfLeft = holder?.getView<TextView>(R.id.item_fm_user_data_oyx_detail_data_weekmonth_list_tv_left)
                val tvOfRight = holder?.getView<TextView>(R.id.item_fm_user_data_oyx_detail_data_weekmonth_list_tv_right)
                // 天list数据
                if (mode == 0) {
                    val tvDate = holder?.getView<TextView>(R.id.item_fm_user_data_oyx_detail_data_days_list_tv_date)
                    val tvTime = holder?.getView<TextView>(R.id.item_fm_user_data_oyx_detail_data_days_list_tv_sport_time)
                    val tvCalorie = holder?.getView<TextView>(R.id.item_fm_user_data_oyx_detail_data_days_list_tv_calorie)
                    val tvLiCheng = holder?.getView<TextView>(R.id.item_fm_user_data_oyx_detail_data_days_list_tv_distance)
                    tvDate?.text = item?.time
                    // timeLength is formatted as seconds, and a null value shows as 0.
                    tvTime?.text = createSpannableStringOfWeekMonthDataList("${GzCharTool.formatSecondInDataDetail(item?.timeLength?.toLong() ?: 0L)}\n运动时长")
                    tvCalorie?.text = createSpannableStringOfWeekMonthDataList("${item?.calorie}\n消耗(kcal)")
                    tvLiCheng?.text = createSpannableStringOfWeekMonthDataList("${item?.totalDistance}\n总里程(公里)")

                    val pingjun = createSpannableStringOfWeekMonthDataList("${item?.averageVelocity}\n平均配速(分钟/公里)")
                    tvOfLeft?.text = pingjun
                    val sudu = createSpannableStringOfWeekMonthDataList("${item?.averageSpeed}\n平均速度(公里/小时)")
                    tvOfRight?.text = sudu
                } else {
                    // Modes other than 0 show only calorie and fat, with a larger 32f text size.
                    tvOfLeft?.text = createSpannableStringOfWeekMonthDataList("${item?.calorie}\n消耗(kcal)", 32f)
                    tvOfRight?.text = createSpannableStringOfWeekMonthDataList("${GzCharTool.formatNum4SportRecord(item?.fat?.toDouble() ?: 0.0, 2)}\n累计燃脂(克)", 32f)
                }
            }
        }
    }

    override fun chartMainColor(): Int {
        return Color.parseColor("#5B9EFB")
    }

    override fun chartGradientColor(): Pair<Int, Int> {
        return Pair(Color.parseColor("#3D88F9"), Color.parseColor("#86BEFF"))
    }

    override fun chartGestureEndAddData() {
        // Only one paging request runs at a time; page is increased before the call, and onError
        // or a non-zero status undoes it.
        if (pageLoading) return
        pageLoading = true
        page++
        presenter.userDataOyx181228(page, mode)
    }

    override fun onSelectedListener(index: Int, partModel: PartModel) {
        if (index >= datas.size) return
        // Index counts bars from the end of datas: with 30 records, index 0 reads datas[29].
        // Selecting one of the first 7 (day) or 5 bars prefetches the next page, unless it was a
        // fast double tap or all pages are already loaded.
        if (!SysUtils.isFastDoubleClick() && index < (if (mode == 0) 7 else 5) && !flagLoaded) chartGestureEndAddData()
        parseSelectedData(datas[datas.size - 1 - index], partModel.value == 0f)
    }

    override fun onError() {
        GzToastTool.instance(context).show(R.string.loading_data_failed)
        // The page is decremented only if the failed request was a paging one; a refresh already
        // sits at page 1.
        if (pageLoading) page--
        pageLoading = false
        finishRefresh()
    }

    override fun onSubLoaded(response: Response<String>?) {
        finishRefresh()
        // process
        val respose = Gson().fromJson<BaseListRespose<ExpendUserDataDetailBean>>(response?.body(), object : TypeToken<BaseListRespose<ExpendUserDataDetailBean>>() {}.type)
        // Captured before the flag is reset, so that a non-zero status can still roll back the
        // page increment.
        val wasPageLoading = pageLoading
        pageLoading = false
        if (respose.status != 0) {
            if (wasPageLoading) page--
            GzToastTool.instance(context).show(respose.msg)
            return
        }
        // A page shorter than chartPageItems means no more data; flagLoaded then stops further
        // prefetching.
        if (respose.list.size < chartPageItems) flagLoaded = true
        // page为1时进行清除操作
        if (page == 1 && !datas.isEmpty()) {
            // clear数据
            datas.clear()
            if (!barChart.list.isEmpty()) barChart.list.clear()
            // clear bar chart index
            barChart.currentIndex = 0
        }
        // 首页数据排序后按阈值位置取值, 作为条形图的最大值
        // union chart data
        val parts = mutableListOf<PartModel>()
        // The cap is the distance at the DEF_CHART_DATE_THRESHOLD fraction of the sorted page-1
        // records (totalDistance in day mode, distancekm otherwise). With 20 records and a
        // fraction of 0.8 it is index 16, the 17th smallest. size times the fraction must stay
        // below size.
        if (page == 1 && !respose.list.isEmpty()) maxYValue = if (mode == 0) {
            respose.list.sortedBy { it.totalDistance.toFloat() }.let { list ->
                list[(list.size * DEF_CHART_DATE_THRESHOLD).toInt()]
            }.totalDistance.toFloat()
        } else {
            respose.list.sortedBy { it.distancekm.toFloat() }.let { list ->
                list[(list.size * DEF_CHART_DATE_THRESHOLD).toInt()]
            }.distancekm.toFloat()
        }
        // tmpDataStr is the bar's key: date in mode 0, startDate in mode 2, and
        // "startDate,endDate" otherwise.
        respose.list.forEachIndexed { index, it ->
            val tmpDataStr = when (mode) {
                0 -> it.date
                2 -> it.startDate
                else -> {
                    "${it.startDate},${it.endDate}"
                }
            }
            // The full date is kept in regdate before date is overwritten with the short chart
            // label; parseSelectedData and the listener read regdate.
            it.regdate = it.date
            it.date = when (mode) {
                // Drops everything up to the first '-' and turns the remaining '-' into '/'.
                0 -> it.date.substring(it.date.indexOf("-") + 1, it.date.length).replace("-", "/")
                1 -> "${it.sDate}-${it.eDate}"
                else -> {
                    // Mode 2 keeps the text after the first '-' and appends 月.
                    val day = it.date.substring(it.date.indexOf("-") + 1, it.date.length)
                    "${day}月"
                }
            }
            // 超过最大值的柱子按最大值显示
            parts.add(PartModel(if (mode == 0) if (it.totalDistance.toFloat() > maxYValue) maxYValue
            else it.totalDistance.toFloat()
            else if (it.distancekm.toFloat() > maxYValue) maxYValue
            else it.distancekm.toFloat(), it.date, "$index", tmpDataStr))
        }
        // The chart receives this page's parts before the records are appended to datas.
        setChartDataSecond(parts, respose.list)
        // New pages are appended at the end of datas, which the reversed index in
        // onSelectedListener relies on.
        datas.addAll(respose.list)
    }

    private fun parseSelectedData(tmpB: ExpendUserDataDetailBean, isWeekAndMonthEmpty: Boolean = false) {
        if (mode == 0) setSelectedBarYear(tmpB.regdate) else setSelectedBarYear(tmpB.startDate, tmpB.endDate)
        // oneDayDatas is cleared first so that rows from the previous selection never remain.
        if (!oneDayDatas.isEmpty()) oneDayDatas.clear()
        if (mode == 0) {
            if (tmpB.resultList != null && !tmpB.resultList.isEmpty()) oneDayDatas.addAll(tmpB.resultList)
        } else {
            // Non-day modes show one synthetic row holding the bar's calorie and fat, unless the
            // selected bar's value is 0.
            if (!isWeekAndMonthEmpty) oneDayDatas.add(ExpendUserDataDetailBean.ResultListBean().apply {
                this.calorie = tmpB.calorie
                this.fat = tmpB.fat
            })
        }
        // The placeholder row is added only when the chart has data but this bar has none, so the
        // list shows its empty view rather than nothing.
        if (!datas.isEmpty() && oneDayDatas.isEmpty()) {
            oneDayDatas.add(ExpendUserDataDetailBean.ResultListBean().apply { this.flag_empty = -1 })
        }
        detailOneDayDataListView.adapter?.notifyDataSetChanged()
        // 更新卡片
        val cardDrawalbe = resources.getDrawable(R.drawable.shape_corner5_solid_5b9efe_oyx).apply { setBounds(0, 0, minimumWidth, minimumHeight) }

        val totalDistance = if (mode == 0) "${tmpB.totalDistance ?: 0}" else "${tmpB.distancekm ?: 0}"
        // Non-day durations are converted to seconds: 12 min 30 s gives 12*60+30 = 750; null parts
        // count as 0.
        val timeLength = if (mode == 0) tmpB.timeLength?.toInt() ?: 0 else (tmpB.duration_min?.toInt()
                ?: 0) * 60 + (tmpB.duration_sec?.toInt() ?: 0)
        setCardData(totalDistance, "公里", "总里程", timeLength, cardDrawalbe)

        // Only day mode notifies the listener, passing regdate, calorie, the duration in seconds
        // as text and the distance.
        if (mode == 0) barchartSelectedListener?.onBarchartSelected(ShareDataDailyBean(tmpB.regdate
                ?: "", null, null, tmpB.calorie, null, "$timeLength", totalDistance, null, null, null, null, null, null))
    }
}
