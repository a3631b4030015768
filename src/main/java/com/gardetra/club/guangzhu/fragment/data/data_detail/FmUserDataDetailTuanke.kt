/*
 * Shows a fragment's paged exercise history as a bar chart plus a detail card and list, fed by
 * ExpendDataDetailPresenter. onStart attaches the presenter, and data() or onRefresh requests page
 * 1. onSubLoaded parses the JSON page, resets everything on page 1, turns each record into a
 * PartModel capped at maxYValue, and appends the records to datas. Selecting a bar maps the chart
 * index back to datas from its end, may request the next page, and parseSelectedData rebuilds
 * oneDayDatas, the card and the share data. mode 0 is the day view; other values use week/month
 * labels and rows.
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

class FmUserDataDetailTuanke : BaseFmUserDataDetail(), IExpendDataDetailView {
    /**
     * Taken only from a non-empty page 1; later pages reuse it, so a refresh is needed to rescale
     * the axis.
     */
    private var maxYValue = 0f
    /**
     * Backs the list adapter and is changed in place, so any change must be followed by
     * notifyDataSetChanged.
     */
    val oneDayDatas = ArrayList<ExpendUserDataDetailBean.ResultListBean>()

    override fun onStart() {
        super.onStart()
        // The presenter is built with the fragment and only attached here, so it must not be used
        // for requests before onStart.
        presenter.attach(this)
    }

    override fun data() {
        // flagLoaded is set once a short page arrives, so repeated calls do not reload a finished
        // list.
        if (!flagLoaded) startRefresh()
    }

    override fun onRefresh() {
        // Page 1 makes onSubLoaded clear datas and the chart before adding the new page.
        page = 1
        flagLoaded = false
        presenter.userDataTuanke181228(page, mode)
    }

    override fun initAdapterOfOneDataList(rv: RecyclerView) {
        // init chart tooltip
        this.setChartTip(this.resources.getString(R.string.sunpig_tip_user_data_detail_chart_other))
        // 初始化数据显示样式卡片分割线
        this.setCardSplitLineStyle(resources.getDrawable(R.drawable.shape_card_line_tuanke))
        // init 底部数据初始化加载数据显示
        this.setCardData("0", "kcal", "总消耗", 0, resources.getDrawable(R.drawable.shape_corner5_solid_ffce2b_tuanke))
        // 设置日数据列表的adapter
        // 初始化每日的数据列表
        rv.adapter = object : UnicoRecyListEmptyAdapter<ExpendUserDataDetailBean.ResultListBean>(context, oneDayDatas, if (mode == 0) R.layout.item_fm_user_data_tuanke_detail_data_days_list else R.layout.item_fm_user_data_oyx_detail_data_weekmonth_list) {
            // The view type is the bean's flag_empty, which parseSelectedData sets to -1 on its
            // placeholder row.
            override fun itemViewType(position: Int): Int = list[position].flag_empty

            override fun emptyView(context: Context): FrameLayout {
                val flEmpty = ViewUtils.addListEmptyView(context, -1, "暂无运动数据")
                flEmpty.findViewWithTag<TextView>("sunpig_list_empty_textview").setTextColor(Color.parseColor("#ACB3CD"))
                return flEmpty
            }

            override fun convert(holder: UnicoViewsHolder?, item: ExpendUserDataDetailBean.ResultListBean?, position: Int, payloads: MutableList<Any>) {
                // Spacing is forced on every bind, and only when the holder's params support
                // margins.
                val lParam = holder?.itemView?.layoutParams
                if (lParam is ViewGroup.MarginLayoutParams)
                    lParam.bottomMargin = ViewUtils.dp2px(resources, 7f)
                holder?.itemView?.layoutParams = lParam

                val tvLeft = holder?.getView<TextView>(R.id.item_fm_user_data_oyx_detail_data_weekmonth_list_tv_left)
                val tvRight = holder?.getView<TextView>(R.id.item_fm_user_data_oyx_detail_data_weekmonth_list_tv_right)
                if (mode == 0) {
                    val tvDate = holder?.getView<TextView>(R.id.item_fm_user_data_oyx_detail_data_days_list_tv_date)
                    val tvTitle = holder?.getView<TextView>(R.id.item_fm_user_data_oyx_detail_data_days_list_tv_title)
                    tvDate?.text = item?.regdate
                    tvTitle?.text = item?.productName

                    tvLeft?.text = createSpannableStringOfWeekMonthDataList("${item?.calorie}\n消耗(kcal)")
                    // longTime is multiplied by 60 before the seconds formatter, for example 45
                    // becomes 2700.
                    tvRight?.text = createSpannableStringOfWeekMonthDataList("${GzCharTool.formatSecondInDataDetail((item?.longTime ?: 0L) * 60)}\n运动时长")
                } else {
                    // Week/month rows show only the class count and fat, with fat rounded to two
                    // decimals.
                    tvLeft?.text = createSpannableStringOfWeekMonthDataList("${item?.curriCount}\n上课次数(次)", 32f)
                    tvRight?.text =
                            createSpannableStringOfWeekMonthDataList("${GzCharTool.formatNum4SportRecord(item?.fat?.toDouble()
                                    ?: 0.0, 2)}\n累计燃脂(克)", 32f)
                }
            }
        }
    }

    override fun chartMainColor(): Int = Color.parseColor("#FFCE2B")

    override fun chartGradientColor(): Pair<Int, Int> = Color.parseColor("#856AFC") to Color.parseColor("#A894FF")

    /**
     * Triggered by chart gestures and by selection near the newest bars; onSubLoaded or onError
     * rolls page back on failure.
     */
    override fun chartGestureEndAddData() {
        page += 1
        presenter.userDataTuanke181228(page, mode)
    }

    override fun onSubLoaded(response: Response<String>?) {
        // The refresh indicator is stopped before parsing, so it also stops when the status is an
        // error.
        finishRefresh()
        val pagerResposeD = Gson().fromJson<BaseListRespose<ExpendUserDataDetailBean>>(response?.body(), object : TypeToken<BaseListRespose<ExpendUserDataDetailBean>>() {}.type)
        if (pagerResposeD.status == 0) {
            // A page shorter than chartPageItems marks the end and blocks further paging.
            if (pagerResposeD.list.size < chartPageItems) flagLoaded = true
            if (page == 1 && datas.isNotEmpty()) {
                datas.clear()
                if (barChart.list.isNotEmpty()) barChart.list.clear()
                barChart.setCurrentIndex(0)
            }
            // 按阈值比例取升序排序后的数值作为纵坐标的最大值
            var partModel: PartModel
            val parts = ArrayList<PartModel>()

            if (page == 1 && pagerResposeD.list.isNotEmpty()) {
                val tmpListSort = ArrayList(pagerResposeD.list)
                tmpListSort.sortBy { it.calorie.toFloat() }
                // The index is floor(size × DEF_CHART_DATE_THRESHOLD) into calories sorted in
                // ascending order; with 10 records and a threshold of 0.8 the ninth smallest
                // calorie value becomes the cap.
                maxYValue = tmpListSort[(tmpListSort.size * DEF_CHART_DATE_THRESHOLD).toInt()].calorie.toFloat()
            }

            // 解析数据生成 part model

            pagerResposeD.list.forEachIndexed { index, bean ->
                val modelDataMirror = when (mode) {
                    // The mirror keeps the raw date: regdate for mode 0, startDate for mode 2, and
                    // "start,end" for the others.
                    0 -> {
                        bean.regdate
                    }
                    2 -> {
                        bean.startDate
                    }
                    else -> {
                        "${bean.startDate},${bean.endDate}"
                    }
                }
                // 根据模式设置不同的日期
                val modelDate = when (mode) {
                    0 -> {
                        // Drops the part up to the first dash and turns the remaining dashes into
                        // slashes, so yyyy-MM-dd becomes MM/dd.
                        bean.regdate.substring(bean.regdate.indexOf("-") + 1, bean.regdate.length).replace("-", "/")
                    }
                    1 -> {
                        "${bean.sDate}-${bean.eDate}"
                    }
                    else -> {
                        "${bean.regdate.substring(bean.regdate.indexOf("-") + 1, bean.regdate.length)}月"
                    }
                }

                // Overwrites the bean's date with the chart label so the stored record and the bar
                // show the same text.
                bean.date = modelDate
                // Values above the cap are clipped so one large day cannot flatten the other bars.
                val modelValue = if (bean.calorie.toFloat() > maxYValue) maxYValue else bean.calorie.toFloat()
                // The tag is the position within this page, not within datas.
                val modelTag = "$index"

                partModel = PartModel(modelValue, modelDate, modelTag, modelDataMirror)
                parts.add(partModel)
            }

            // init chart and data
            setChartDataSecond(parts, pagerResposeD.list)

            // 将新加载的列表数据加入集合
            datas.addAll(pagerResposeD.list)
        } else {
            // Rolls back the increment from chartGestureEndAddData so the next request retries the
            // same page. Page 1 is never rolled back.
            if (page > 1) page--
            GzToastTool.instance(context).show(pagerResposeD.msg)
        }
    }

    override fun onError() {
        GzToastTool.instance(context).show(R.string.loading_data_failed)
        if (page > 1) page--
        finishRefresh()
    }

    override fun onSelectedListener(index: Int, partModel: PartModel) {
        // Ignores bars that have no record behind them.
        if (index >= datas.size) return

        // 选中靠近末端的柱时加载下一页
        if (!SysUtils.isFastDoubleClick() && index < (if (mode == 0) 7 else 5) && !flagLoaded) {
            chartGestureEndAddData()
        }

        // Chart index 0 maps to the last element of datas. A zero bar value tells week/month mode
        // not to build a summary row.
        parseSelectedData(datas[datas.size - 1 - index], partModel.value == 0f)
    }

    /**
     * 解析选中的day数据
     */
    private fun parseSelectedData(tmpB: ExpendUserDataDetailBean, isWeekAndMonthEmpty: Boolean = false) {
        // set selected date
        if (mode == 0) {
            // Week/month views show a start and end date instead of a single day.
            this.setSelectedBarYear(tmpB.regdate)
        } else {
            this.setSelectedBarYear(tmpB.startDate, tmpB.endDate)
        }

        // 更新列表样式
        if (oneDayDatas.isNotEmpty()) oneDayDatas.clear()
        if (mode == 0) {
            // Day mode lists that day's individual records as they came from the server.
            if (tmpB.resultList != null && tmpB.resultList.isNotEmpty()) oneDayDatas.addAll(tmpB.resultList)
        } else {
            // 构建一条周/月汇总数据项，用于更新列表
            if (!isWeekAndMonthEmpty) {
                // A fresh bean carries the period's count and fat, which the week/month row binds.
                val emptyB = ExpendUserDataDetailBean.ResultListBean()
                emptyB.curriCount = tmpB.curriCount
                emptyB.fat = tmpB.fat
                oneDayDatas.add(emptyB)
            }
        }
        // 当有数据切集合为空时，向集合中添加一条空数据来控制 adapter 中 Empty 的展示
        if (datas.isNotEmpty() && oneDayDatas.isEmpty()) {
            val bean = ExpendUserDataDetailBean.ResultListBean()
            bean.flag_empty = -1
            oneDayDatas.add(bean)
        }
        detailOneDayDataListView.adapter?.notifyDataSetChanged()

        // init card or totals
        val cardTitle = "总消耗"
        val cardUnit = "kcal"
        val cardDw = resources.getDrawable(R.drawable.shape_corner5_solid_ffce2b_tuanke)
        // Bounds are set to the drawable's minimum size before it is handed to setCardData.
        cardDw.setBounds(0, 0, cardDw.minimumWidth, cardDw.minimumHeight)
        // A null duration counts as 0 minutes, then it is converted to seconds like the list rows.
        val cardValueDuration = (tmpB.long_time?.toInt() ?: 0) * 60
        val cardValueCalorie = GzCharTool.formatNum4SportRecord(tmpB.calorie?.toDouble() ?: 0.0, 2)
        setCardData(cardValueCalorie, cardUnit, cardTitle, cardValueDuration, cardDw)

        // 日模式下，通知选中监听以更新分享展示数据
        if (mode == 0) {
            var oyxName = ""
            // A product name is shared only when the day holds exactly one class, taken from the
            // first list entry.
            if (tmpB.curriCount == 1) {
                if (tmpB.list != null && tmpB.list.isNotEmpty()) {
                    oyxName = tmpB.list[0]?.productName ?: ""
                }
            }
            // Null fields fall back to empty strings; with no listener set nothing is sent.
            barchartSelectedListener?.onBarchartSelected(ShareDataDailyBean(tmpB.regdate ?: "", tmpB.curriCount.toString(), calorie = tmpB.calorie, duration = cardValueDuration.toString(), oyxName = oyxName, playPeoples = tmpB.playPeoples))
        }
    }

    val presenter = ExpendDataDetailPresenter()

    companion object {
        /**
         * 显示实例化
         */
        @JvmStatic
        fun instance(mode: Int): FmUserDataDetailTuanke {
            val fm = FmUserDataDetailTuanke()
            // The mode travels in the arguments under "data_detail_mode", so it survives the
            // fragment being recreated.
            fm.arguments = Bundle().also { it.putInt("data_detail_mode", mode) }
            return fm
        }
    }
}
