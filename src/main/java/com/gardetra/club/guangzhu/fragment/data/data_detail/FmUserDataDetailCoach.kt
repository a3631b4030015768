/*
 * Shows coach-session data as a bar chart plus a detail card and list, in day mode (0) or in week
 * and month modes. Pages come from the presenter and arrive in onSubLoaded, which parses the JSON.
 * Each page is turned into PartModel bars, with heights capped at a threshold taken from the first
 * page. The page is appended to datas. Selecting a bar maps it back to its bean, refills
 * oneDayDatas and the card, and may request the next page. The fields page, flagLoaded, datas,
 * maxYValue and oneDayDatas are shared by these steps; refresh resets the first two and page 1
 * clears the lists.
 */
package com.gardetra.club.guangzhu.fragment.data.data_detail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.BaseListRespose
import com.gardetra.club.guangzhu.bean.ExpendUserDataDetailBean
import com.gardetra.club.guangzhu.bean.Simple2StrParcelBean
import com.gardetra.club.guangzhu.bean.data.ShareDataDailyBean
import com.gardetra.club.guangzhu.ui.data.expend.ExpendDataDetailPresenter
import com.gardetra.club.guangzhu.ui.data.expend.IExpendDataDetailView
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzLog
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.SysUtils
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.widget.GzAvatarView
import com.gardetra.club.guangzhu.widget.bar_chart.PartModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import kotlin.Pair

class FmUserDataDetailCoach : BaseFmUserDataDetail(), IExpendDataDetailView {
    // presenter
    val presenter = ExpendDataDetailPresenter()
    /**
     * Cap for bar heights; it is computed only when page 1 arrives non-empty, and every later page
     * reuses it.
     */
    private var maxYValue = 0f

    //item daily data
    val oneDayDatas = ArrayList<ExpendUserDataDetailBean.ResultListBean>()

    companion object {
        @JvmStatic
        fun instance(mode: Int) = FmUserDataDetailCoach().apply {
            val args = Bundle()
            args.putInt("data_detail_mode", mode)
            arguments = args
        }
    }

    override fun onStart() {
        super.onStart()
        // Attached on every start so that the presenter's results can come back to this view's
        // onSubLoaded and onError.
        presenter.attach(this)
    }

    /**
     * Loads only while flagLoaded is false, that is, until a page shorter than chartPageItems has
     * marked the end of the data.
     */
    override fun data() {
        // load远程数据
        if (!flagLoaded) startRefresh()
    }

    override fun onRefresh() {
        // Going back to page 1 makes onSubLoaded clear datas, the chart list and currentIndex
        // before it adds the new page.
        page = 1
        flagLoaded = false
        presenter.userDataCoach181228(page, mode)
    }

    @SuppressLint("SetTextI18n")
    override fun initAdapterOfOneDataList(rv: RecyclerView) {
        // 添加chart的说明
        setChartTip(resources.getString(R.string.sunpig_tip_user_data_detail_chart_other))
        // 设置卡片中的分隔线
        val lineDrawer = resources.getDrawable(R.drawable.shape_card_line_coach)
        setCardSplitLineStyle(lineDrawer)
        // 设置wave background
        val waveDrawer = resources.getDrawable(R.drawable.shape_corner5_solid_70e0e7_coach)
        // wave数据
        setCardData("0", "kcal", "总消耗", 0, waveDrawer)
        // 列表adapter
        rv.adapter = object : UnicoRecyListEmptyAdapter<ExpendUserDataDetailBean.ResultListBean>(context, oneDayDatas, if (mode == 0) R.layout.item_fm_user_data_coach_detail_data_days_list else R.layout.item_fm_user_data_oyx_detail_data_weekmonth_list) {
            // Returns flag_empty as the view type, so the -1 placeholder row added in
            // parseSelectedData is told apart from real rows.
            override fun itemViewType(position: Int): Int = list[position].flag_empty
            override fun emptyView(context: Context): FrameLayout = ViewUtils.addListEmptyView(context, -1, "暂无运动数据").apply {
                findViewWithTag<TextView>("sunpig_list_empty_textview")
                        .setTextColor(Color.parseColor("#ACB3CD"))
            }

            override fun convert(holder: UnicoViewsHolder?, item: ExpendUserDataDetailBean.ResultListBean?, position: Int, payloads: MutableList<Any>?) {
                // 检测并设置margin
                val layoutParams = if (holder == null || null == holder.itemView) null else holder?.itemView?.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams)
                    layoutParams.bottomMargin = ViewUtils.dp2px(resources, 7f)
                holder?.itemView?.layoutParams = layoutParams

                // 一般信息路
                val tvLeft = holder?.getView<TextView>(R.id.item_fm_user_data_oyx_detail_data_weekmonth_list_tv_left)
                val tvRight = holder?.getView<TextView>(R.id.item_fm_user_data_oyx_detail_data_weekmonth_list_tv_right)
                // Day mode fills the coach row: date range, avatar, name, rating, kcal and
                // duration. The other modes show only session count and fat.
                if (mode == 0) {
                    val tvDate = holder?.getView<TextView>(R.id.item_fm_user_data_oyx_detail_data_days_list_tv_date)
                    // 教练路

                    val tvName = holder?.getView<TextView>(R.id.item_fm_user_data_coach_detail_data_days_list_tv_name)
                    val ivAvatar = holder?.getView<GzAvatarView>(R.id.item_fm_user_data_coach_detail_data_days_list_avatar)
                    val ivRating = holder?.getView<RatingBar>(R.id.item_fm_user_data_coach_detail_data_days_list_rating)
                    // 日期
                    tvDate?.text = "${item?.startDate}-${item?.endDate}"
                    // 教练头像
                    ivAvatar?.setImage(item?.pic)
                    // 教练名字
                    tvName?.text = item?.chnname
                    // 上课评分
                    ivRating?.rating = item?.appraiseLevel?.toFloat() ?: 0f

                    // 一般路
                    // 消耗kcal
                    tvLeft?.text = this@FmUserDataDetailCoach.createSpannableStringOfWeekMonthDataList("${item?.calorie}\n消耗(kcal)")
                    // 运动时长
                    tvRight?.text = this@FmUserDataDetailCoach.createSpannableStringOfWeekMonthDataList("${GzCharTool.formatSecondInDataDetail((item?.min ?: 0L) * 60)}\n运动时长")
                } else {
                    // Unlike the day branch, the week/month texts pass 32f as an extra size
                    // argument to the spannable builder.
                    tvLeft?.text = this@FmUserDataDetailCoach.createSpannableStringOfWeekMonthDataList("${item?.times}\n上课次数(次)", 32f)
                    tvRight?.text = this@FmUserDataDetailCoach.createSpannableStringOfWeekMonthDataList("${item?.fat}\n累计燃脂(克)", 32f)
                }
            }
        }
    }

    override fun chartMainColor(): Int = Color.parseColor("#70E0E7")

    override fun chartGradientColor(): Pair<Int, Int> = Pair(Color.parseColor("#FF9951"), Color.parseColor("#FFBC4F"))

    override fun chartGestureEndAddData() {
        // The page is advanced before the request. onError and a non-zero status step it back, so
        // a failed page is asked for again next time.
        page++
        presenter.userDataCoach181228(page, mode)
    }

    override fun onSubLoaded(response: Response<String>?) {
        finishRefresh()
        // Status 0 is the only success path. Any other status shows the server message instead.
        val respose = Gson().fromJson<BaseListRespose<ExpendUserDataDetailBean>>(response?.body(), object : TypeToken<BaseListRespose<ExpendUserDataDetailBean>>() {}.type)
        when (respose.status) {
            0 -> {
                // 当接口可用数据量小于指定页长时，认为不存在更多数据啦
                if (respose.list.size < chartPageItems) flagLoaded = true
                // check page
                if (this.page == 1 && !datas.isEmpty()) {
                    // A page-1 result with old data present means a refresh, so bars, beans and
                    // the selected index are reset.
                    datas.clear()
                    if (!barChart.list.isEmpty()) barChart.list.clear()
                    // reset index
                    barChart.currentIndex = 0
                }
                // 设置话bar chart数据
                var index = 0
                val models = ArrayList<PartModel>()
                // get max chart data threshold
                if (this.page == 1 && respose.list.isNotEmpty()) {
                    // Sorts a copy, so respose.list keeps the server order for the bars and for
                    // datas.
                    val dataList = ArrayList(respose.list)
                    // sort
                    if (dataList.size > 1) {
                        dataList.sortBy { it.calorie.toFloat() }
                    }
                    // pick threshold
                    val suggestSize = (dataList.size * DEF_CHART_DATE_THRESHOLD).toInt()
                    // The rank is the list size times DEF_CHART_DATE_THRESHOLD, truncated. For
                    // example, 10 items and a product of 8.x pick the ninth-smallest calorie value
                    // as maxYValue.
                    val bestBean = dataList[suggestSize]
                    maxYValue = bestBean.calorie.toFloat()
                }
                respose.list.forEach {
                    // date
                    val date: String
                    // The value handed on with each bar: regdate in mode 0, startDate in mode 2,
                    // otherwise "startDate,endDate".
                    val dateOfParcelable: String = when (mode) {
                        0 -> it.regdate
                        2 -> it.startDate
                        else -> "${it.startDate},${it.endDate}"
                    }
                    date = when (mode) {
                        0 -> {
                            // Drops everything up to the first dash and turns the remaining dashes
                            // into slashes, so "a-b-c" becomes "b/c".
                            val indexDash = it.regdate.indexOf("-", startIndex = 0, ignoreCase = false)
                            it.regdate.substring(indexDash + 1, it.regdate.length).replace("-", "/", false)
                        }
                        1 -> {
                            "${it.sDate}-${it.eDate}"
                        }
                        else -> {
                            // Keeps the part after the first dash and appends 月, so "a-b" becomes
                            // "b月".
                            val indexDash = it.regdate.indexOf("-", startIndex = 0, ignoreCase = false)
                            "${it.regdate.substring(indexDash + 1, it.regdate.length)}月"
                        }
                    }
                    it.date = date
                    val valueDefault = it.calorie.toFloat()
                    // 超过阈值的数据以阈值显示
                    val value = if (valueDefault > maxYValue) maxYValue else valueDefault
                    // The label counter starts at 0 for each page, so the labels restart on every
                    // appended page.
                    val model = PartModel(value, it.date, "${index++}", dateOfParcelable)
                    models.add(model)
                }

                setChartDataSecond(models, respose.list)
                // Pages are appended in arrival order. onSelectedListener relies on this when it
                // indexes from the end.
                datas.addAll(respose.list)
            }
            else -> {
                // Never goes below 1, so a failed first page does not leave page at 0.
                if (page > 1) page--
                GzToastTool.instance(context).show(respose.msg)
            }
        }
    }

    override fun onError() {
        finishRefresh()
        if (page > 1) page--
        GzToastTool.instance(context).show(R.string.loading_data_failed)
    }

    /**
     * Bar indexes run opposite to datas. With 10 beans, bar 0 maps to datas[9]. Selecting one of
     * the first 7 bars (5 in week/month mode) prefetches the next page unless the data is
     * exhausted or the click was a fast double click.
     */
    override fun onSelectedListener(index: Int, partModel: PartModel) {
        // 校验数据越界
        if (index >= datas.size) return
        // 动态数据加载
        if (!SysUtils.isFastDoubleClick() && index < (if (mode == 0) 7 else 5) && !flagLoaded) {
            chartGestureEndAddData()
        }
        // 由于min和max的逆序关系，所以要 size - 1 - index
        parseSelectedData(datas[datas.size - 1 - index], partModel.value == 0f)
    }

    private fun parseSelectedData(tmpB: ExpendUserDataDetailBean, isWeekAndMonthEmpty: Boolean = false) {
        if (mode == 0) {
            // Day mode has a single date. The other modes pass the start and end of the range.
            setSelectedBarYear(tmpB.regdate)
        } else {
            setSelectedBarYear(tmpB.startDate, tmpB.endDate)
        }
        GzLog.e(TAG, "onValueSelected  date: ${tmpB.date}  km: ${tmpB.distancekm}  list: ${tmpB.resultList?.size}")
        // 移除原有的集合数据
        if (!oneDayDatas.isEmpty()) oneDayDatas.clear()
        // 填充数据
        if (mode == 0) {
            // Day mode lists the coach sessions of the selected bean. A null or empty resultList
            // adds nothing.
            tmpB.resultList?.let {
                if (it.isNotEmpty()) oneDayDatas.addAll(tmpB.resultList)
            }
        } else {
            // Week and month modes get one synthetic row carrying only times and fat, skipped when
            // the selected bar's value is 0.
            if (!isWeekAndMonthEmpty) {
                val bean = ExpendUserDataDetailBean.ResultListBean()
                bean.times = tmpB.times
                bean.fat = tmpB.fat
                oneDayDatas.add(bean)
            }
        }

        // 当列表为空时，填充一条空数据
        if (!datas.isEmpty() && oneDayDatas.isEmpty()) {
            // The -1 placeholder is added only once some data exists, so the list shows the empty
            // row instead of nothing.
            val bean = ExpendUserDataDetailBean.ResultListBean()
            bean.flag_empty = -1
            oneDayDatas.add(bean)
        }

        // 更新列表
        detailOneDayDataListView.adapter?.notifyDataSetChanged()
        // 设置wave的数据
        val waveDrawer = resources.getDrawable(R.drawable.shape_corner5_solid_70e0e7_coach)
        // Bounds are set from the drawable's own minimum size before it goes to the card.
        waveDrawer.setBounds(0, 0, waveDrawer.minimumWidth, waveDrawer.minimumHeight)
        // Scaled by 60, just as the row binder passes min times 60 to formatSecondInDataDetail.
        val min = tmpB.min * 60
        val valueOfKcal = tmpB.calorie ?: "0"
        setCardData(valueOfKcal, "kcal", "总消耗", min, waveDrawer)

        if (mode == 0) {
            val resultList = tmpB.resultList ?: ArrayList<ExpendUserDataDetailBean.ResultListBean>()
            // 按教练名去重后最多取两个
            val distinctList = resultList.distinctBy { it.chnname }
            // distinctBy keeps the first row for each coach name in list order, and at most two of
            // them are kept.
            val maxAvatars = if (distinctList.size > 2) distinctList.subList(0, 2) else distinctList
            val avatars: MutableList<Simple2StrParcelBean> = ArrayList()
            maxAvatars.forEach { bean -> avatars.add(Simple2StrParcelBean(bean?.chnname, bean?.pic)) }

            // Only day mode notifies the listener, and nothing is sent when no listener is set. A
            // null regdate becomes "" and the list size is sent as text.
            barchartSelectedListener?.onBarchartSelected(ShareDataDailyBean(tmpB.regdate ?: "", null, (tmpB.list?.size
                    ?: 0).toString(), tmpB.calorie ?: "0", null, "$min", null, null, null, null, null, null, avatars))
        }
    }
}
