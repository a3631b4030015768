/*
 * Screen with two calendar grids, the current month and the next, where the member taps days and
 * sends them as one comma-separated date list for a store. init builds both grids from
 * NationalCommonConfirmWeekUtil, then attaches the presenter and asks for basic info. onLoaded
 * blocks days after the card expiry and days already taken, drops picks that became blocked, and
 * redraws. Each tap and each load resets statuses 1 to 4 to 0 and lets setSeriseList mark runs
 * again from the picked days. confirm merges both months in date order and sends them; after a
 * success, the dialog button asks ActsUtils to close the flow.
 */
package com.gardetra.club.guangzhu.ui.home.national_common

import android.graphics.Color
import android.util.SparseArray
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.BaseRespose
import com.gardetra.club.guangzhu.bean.NationalCommonConfirmBasicBean
import com.gardetra.club.guangzhu.bean.NationalCommonConfirmDaysBean
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.utils.ActsUtils
import com.gardetra.club.guangzhu.utils.GzLoadingDialog
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.NationalCommonConfirmWeekUtil
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog
import com.google.gson.Gson
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_national_common_confirm.*

/**
 * 出差申请: 在本月和下月的日历中选择到店日期后提交申请
 *
 * Day status (NationalCommonConfirmWeekUtil): 0 可选, 1~4 已选(单日/连选起点/中间/终点),
 * -1 闭馆或已使用, -2 不可选的月份或会员卡到期后, -3 已预约.
 */
class NationalCommonConfirmActivity : BaseActivityKotWrapper(), INationalCommonConfirmView {
    private val presenter = NationalCommonPresenter()

    // 门店id
    private var storeId = ""

    // 本月、下月的日期, 以及各自已选的日期
    private val months = arrayListOf(arrayListOf<NationalCommonConfirmDaysBean>(), arrayListOf())
    // Index 0 and 1 match months, and each list holds the beans picked in that grid; taps remove
    // entries with remove(bean), so a match depends on the bean's equality.
    private val selectedDays = arrayListOf(arrayListOf<NationalCommonConfirmDaysBean>(), arrayListOf())

    private var loadingDialog: GzLoadingDialog? = null

    override fun layoutResId(): Int = R.layout.activity_national_common_confirm

    override fun init() {
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this)
        GzSlidr.init(this)
        // Registers this activity in the ActsUtils list, which is the same helper called after a
        // successful apply.
        ActsUtils.instance().attachAct2List(this)
        layout_title_root.setBackgroundColor(resColor(R.color.color_white))
        layout_title_btn_back.setOnClickListener { finish() }
        layout_title_tv_title.text = "出差申请"

        // A missing extra leaves storeId empty, and that empty id is still sent by confirm.
        storeId = intent.getStringExtra("club_info_club_id") ?: ""
        loadingDialog = GzLoadingDialog.attach(this)

        // Index 0 asks getOneDayOfMonth for the current month and index 1 for the next, because
        // index == 1 is passed as the flag.
        initMonth(0, ancc_tv_month_0, ancc_rv_calendar_0)
        initMonth(1, ancc_tv_month_1, ancc_rv_calendar_1)

        ancc_btn_confirm.setOnClickListener { confirm() }

        // The grids are filled before the query starts, so onLoaded always has day beans in months
        // to mark.
        presenter.attach(this)
        presenter.queryBasicInfo()
    }

    private fun initMonth(index: Int, title: TextView, rv: RecyclerView) {
        val firstDay = NationalCommonConfirmWeekUtil.getOneDayOfMonth(index == 1)
        title.text = "${firstDay.year}年${firstDay.month}月"
        months[index].addAll(NationalCommonConfirmWeekUtil.getWholeMonthDay(firstDay))
        // Seven columns give one row per week.
        rv.layoutManager = GridLayoutManager(this, 7)
        rv.isNestedScrollingEnabled = false
        rv.adapter = object : UnicoRecyAdapter<NationalCommonConfirmDaysBean>(this, months[index], R.layout.item_national_common_confirm_day) {
            override fun convert(holder: UnicoViewsHolder?, item: NationalCommonConfirmDaysBean?, position: Int, payloads: MutableList<Any>?) {
                val tv = holder?.getView(R.id.item_national_common_confirm_day_tv) as TextView?
                tv?.text = item?.txtDay ?: ""
                // Status 0 gets dark text, 1 to 4 white text on the theme color, and negative or
                // null statuses grey text on a clear background.
                tv?.setTextColor(when (item?.status) {
                    0 -> Color.parseColor("#333333")
                    1, 2, 3, 4 -> Color.WHITE
                    else -> Color.parseColor("#CDCDCD")
                })
                tv?.setBackgroundColor(when (item?.status) {
                    1, 2, 3, 4 -> resColor(R.color.color_main_theme)
                    else -> Color.TRANSPARENT
                })
            }

            override fun itemClickObtain(v: android.view.View?, bean: NationalCommonConfirmDaysBean?, position: Int) {
                // Closed, used, unselectable or booked days (any negative status) ignore taps.
                if (bean == null || bean.status < 0) return
                val selected = selectedDays[index]
                // A day with status 0 is added; a day with status 1 to 4 is removed, so tapping
                // the middle of a run takes just that day out and splits the run.
                if (bean.status == 0) selected.add(bean) else selected.remove(bean)
                // 重新计算连选区域
                for (day in months[index]) if (day.status in 1..4) day.status = 0
                // A new empty SparseArray is passed on every call, and the selection is recomputed
                // from scratch over the whole month.
                NationalCommonConfirmWeekUtil.setSeriseList(selected, SparseArray(), months[index])
                // The whole grid is refreshed, because one tap can change the status of the days
                // next to it.
                notifyDataSetChanged()
            }
        }
    }

    private fun confirm() {
        // Sorting by secondsOfDay puts the picks in date order even when a day of the next month
        // was tapped before a day of this month.
        val days = (selectedDays[0] + selectedDays[1]).sortedBy { it.secondsOfDay }
        // With nothing picked, only a toast is shown; no request is sent and the loading dialog is
        // not started.
        if (days.isEmpty()) {
            GzToastTool.instance(this).show("请选择出差日期")
            return
        }
        // Started here and closed in onConfirmCompleted or onFailed.
        loadingDialog?.start()
        // Each date is written with zero-padded month and day, so month 3 day 7 become -03-07, and
        // the dates are joined by commas.
        presenter.confirmApply(storeId, days.joinToString(",") { String.format("%d-%02d-%02d", it.year, it.month, it.day) })
    }

    override fun onLoaded(resp: Response<String>) {
        val bean = Gson().fromJson(resp.body(), NationalCommonConfirmBasicBean::class.java)
        // A non-zero status shows the server message and leaves both grids as they were.
        if (bean.status != 0) {
            GzToastTool.instance(this).show(bean.msg)
            return
        }
        // A null expiryDate shows the label with nothing after it.
        ancc_tv_expiry.text = "会员卡有效期至: ${bean.expiryDate ?: ""}"
        // 会员卡到期后的日期与已占用的日期不可选
        for (index in 0..1) {
            // A null selected list becomes an empty one, so only the expiry date blocks days.
            NationalCommonConfirmWeekUtil.parseUsedDayAndMembershipCardDate(bean.expiryDate, bean.selected ?: arrayListOf(), months[index])
            // 已选日期中变为不可选的移出, 并重新计算连选区域
            selectedDays[index].removeAll { it.status < 0 }
            // The same reset and recompute as the tap handler, so runs broken by newly blocked
            // days are redrawn correctly.
            for (day in months[index]) if (day.status in 1..4) day.status = 0
            NationalCommonConfirmWeekUtil.setSeriseList(selectedDays[index], SparseArray(), months[index])
        }
        ancc_rv_calendar_0.adapter?.notifyDataSetChanged()
        ancc_rv_calendar_1.adapter?.notifyDataSetChanged()
    }

    override fun onConfirmCompleted(resp: Response<String>) {
        // The loading dialog closes before parsing, so it is gone on both success and error
        // status.
        loadingDialog?.cancel()
        val respose = Gson().fromJson(resp.body(), BaseRespose::class.java)
        if (respose.status != 0) {
            GzToastTool.instance(this).show(respose.msg)
            return
        }
        GzNorDialog.attach(this)
                .msg("申请成功")
                .btnCancel("", null)
                .btnOk("知道了") { dialog, _ ->
                    dialog.dismiss()
                    // Runs only from the dialog button, after the dialog is dismissed.
                    ActsUtils.instance().exitActAfterNationalCommonSuccess()
                }
                .play()
    }

    // Network failure closes the loading dialog and shows a toast; picks and grids stay as they
    // are.
    override fun onFailed() {
        loadingDialog?.cancel()
        GzToastTool.instance(this).show(R.string.loading_data_failed)
    }
}
