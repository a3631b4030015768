/*
 * Shows the detail view for weight-training records: the presenter is attached in onStart, and
 * paged summaries then flow from onRefresh or chartGestureEndAddData into onSubLoaded. onSubLoaded
 * fills the bar chart and the shared datas list. Picking a bar in onSelectedListener rebuilds
 * oneDayDatas, the list under the chart, from the chosen summary. Expanding a day row sends a
 * per-device request whose reply, in onDeviceData, fills that row's group list. The state that
 * ties these calls together is page, pageLoading, flagLoaded and pendingExpand: it decides which
 * page is asked for, when a failure rolls the page back, and which row a late reply may still
 * fill.
 */
package com.gardetra.club.guangzhu.fragment.data.data_detail

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.BaseListRespose
import com.gardetra.club.guangzhu.bean.ExpendUserDataDetailBean
import com.gardetra.club.guangzhu.bean.band.SimpleThreePBean
import com.gardetra.club.guangzhu.bean.UserDataExpendNoyxIndetailBean
import com.gardetra.club.guangzhu.bean.data.ShareDataDailyBean
import com.gardetra.club.guangzhu.ui.data.expend.ExpendDataDetailPresenter
import com.gardetra.club.guangzhu.ui.data.expend.IExpendDataNoyxDeviceView
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.SysUtils
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.widget.bar_chart.PartModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response

/**
 * The fragment is also the presenter's view, so every request made here answers through
 * onSubLoaded, onDeviceData or onError.
 */
class FmUserDataDetailNoyx : BaseFmUserDataDetail(), IExpendDataNoyxDeviceView {
    companion object {
        @JvmStatic
        fun instance(mode: Int): FmUserDataDetailNoyx {
            // The mode goes into the fragment arguments under the key data_detail_mode; mode 0
            // picks the daily layout and date handling below.
            val args = Bundle()
            args.putInt("data_detail_mode", mode)
            val fragment = FmUserDataDetailNoyx()
            fragment.arguments = args
            return fragment
        }
    }

    /*最近一天的数据的具体数据*/
    val oneDayDatas = arrayListOf<ExpendUserDataDetailBean.ResultListBean>()
    /*数据控制中心*/
    val presenter = ExpendDataDetailPresenter()
    /*chart的最大value值*/
    private var maxYValue = 0f
    /*下一页请求中，失败时回退页码*/
    private var pageLoading = false
    /*展开请求对应的行数据，按位置记录*/
    private val pendingExpand = hashMapOf<Int, ExpendUserDataDetailBean.ResultListBean>()

    /**
     * Attaching here runs on every start, before any request the fragment makes through the
     * presenter.
     */
    override fun onStart() {
        super.onStart()
        presenter.attach(this)
    }

    /**
     * Once flagLoaded is true (the last page returned fewer items than a chart page), calling this
     * again starts no new load.
     */
    override fun data() {
        if (!flagLoaded) {
            startRefresh()
        }
    }

    /**
     * Going back to page 1 clears pageLoading first, so a failure of this request does not
     * decrement page in onError.
     */
    override fun onRefresh() {
        pageLoading = false
        page = 1
        flagLoaded = false
        presenter.userDataNoyx181228(page, mode)
    }

    /**
     * Sets the chart tip, the card style and a zero card, then binds oneDayDatas to a list whose
     * row layout depends on whether mode is 0.
     */
    override fun initAdapterOfOneDataList(rv: RecyclerView) {
        setChartTip(resources.getString(R.string.sunpig_tip_user_data_detail_chart_noyx))
        setCardSplitLineStyle(resources.getDrawable(R.drawable.shape_card_line_noyx))
        setCardData("0", "kg", "总重量", 0, resources.getDrawable(R.drawable.shape_corner5_solid_92d20b_nooyx))
        rv.adapter = object : UnicoRecyListEmptyAdapter<ExpendUserDataDetailBean.ResultListBean>(
                context,
                oneDayDatas,
                if (mode == 0)
                    R.layout.item_fm_user_data_nooyx_detail_data_days_list
                else
                    R.layout.item_fm_user_data_oyx_detail_data_weekmonth_list)
        {
            // A placeholder row built in parseSelectedData has flag_empty set to -1, and that
            // value is returned here as its view type.
            override fun itemViewType(position: Int): Int = list[position].flag_empty

            override fun emptyView(context: Context): FrameLayout =
                    ViewUtils.addListEmptyView(context, -1, "暂无运动数据")
                            .apply { findViewWithTag<TextView>("sunpig_list_empty_textview").setTextColor(Color.parseColor("#ACB3CD")) }

            // Rows are rebound whenever oneDayDatas changes, so every view state here is set again
            // from the item's fields on each bind.
            override fun convert(h: UnicoViewsHolder?, item: ExpendUserDataDetailBean.ResultListBean?, outPosition: Int, payloads: MutableList<Any>?) {
                // The 7dp bottom margin is applied only when the row's params support margins;
                // otherwise the params are set back unchanged.
                val itemLayoutParams = h?.itemView?.layoutParams
                if (itemLayoutParams is ViewGroup.MarginLayoutParams) {
                    itemLayoutParams.bottomMargin = ViewUtils.dp2px(context, 7f)
                }
                h?.itemView?.layoutParams = itemLayoutParams
                /*1,初始化数据*/
                val tv1 = h?.getView(R.id.item_fm_user_data_oyx_detail_data_weekmonth_list_tv_left) as TextView?
                val tv2 = h?.getView(R.id.item_fm_user_data_oyx_detail_data_weekmonth_list_tv_right) as TextView?
                if (mode == 0) {
                    val tvGroup = h?.getView(R.id.item_fm_user_data_nooyx_detail_data_days_list_tv_group) as TextView?
                    val tvCount = h?.getView(R.id.item_fm_user_data_nooyx_detail_data_days_list_tv_count) as TextView?
                    val tvCalorie = h?.getView(R.id.item_fm_user_data_nooyx_detail_data_days_list_tv_calorie) as TextView?
                    val tvSportTime = h?.getView(R.id.item_fm_user_data_nooyx_detail_data_days_list_tv_sport_time) as TextView?
                    val groupList = h?.getView(R.id.item_fm_user_data_nooyx_detail_data_days_list_group_list) as RecyclerView?
                    val btnGroupShow = h?.getView(R.id.item_fm_user_data_nooyx_detail_data_days_list_btn_show) as FrameLayout?
                    val btnShow = h?.getView(R.id.item_fm_user_data_nooyx_detail_data_days_list_tv_show) as TextView?
                    val lineBtm = h?.getView<View>(R.id.item_fm_user_data_nooyx_detail_data_days_list_btm_line)
                    /*2,初始化recyclerview*/
                    groupList?.layoutManager = LinearLayoutManager(context)
                    groupList?.setHasFixedSize(true)
                    groupList?.isNestedScrollingEnabled = false
                    /*3,数据填充及view控制*/
                    /*2,数据以及一些控件*/
                    tv2?.text = item?.apparatusName
                    // When add_time holds a line break, only the text from the break onward is
                    // shown; that text keeps the break itself, because substring starts at its
                    // index.
                    val isSameTv = item?.add_time?.contains("\n") == true
                    if (isSameTv)
                        tv1?.text = item!!.add_time
                                .substring(item.add_time.indexOf("\n"), item.add_time.length)
                    else
                        tv1?.text = item?.add_time

                    // Each stat text is a value, a line break, then a label, and it is styled by
                    // the base class's spannable helper.
                    tvGroup?.text = createSpannableStringOfWeekMonthDataList("${item?.groupTime}\n组数")
                    tvCount?.text = createSpannableStringOfWeekMonthDataList("${item?.countTime}\n次数")
                    tvCalorie?.text = createSpannableStringOfWeekMonthDataList("${item?.calorie}\n消耗(kcal)")
                    /*kg*/
                    val sportKgTwo = GzCharTool.formatNum4SportRecord((item?.kgCount?.toDouble()
                            ?: 0.0) * .001, 2)
                    // Weight is kgCount scaled by 0.001 and formatted by GzCharTool; above 0.5 the
                    // value is shown in tons. For example, 1250 kg gives about 1.25 吨, and 300 kg
                    // gives 0.3, so 300 千克 is shown instead.
                    tvSportTime?.text = createSpannableStringOfWeekMonthDataList("${if (sportKgTwo.toDouble() > 0.5) sportKgTwo else item?.kgCount}\n累计重量(${if (sportKgTwo.toDouble() > 0.5) "吨" else "千克"})")
                    /*每一组的数据*/
                    groupList?.adapter = object : UnicoRecyAdapter<SimpleThreePBean<String, String, String>>(context, item?.groupDetailList, R.layout.item_user_data_expend_noyx_initem) {
                        override fun convert(h: UnicoViewsHolder?,
                                             item: SimpleThreePBean<String, String, String>?,
                                             position: Int,
                                             payloads: MutableList<Any>?) {
                            val dashLine = h?.getView<View>(R.id.item_user_data_expend_noyx_initem_dashline)
                            dashLine?.visibility = View.GONE

                            val tvIndex = h?.getView(R.id.item_user_data_expend_noyx_initem_tv_index) as TextView?
                            val tvValue = h?.getView(R.id.item_user_data_expend_noyx_initem_tv_value) as TextView?
                            val tvCount = h?.getView(R.id.item_user_data_expend_noyx_initem_tv_count) as TextView?
                            tvIndex?.setTextColor(context.resources.getColor(R.color.color_grey_500))
                            tvValue?.setTextColor(context.resources.getColor(R.color.color_grey_500))
                            tvCount?.setTextColor(context.resources.getColor(R.color.color_grey_500))

                            tvIndex?.text = item?.a
                            tvValue?.text = item?.b
                            tvCount?.text = item?.c
                        }
                    }
                    /*view控制*/
                    lineBtm?.visibility = if (item != null && item.isShow) View.VISIBLE else View.GONE
                    groupList?.visibility = if (item != null && item.isShow) View.VISIBLE else View.GONE
                    btnShow?.text = if (item != null && item.isShow) "收起" else "展开"
                    btnShow?.isSelected = item != null && item.isShow
                    /*点击事件*/
                    btnGroupShow?.setOnClickListener {
                        // Collapsing is local and only redraws this row. Expanding waits for the
                        // device request, keyed by outPosition, and isShow is only set to true
                        // when onDeviceData accepts the reply.
                        if (item != null && item.isShow) {
                            item.isShow = false
                            notifyItemChanged(h!!.adapterPosition)
                        } else {
                            // The item is recorded so that onDeviceData can check the row at that
                            // position is still this same object.
                            if (item != null) pendingExpand[outPosition] = item
                            presenter.userDataNoyxDevice181228(item?.deviceNo, item?.add_time, outPosition)
                        }
                    }
                } else {
                    // For modes other than 0 the row shows the single synthetic item that
                    // parseSelectedData builds from the period totals.
                    tv1?.text = createSpannableStringOfWeekMonthDataList("${item?.calorie}\n消耗(kcal)", 32f)
                    tv2?.text = createSpannableStringOfWeekMonthDataList("${item?.kgTimes}\n累计次数", 32f)
                }
            }
        }
    }

    /**
     * desc: kg数据对应的chart主色调
     */
    override fun chartMainColor(): Int = Color.parseColor("#92D20B")

    /**
     * desc: kg数据对应的chart的渐变色
     */
    override fun chartGradientColor(): Pair<Int, Int> = Pair(Color.parseColor("#95DA02"), Color.parseColor("#AAEF19"))

    /**
     * desc: chart划到结尾的时候，请求后面数据接口；kg数据的
     */
    override fun chartGestureEndAddData() {
        // pageLoading is set before page is incremented, so a failure reported through onError can
        // undo the increment.
        pageLoading = true
        page += 1
        presenter.userDataNoyx181228(page, mode)
    }

    /**
     * desc: 加载运动列表数据
     */
    override fun onSubLoaded(response: Response<String>?) {
        // The refresh indicator and pageLoading are cleared before parsing, whether the status
        // turns out good or bad.
        finishRefresh()
        pageLoading = false
        val firstRespose = Gson().fromJson<BaseListRespose<ExpendUserDataDetailBean>>(response?.body(), object : TypeToken<BaseListRespose<ExpendUserDataDetailBean>>() {}.type)
        val chartDatas = arrayListOf<PartModel>()
        // A failed status undoes a next-page increment but never takes page below 1, and it leaves
        // the chart and datas untouched.
        if (firstRespose.status != 0) {
            if (page > 1) page--
            GzToastTool.instance(context).show(firstRespose.msg)
            return
        }
        // A short page marks the end of the data; data() and onSelectedListener check flagLoaded
        // and stop asking for more.
        if (firstRespose.list.size < this.chartPageItems)
            flagLoaded = true
        /*recycler数据*/
        if (page == 1) {/*首页清除所有数据*/
            // A first page replaces everything: the old summaries, the chart bars and the selected
            // bar index are all reset.
            if (!datas.isEmpty()) {
                datas.clear()
                if (!barChart.list.isEmpty())
                    barChart.list.clear()
                barChart.currentIndex = 0
            }
        }
        /*chart数据*/
        if (page == 1) {
            // The cap comes from page 1 only: a copy of the page is sorted by kgCount ascending,
            // and the value at index size times DEF_CHART_DATE_THRESHOLD is taken, which must stay
            // below size. Later pages reuse this cap.
            if (firstRespose.list?.isNotEmpty() == true) {
                val tmpList = arrayListOf<ExpendUserDataDetailBean>()
                tmpList.addAll(firstRespose.list)
                if (tmpList.size > 1) {
                    tmpList.sortBy { it.kgCount.toFloat() }
                }
                // Bars above maxYValue are clipped to it in the loop below, so a few very large
                // values do not flatten the rest of the chart.
                this.maxYValue = tmpList[(tmpList.size * DEF_CHART_DATE_THRESHOLD).toInt()].kgCount.toFloat()
            }
        }
        // The loop index i becomes each PartModel's id, so ids restart at 0 on every page.
        firstRespose.list.forEachIndexed { i, it ->
            /**
             * 设置数据第二格式的yMax，
             * 比如，步数的2w+数据，如果设置的分组为平均分8组
             * 那么第二格式，则可以使用2w+的1/8
             */
            val dateZoom = when (mode) {
                0 -> it.add_time
                1 -> "${it.startDate},${it.endDate}"
                2 -> it.startDate
                else -> {
                    "${it.startDate},${it.endDate}"
                }
            }

            /*设置bc的date字段，周月需要单独处理*/
            it.date = when (mode) {
                // A yyyy-MM-dd add_time loses its year and uses slashes, becoming MM/dd. In modes
                // 2 and up the label is the month field of startDate followed by 月, or empty when
                // there is no dash.
                0 -> it.add_time.substring(it.add_time.indexOf("-") + 1, it.add_time.length).replace("-", "/")
                1 -> "${it.sDate}-${it.eDate}"
                else -> {
                    if (it.startDate.contains("-")) "${it.startDate.split("-")[1]}月" else ""
                }
            }
            // The bar height is capped, but dateZoom keeps the raw date or date range for the
            // chart.
            chartDatas.add(PartModel(if (it.kgCount.toFloat() > maxYValue) maxYValue else it.kgCount.toFloat(), it.date, i.toString(), dateZoom))
        }
        // The chart receives only this page's bars and beans, while datas keeps growing with every
        // page appended.
        setChartDataSecond(chartDatas, firstRespose.list)
        datas.addAll(firstRespose.list)
    }

    /**
     * The position is the outer row index that was passed when the expand request was sent.
     */
    override fun onDeviceData(response: Response<String>?, position: Int) {
        val bean = Gson().fromJson(response?.body(), UserDataExpendNoyxIndetailBean::class.java)
        if (bean.status != 0) {
            GzToastTool.instance(context).show(bean.msg)
            return
        }
        if (bean.resultList == null) return
        // position indexes oneDayDatas as it was at the request. If the row there is no longer the
        // requested one, the reply is ignored.
        val target = pendingExpand.remove(position)
        // The check uses identity (!==), so a new row object at the same index is also refused.
        if (target == null || oneDayDatas.getOrNull(position) !== target) return
        target.apply {
            // 可以显示数据了
            if (this.groupDetailList?.isNotEmpty() == true) this.groupDetailList?.clear()
            this.isShow = true
            /*组号在所有分组中连续递增*/
            var indexSingle = 0
            // Group numbers keep counting across the nested lists. For example, lists of 3 and 2
            // entries are labelled 第1组 to 第5组.
            bean.resultList.forEach {
                it.forEach {
                    indexSingle += 1
                    this.groupDetailList.add(SimpleThreePBean<String, String, String>("第${indexSingle}组", it.kgCount + "千克", it.kgCountNum + "次"))
                }
            }
        }
        // The whole list is redrawn, which rebinds the expanded row with isShow now true.
        detailOneDayDataListView.adapter?.notifyDataSetChanged()
    }

    /**
     * Both the page request and the device request land here, so the toast does not say which one
     * failed.
     */
    override fun onError() {
        GzToastTool.instance(context).show(R.string.loading_data_failed)
        // onError also serves the device request, so only a failed next-page request rolls back.
        if (pageLoading) page--
        pageLoading = false
        finishRefresh()
    }

    /**
     * desc: 选中了某一个item
     *
     * @param index 从rightIndex往左的当前数据的index
     */
    override fun onSelectedListener(index: Int, partModel: PartModel) {
        // The index counts from the right of the chart, so it must be smaller than datas.size
        // before it is mapped.
        if (index >= datas.size) return
        // Selecting one of the first bars (under 7 in mode 0, under 5 otherwise) loads the next
        // page early, unless all data is loaded or the tap is a fast repeat.
        if (!SysUtils.isFastDoubleClick()) {
            if (index < if (mode == 0) 7 else 5) {
                if (!flagLoaded) chartGestureEndAddData()
            }
        }
        // The chart index is reversed into datas. For example, with 30 summaries, index 0 maps to
        // datas[29].
        val index = datas.size - 1 - index
        val tmpB = datas[index]
        // A zero bar value marks an empty week or month, so no synthetic row is built for it.
        val isWeekAndMonthEmpty = partModel.value == 0f
        /*解析数据*/
        parseSelectedData(tmpB, isWeekAndMonthEmpty)
    }

    /**
     * desc: 解析选中的item数据，设置相关数据
     *
     */
    private fun parseSelectedData(tmpB: ExpendUserDataDetailBean, isWeekAndMonthEmpty: Boolean = false) {
        /*判断切换chart标题*/
        if (mode == 0)
            setSelectedBarYear(tmpB.add_time)
        else
            setSelectedBarYear(tmpB.startDate, tmpB.endDate)

        // Clearing oneDayDatas invalidates the positions in pendingExpand, and onDeviceData's
        // identity check refuses replies for rows removed this way.
        if (!oneDayDatas.isEmpty()) oneDayDatas.clear()
        if (mode == 0) {
            if (tmpB.resultList != null && !tmpB.resultList.isEmpty())
                oneDayDatas.addAll(tmpB.resultList)
        } else {
            // Week and month modes show one row built from the period's calorie, averageMin and
            // kgTimes totals.
            if (!isWeekAndMonthEmpty) {
                oneDayDatas.add(ExpendUserDataDetailBean.ResultListBean().apply {
                    this.calorie = tmpB.calorie
                    this.timeLength = tmpB.averageMin
                    this.kgTimes = tmpB.kgTimes
                })
            }
        }

        /*追加一个空view*/
        if (!datas.isEmpty() && oneDayDatas.isEmpty())
            // The placeholder is added only after some data has loaded, so an empty first load
            // adds no placeholder row.
            oneDayDatas.add(ExpendUserDataDetailBean.ResultListBean().apply {
                this.flag_empty = -1
            })
        detailOneDayDataListView.adapter?.notifyDataSetChanged()

        /*4,填充总时间数据，总的重量*/
        /*卡片数据*/
        val drawable_card_1 = resources.getDrawable(R.drawable.shape_corner5_solid_92d20b_nooyx)
        drawable_card_1.setBounds(0, 0, drawable_card_1.minimumWidth, drawable_card_1.minimumHeight)
        /*kg数据d单独处理*/
        val sportKgTwo = GzCharTool.formatNum4SportRecord((tmpB.kgCount?.toDouble() ?: 0.0) * .001, 2)
        // The duration is combined into seconds. For example, 3 minutes and 20 seconds gives 200,
        // and a null part counts as 0.
        val sportKgTime = (tmpB.duration_min?.toInt() ?: 0) * 60 + (tmpB.duration_sec?.toInt() ?: 0)
        // The card uses the same 0.5-ton rule as the list rows, so both show the same unit for the
        // same kgCount.
        val sportkgNum = if (sportKgTwo.toDouble() > 0.5) sportKgTwo else tmpB.kgCount
        val sportKgNameNum = if (sportKgTwo.toDouble() > 0.5) "吨" else "千克"

        setCardData(sportkgNum, sportKgNameNum, "总重量", sportKgTime, drawable_card_1)

        /*设置日视图中最上面的数据*/
        if (mode == 0) {
            // Only the daily mode reports the selection to the listener, passing the date, the
            // seconds, kgCount, countTime and maxKg (0 when null).
            barchartSelectedListener?.onBarchartSelected(ShareDataDailyBean(tmpB.add_time ?: "", null, null, null,
                    null, sportKgTime.toString(), null, tmpB.kgCount, tmpB.countTime, tmpB.maxKg ?: "0", null, null, null))
        }
    }

}
