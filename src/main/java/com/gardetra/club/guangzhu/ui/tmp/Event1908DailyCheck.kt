/*
 * Shows a daily check-in screen: a month calendar grid, a balance label, a check-in button and a
 * fixed list of rules. `init` attaches the presenter, builds both lists, then asks the presenter
 * for check-in data. The presenter answers through `onLoaded`, `onConfirm` or `onFailed`.
 * `initList` fills the shared `dateDatas` list, and `onLoaded` later marks checked-in days in that
 * same list. So `initList` must run before any response arrives. A successful confirm calls
 * `dailyCheckData` again, which refreshes the calendar and the button.
 */
package com.gardetra.club.guangzhu.ui.tmp

import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.BaseRespose
import com.gardetra.club.guangzhu.bean.GzPair
import com.gardetra.club.guangzhu.bean.NationalCommonConfirmDaysBean
import com.gardetra.club.guangzhu.bean.event.Event1908DailyCheckDataBean
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.ui.my.redpacket.MyRedpacketCashActivity
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.NationalCommonConfirmWeekUtil
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog
import com.gardetra.club.guangzhu.widget.GzTextView
import com.google.gson.Gson
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_tmp_event_1908_daily_check.*
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Day status codes used throughout: -2 marks a day of the previous or next month, -3 a past day of
 * this month, 0 today or a later day, and -4 a day already checked in.
 */
class Event1908DailyCheck : BaseActivityKotWrapper(), ITmpEventsView {

    /**
     * Reused for the error message after a failed confirm; `onLoaded` builds its own dialog.
     */
    private var norDialog: GzNorDialog? = null

    private val presenter = TmpEventPresenter()
    /**
     * Calendar cells shared by the grid adapter and `onLoaded`, which mutates their `status` in
     * place.
     */
    private val dateDatas = arrayListOf<NationalCommonConfirmDaysBean>()
    override fun layoutResId() = R.layout.activity_tmp_event_1908_daily_check

    /**
     * `presenter.attach` comes before `dailyCheckData`, and `initList` fills `dateDatas` before
     * the request that will mark it.
     */
    override fun init() {
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this)
        GzSlidr.init(this)
        presenter.attach(this)
        norDialog = GzNorDialog.attach(this)

        aatedc_title_btn_back.setOnClickListener { finish() }

        initView()
        initList()

        presenter.dailyCheckData()
    }

    private fun initView() {
        atedc_btn_redpacket_detail.setOnClickListener { startActivity(Intent(this, MyRedpacketCashActivity::class.java)) }

        atedc_btn_confirm.setOnClickListener {
            if (!it.isEnabled) return@setOnClickListener

            // The outcome arrives in `onConfirm`.
            presenter.dailyCheckConfirm()
        }

        // The colour span runs from the space to the end, so only the month part after the label
        // is orange.
        atedc_cont_tv_current_month.text = SpannableString("签到日历 ${GzCharTool.currentMonth(false)}").apply {
            setSpan(ForegroundColorSpan(Color.parseColor("#FF761E")), indexOf(" "), length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Placeholder balance until `onLoaded` rewrites it with the same spans: the text from ": "
        // is yellow, and the amount from "¥" is 18sp.
        atedc_tv_redpacket_reminder.text = SpannableString("幸运红包余额: ¥0.0").apply {
            setSpan(ForegroundColorSpan(Color.parseColor("#FFF279")), indexOf(": "), length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(this@Event1908DailyCheck, 18f)), indexOf("¥"), length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun initList() {
        atedc_cont_rv_calendar.apply {
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            // Seven columns, one per weekday.
            layoutManager = GridLayoutManager(this@Event1908DailyCheck, 7)
            isFocusable = false
        }

        // 当前月
        val instance = NationalCommonConfirmWeekUtil.getCalendar().apply { time = Date(System.currentTimeMillis()) }
        // `Calendar.MONTH` is zero-based, so 1 is added to match the beans' month numbering.
        val currentMonth = instance[Calendar.MONTH] + 1
        val currentYear = instance[Calendar.YEAR]

        // [1]伪月历：上个月 + 本月 + 下个月
        val wantedDate = NationalCommonConfirmWeekUtil.getWholeMonthDay(NationalCommonConfirmWeekUtil.getOneDayOfMonth(false))

        // Clearing first keeps a repeated call from appending a second month of cells.
        if (dateDatas.isNotEmpty()) dateDatas.clear()
        dateDatas.addAll(wantedDate)

        // The date string below is not zero-padded, for example a month of 8 rather than 08.
        // `SimpleDateFormat` still parses such shorter numeric fields.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("Asia/Shanghai") }
        val instanceAnother = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"))

        dateDatas.forEach {
            // 上、下个月显示状态
            if (it.isLastMonthDay || it.isNextMonthDay) it.status = -2
            // 本月：已过的日期为过期状态，其余为未到状态
            else {
                // Only days before today in the current year and month become -3. If today is the
                // 10th, the 1st to 9th get -3 and the 10th onward get 0.
                if (it.year == currentYear && it.month == currentMonth && it.day < instance[Calendar.DAY_OF_MONTH]) it.status = -3 else it.status = 0
            }

            // 每天对应的周
            try {
                instanceAnother.time = sdf.parse("${it.year}-${it.month}-${it.day}")
                // `DAY_OF_WEEK` is 1 for Sunday. If parsing fails, the catch leaves `week`
                // unchanged.
                it.week = instanceAnother[Calendar.DAY_OF_WEEK]
            } catch (e: Exception) {
            }
        }

        // [2]记录每个周日在列表中的位置
        var indexFor = 0
        val listWeekList = arrayListOf<Pair<Int, NationalCommonConfirmDaysBean>>()
        dateDatas.forEach {
            // Pairs each Sunday's list index with its bean.
            if (it.week == 1) listWeekList.add(indexFor to it)

            indexFor++
        }

        // [3]最后一周若从下个月开始，则去掉该周
        val lastWeek = listWeekList[listWeekList.size - 1]

        // If the last Sunday belongs to the next month, the list is cut just before it. For
        // example, with that Sunday at index 35, the 35 cells at indices 0 to 34 are kept.
        if (lastWeek.second.isNextMonthDay) {
            // Copying first is needed because `subList` is a view over its source list. Taking it
            // from `dateDatas` after `clear()` would not work.
            val wantedDates = ArrayList(dateDatas)
            dateDatas.clear()
            dateDatas.addAll(wantedDates.subList(0, lastWeek.first))
        }

        // The adapter is given `dateDatas` itself, so status changes made in `onLoaded` appear
        // after `notifyDataSetChanged`.
        atedc_cont_rv_calendar.adapter = object : UnicoRecyAdapter<NationalCommonConfirmDaysBean>(
            this@Event1908DailyCheck,
            dateDatas,
            R.layout.item_event_1908_daily_check_cont_grid
        ) {
            override fun convert(holder: UnicoViewsHolder?, item: NationalCommonConfirmDaysBean?, position: Int, payloads: MutableList<Any>?) {
                // 调整底部间距
                holder?.itemView?.apply {
                    val params = holder.itemView?.layoutParams as? ViewGroup.MarginLayoutParams
                    // The 18dp bottom margin is reapplied on every bind to whatever layout params
                    // the recycled view carries.
                    params?.bottomMargin = ViewUtils.dp2px(this@Event1908DailyCheck.resources, 18f)
                    this.layoutParams = params
                }

                val tv = holder?.getView(R.id.item_event_1908_daily_check_cont_grid_txt) as? TextView
                val tag = holder?.getView<View>(R.id.item_event_1908_daily_check_cont_grid_tag)

                tv?.text = item?.txtDay ?: ""
                // Today and future days are orange, past and checked-in days white, and
                // other-month days grey.
                tv?.setTextColor(when (item?.status) {
                    0 -> Color.parseColor("#DF9C64")
                    -3, -4 -> Color.WHITE
                    else -> Color.parseColor("#CDCDCD")
                })

                // 已签到
                if (item?.status == -4) {
                    // For a checked-in day only the tag view is shown; the text background is not
                    // touched in this branch.
                    tag?.visibility = View.VISIBLE
                } else {
                    // Statuses other than 0 and -3 get the transparent colour resource as their
                    // background.
                    val icon = ContextCompat.getDrawable(context, when (item?.status) {
                        0 -> R.mipmap.icon_event_1903_daily_check_day_state_0
                        -3 -> R.mipmap.icon_event_1903_daily_check_day_state_1
                        else -> R.color.transparent
                    })

                    // Bounds come from the drawable's minimum size; a plain colour drawable
                    // reports zero for both.
                    icon?.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight)
                    tv?.background = icon
                    tag?.visibility = View.GONE
                }
            }
        }

        atedc_rv_rules.apply {
            isFocusable = false
            layoutManager = LinearLayoutManager(this@Event1908DailyCheck)
            isNestedScrollingEnabled = false
        }

        // The rules array must hold at least eight entries, because indices 0 to 7 are read below.
        val contents = resources.getStringArray(R.array.event_1908_daily_check_rules)

        val icons = arrayListOf<GzPair<Int, String>>()
        icons.add(GzPair(R.mipmap.icon_event_1908_daily_check_rule_index_1, contents[0]))
        icons.add(GzPair(R.mipmap.icon_event_1908_daily_check_rule_index_2, contents[1]))
        icons.add(GzPair(R.mipmap.icon_event_1908_daily_check_rule_index_3, contents[2]))
        icons.add(GzPair(R.mipmap.icon_event_1908_daily_check_rule_index_4, contents[3]))
        icons.add(GzPair(R.mipmap.icon_event_1908_daily_check_rule_index_5, contents[4]))
        icons.add(GzPair(R.mipmap.icon_event_1908_daily_check_rule_index_6, contents[5]))
        icons.add(GzPair(R.mipmap.icon_event_1908_daily_check_rule_index_7, contents[6]))
        icons.add(GzPair(R.mipmap.icon_event_1908_daily_check_rule_index_8, contents[7]))

        atedc_rv_rules.adapter = object : UnicoRecyAdapter<GzPair<Int, String>>(
            this@Event1908DailyCheck,
            icons,
            R.layout.item_event_1908_daily_check_rules
        ) {
            override fun convert(holder: UnicoViewsHolder?, item: GzPair<Int, String>?, position: Int, payloads: MutableList<Any>?) {

                // 调整底部间距
                holder?.itemView?.apply {
                    val params = holder.itemView?.layoutParams as? ViewGroup.MarginLayoutParams
                    params?.bottomMargin = ViewUtils.dp2px(this@Event1908DailyCheck.resources, 13f)
                    this.layoutParams = params
                }

                val txt = holder?.getView(R.id.item_event_1908_daily_check_rules_txt) as? GzTextView
                val icon = holder?.getView(R.id.item_event_1908_daily_check_rules_icon) as? ImageView

                txt?.text = item?.second ?: ""
                // An icon id of 0 leaves the ImageView's current image as it is.
                if (item?.first != 0) icon?.setImageResource(item?.first ?: 0)
            }
        }
    }

    override fun onLoaded(resp: Response<String>?) {
        // Parses the whole body into the bean; a non-zero `status` means failure, and its `msg` is
        // toasted.
        val result = Gson().fromJson(resp?.body(), Event1908DailyCheckDataBean::class.java)

        if (result.status != 0) {
            GzToastTool.instance(this).show(result.msg)
            return
        }

        // 剩余金额
        atedc_tv_redpacket_reminder.text = SpannableString("幸运红包余额: ¥${GzCharTool.formatNum4SportRecord(result.gymFund, 2)}").apply {
            setSpan(ForegroundColorSpan(Color.parseColor("#FFF279")), indexOf(": "), length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(this@Event1908DailyCheck, 18f)), indexOf("¥"), length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // 签到状态文案
        atedc_btn_confirm.setTextColor(Color.parseColor("#CF5500"))
        // The button text is reset on every load, before deciding whether today is already
        // checked.
        atedc_btn_confirm.text = "签到领福利"

        // [0.1]历史签到的时间点解析与标记
        if (!result.list.isNullOrEmpty()) {
            val instance = NationalCommonConfirmWeekUtil.getCalendar()
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).apply { timeZone = TimeZone.getTimeZone("Asia/Shanghai") }
            result.list?.forEach {
                // Only `createTime` values containing "-" are parsed as yyyy-MM-dd in Shanghai
                // time. Every matching calendar cell becomes -4.
                if (!TextUtils.isEmpty(it.createTime) && it.createTime?.contains("-") == true) {
                    instance.time = sdf.parse(it.createTime)

                    val month = instance[Calendar.MONTH] + 1
                    dateDatas.forEach { temp ->
                        if (temp.year == instance[Calendar.YEAR] && temp.month == month && temp.day == instance[Calendar.DAY_OF_MONTH]) {
                            // 标记为已签到
                            temp.status = -4
                        }
                    }
                }
            }

            atedc_cont_rv_calendar.adapter?.notifyDataSetChanged()
        }

        // 今日是否已签到
        val today = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai")).apply { timeInMillis = result.time ?: System.currentTimeMillis() }
        val checkedToday = dateDatas.any { it.status == -4 && it.year == today[Calendar.YEAR] && it.month == today[Calendar.MONTH] + 1 && it.day == today[Calendar.DAY_OF_MONTH] }
        // A disabled button also makes the click listener return early.
        atedc_btn_confirm.isEnabled = !checkedToday
        if (checkedToday) atedc_btn_confirm.text = "今日已签到"

        // [0.2]本地时间与服务器时间校验
        try {
            val serverTimeZone = TimeZone.getTimeZone("Asia/Shanghai")
            // Compares the server's calendar day with the device's calendar day, both in the
            // Shanghai zone. On a mismatch, a dialog that cannot be cancelled offers only OK,
            // which closes the screen.
            val instance = Calendar.getInstance(serverTimeZone).apply { timeInMillis = result.time ?: 0L }
            val year = instance[Calendar.YEAR]
            val month = instance[Calendar.MONTH] + 1
            val day = instance[Calendar.DAY_OF_MONTH]

            instance.timeInMillis = System.currentTimeMillis()
            val yearE = instance[Calendar.YEAR]
            val monthE = instance[Calendar.MONTH] + 1
            val dayE = instance[Calendar.DAY_OF_MONTH]

            // The `isDestory` check keeps the dialog from being attached after the activity is
            // destroyed.
            if (!isDestory() && !(year == yearE && month == monthE && day == dayE)) GzNorDialog.attach(this)
                .msg("本地时间已被修改 请更改为正确时间!")
                .cancelable(false)
                .btnCancel("", null)
                .btnOk(resString(R.string.dialog_btn_ok)) { dialog, _ ->
                    dialog.dismiss()
                    finish()
                }
                .play()
        } catch (e: Exception) {
        }
    }

    override fun onConfirm(resp: Response<String>?) {
        val resultBaseBean = Gson().fromJson(resp?.body(), BaseRespose::class.java)

        if (resultBaseBean.status != 0) {
            // Shows the server message with only an OK button.
            norDialog?.msg(resultBaseBean.msg)?.btnCancel("", null)?.btnOk(resString(R.string.dialog_btn_ok), null)?.play()
            return
        }

        try {
            // The raw body is parsed again for "name" and "bonus". A missing or mistyped key
            // throws into the empty catch, so no reward dialog appears and no reload happens.
            val jsonObject = JSONObject(resp?.body() ?: "")
            val gzbNum = jsonObject.getString("name")
            val rpAmount = jsonObject.getDouble("bonus")

            // The bonus is formatted to two decimals before being shown.
            DialogEvent1908DailyCheck.with(gzbNum, GzCharTool.formatNum4SportRecord(rpAmount, 2))
                .show(supportFragmentManager)

            // Reloading marks today as -4 and disables the button through `onLoaded`.
            presenter.dailyCheckData()
        } catch (e: Exception) {
        }
    }

    override fun onFailed() {
        // Request failures of either kind end in this generic toast.
        GzToastTool.instance(this).show(R.string.loading_data_failed)
    }
}
