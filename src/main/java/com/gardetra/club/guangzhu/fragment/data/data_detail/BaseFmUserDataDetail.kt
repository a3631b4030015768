/*
 * Base fragment for a data detail screen that adds a summary card, a swipe-to-refresh list of one
 * day's records and bar chart spacing on top of BaseFmLayoutBarChart. initView reads the mode
 * argument, sets up the list and the refresh listener, then hands the list to the subclass through
 * initAdapterOfOneDataList. afterInitView then adjusts the chart's bottom margin. Subclasses fill
 * the card with setCardData and build list text with createSpannableStringOfWeekMonthDataList.
 * Every view lookup uses view!!, so these methods must run only while the fragment's view exists.
 */
package com.gardetra.club.guangzhu.fragment.data.data_detail

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzSpanTypeface
import com.gardetra.club.guangzhu.utils.ViewUtils

abstract class BaseFmUserDataDetail() : BaseFmLayoutBarChart(), SwipeRefreshLayout.OnRefreshListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_base_fm_user_data_detail, container, false)
    }

    override fun initView() {
        super.initView()
        // 获取模式状态
        mode = arguments?.getInt("data_detail_mode") ?: 0
        view!!.findViewById<RecyclerView>(R.id.layout_fm_user_data_detail_data_list).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.layout_fm_user_data_detail_data_list).isNestedScrollingEnabled = false
        view!!.findViewById<SwipeRefreshLayout>(R.id.layout_fm_user_data_detail_refresh_layout).setOnRefreshListener(this)
        // The adapter is requested after the layout manager is set, so the subclass receives a
        // list that is ready to use.
        view!!.findViewById<RecyclerView>(R.id.layout_fm_user_data_detail_data_list).also { initAdapterOfOneDataList(it) }

        view!!.findViewById<LinearLayout>(R.id.layout_fm_user_exercise_detail_card_root).elevation = ViewUtils.dp2px(resources, 4f).toFloat()
    }

    override fun afterInitView() {
        super.afterInitView()
        // 图表
        barChart.let {
            val lp = it.layoutParams
            // The margin is changed only when the params support margins. Assigning them back
            // afterwards makes the view pick up the change.
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.bottomMargin = ViewUtils.dp2px(resources, 30f)
            }
            it.layoutParams = lp
        }
    }


    /**
     * 指定单天的记录list
     */
    val detailOneDayDataListView: RecyclerView
        get() = view!!.findViewById(R.id.layout_fm_user_data_detail_data_list)

    /**
     * Called once from initView; the subclass must attach its adapter to rv here.
     */
    abstract fun initAdapterOfOneDataList(rv: RecyclerView)

    fun setCardSplitLineStyle(background: Drawable) {
        view!!.findViewById<View>(R.id.layout_fm_user_data_detail_card_line).background = background
    }

    override fun data() {
    }

    /**
     * Empty here. startRefresh calls this method, so a subclass override provides the reload, and
     * the spinner stays visible until finishRefresh is called.
     */
    override fun onRefresh() {
    }

    fun startRefresh() {
        // Posting defers both the spinner and onRefresh to the view's message queue, so they run
        // on the main thread after the current work.
        view!!.findViewById<SwipeRefreshLayout>(R.id.layout_fm_user_data_detail_refresh_layout).post {
            view!!.findViewById<SwipeRefreshLayout>(R.id.layout_fm_user_data_detail_refresh_layout).isRefreshing = true
            onRefresh()
        }
    }

    fun finishRefresh() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.layout_fm_user_data_detail_refresh_layout).isRefreshing = false
    }

    /**
     * 本月/周/单次汇总
     */
    fun setCardData(sdata: String?, sunit: String, stip: String, mins: Int, background: Drawable) {
        GzCharTool.formatNum4SportRecord(sdata?.toDouble() ?: 0.0, 2).let {
            val sleft = it + "\n" + stip + "(" + sunit + ")"
            SpannableString(sleft).let { string ->
                val tFaceValues = ResourcesCompat.getFont(context!!, R.font.fm_user_data_home_values)
                string.setSpan(GzSpanTypeface("", tFaceValues, ViewUtils.sp2px(context, 32f), resColor(R.color.color_white)), 0, sleft.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // 左边
                view!!.findViewById<TextView>(R.id.layout_fm_user_data_detail_tv_card).text = string
            }
        }

        // 右边
        ("${GzCharTool.formatSecondInDataDetail(mins.toLong())}\n运动总时长").also {
            // Only the formatted duration before the newline is enlarged, and the label keeps the
            // TextView's own style.
            SpannableString(it).also { string ->
                val tFaceValues = ResourcesCompat.getFont(context!!, R.font.fm_user_data_home_values)
                string.setSpan(GzSpanTypeface("", tFaceValues, ViewUtils.sp2px(context, 32f), resColor(R.color.color_white)), 0, it.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                view!!.findViewById<TextView>(R.id.layout_fm_user_data_detail_tv_card_1).text = string
            }
        }


        // 更新背景
        view!!.findViewById<LinearLayout>(R.id.layout_fm_user_exercise_detail_card_root).background = background
    }

    /**
     * 创建本日/周/月的数据basic
     */
    fun createSpannableStringOfWeekMonthDataList(sleft: String, txtSize: Float = 24f): SpannableString? {
        // The method returns null unless sleft is non-empty and contains a newline. For
        // "12.5\nkm", indices 0 to 4 get the typeface at txtSize sp in grey_800, and indices 4 to
        // the end, including the newline, get 12sp in grey_501.
        var sstring: SpannableString? = null
        if (!TextUtils.isEmpty(sleft) && sleft.contains("\n")) {
            SpannableString(sleft).let {
                val tFaceValues = ResourcesCompat.getFont(context!!, R.font.fm_user_data_home_values)
                it.setSpan(GzSpanTypeface("", tFaceValues, ViewUtils.sp2px(context, txtSize), resColor(R.color.color_grey_800)), 0, sleft.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(resources, 12f)), sleft.indexOf("\n"), sleft.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.setSpan(ForegroundColorSpan(resColor(R.color.color_grey_501)), sleft.indexOf("\n"), sleft.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                sstring = it
            }
        }
        return sstring
    }

    override fun onInvisible() {
    }


}
