/*
 * Shows the signed-in user's fitness summary: today's calories and exercise time, lifetime totals,
 * today's activity counts and the latest body measurement, all drawn as spannable text with a
 * custom value font. `initView` fills every card with placeholder values and wires the click
 * handlers. `data()` then triggers the first pull-to-refresh, which asks the presenter for data
 * unless the user state is -1. The response comes back through `onLoaded` or `onError`, which end
 * the refresh animation and re-render the cards. The fields `bodyMeasureData`,
 * `bodyMeasureTodayData` and `isBodyMeasureDataShow` are shared with the click handlers, so the
 * mask toggle and the share button use the last loaded data without a new request.
 */
package com.gardetra.club.guangzhu.fragment.data

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.bean.data.ShareDataDailyBean
import com.gardetra.club.guangzhu.bean.data.UserDataHomeBean
import com.gardetra.club.guangzhu.fragment.BaseKtLazyFragment
import com.gardetra.club.guangzhu.ui.data.body.UserBodyMeasureActivity
import com.gardetra.club.guangzhu.ui.data.data_detail.UserDataDetailCoachActivity
import com.gardetra.club.guangzhu.ui.data.data_detail.UserDataDetailNoyxActivity
import com.gardetra.club.guangzhu.ui.data.data_detail.UserDataDetailOyxActivity
import com.gardetra.club.guangzhu.ui.data.data_detail.UserDataDetailTuankeActivity
import com.gardetra.club.guangzhu.ui.data.sport_history.UserDataSportHistoryActivity
import com.gardetra.club.guangzhu.ui.home.daily_share.SunpigDailyShareActivity
import com.gardetra.club.guangzhu.ui.home.main.MainActivity
import com.gardetra.club.guangzhu.ui.login.signin.LoginActivity
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper
import com.gardetra.club.guangzhu.utils.GzSpUtil
import com.gardetra.club.guangzhu.utils.GzSpanTypeface
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog
import com.gardetra.club.guangzhu.widget.refresh.GzPullToRefresh
import com.gardetra.club.guangzhu.widget.refresh.PullRefreshLayout
import com.google.gson.Gson
import com.lzy.okgo.model.Response

/**
 * Acts as its own refresh listener and as the presenter's view, so refresh requests and load
 * results both go through this class.
 */
class FmUserDataHome181224 : BaseKtLazyFragment(), PullRefreshLayout.OnRefreshListener, IFmUserDataExpendView {
    private val TAG = javaClass.simpleName
    private val presenter = FmUserDataExpendPresenter()
    /**
     * Becomes true only when a response with status 0 is rendered; `data()` keeps starting a
     * refresh until that happens.
     */
    private var flagLoaded = false
    private var norDialog: GzNorDialog? = null
    /**
     * Latest body measurement from `testData`, kept so the visibility toggle can redraw the card
     * from memory instead of reloading it.
     */
    private var bodyMeasureData: UserDataHomeBean.BodyMeasureData? = null
    /**
     * Today's aggregate data, kept for the share button's `calorieDay`; while it is null the share
     * uses "0".
     */
    private var bodyMeasureTodayData: UserDataHomeBean.TodayData? = null
    /**
     * Starts true; when false, every body-measure value is drawn as "* *" instead of the real
     * number.
     */
    private var isBodyMeasureDataShow = true

    companion object {
        @JvmStatic
        fun instance(): FmUserDataHome181224 {
            // Creates the fragment with an empty arguments bundle, so code that reads `arguments`
            // gets a non-null bundle.
            return FmUserDataHome181224().apply { arguments = Bundle() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_fm_user_data_home_181224, container, false)
    }

    /**
     * Runs each lambda in the array in order through `forEach`: placeholder content first, then
     * click listeners, then elevation. All of them call `requireView()`, so this must run after
     * `onCreateView` has returned the layout.
     */
    override fun initView() {
        requireView().findViewById<GzPullToRefresh>(R.id.layout_fm_user_data_refresh_layout).apply {
            disableLoadMore()
            setHeaderTextColor(resColor(R.color.color_white))
            setHeaderBackgroundColor(Color.parseColor("#484B5A"))
            setPullDownMaxDistance(ViewUtils.dp2px(this@FmUserDataHome181224.context, 60f))
            setPullUpMaxDistance(0)
            setOnRefreshListener(this@FmUserDataHome181224)
        }
        presenter.attach(this)
        // `checkUserState` shows its prompt through this dialog; the `?.` chain there means that
        // if it is null, no prompt appears but the click is still blocked.
        norDialog = GzNorDialog.attach(context)
        /*default data*/
        arrayOf(
                { titleData("0", "0") },
                { homeTotalData(0, 0, 0) },
                { homeTodaySportData("0", "0", "0", "0") },
                {
                    // Before `onLoaded` has stored `testData`, each value falls back to "- -"; if
                    // the view is rebuilt on the same instance, the cached values are shown again.
                    bodyMeasureData(
                            bodyMeasureData?.weight ?: "- -",
                            bodyMeasureData?.bmi ?: "- -",
                            bodyMeasureData?.pbf ?: "- -",
                            bodyMeasureData?.gslm ?: "- -")
                },
                {
                    // Each tap flips the mask flag and redraws all four values from the cached
                    // measurement, using the same fallbacks as `onLoaded`.
                    requireView().findViewById<ImageView>(R.id.layout_fm_user_data_home_body_measure_btn_visibility).setOnClickListener { view ->
                        isBodyMeasureDataShow = !isBodyMeasureDataShow
                        val maskedValue = "* *"
                        bodyMeasureData(
                                if (isBodyMeasureDataShow) bodyMeasureData?.weight ?: "- -" else maskedValue,
                                if (isBodyMeasureDataShow) bodyMeasureData?.bmi ?: "- -" else maskedValue,
                                if (isBodyMeasureDataShow) bodyMeasureData?.pbf ?: "- -" else maskedValue,
                                if (isBodyMeasureDataShow) bodyMeasureData?.gslm ?: "- -" else maskedValue)
                        view.isSelected = !isBodyMeasureDataShow // 当isBodyMeasureDataShow为false，图标为选择状态
                    }
                },
                {
                    // Like the other detail buttons below, this one checks the login state first
                    // and opens its screen with `data_detail_tab_index` 0.
                    requireView().findViewById<TextView>(R.id.fm_user_data_home_title_btn_history).setOnClickListener {
                        if (!checkUserState()) return@setOnClickListener
                        startActivity(Intent(context, UserDataSportHistoryActivity::class.java).apply {
                            putExtra("data_detail_tab_index", 0)
                        })
                    }
                },
                {
                    requireView().findViewById<TextView>(R.id.layout_fm_user_data_home_today_tv_oyx).setOnClickListener {
                        if (!checkUserState()) return@setOnClickListener
                        startActivity(Intent(context, UserDataDetailOyxActivity::class.java).apply {
                            putExtra("data_detail_tab_index", 0)
                        })
                    }
                },
                {
                    requireView().findViewById<TextView>(R.id.layout_fm_user_data_home_today_tv_nooyx).setOnClickListener {
                        if (!checkUserState()) return@setOnClickListener
                        startActivity(Intent(context, UserDataDetailNoyxActivity::class.java).apply {
                            putExtra("data_detail_tab_index", 0)
                        })
                    }
                },
                {
                    requireView().findViewById<TextView>(R.id.layout_fm_user_data_home_today_tv_coach).setOnClickListener {
                        if (!checkUserState()) return@setOnClickListener
                        startActivity(Intent(context, UserDataDetailCoachActivity::class.java).apply {
                            putExtra("data_detail_tab_index", 0)
                        })
                    }
                },
                {
                    requireView().findViewById<TextView>(R.id.layout_fm_user_data_home_today_tv_tuanke).setOnClickListener {
                        if (!checkUserState()) return@setOnClickListener
                        startActivity(Intent(context, UserDataDetailTuankeActivity::class.java).apply {
                            putExtra("data_detail_tab_index", 0)
                        })
                    }
                },
                {
                    requireView().findViewById<LinearLayout>(R.id.layout_fm_user_data_home_body_measure_btn_detail).setOnClickListener {
                        if (!checkUserState()) return@setOnClickListener
                        startActivity(Intent(context, UserBodyMeasureActivity::class.java).apply {
                            // The empty test id and the false history flag distinguish this entry
                            // from opening a record from the history list.
                            putExtra("user_body_measure_test_id", "")
                            putExtra("user_body_measure_test_from_history", false)
                        })
                    }
                }, {
            // Records an analytics event and opens the share screen with type 1. The only live
            // value passed is today's calorie figure from `bodyMeasureTodayData`; the remaining
            // fields are fixed literals.
            requireView().findViewById<ImageView>(R.id.fm_user_data_home_title_btn_share).setOnClickListener {
                if (!checkUserState()) return@setOnClickListener
                GzJAnalysisHelper.eventCount(context, "数据首页_分享")
                // 启动分享页
                startActivity(Intent(context, SunpigDailyShareActivity::class.java).putExtra("daily_share_data_type", 1).putParcelExtra(
                        "daily_share_data",
                        ShareDataDailyBean(
                                GzCharTool.formatDate4CurSecond(),
                                "2",
                                "1",
                                bodyMeasureTodayData?.calorieDay ?: "0",
                                null,
                                null,
                                "2.1",
                                "21.02")))
            }
        }, {
            // 添加阴影
            requireView().findViewById<LinearLayout>(R.id.layout_fm_user_data_home_body_measure_btn_detail).apply {
                // Converts 3dp to pixels and then to the Float that `elevation` expects; the title
                // card below gets the same value.
                elevation = ViewUtils.dp2px(this@FmUserDataHome181224.context, 3f).toFloat()
            }
            requireView().findViewById<LinearLayout>(R.id.layout_fm_user_data_home_title_tmp_root).apply {
                elevation = ViewUtils.dp2px(this@FmUserDataHome181224.context, 3f).toFloat()
            }
        }).forEach { it() }
    }

    /**
     * Sets the status bar color on every call. It refreshes only while no load has succeeded, so
     * returning to the fragment after a successful load does not refetch.
     */
    override fun data() {
        StatusBarUtil.setColorAndDarkFontInFragment(
                context,
                requireView().findViewById<View>(R.id.layout_fm_user_data_top_line),
                Color.parseColor("#484B5A"),
                false)
        // Calls the listener method directly; this fetches the data without the user pulling down.
        if (!flagLoaded) onRefresh()
    }

    override fun onLoading() {

    }

    /**
     * A user state of -1 means not logged in. In that case the refresh spinner is closed at once
     * and no request is made, so the placeholders stay.
     */
    override fun onRefresh() {
        if (GzSpUtil.instance().userState() == -1) {
            actionRefreshCompleted(
                    1,
                    requireView().findViewById<GzPullToRefresh>(R.id.layout_fm_user_data_refresh_layout)
            )
        } else {
            // The presenter was given this view in `initView`; its result arrives in `onLoaded` or
            // `onError`.
            presenter.expendMainData()
        }
    }

    /**
     * Ends the refresh animation before parsing, so the header resets even when the status check
     * below returns early.
     */
    override fun onLoaded(response: Response<String>?) {
        actionRefreshCompleted(
                1,
                requireView().findViewById<GzPullToRefresh>(R.id.layout_fm_user_data_refresh_layout)
        )
        //data：cumulativeDataDay - 统计当日的运动数据；cumulativeData - 统计所有的数据；testData - 最近一次的体测数据
        val mData = Gson().fromJson<UserDataHomeBean>(response?.body(), UserDataHomeBean::class.java)
        // On a non-zero status, the server message is shown and nothing is rendered; `flagLoaded`
        // stays false, so the next `data()` call retries.
        if (mData.status != 0) {
            GzToastTool.instance(context).show(mData.msg)
            return
        }

        flagLoaded = true
        // Each missing today field falls back to "0", which the render helpers handle as a zero
        // value.
        val dataDay = mData.cumulativeDataDay
        titleData(
                dataDay?.calorieDay ?: "0",
                dataDay?.minDay ?: "0")
        homeTodaySportData(
                dataDay?.runDistance ?: "0",
                dataDay?.anaerobic ?: "0",
                dataDay?.coachTime ?: "0",
                dataDay?.curriculumTime ?: "0")

        val dataAll = mData.cumulativeData
        // Missing cumulative fields fall back to 0; `minAll` is converted to Int before display.
        homeTotalData(
                dataAll?.cumulativeDays ?: 0,
                dataAll?.calorieAll ?: 0,
                dataAll?.minAll?.toInt() ?: 0)

        // Both caches are replaced on every successful load, so the toggle and the share button
        // always use the latest response.
        bodyMeasureData = mData.testData
        bodyMeasureTodayData = mData.cumulativeDataDay
        val maskedValue = "* *"
        // Redraws the card according to the current mask state, so values the user has hidden stay
        // hidden after a refresh.
        bodyMeasureData(
                if (isBodyMeasureDataShow) bodyMeasureData?.weight ?: "- -" else maskedValue,
                if (isBodyMeasureDataShow) bodyMeasureData?.bmi ?: "- -" else maskedValue,
                if (isBodyMeasureDataShow) bodyMeasureData?.pbf ?: "- -" else maskedValue,
                if (isBodyMeasureDataShow) bodyMeasureData?.gslm ?: "- -" else maskedValue)
        // 当前圆形按钮状态（选择/非选择），和体测数据（可见/不可见）处于相反状态
        requireView().findViewById<ImageView>(R.id.layout_fm_user_data_home_body_measure_btn_visibility).isSelected = !isBodyMeasureDataShow
        // 体测日期
        requireView().findViewById<TextView>(R.id.layout_fm_user_data_home_body_measure_tv_date).text = bodyMeasureData?.date ?: ""
    }

    /**
     * Ends the refresh and shows a failure toast; the cards and `flagLoaded` keep their previous
     * state.
     */
    override fun onError() {
        actionRefreshCompleted(
                1,
                requireView().findViewById<GzPullToRefresh>(R.id.layout_fm_user_data_refresh_layout)
        )
        GzToastTool.instance(context).show(R.string.loading_data_failed)
    }

    override fun onInvisible() {

    }

    /**
     * Renders the header. For example, calories "350" become "350 kcal" with the 36sp white span
     * over characters 0–3 only. The seconds value is formatted and followed by a newline and a
     * label, and the 24sp span covers only the text before that newline. Empty strings are treated
     * as 0.
     */
    private fun titleData(subCalorie: String, timeSportSecond: String) {
        //region 用户首页卡路里
        val title = "$subCalorie kcal"
        val style = SpannableString(title)
        val styleKcalNum = GzSpanTypeface(
                "",
                ResourcesCompat.getFont(context, R.font.fm_user_data_home_values),
                ViewUtils.sp2px(context, 36f),
                resColor(R.color.color_white))
        style.setSpan(styleKcalNum, 0, subCalorie.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.fm_user_data_home_title_tv_sub_kcal).let {
            it.text = style

        }

        //换表标志
        val convertSymbolPair = GzCharTool.convertUserDataHomeSubCalorie(context, if (TextUtils.isEmpty(subCalorie)) 0 else subCalorie.toInt())
        // The pair's first item is the conversion text and its second is a drawable placed to the
        // left. `setCompoundDrawables` draws it only if its bounds are already set.
        requireView().findViewById<TextView>(R.id.layout_fm_user_data_title_convert_symbol).let {
            it.text = convertSymbolPair.first
            it.setCompoundDrawables(convertSymbolPair.second, null, null, null)
        }
//endregion

        //region 今日运动时长(秒数)
        val title2 = GzCharTool.formatSecondInDataDetail(if (TextUtils.isEmpty(timeSportSecond)) 0L else timeSportSecond.toLong()) + "\n今日运动时长"
        val style2 = SpannableString(title2)
        val styleKcalNum2 = GzSpanTypeface(
                "",
                ResourcesCompat.getFont(context, R.font.fm_user_data_home_values),
                ViewUtils.sp2px(context, 24f),
                resColor(R.color.color_white))
        // The span ends at the newline, so the label line keeps the TextView's default style.
        style2.setSpan(styleKcalNum2, 0, title2.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        requireView().findViewById<TextView>(R.id.layout_fm_user_data_title_tv_sport_time).let {
            it.text = style2

        }
        //endregion
    }

    /**
     * Each total becomes "number\nlabel". For example, 12 days gives "12\n累计锻炼(天)", and both the
     * 24sp font span and the white color span cover characters 0–2. The same pattern is repeated
     * for calories and minutes.
     */
    private fun homeTotalData(totalDays: Int, totalCalorie: Int, totalSportTime: Int) {
        //首页累计
        //累计锻炼
        val totalDayTitle = "$totalDays\n累计锻炼(天)"
        val totalDayStyle = SpannableString(totalDayTitle)
        val styleKcalNum = GzSpanTypeface(
                "",
                ResourcesCompat.getFont(context, R.font.fm_user_data_home_values),
                ViewUtils.sp2px(context, 24f),
                resColor(R.color.color_white))

        totalDayStyle.setSpan(styleKcalNum, 0, totalDayTitle.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        totalDayStyle.setSpan(ForegroundColorSpan(resColor(R.color.color_white)), 0, totalDayTitle.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        requireView().findViewById<TextView>(R.id.layout_fm_user_data_home_sub_tv_days).text = totalDayStyle
        //累计消耗
        val totalCalorieTitle = "$totalCalorie\n累计消耗(kcal)"
        val totalCalorieStyle = SpannableString(totalCalorieTitle)
        totalCalorieStyle.setSpan(GzSpanTypeface(
                "",
                ResourcesCompat.getFont(context, R.font.fm_user_data_home_values),
                ViewUtils.sp2px(context, 24f),
                resColor(R.color.color_white)),
                0, totalCalorieTitle.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        totalCalorieStyle.setSpan(ForegroundColorSpan(resColor(R.color.color_white)), 0, totalCalorieTitle.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        requireView().findViewById<TextView>(R.id.layout_fm_user_data_home_sub_tv_calorie).text = totalCalorieStyle
        //累计时常
        val totalSportTimeTitle = "$totalSportTime\n累计时长(分)"
        val totalSportTimeStyle = SpannableString(totalSportTimeTitle)
        totalSportTimeStyle.setSpan(GzSpanTypeface(
                "",
                ResourcesCompat.getFont(context, R.font.fm_user_data_home_values),
                ViewUtils.sp2px(context, 24f),
                resColor(R.color.color_white)),
                0, totalSportTimeTitle.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        totalSportTimeStyle.setSpan(ForegroundColorSpan(resColor(R.color.color_white)), 0, totalSportTimeTitle.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.layout_fm_user_data_home_sub_tv_sport_time).text = totalSportTimeStyle
    }

    /**
     * Empty arguments become "0.0" for distance and "0" for the rest. Distance is parsed as a
     * Double and shown with 2 decimals; the other values are parsed as Int. Each value is compared
     * with zero to choose its highlight color.
     */
    private fun homeTodaySportData(soyxArg: String, snoOyxArg: String, scoachArg: String, stuankeArg: String) {
        val soyx = if (TextUtils.isEmpty(soyxArg)) "0.0" else soyxArg
        val snoOyx = if (TextUtils.isEmpty(snoOyxArg)) "0" else snoOyxArg
        val scoach = if (TextUtils.isEmpty(scoachArg)) "0" else scoachArg
        val stuanke = if (TextUtils.isEmpty(stuankeArg)) "0" else stuankeArg
        //注意_首页今日运动数据 - 拼接公里数
        requireView().findViewById<TextView>(R.id.layout_fm_user_data_home_today_tv_oyx).text = convertStyle4TodayData(
                "${GzCharTool.formatNum4SportRecord(soyx.toDouble(), 2)}" +
                        "\n今日有氧运动 (公里)",
                soyx.toDouble() == 0.toDouble())
        //注意_首页今日运动数据 - 拼接克数
        requireView().findViewById<TextView>(R.id.layout_fm_user_data_home_today_tv_nooyx).text = convertStyle4TodayData(
                "${snoOyx}" +
                        "\n今日无氧运动 (千克)",
                snoOyx.toInt() == 0)
        requireView().findViewById<TextView>(R.id.layout_fm_user_data_home_today_tv_coach).text = convertStyle4TodayData(
                "${scoach}" +
                        "\n今日私教课 (节)",
                scoach.toInt() == 0)
        requireView().findViewById<TextView>(R.id.layout_fm_user_data_home_today_tv_tuanke).text = convertStyle4TodayData(
                "${stuanke}" +
                        "\n今日团操课 (节)",
                stuanke.toInt() == 0)
    }

    /**
     * Applies a 36sp span from the start up to the first newline, in a pale green when the value
     * is zero and in the theme color otherwise. `sdata` must contain "\n", otherwise `indexOf`
     * returns -1 and `setSpan` is given an invalid end; every caller appends one.
     */
    private fun convertStyle4TodayData(sdata: String, isZero: Boolean): SpannableString {
        val style = SpannableString(sdata)
        val typeFace = GzSpanTypeface(
                "",
                ResourcesCompat.getFont(context, R.font.fm_user_data_home_values),
                ViewUtils.sp2px(context, 36f),
                if (isZero) Color.parseColor("#C2DB8C") else resColor(R.color.color_main_theme))
        style.setSpan(typeFace, 0, sdata.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return style
    }

    /**
     * An empty value shows as "- -". Text that `isDoubleOrFloat` accepts is reformatted to one
     * decimal place, and anything else (such as the mask "* *") is shown as given. The value is
     * then placed above `label`, with a 24sp grey span over it. `home` supplies the context and
     * colors.
     */
    private fun innerData(home: FmUserDataHome181224, data: String, label: String): SpannableString {
        val tempData = if (TextUtils.isEmpty(data)) "- -" else if (GzCharTool.isDoubleOrFloat(data)) GzCharTool.formatNum4SportRecord(data.toDouble(), 1) else data
        val bodyMeasureTemp = "$tempData\n$label"
        val bodyMeasueTempStyle = SpannableString(bodyMeasureTemp)
        val bodyMeasureTemp_typeface_weight = GzSpanTypeface(
                "",
                ResourcesCompat.getFont(home.context, R.font.fm_user_data_home_values),
                ViewUtils.sp2px(home.context, 24f),
                home.resColor(R.color.color_grey_800))
        bodyMeasueTempStyle.setSpan(bodyMeasureTemp_typeface_weight, 0, bodyMeasueTempStyle.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return bodyMeasueTempStyle
    }

    /**
     * Fills the four measurement cells in order: weight, BMI, body-fat rate (`tizhi`) and skeletal
     * muscle, each with a fixed unit label.
     */
    private fun bodyMeasureData(weight: String, bmi: String, tizhi: String, gslm: String) {
        requireView().findViewById<TextView>(R.id.layout_fm_user_data_home_body_measure_tv_weight).text = innerData(this, weight, "体重 (kg)")
        requireView().findViewById<TextView>(R.id.layout_fm_user_data_home_body_measure_tv_bmi).text = innerData(this, bmi, "BMI")
        requireView().findViewById<TextView>(R.id.layout_fm_user_data_home_body_measure_tv_tizhi).text = innerData(this, tizhi, "体脂率 (%)")
        requireView().findViewById<TextView>(R.id.layout_fm_user_data_home_body_measure_tv_gslm).text = innerData(this, gslm, "骨骼肌 (kg)")
    }

    /**
     * Returns false at once for a logged-out user (state -1) and shows a prompt asynchronously.
     * Only if the context is `MainActivity` does "现在登录" start `LoginActivity` for result with
     * request code 10086 and `sunpig_login_flag` 1. In any other host, the dialog just closes.
     */
    private fun checkUserState(): Boolean {
        //判断用户状态（登录 / 非登录）
        if (GzSpUtil.instance().userState() == -1) {
            norDialog
                    ?.msg("登录后继续操作!")
                    ?.btnCancel("取消", null)
                    ?.btnOk("现在登录") { dlg, _ ->
                        dlg.dismiss()
                        // `startActivityForResult` is called on the activity, so its result goes
                        // to `MainActivity` and not to this fragment.
                        if (context is MainActivity) {
                            (context as MainActivity).startActivityForResult(
                                    Intent(context, LoginActivity::class.java).putExtra("sunpig_login_flag", 1),
                                    10086)
                        }
                    }
                    ?.play()
            return false
        } else {
            return true
        }
    }
}
