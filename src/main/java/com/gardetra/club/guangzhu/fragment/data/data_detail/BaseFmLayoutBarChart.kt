/*
 * Abstract lazy fragment that sets up a RoundBarChart, found by layout id, and feeds it PartModel
 * bars alongside a matching list of ExpendUserDataDetailBean rows. Subclasses supply the colors
 * and the gesture-end loader. initView creates the tip popup before afterInitView styles the chart
 * and wires the tip button to it. Data enters through setChartDataSecond. It relabels bars that
 * fall in the current day, month or week range, may prepend a zero bar with an empty bean to both
 * lists, and then moves the chart's current index. mode decides which period is matched.
 */
package com.gardetra.club.guangzhu.fragment.data.data_detail

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.bean.ExpendUserDataDetailBean
import com.gardetra.club.guangzhu.fragment.BaseKtLazyFragment
import com.gardetra.club.guangzhu.fragment.data.IBarchartSelectedListener
import com.gardetra.club.guangzhu.utils.GzLog
import com.gardetra.club.guangzhu.utils.Pw4MomentsIndex
import com.gardetra.club.guangzhu.widget.bar_chart.OnSelectedListener
import com.gardetra.club.guangzhu.widget.bar_chart.PartModel
import com.gardetra.club.guangzhu.widget.bar_chart.RoundBarChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedList
import java.util.Locale

@SuppressLint("SimpleDateFormat")
abstract class BaseFmLayoutBarChart : BaseKtLazyFragment(), OnChartValueSelectedListener,
    OnSelectedListener {
    val TAG = this::class.java.simpleName

    /**
     * Period mode. 0 shows seven bars per screen and matches the same day. Any other value shows
     * five bars per screen: 2 matches the same month, and any other value matches comma-separated
     * week ranges. It must be set before initChartView runs, because the bar count is read there.
     */
    var mode = 0
    protected val datas = LinkedList<ExpendUserDataDetailBean>()
    private val xvalues = LinkedList<String>()
    /**
     * Set only by setChartData and never cleared in this class.
     */
    protected var flagLoaded = false

    /**
     * Read by setChartDataSecond: on page 1 the index shift is one smaller.
     */
    protected var page = 0
    private var indexBorder = 1
    private var isCanParseChartIndex = false
    private var highlightValueIndex = 0

    /**
     * Null until initView runs, so every use goes through a safe call.
     */
    protected var pwChartTip: Pw4MomentsIndex? = null
    /**
     * Holds at most one entry, because setChartTip clears it before adding.
     */
    protected val tipsDatas = ArrayList<String>()

    /**
     * Parses the yyyy-MM-dd values found in bar origin dates and in both halves of a week range.
     */
    private val convertOriginalDateSDF = SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE)
    protected var barchartSelectedListener: IBarchartSelectedListener? = null
    protected val DEF_CHART_DATE_THRESHOLD = 0.9f

    override fun data() {}

    override fun onInvisible() {}

    override fun initView() {
        // Runs before afterInitView, so the tip button wired in initChartView has a popup to show.
        pwChartTip = Pw4MomentsIndex.attach(context)
    }

    override fun afterInitView() {
        initChartView()
    }

    /**
     * 配置图表
     */
    @SuppressLint("InflateParams")
    private fun initChartView() {
        // Every line looks the chart up again by id. view!! throws if the fragment's view does not
        // exist yet.
        view!!.findViewById<RoundBarChart>(R.id.layout_fm_user_data_chart_view).setDrawTopValueEnable(false)
        // 设置一屏显示的条目总数
        view!!.findViewById<RoundBarChart>(R.id.layout_fm_user_data_chart_view).setBarCountOnScreen(if (mode == 0) 7 else 5)
        // 渐层色 bar竖线渐层
        view!!.findViewById<RoundBarChart>(R.id.layout_fm_user_data_chart_view).setGradientColorForBar(chartGradientColor().second, chartGradientColor().first)
        view!!.findViewById<RoundBarChart>(R.id.layout_fm_user_data_chart_view).setDrawTopShaderColor(chartGradientColor().first)
        // 开启图表中的竖线渐层
        view!!.findViewById<RoundBarChart>(R.id.layout_fm_user_data_chart_view).setDrawTopShaderEnable(true)
        // xy轴字体色
        // 设置x轴的字体颜色值
        view!!.findViewById<RoundBarChart>(R.id.layout_fm_user_data_chart_view).setXAxisTextColor(Color.parseColor("#87899B"), Color.WHITE)
        // 图表回调
        view!!.findViewById<RoundBarChart>(R.id.layout_fm_user_data_chart_view).setOnBarSelectedListener(this)
        // 配置条目色 不点击==灰色  点击==白色
        view!!.findViewById<RoundBarChart>(R.id.layout_fm_user_data_chart_view).setColor(Color.parseColor("#565867"), Color.WHITE)
        // 设置无数据时的文本
        view!!.findViewById<RoundBarChart>(R.id.layout_fm_user_data_chart_view).setNoData("暂无数据")

        view!!.findViewById<ImageView>(R.id.layout_fm_user_data_chart_btn_tip).setOnClickListener { v -> pwChartTip?.show(v) }
    }

    /**
     * 图表手势结束时添加数据
     */
    abstract fun chartGestureEndAddData()

    /**
     * Only marks the fragment as loaded.
     */
    fun setChartData(tmpList: List<ExpendUserDataDetailBean>) {
        flagLoaded = true
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {

    }

    override fun onNothingSelected() {

    }

    override fun onSelectedListener(index: Int, partModel: PartModel) {
    }

    /**
     * 图表中的条目颜色
     */
    abstract fun chartMainColor(): Int

    /**
     * 图表中的竖线渐层色
     */
    abstract fun chartGradientColor(): Pair<Int, Int>

    /**
     * Fixed page size of 50.
     */
    val chartPageItems: Int
        get() = 50

    /**
     * 返回柱状图对象
     */
    val barChart: RoundBarChart get() = view!!.findViewById(R.id.layout_fm_user_data_chart_view)

    fun setBarchartBreakThrough(isNeed: Boolean, limitValue: Float) {
        barChart.setBreakThroughValue(limitValue)
        barChart.setNeedBreakThrough(isNeed)
    }

    /**
     * 设置柱状图选中的年
     */
    fun setSelectedBarYear(startDate: String? = "", endDate: String? = "") {
        // Builds the year label from the text before the first '-' of each date. Start year 2019
        // with end year 2020 gives 2019年-2020年, while equal years or a blank endDate give just
        // 2019年. A null startDate leaves the label empty. A startDate with no '-' (including the
        // "" default) yields 年 alone.
        val yearBuilder = StringBuilder()
        if (startDate != null) {
            val startYear = if (startDate.contains("-")) startDate.substring(0, startDate.indexOf("-")) else ""
            yearBuilder.apply {
                append(startYear)
                append("年")

                if (!TextUtils.isEmpty(endDate)) {
                    val endYear = if (endDate != null && endDate.contains("-")) endDate.substring(0, endDate.indexOf("-")) else ""
                    if (endYear != "" && startYear != endYear) {
                        append("-")
                        append(endYear)
                        append("年")
                    }
                }
            }
        }
        view!!.findViewById<TextView>(R.id.layout_fm_user_data_chart_tv_year).text = yearBuilder
    }

    /**
     * 设置图表的tip文本
     */
    fun setChartTip(tip: String) {
        // 最后要显示的数据
        if (tipsDatas.isNotEmpty())
            tipsDatas.clear()
        tipsDatas.add(tip)
        // Size, color and data are pushed to the popup on every call. Nothing happens if initView
        // has not created the popup yet.
        pwChartTip?.txtSize(12f)?.txtColor(Color.parseColor("#A1A2B0"))?.otherData(tipsDatas)
    }

    /**
     * 数据日期的转换
     */
    private fun convertDateToOther(sdate: String, tagName: String): String {
        // Returns the mode's period label when sdate falls in the current period, and tagName
        // otherwise. For mode 0 an sdate equal to today's yyyy-MM-dd gives 今日. Mode 2 compares
        // only year and month. An empty sdate or any parse failure also returns tagName.
        if (TextUtils.isEmpty(sdate)) return tagName
        // 今天日期
        val instance = Calendar.getInstance()
        instance.time = Date(System.currentTimeMillis())
        return try {
            when (mode) {
                0 -> {
                    val time = convertOriginalDateSDF.parse(sdate)
                    val instanceBarDate = Calendar.getInstance()
                    instanceBarDate.time = time
                    if (instance.get(Calendar.YEAR) == instanceBarDate.get(Calendar.YEAR) &&
                        instance.get(Calendar.MONTH) == instanceBarDate.get(Calendar.MONTH) &&
                        instance.get(Calendar.DAY_OF_MONTH) == instanceBarDate.get(Calendar.DAY_OF_MONTH))
                        "今日"
                    else tagName
                }
                2 -> {
                    val time = convertOriginalDateSDF.parse(sdate)
                    val instanceBarDate = Calendar.getInstance()
                    instanceBarDate.time = time
                    if (instance.get(Calendar.YEAR) == instanceBarDate.get(Calendar.YEAR) &&
                        instance.get(Calendar.MONTH) == instanceBarDate.get(Calendar.MONTH))
                        "本月"
                    else tagName
                }
                else -> {
                    if (sdate.contains(",")) {
                        val split = sdate.split(",")
                        // A range with no second part makes split[1] throw, and the catch below
                        // turns that into tagName.
                        val timeStart = convertOriginalDateSDF.parse(split[0])
                        val timeEnd = convertOriginalDateSDF.parse(split[1])
                        val currentTimeMillis = System.currentTimeMillis()
                        // Parsed dates are midnight at the start of the day, so the range runs
                        // until the start of the day after timeEnd.
                        if (currentTimeMillis < timeStart.time || currentTimeMillis >= nextDayStart(timeEnd)) tagName
                        else "本周"
                    } else tagName
                }
            }
        } catch (e: Exception) {
            tagName
        }
    }

    /**
     * Adding one day through Calendar rolls over month and year ends, so the last day of a month
     * maps to the first day of the next. The result is epoch milliseconds.
     */
    private fun nextDayStart(date: Date): Long {
        val c = Calendar.getInstance()
        c.time = date
        c.add(Calendar.DAY_OF_MONTH, 1)
        return c.timeInMillis
    }

    /**
     * 添加bar日期数据
     */
    private fun convertBarDatas(barData: MutableList<PartModel>, originalList: MutableList<ExpendUserDataDetailBean>, isNeedAddOtherBar: Boolean) {
        // Relabels matching bars in place. Then, if isNeedAddOtherBar is true and no bar matched,
        // it inserts a zero-value bar titled for the mode at index 0 of barData, and an empty bean
        // at index 0 of originalList.
        val instance = Calendar.getInstance()
        instance.time = Date(System.currentTimeMillis())// 设置时间为当前时间

        val instanceBarDate = Calendar.getInstance()

        // Never reset once set, so a single matching bar suppresses the extra bar.
        var isBelongThisTime = false
        // One exception stops the whole pass. Bars already relabeled keep their new names, and no
        // extra bar is added.
        try {
            barData.forEach { bar ->
                when (mode) {
                    0 -> {
                        val time = convertOriginalDateSDF.parse(bar.getOriginDate())
                        instanceBarDate.time = time
                        if (instance.get(Calendar.YEAR) == instanceBarDate.get(Calendar.YEAR) &&
                            instance.get(Calendar.MONTH) == instanceBarDate.get(Calendar.MONTH) &&
                            instance.get(Calendar.DAY_OF_MONTH) == instanceBarDate.get(Calendar.DAY_OF_MONTH)) {
                            isBelongThisTime = true
                            bar.setTagName("今日")
                        }
                    }
                    2 -> {
                        val time = convertOriginalDateSDF.parse(bar.getOriginDate())
                        instanceBarDate.time = time
                        if (instance.get(Calendar.YEAR) == instanceBarDate.get(Calendar.YEAR) &&
                            instance.get(Calendar.MONTH) == instanceBarDate.get(Calendar.MONTH)) {
                            isBelongThisTime = true
                            bar.setTagName("本月")
                        }
                    }
                    else -> {
                        if (bar.getOriginDate()?.contains(",") ?: false) {
                            val split = bar.getOriginDate()?.split(",") ?: ArrayList()
                            // Unlike convertDateToOther, a range with fewer than two parts is
                            // skipped here instead of failing.
                            if (split.size >= 2) {
                                val timeStart = convertOriginalDateSDF.parse(split[0])
                                val timeEnd = convertOriginalDateSDF.parse(split[1])
                                val currentTimeMillis = System.currentTimeMillis()
                                // Uses the same range as convertDateToOther: the whole end
                                // day counts.
                                if (currentTimeMillis >= timeStart.time && currentTimeMillis < nextDayStart(timeEnd)) {
                                    isBelongThisTime = true
                                    bar.setTagName("本周")
                                }
                            }
                        }
                    }
                }
            }

            // 添加今日统计
            if (isNeedAddOtherBar && !isBelongThisTime) {
                // Mode 1 gets the week title. Any mode other than 0, 1 or 2 gets an empty title,
                // even though the loop above treats such modes as week ranges.
                val titleStr = when (mode) {
                    0 -> "今日"
                    1 -> "本周"
                    2 -> "本月"
                    else -> ""
                }
                // The value is 0f, and the third argument is the bar count before insertion, as
                // text: with six bars it is "6".
                val otherTimeModel = PartModel(0f, titleStr, barData.size.toString())
                barData.add(0, otherTimeModel)
                // 同时list做空值index的填充
                originalList.add(0, ExpendUserDataDetailBean().apply {
                    this.resultList = ArrayList()
                    this.list = ArrayList()
                })
            }
        } catch (e: Exception) {
            // Failures are only logged. The lists stay in whatever state they had reached.
            GzLog.e(TAG, "convertBarDatas\n处理柱状图数据失败 ${e.message}")
        }
    }

    fun setChartDataSecond(_parts: MutableList<PartModel>, calList: MutableList<ExpendUserDataDetailBean>, isHistory: Boolean = false) {
        // Conversion and the index shift run only for non-empty input, but an empty list still
        // reaches setList. isHistory set to true skips the prepended bar.
        if (_parts.isNotEmpty()) {
            convertBarDatas(_parts, calList, !isHistory)
            val currentIndex = barChart.currentIndex()
            // _parts.size is counted after any prepended bar. Starting from index 0 with six bars
            // plus one prepended, the new index is 7, or 6 when page is 1.
            barChart.setCurrentIndex(currentIndex + _parts.size - if (page == 1) 1 else 0)
        }
        barChart.setList(_parts)
    }

    fun setOnBarchartSelectedListener(listener: IBarchartSelectedListener) {
        barchartSelectedListener = listener
    }
}
