/*
 * Shows a member's exercise history as a bar chart of calories per day, week or month, a summary
 * card with total calories and exercise time, and a list of four exercise types. Pages of history
 * come from the presenter as JSON; onSubLoaded parses each page, labels and groups every entry by
 * period, caps bar heights, and appends the entries to datas. Selecting a bar maps the chart index
 * back into datas. parseSelectedData then fills the card and per-type rows from that entry. The
 * period mode is read from the fragment arguments on every request, so instance() must be used to
 * create the fragment.
 */
package com.gardetra.club.guangzhu.fragment.data.exercise_history

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.BaseListRespose
import com.gardetra.club.guangzhu.bean.ExpendUserDataDetailBean
import com.gardetra.club.guangzhu.bean.data.ShareDataDailyBean
import com.gardetra.club.guangzhu.bean.data.exercise_history.UserExerciseHistoryTypeListBean
import com.gardetra.club.guangzhu.fragment.data.data_detail.BaseFmLayoutBarChart
import com.gardetra.club.guangzhu.ui.data.data_detail.UserDataDetailCoachActivity
import com.gardetra.club.guangzhu.ui.data.data_detail.UserDataDetailNoyxActivity
import com.gardetra.club.guangzhu.ui.data.data_detail.UserDataDetailOyxActivity
import com.gardetra.club.guangzhu.ui.data.data_detail.UserDataDetailTuankeActivity
import com.gardetra.club.guangzhu.ui.data.expend.ExpendDataDetailPresenter
import com.gardetra.club.guangzhu.ui.data.expend.IExpendDataDetailView
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzLog
import com.gardetra.club.guangzhu.utils.GzSpanTypeface
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.SysUtils
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.widget.bar_chart.PartModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response

import kotlinx.android.synthetic.main.layout_fm_user_exercise_history.*

class FmUserExerciseHistory : BaseFmLayoutBarChart(), SwipeRefreshLayout.OnRefreshListener,
    IExpendDataDetailView {

    // chart选中的日期
    private var selectedDate: String? = null
    // 统计周期  0:日   1:周   2:月
    var history_mode: Int = 0

    // Cap for bar heights. It is set only from the first page and reused for later pages, so
    // taller bars are clipped to it.
    private var maxYValue = 0f
    // The order is fixed as aerobic, anaerobic, group class, coach. The click handler and
    // parseSelectedData both address rows by index 0–3.
    private val typeList = arrayListOf<UserExerciseHistoryTypeListBean>()

    private val presenter = ExpendDataDetailPresenter()

    companion object {
        // Stores the mode under "history_mode". initView and every presenter request read it back
        // from the arguments.
        @JvmStatic
        fun instance(mode: Int): FmUserExerciseHistory {
            val fm = FmUserExerciseHistory()
            val b = Bundle()
            b.putInt("history_mode", mode)
            fm.arguments = b
            return fm
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_fm_user_exercise_history, container, false)
    }

    override fun initView() {
        super.initView()
        presenter.attach(this)

        // getInt gives 0 when the key is missing, and the elvis covers null arguments, so a
        // fragment built without instance() runs in day mode.
        history_mode = arguments?.getInt("history_mode") ?: 0
        // Copies the period into the chart's mode. Grouping, the paging trigger and the selection
        // callback branch on mode, while the labels and the detail screens use history_mode.
        mode = history_mode

        // Shows zero totals until a bar is selected.
        cardData("0", "0")

        layout_fm_user_exercise_history_card_root.elevation = ViewUtils.dp2px(resources, 5f).toFloat()
        layout_fm_user_exercise_history_refresh_layout.setOnRefreshListener(this)

        layout_fm_user_exercise_history_type_list.layoutManager = LinearLayoutManager(context)
        layout_fm_user_exercise_history_type_list.isNestedScrollingEnabled = false

        // The titles and zero totals are placeholders. parseSelectedData overwrites the totals in
        // place and then notifies the adapter.
        typeList.add(UserExerciseHistoryTypeListBean(R.mipmap.icon_user_exercise_type_list_oyx, "有氧运动", "0", "0"))
        typeList.add(UserExerciseHistoryTypeListBean(R.mipmap.icon_user_exercise_type_list_nooyx, "无氧运动", "0", "0"))
        typeList.add(UserExerciseHistoryTypeListBean(R.mipmap.icon_user_exercise_type_list_tuanke, "团操课", "0", "0"))
        typeList.add(UserExerciseHistoryTypeListBean(R.mipmap.icon_user_exercise_type_list_coach, "私教课", "0", "0"))

        // Binds one type row. The value line of each two-line text gets the value font and size,
        // and the caption below keeps the default style.
        layout_fm_user_exercise_history_type_list.adapter = object : UnicoRecyAdapter<UserExerciseHistoryTypeListBean>(context, typeList, R.layout.item_fm_user_exercise_history_type_list) {
            override fun convert(holder: UnicoViewsHolder?, item: UserExerciseHistoryTypeListBean?, position: Int, payloads: MutableList<Any>?) {
                val tvTitle = holder?.getView(R.id.item_fm_user_exercise_history_type_list_tv_title) as TextView?
                val tvCal = holder?.getView(R.id.item_fm_user_exercise_history_type_list_tv_calorie) as TextView?
                val tvSportTime = holder?.getView(R.id.item_fm_user_exercise_history_type_list_tv_sport_time) as TextView?
                val ivIcon = holder?.getView(R.id.item_fm_user_exercise_history_type_list_iv_symbol) as ImageView?

                val drawable = context.resources.getDrawable(item?.iconResId ?: 0)
                // Bounds are set to the drawable's minimum size before it is handed to the
                // ImageView.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                ivIcon?.setImageDrawable(drawable)

                tvTitle?.text = item?.title

                // The span below covers everything before the newline. For "350\n总消耗 (kcal)" it
                // covers indices 0–3, which is only the number.
                val strCal = item?.totalCalorie + "\n" + "总消耗 (kcal)"
                val spCal = SpannableString(strCal)
                val calTypeface = ResourcesCompat.getFont(context, R.font.fm_user_data_home_values)
                spCal.setSpan(GzSpanTypeface("", calTypeface, ViewUtils.sp2px(context, 24f), resColor(R.color.color_grey_800)), 0, strCal.indexOf("\n"), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvCal?.text = spCal

                // totalSportTime holds a count of seconds as a string, as written by
                // parseSelectedData. A null value shows as zero.
                val sportTime = item?.totalSportTime?.toLong() ?: 0L
                val strSportTime = GzCharTool.formatSecondInDataDetail(sportTime) + "\n" + "运动总时长"
                val spSportTime = SpannableString(strSportTime)
                val sportTimeTypeface = ResourcesCompat.getFont(context, R.font.fm_user_data_home_values)
                spSportTime.setSpan(GzSpanTypeface("", sportTimeTypeface, ViewUtils.sp2px(context, 24f), resColor(R.color.color_grey_800)), 0, strSportTime.indexOf("\n"), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvSportTime?.text = spSportTime

                GzLog.e(TAG, "convert")
                // Each row position opens its matching detail screen. history_mode is passed along
                // as the tab index, so the detail screen opens on the same period.
                holder?.itemView?.setOnClickListener {
                    GzLog.e(TAG, "itemClickObtain $position")
                    when (position) {
                        0 -> context.startActivity(Intent(context, UserDataDetailOyxActivity::class.java)
                                .putExtra("data_detail_tab_index", history_mode))
                        1 -> context.startActivity(Intent(context, UserDataDetailNoyxActivity::class.java)
                                .putExtra("data_detail_tab_index", history_mode))
                        2 -> context.startActivity(Intent(context, UserDataDetailTuankeActivity::class.java)
                                .putExtra("data_detail_tab_index", history_mode))
                        3 -> context.startActivity(Intent(context, UserDataDetailCoachActivity::class.java)
                                .putExtra("data_detail_tab_index", history_mode))
                    }
                }
            }
        }
    }

    override fun afterInitView() {
        super.afterInitView()
        val sunpig = resources.getString(R.string.sunpig_tip_user_data_detail_chart_other)
        setChartTip(sunpig)
        barChart.apply {
            var lp = layoutParams
            when (lp) {
                is ViewGroup.MarginLayoutParams -> {
                    // The 30dp bottom margin is applied only when the chart's params support
                    // margins. Otherwise lp is written back unchanged.
                    lp.bottomMargin = ViewUtils.dp2px(this@FmUserExerciseHistory.resources, 30f)
                }
            }
            layoutParams = lp
        }
    }

    // A refresh starts only while more pages may exist. Once the last page has arrived, showing
    // the fragment again does not reload it.
    override fun data() {
        if (!flagLoaded)
            startRefresh()
    }

    override fun onRefresh() {
        // Restarts from the first page and clears the end-of-data flag so that paging can resume.
        page = 1
        flagLoaded = false
        presenter.userDataHistory181228(page, arguments?.getInt("history_mode")
                ?: 0)
    }

    // Empty strings count as zero. The number line is drawn at 32sp in white and the caption line
    // keeps the view's own style.
    private fun cardData(totalCal: String, totalSportTime: String) {
        // 上部运动卡片
        val tvCal = layout_fm_user_exercise_history_tv_total_calorie
        val strCount = GzCharTool.formatNum4SportRecord(if (TextUtils.isEmpty(totalCal)) 0.0 else totalCal.toDouble()) + "\n" + "累计消耗(kcal)"
        val spCount = SpannableString(strCount)
        val fontCount = ResourcesCompat.getFont(context, R.font.fm_user_data_home_values)
        spCount.setSpan(GzSpanTypeface("", fontCount, ViewUtils.sp2px(context, 32F), resColor(R.color.color_white)), 0, strCount.indexOf("\n"), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvCal.text = spCount

        val tvCycle = layout_fm_user_exercise_history_tv_sport_time
        val strCycle = GzCharTool.formatSecondInDataDetail(if (TextUtils.isEmpty(totalSportTime)) 0L else totalSportTime.toLong()) + "\n" + "运动总时长"
        val spCycle = SpannableString(strCycle)
        val fontCycle = ResourcesCompat.getFont(context, R.font.fm_user_data_home_values)
        spCycle.setSpan(GzSpanTypeface("", fontCycle, ViewUtils.sp2px(context, 32F), resColor(R.color.color_white)), 0, strCycle.indexOf("\n"), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvCycle.text = spCycle
    }

    override fun onSubLoaded(response: Response<String>?) {
        finishRefresh()

        val gson = Gson()
        val respose = gson.fromJson<BaseListRespose<ExpendUserDataDetailBean>>(
                response?.body(),
                object : TypeToken<BaseListRespose<ExpendUserDataDetailBean>>() {}.type)
        // Status 0 is treated as success. Any other status shows the server message and rolls back
        // the page counter.
        if (respose.status == 0) {
            // A page shorter than chartPageItems is taken as the last one, which stops further
            // loads from data() and onSelectedListener.
            if (respose.list.size < chartPageItems) {
                this.flagLoaded = true
            }

            // page 1
            if (page == 1)
                // On a fresh first page, old entries and bars are dropped and the chart index
                // resets to 0, so the new data replaces the old instead of being appended.
                if (datas.isNotEmpty()) {
                    datas.clear()
                    if (!barChart.list.isNullOrEmpty())
                        barChart.list.clear()
                    barChart.currentIndex = 0
                }

            val set = ArrayList<PartModel>()

            if (page == 1)
                if (respose.list.isNotEmpty()) {
                    // Sorts a copy, so the response order used for the bars stays intact.
                    val list = ArrayList(respose.list)
                    if (list.size > 1)
                        list.sortBy { it.allCalorie?.toFloat() ?: 0f }
                    // 求出y轴最大值
                    val threshold = list[(list.size * DEF_CHART_DATE_THRESHOLD).toInt()]
                    maxYValue = threshold.allCalorie?.toFloat() ?: 0f
                }

            var i = 0
            respose.list.forEach {
                // 柱状图分组日期
                var monthGroup = ""
                // Day bars group by regdate and month bars by startDate. Any other mode groups by
                // "startDate,endDate".
                when (mode) {
                    0 -> monthGroup = it.regdate
                    2 -> monthGroup = it.startDate
                    else -> monthGroup = it.startDate + "," + it.endDate
                }

                var formatDate = ""

                // Builds the axis label. Week becomes "sDate-eDate". Month "2018-12" becomes
                // "12月". Day "2018-12-28" becomes "12-28" and then "12/28". Without a "-", indexOf
                // gives -1 and the whole string is kept.
                when (history_mode) {
                // 周模式
                    1 -> {
                        formatDate = "${it.sDate}-${it.eDate}"
                    }

                // 月模式
                    2 -> {
                        var date = it.regdate ?: ""
                        date = date.substring(date.indexOf("-") + 1)
                        formatDate = date + "月"
                    }

                // 日模式
                    else -> {
                        var date = it.regdate ?: ""
                        date = date.substring(date.indexOf("-") + 1)
                        formatDate = date.replace("-", "/")
                    }
                }

                // The label is stored on the bean so that the log in parseSelectedData can show
                // it.
                it.date = formatDate

                // 超出y轴最大值时取最大值
                var calorieValue = it.allCalorie?.toFloat() ?: 0f
                // Bars taller than the first-page threshold are clipped. The bean keeps its real
                // allCalorie, which the card shows.
                if (calorieValue > maxYValue)
                    calorieValue = maxYValue

                // The running counter gives each bar in this page a sequential id.
                set.add(PartModel(calorieValue, it.date, (i++).toString(), monthGroup))
            }

            // The chart gets this page's bars, while datas accumulates every page loaded so far.
            setChartDataSecond(set, respose.list, true)
            datas.addAll(respose.list)
        } else {
            // Undoes the increment from chartGestureEndAddData so the same page is requested again
            // next time.
            if (page > 1)
                page--
            GzToastTool.instance(context).show(respose.msg)
        }
    }

    override fun onError() {
        GzToastTool.instance(context).show(R.string.loading_data_failed)
        if (page > 1)
            page--
        finishRefresh()
    }

    override fun onSelectedListener(index: Int, partModel: PartModel) {
        // Ignores chart indexes with no loaded entry.
        if (index >= datas.size)
            return

        if (!SysUtils.isFastDoubleClick()) {
            // When the selection gets within 7 bars (day mode) or 5 bars (other modes) of the
            // index-0 end, the next page is requested. This is skipped on a fast repeated tap or
            // once the last page has arrived.
            if (index < (if (mode == 0) 7 else 5)) {// 接近图表末端时加载下一页
                if (!flagLoaded)
                    chartGestureEndAddData()
            }
        }

        // Chart indexes count from the end of datas. Index 0 is the last entry loaded, so with 30
        // entries, index 2 maps to datas[27].
        parseSelectedData(datas[datas.size - 1 - index])
    }

    private fun startRefresh() {
        // Posting defers the spinner and the request until the refresh layout has been laid out.
        layout_fm_user_exercise_history_refresh_layout.post {
            layout_fm_user_exercise_history_refresh_layout.isRefreshing = true
            onRefresh()
        }
    }

    private fun finishRefresh() {
        layout_fm_user_exercise_history_refresh_layout.isRefreshing = false
    }

    @Suppress("DEPRECATION")
    private fun parseSelectedData(tmpB: ExpendUserDataDetailBean) {
        // Reselecting the same regdate does nothing, which avoids rebuilding the card and list.
        if (tmpB.regdate == selectedDate)
            return
        selectedDate = tmpB.regdate

        when (mode) {
            0 -> setSelectedBarYear(tmpB.regdate)
            else -> setSelectedBarYear(tmpB.startDate, tmpB.endDate)
        }

        GzLog.e(TAG, "onValueSelected" +
                "  date: ${tmpB.date}" +
                "  calorie: ${tmpB.allCalorie}" +
                "  regdate: ${tmpB.regdate}"
        )

        // Resets every row first, so a type missing from this entry shows zero rather than the
        // previous selection's value.
        for (utb in typeList) {
            utb.totalCalorie = "0"
            utb.totalSportTime = "0"
        }

        if (tmpB.aerobicData != null) {
            typeList[0].totalCalorie = tmpB.aerobicData?.calorie
            // Minutes and seconds are combined into seconds. For example, 12 min 30 s becomes 750.
            typeList[0].totalSportTime = ((tmpB.aerobicData?.min?.toLong()
                    ?: 0L) * 60 + (tmpB.aerobicData?.sec?.toLong() ?: 0L)).toString()
        }

        if (tmpB.anaerobicData != null) {
            typeList[1].totalCalorie = tmpB.anaerobicData?.calorie
            typeList[1].totalSportTime = ((tmpB.anaerobicData?.min?.toLong()
                    ?: 0L) * 60 + (tmpB.anaerobicData?.sec?.toLong() ?: 0L)).toString()
        }

        if (tmpB.curriculumData != null) {
            typeList[2].totalCalorie = tmpB.curriculumData?.calorie?.toString()
            // Group and coach classes carry whole minutes only, so no seconds are added.
            typeList[2].totalSportTime = ((tmpB.curriculumData?.min ?: 0) * 60).toString()
        }

        if (tmpB.coachData != null) {
            typeList[3].totalCalorie = tmpB.coachData?.calorie?.toString()
            typeList[3].totalSportTime = ((tmpB.coachData?.min ?: 0) * 60).toString()
        }

        layout_fm_user_exercise_history_type_list.adapter?.notifyDataSetChanged()

        // 点击chart，更新顶部卡片
        val totalSportSecond = (tmpB.allMin?.toLong() ?: 0L) * 60 + (tmpB.allSec?.toLong() ?: 0L)
        // The card shows the real, unclipped calorie total and the total time in seconds for the
        // selected period.
        cardData(tmpB.allCalorie ?: "0", totalSportSecond.toString())

        // 日模式下回调选中的数据
        if (mode == 0)
            if (barchartSelectedListener != null) {
                barchartSelectedListener?.onBarchartSelected(ShareDataDailyBean(tmpB.regdate, null, null, tmpB.allCalorie
                        ?: "0", null, null, null, null, null, null, null, null))
            }
    }

    override fun chartMainColor(): Int {
        return Color.parseColor("#92D20B")
    }

    override fun chartGradientColor(): Pair<Int, Int> {
        return Pair(Color.parseColor("#90CB31"), Color.parseColor("#C9F358"))
    }

    override fun chartGestureEndAddData() {
        // Advances the page before requesting it. onSubLoaded and onError step it back if the load
        // fails.
        page++
        presenter.userDataHistory181228(page, arguments?.getInt("history_mode")
                ?: 0)
    }

    override fun onInvisible() {

    }
}
