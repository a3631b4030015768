/*
 * Shows one body-measurement result. On refresh it asks FmUserBodyMeasurePresenter for the test
 * whose id came in through instance(), and the presenter answers through onLoaded or onFailed.
 * onLoaded decodes the JSON reply with Gson and maps synType to a layout type 0 to 3, or -1. It
 * then sets section visibility, fills the score header and trend chart, and updates the shared
 * listUsualData rows shown by FmUserBodyMeasureUsualDataAdapter. Last, it sends each item by its
 * type code to a section filler: 6 weight control, 7 metabolism, 8 and 9 per-limb text, 10 pie
 * chart. The rows must be built in initView before the first reply arrives, because parsing edits
 * them in place.
 */
package com.gardetra.club.guangzhu.fragment.data

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.gardetra.club.guangzhu.GzConfig
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.bean.BaseDataRespose
import com.gardetra.club.guangzhu.bean.data.UserBodyMeasureDetailDataBean
import com.gardetra.club.guangzhu.bean.data.UserBodyMeasureUsualDataListBean
import com.gardetra.club.guangzhu.fragment.BaseKtLazyFragment
import com.gardetra.club.guangzhu.ui.data.body.UserBodyMeasureActivity
import com.gardetra.club.guangzhu.ui.data.body.UserBodyMeasureHistoryActivity
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzImgVerticalCenterSpan
import com.gardetra.club.guangzhu.utils.GzSpanTypeface
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.callback.GzDialogClickListener
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog
import com.gardetra.club.guangzhu.widget.GzBodyMeasureRoseLeafPieChart
import com.gardetra.club.guangzhu.widget.line_chart.UserBodyMeasureLineChartRenderer
import com.github.mikephil.charting.data.Entry
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.layout_fm_user_body_measure.*

import java.util.Locale

import kotlin.math.roundToInt

/**
 * 最近测试
 */
class FmUserBodyMeasure : BaseKtLazyFragment(), IUserBodyMeasureView, SwipeRefreshLayout.OnRefreshListener {
    private val TAG = javaClass.simpleName
    /**
     * Attached in initView; it reports back through the IUserBodyMeasureView callbacks onLoaded
     * and onFailed.
     */
    private val presenter = FmUserBodyMeasurePresenter()
    /**
     * Rows for the summary list. The adapter holds this same list instance, so edits and removals
     * made in parseUsualData2List appear only after notifyDataSetChanged.
     */
    private val listUsualData = arrayListOf<UserBodyMeasureUsualDataListBean>()
    /**
     * Read from the arguments in initView; when true, the history button is hidden.
     */
    private var isFromHistory = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_fm_user_body_measure, container, false)
    }

    /**
     * The order matters: attach the presenter so its callbacks have a view, register the refresh
     * listener, queue the first load, build the list, then read the history flag.
     */
    override fun initView() {
        presenter.attach(this)
        layout_fm_user_body_measure_refresh_layout.setOnRefreshListener(this)
        // The first load is posted, so it runs after initView returns and after usualDataList has
        // filled listUsualData. isRefreshing is set by hand and onRefresh is called directly,
        // because setting the flag alone does not invoke the listener.
        layout_fm_user_body_measure_refresh_layout.post {
            layout_fm_user_body_measure_refresh_layout.isRefreshing = true
            onRefresh()
        }

        usualDataList()

        // A missing arguments bundle counts as not opened from history.
        isFromHistory = arguments?.getBoolean("bm_test_from_history") ?: false
        if (!isFromHistory) {
            layout_fm_user_body_measure_btn_history.visibility = View.VISIBLE
            layout_fm_user_body_measure_btn_history.setOnClickListener { startActivity(Intent(context, UserBodyMeasureHistoryActivity::class.java)) }
        } else layout_fm_user_body_measure_btn_history.visibility = View.GONE
    }

    override fun data() {

    }

    /**
     * Reached both by pull-to-refresh and by the posted first load. A missing test id is sent to
     * the presenter as an empty string.
     */
    override fun onRefresh() {
        presenter.bodyMeasure(arguments?.getString("bm_test_id").orEmpty())
    }

    /**
     * Handles the presenter's reply. It stops the spinner, decodes the body into
     * BaseDataRespose<UserBodyMeasureDetailDataBean>, and then either shows the server message or
     * fills every section from respx.data.
     */
    override fun onLoaded(resp: Response<String>?) {
        layout_fm_user_body_measure_refresh_layout.isRefreshing = false
        val respx = Gson().fromJson<BaseDataRespose<UserBodyMeasureDetailDataBean>>(resp?.body(), object : TypeToken<BaseDataRespose<UserBodyMeasureDetailDataBean>>() {}.type)
        // Any non-zero status is treated as an error. The dialog's only button closes the host
        // only when the host is a UserBodyMeasureActivity, and the method returns before any
        // section view is touched.
        if (respx.status != 0) {
            GzNorDialog.attach(context)
                    .msg(respx.msg)
                    .btnCancel("", null)
                    .btnOk("知道了", GzDialogClickListener click@ { norDialog, view ->
                        norDialog.dismiss()
                        if (context is UserBodyMeasureActivity) (context as UserBodyMeasureActivity).finish()
                    }).play()
            return
        }
        // 测试类型
        val SYN_TYPE_INBODY_270 = 0
        val SYN_TYPE_INBODY_160 = 1
        val SYN_TYPE_TONGFANG = 2
        val SYN_TYPE_3D = 3
        // A missing synType counts as "0", which gives type 2. Codes outside the four listed give
        // -1, which takes the default branches of layoutVisibilityWithBMType and initTitleCont.
        // Example: "160" gives 1, which turns on the metabolism progress bar.
        val typex = when (respx.data.synType ?: "0") {
            "270" -> SYN_TYPE_INBODY_270 // inbody 270
            "160" -> SYN_TYPE_INBODY_160 // inbody 160
            "0" -> SYN_TYPE_TONGFANG // 清华同方
            "1" -> SYN_TYPE_3D // 3D模型
            else -> -1
        }
        // 3D模型
        if (typex == SYN_TYPE_3D) layout_fm_user_body_measure_3d_model.setOnClickListener {
            // Bound only for type 3. It opens the URL built from bodyId and scanId in a Custom Tab
            // with a white toolbar.
            CustomTabsIntent.Builder().setToolbarColor(Color.WHITE).build().launchUrl(context,
                    Uri.parse(GzConfig.bodyMeasure2nd(respx.data.bodyId, respx.data.scanId)))
        }

        // 设置对应样式
        layoutVisibilityWithBMType(typex)
        // title部分
        initTitleCont(respx.data.scoreList, respx.data.score, typex)
        // A null or empty date shows as an empty string.
        layout_fm_user_body_measure_tv_measure_date.text = if (TextUtils.isEmpty(respx.data.date)) "" else respx.data.date
        // 参数部分
        if (respx.data.list != null && !respx.data.list.isNullOrEmpty()) parseUsualData2List(respx.data.list!!, typex)
        // 分块
        respx.data.list?.forEach {
            // The summary rows were already updated from this same list just above. Here each item
            // goes to one section by its type code. A null type counts as 0, which matches no
            // branch, and any code outside 6 to 10 is skipped.
            when (it.type?.toInt() ?: 0) {
                6 -> inflateWeightControl(it)
                // The progress-bar form is used only for type 1, which matches the bar visibility
                // chosen in layoutVisibilityWithBMType.
                7 -> inflateBasisMetabolism(it, typex == SYN_TYPE_INBODY_160)
                8 -> {
                    // Per-limb fat text is filled only for types 0, 1 and 2; for type 3 the
                    // section is hidden. Fixed body-part labels are passed only for type 2, so
                    // types 0 and 1 get a low, normal or high label worked out from the range
                    // instead.
                    if (typex == SYN_TYPE_INBODY_270 || typex == SYN_TYPE_INBODY_160 || typex == SYN_TYPE_TONGFANG) {
                        // fa，left,right
                        layout_fm_user_body_measure_fa_tv0.text = convertData2SpannableFromType89(it.zsffm, it.zsffmb, it.zsffms, if (typex == SYN_TYPE_TONGFANG) "左上肢" else "", typex)
                        layout_fm_user_body_measure_fa_tv1.text = convertData2SpannableFromType89(it.ysffm, it.ysffmb, it.ysffms, if (typex == SYN_TYPE_TONGFANG) "右上肢" else "", typex)
                        layout_fm_user_body_measure_fa_tv2.text = convertData2SpannableFromType89(it.zxffm, it.zxffmb, it.zxffms, if (typex == SYN_TYPE_TONGFANG) "左下肢" else "", typex)
                        layout_fm_user_body_measure_fa_tv3.text = convertData2SpannableFromType89(it.yxffm, it.yxffmb, it.yxffms, if (typex == SYN_TYPE_TONGFANG) "右下肢" else "", typex)
                        // fa trunk
                        layout_fm_user_body_measure_fa_tv4.text = convertData2SpannableFromType89(it.zbzf, it.zbzfb, it.zbzfs, if (typex == SYN_TYPE_TONGFANG) "躯干" else "", typex)
                    }
                }
                9 -> {
                    // Same as the type 8 branch, but for muscle. Here type 1 also gets the fixed
                    // body-part labels, so only type 0 shows a range-based label.
                    if (typex == SYN_TYPE_INBODY_270 || typex == SYN_TYPE_INBODY_160 || typex == SYN_TYPE_TONGFANG) {
                        // fm，left,right
                        layout_fm_user_body_measure_m_tv0.text = convertData2SpannableFromType89(it.zsfjr, it.zsfjrb, it.zsfjrs, if (typex == SYN_TYPE_INBODY_160 || typex == SYN_TYPE_TONGFANG) "左上肢" else "", typex)
                        layout_fm_user_body_measure_m_tv1.text = convertData2SpannableFromType89(it.ysfjr, it.ysfjrb, it.ysfjrs, if (typex == SYN_TYPE_INBODY_160 || typex == SYN_TYPE_TONGFANG) "右上肢" else "", typex)
                        layout_fm_user_body_measure_m_tv2.text = convertData2SpannableFromType89(it.zxfjr, it.zxfjrb, it.zxfjrs, if (typex == SYN_TYPE_INBODY_160 || typex == SYN_TYPE_TONGFANG) "左下肢" else "", typex)
                        layout_fm_user_body_measure_m_tv3.text = convertData2SpannableFromType89(it.yxfjr, it.yxfjrb, it.yxfjrs, if (typex == SYN_TYPE_INBODY_160 || typex == SYN_TYPE_TONGFANG) "右下肢" else "", typex)
                        // fm trunk
                        layout_fm_user_body_measure_m_tv4.text = convertData2SpannableFromType89(it.qgjr, it.qgjrb, it.qgjrs, if (typex == SYN_TYPE_INBODY_160 || typex == SYN_TYPE_TONGFANG) "躯干" else "", typex)
                    }
                }
                10 -> roseLeafPieChart(it)
            }
        }
    }

    /**
     * Called by the presenter when the request fails. Only the spinner and a toast change; the
     * sections keep what they last showed.
     */
    override fun onFailed() {
        layout_fm_user_body_measure_refresh_layout.isRefreshing = false
        GzToastTool.instance(context).show(R.string.loading_data_failed)
    }

    override fun onInvisible() {
    }

    /**
     * Builds the fixed summary rows with zeroed values. The last constructor argument is the row's
     * type code, which parseUsualData2List matches against each server item's type. Row 11 is
     * dropped later for every layout type except 3.
     */
    private fun usualDataList() {
        listUsualData.add(UserBodyMeasureUsualDataListBean(R.mipmap.icon_user_body_measure_usual_data_weight, "体重", "\n(kg)", 0.0, 0, 0.toDouble(), 0.toDouble(), null, 0))
        listUsualData.add(UserBodyMeasureUsualDataListBean(R.mipmap.icon_user_body_measure_usual_data_ggj, "骨骼肌", "\n(kg)", 0.0, 0, 0.toDouble(), 0.toDouble(), null, 1))
        listUsualData.add(UserBodyMeasureUsualDataListBean(R.mipmap.icon_user_body_measure_usual_data_bmi, "BMI", null, 0.0, 0, 0.toDouble(), 0.toDouble(), null, 2))
        listUsualData.add(UserBodyMeasureUsualDataListBean(R.mipmap.icon_user_body_measure_usual_data_fat_percent, "体脂率", "\n(%)", 0.0, 0, 0.toDouble(), 0.toDouble(), null, 3))
        listUsualData.add(UserBodyMeasureUsualDataListBean(R.mipmap.icon_user_body_measure_usual_data_fat, "内脏脂肪", "\n(等级)", 0.0, 0, 0.toDouble(), 0.toDouble(), null, 4))
        listUsualData.add(UserBodyMeasureUsualDataListBean(R.mipmap.icon_user_body_measure_usual_data_ytb, "腰臀比", null, 0.0, 0, 0.toDouble(), 0.toDouble(), null, 5))
        // 仅类型3保留
        listUsualData.add(UserBodyMeasureUsualDataListBean(R.mipmap.icon_user_body_measure_usual_data_muscle, "肌肉量", "\n(kg)", 0.0, 0, 0.toDouble(), 0.toDouble(), null, 11))

        layout_fm_user_body_measure_usual_list.isFocusable = false
        layout_fm_user_body_measure_usual_list.isNestedScrollingEnabled = false
        layout_fm_user_body_measure_usual_list.layoutManager = LinearLayoutManager(context)
        // The adapter receives this fragment and the same listUsualData instance, so in-place
        // changes made while parsing reach it.
        layout_fm_user_body_measure_usual_list.adapter = FmUserBodyMeasureUsualDataAdapter(this, context, listUsualData)
    }

    /**
     * Shows a centered toast whose whole view is inflated from its own layout. It is public and is
     * not called inside this class.
     */
    fun customizeFmBodyBmiToast() {
        val toast = Toast(context)
        toast.view = LayoutInflater.from(context).inflate(R.layout.layout_fm_user_body_bmi_toast, null)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    var isAnimCompletion = false

    companion object {
        /**
         * Stores the test id and history flag under the keys that initView and onRefresh read
         * back.
         */
        fun instance(testId: String, isFromHistory: Boolean = false): FmUserBodyMeasure {
            val fm = FmUserBodyMeasure()
            val args = Bundle()
            args.putString("bm_test_id", testId)
            args.putBoolean("bm_test_from_history", isFromHistory)
            fm.arguments = args
            return fm
        }
    }

    /**
     * Copies one server item into one summary row. value and both ends of the dash range are
     * parsed as doubles, and an empty value reads as 0.0. Type 5 passes 2 to formatNum4SportRecord
     * and every other type passes 1. Example: values "18.5-24.0" splits into limit0 18.5 and
     * limit1 24.0. When values is empty or has no dash, the row's limits keep their previous
     * values.
     */
    private fun parseUsualData2ListUdata(bean: UserBodyMeasureUsualDataListBean, src: UserBodyMeasureDetailDataBean.BMBean) {
        if (bean.type == 5) {
            // is ytb
            val value = src.value?.takeIf { !TextUtils.isEmpty(it) }?.toDouble() ?: 0.0
            bean.mineValue = GzCharTool.formatNum4SportRecord(value, 2).toDouble()
            if (!TextUtils.isEmpty(src.values) && src.values?.contains("-") == true) {
                val list = src.values?.split("-")
                bean.limit0 = GzCharTool.formatNum4SportRecord(list?.get(0)?.toDouble() ?: 0.0, 2).toDouble()
                bean.limit1 = GzCharTool.formatNum4SportRecord(list?.get(1)?.toDouble() ?: 0.0, 2).toDouble()
            }
        } else {
            val value = src.value?.takeIf { !TextUtils.isEmpty(it) }?.toDouble() ?: 0.0
            bean.mineValue = GzCharTool.formatNum4SportRecord(value, 1).toDouble()
            if (!TextUtils.isEmpty(src.values) && src.values?.contains("-") == true) {
                val list = src.values?.split("-")
                bean.limit0 = GzCharTool.formatNum4SportRecord(list?.get(0)?.toDouble() ?: 0.0, 1).toDouble()
                bean.limit1 = GzCharTool.formatNum4SportRecord(list?.get(1)?.toDouble() ?: 0.0, 1).toDouble()
            }
        }
    }

    /**
     * Rows are removed from the shared list according to the type passed in, and this class never
     * adds them back. Later replies therefore see only the rows that survived earlier ones.
     */
    private fun parseUsualData2List(olist: ArrayList<UserBodyMeasureDetailDataBean.BMBean>, type: Int) {
        // 类型3时，移除骨骼肌(1)和内脏脂肪(4)
        if (type == 3) listUsualData.removeAll { it.type == 1 || it.type == 4 }
        // 其他类型删掉肌肉量
        if (type != 3) listUsualData.removeAll { it.type == 11 }
        // Each server item is matched to every row with the same type code. A null item type
        // counts as 0, the weight row's code.
        olist.forEach { src ->
            listUsualData.forEach { dst ->
                if ((src.type?.toInt() ?: 0) == dst.type) {
                    // Type 4 is rounded to a whole number and given the fixed range "1.0-9.0"
                    // before copying, which rewrites the server item itself. Example: "7.6"
                    // becomes "8".
                    if ((src.type?.toInt() ?: 0) == 4) {
                        src.value = src.value?.takeIf { !TextUtils.isEmpty(it) }?.toFloat()?.roundToInt()?.toString()
                        src.values = "1.0-9.0"
                    }
                    parseUsualData2ListUdata(dst, src)
                }
            }
        }
        // One full redraw after all rows have changed.
        layout_fm_user_body_measure_usual_list.adapter?.notifyDataSetChanged()
    }

    /**
     * Fills the weight-control section from one type 6 item: the target and measured weight lines,
     * the progress bar, and three control tiles. Empty strings read as 0 throughout.
     */
    private fun inflateWeightControl(b: UserBodyMeasureDetailDataBean.BMBean) {
        // 体重
        val weight = GzCharTool.formatNum4SportRecord(b.weight?.takeIf { !TextUtils.isEmpty(it) }?.toDouble() ?: 0.0, 1)
        // Both weights are printed with one decimal under Locale.CHINESE. The measured weight is
        // formatted first and then parsed back as a float.
        val weightTargetSpan = String.format(Locale.CHINESE, "%.1f", b.fsw?.takeIf { !TextUtils.isEmpty(it) }?.toFloat() ?: 0f)
        val weightSourceSpan = String.format(Locale.CHINESE, "%.1f", weight.toFloat())
        val weightSpanSpannable = SpannableString("· 目标体重${weightTargetSpan}kg\n· 实测体重${weightSourceSpan}kg")
        // Only the first line, up to the newline, turns green; the measured line keeps the view's
        // own color.
        weightSpanSpannable.setSpan(ForegroundColorSpan(Color.parseColor("#27D284")),
                0, weightSpanSpannable.indexOf("\n"), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        layout_fm_user_body_measure_wc_tv_right.text = weightSpanSpannable
        // 体重进度条
        if (!TextUtils.isEmpty(b.weights) && b.weights?.contains("-") == true) {
            // The "min-max" range in weights sets the bar limits. The marker text turns red when
            // the measured weight is below min or above max, and stays dark when it is inside or
            // on a limit. Example: limits 55.0 and 70.0 with weight 72.3 gives red.
            val weights = b.weights?.split("-")
            val limit0 = GzCharTool.formatNum4SportRecord(weights?.get(0)?.toDouble() ?: 0.0, 1)
            val limit1 = GzCharTool.formatNum4SportRecord(weights?.get(1)?.toDouble() ?: 0.0, 1)
            layout_fm_user_body_measure_wc_progress_bar.setLimitValue(limit0, limit1)
            layout_fm_user_body_measure_wc_progress_bar.markerIndicatorTxtColor = Color.parseColor(if (weight.toDouble() < limit0.toDouble() || weight.toDouble() > limit1.toDouble()) "#F75C53" else "#414141")
        }
        // The marker value is set even when there is no range, so the bar keeps any limits and
        // color it already had.
        layout_fm_user_body_measure_wc_progress_bar.setMarkerIndicatValueAndShownTxt(weight)
        layout_fm_user_body_measure_wc_progress_bar.invalidate()
        // 体重控制
        val wc = GzCharTool.formatNum4SportRecord(b.fwc?.takeIf { !TextUtils.isEmpty(it) }?.toDouble() ?: 0.0, 1)
        // Each tile puts the value on its first line, in grey at 13sp, and the label beneath it in
        // the view's style. The muscle and fat tiles below repeat this pattern.
        val wcSpannable = SpannableString("${wc}kg\n体重控制")
        wcSpannable.setSpan(ForegroundColorSpan(resColor(R.color.color_grey_800)),
                0, wcSpannable.indexOf("\n"), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        wcSpannable.setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(resources, 13f)),
                0, wcSpannable.indexOf("\n"), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        layout_fm_user_body_measure_wc_tv_c2.text = wcSpannable
        // 肌肉控制
        val fmc = GzCharTool.formatNum4SportRecord(b.fmc?.takeIf { !TextUtils.isEmpty(it) }?.toDouble() ?: 0.0, 1)
        val fmcSpannable = SpannableString("${fmc}kg\n肌肉控制")
        fmcSpannable.setSpan(ForegroundColorSpan(resColor(R.color.color_grey_800)),
                0, fmcSpannable.indexOf("\n"), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        fmcSpannable.setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(resources, 13f)),
                0, fmcSpannable.indexOf("\n"), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        layout_fm_user_body_measure_wc_tv_c1.text = fmcSpannable
        // 脂肪控制
        val ffc = GzCharTool.formatNum4SportRecord(b.ffc?.takeIf { !TextUtils.isEmpty(it) }?.toDouble() ?: 0.0, 1)
        val ffcSpannable = SpannableString("${ffc}kg\n脂肪控制")
        ffcSpannable.setSpan(ForegroundColorSpan(resColor(R.color.color_grey_800)),
                0, ffcSpannable.indexOf("\n"), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        ffcSpannable.setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(resources, 13f)),
                0, ffcSpannable.indexOf("\n"), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        layout_fm_user_body_measure_wc_tv_c0.text = ffcSpannable
    }

    /**
     * Fills the basal metabolism section from one type 7 item. When isFromInBody is true, the
     * value goes to a progress bar with a low, normal or high tip. Otherwise it is shown as large
     * text followed by kcal.
     */
    private fun inflateBasisMetabolism(b: UserBodyMeasureDetailDataBean.BMBean, isFromInBody: Boolean) {
        // 基础代谢
        val meta = GzCharTool.formatNum4SportRecord(b.value?.takeIf { !TextUtils.isEmpty(it) }?.toDouble() ?: 0.0, 1)
        if (isFromInBody) {
            // 显示进度条
            if (!TextUtils.isEmpty(b.values) && b.values?.contains("-") == true) {
                val metas = b.values?.split("-")
                val limit0 = GzCharTool.formatNum4SportRecord(metas?.get(0)?.toDouble() ?: 0.0, 1)
                val limit1 = GzCharTool.formatNum4SportRecord(metas?.get(1)?.toDouble() ?: 0.0, 1)
                layout_fm_user_body_measure_basis_meta_metabolism_progress_bar.setLimitValue(limit0, limit1)
                layout_fm_user_body_measure_basis_meta_metabolism_progress_bar.markerIndicatorTxtColor = Color.parseColor(if (meta.toDouble() < limit0.toDouble() || meta.toDouble() > limit1.toDouble()) "#F75C53" else "#414141")
                // The first matching branch wins. A value equal to the lower limit therefore reads
                // as low, and one equal to the upper limit reads as normal. Example: range
                // 1300-1500 gives low for 1300, normal for 1500 and over for 1500.1.
                layout_fm_user_body_measure_basis_meta_metabolism_tv_tip.text = when {
                    meta.toDouble() <= limit0.toDouble() && -Double.MAX_VALUE <= meta.toDouble() -> resString(R.string.data_body_measure_basis_metabolism_inbody_low)
                    meta.toDouble() <= limit1.toDouble() && limit0.toDouble() <= meta.toDouble() -> resString(R.string.data_body_measure_basis_metabolism_inbody_normal)
                    limit1.toDouble() <= meta.toDouble() && meta.toDouble() <= Double.MAX_VALUE -> resString(R.string.data_body_measure_basis_metabolism_inbody_over)
                    else -> resString(R.string.data_body_measure_basis_metabolism_normal)
                }
            }
            // Set even when there is no range, as with the weight bar.
            layout_fm_user_body_measure_basis_meta_metabolism_progress_bar.setMarkerIndicatValueAndShownTxt(meta)
            layout_fm_user_body_measure_basis_meta_metabolism_progress_bar.invalidate()
        } else {
            // 不显示进度条，显示普通textview
            val metaSpan = SpannableString("$meta kcal")
            // Only the number is 28sp, while the whole text, including " kcal", is grey.
            metaSpan.setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(resources, 28f)), 0, meta.toString().length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            metaSpan.setSpan(ForegroundColorSpan(resColor(R.color.color_grey_800)), 0, metaSpan.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            layout_fm_user_body_measure_basis_meta_metabolism_tv_value.text = metaSpan
        }
    }

    /**
     * Builds the range caption and the out-of-range flag for one pie piece. An empty limit gives
     * (false, ""). A limit with no dash, or with more than two parts, keeps its raw text in
     * parentheses and returns false. Example: "35.2-43.0" with target 44.1 gives (true,
     * "(35.2-43.0)"). A target equal to a limit counts as inside.
     */
    private fun roseLeafPieChartFormat(limit: String?, taget: Double): Pair<Boolean, String> {
        var limitStr = limit
        if (TextUtils.isEmpty(limitStr)) return Pair(false, "")
        var isOverLimit = false
        if (limitStr?.contains("-") == true) {
            val limits = limitStr?.split("-")
            if (limits?.size == 2) {
                val limit0 = GzCharTool.formatNum4SportRecord(limits[0].toDouble(), 1)
                val limit1 = GzCharTool.formatNum4SportRecord(limits[1].toDouble(), 1)
                limitStr = "$limit0-$limit1"
                isOverLimit = if (taget < limit0.toDouble() || taget > limit1.toDouble()) true else false
            }
        }
        return Pair(isOverLimit, "($limitStr)")
    }

    /**
     * Builds the pie pieces in a fixed order. Water is always added, even at 0, while fat, protein
     * and mineral are added only when above 0. Each piece carries its value, color, label, range
     * caption and out-of-range flag.
     */
    private fun roseLeafPieChart(b: UserBodyMeasureDetailDataBean.BMBean) {
        val pieceDataList = arrayListOf<GzBodyMeasureRoseLeafPieChart.PieceDataHolder>()

        // 水分
        val ret = roseLeafPieChartFormat(b.waters, if (TextUtils.isEmpty(b.water)) 0.0 else b.water!!.toDouble())
        // Water's range check uses the raw value. Fat, protein and mineral compare their already
        // rounded values.
        pieceDataList.add(GzBodyMeasureRoseLeafPieChart.PieceDataHolder(if (TextUtils.isEmpty(b.water)) 0f else GzCharTool.formatNum4SportRecord(b.water!!.toDouble(), 1).toFloat(),
                Color.parseColor("#FF7E77"), "水分", ret.second, ret.first))
        // 脂肪
        val ffm = if (TextUtils.isEmpty(b.ffm)) 0f else GzCharTool.formatNum4SportRecord(b.ffm!!.toDouble(), 1).toFloat()
        if (ffm > 0) {
            val retx = roseLeafPieChartFormat(b.ffms, ffm.toDouble())
            pieceDataList.add(GzBodyMeasureRoseLeafPieChart.PieceDataHolder(ffm, Color.parseColor("#7D8DFF"), "脂肪", retx.second, retx.first))
        }
        // 蛋白质
        val fpm = if (TextUtils.isEmpty(b.fpm)) 0f else GzCharTool.formatNum4SportRecord(b.fpm!!.toDouble(), 1).toFloat()
        if (fpm > 0) {
            val retx = roseLeafPieChartFormat(b.fpms, fpm.toDouble())
            pieceDataList.add(GzBodyMeasureRoseLeafPieChart.PieceDataHolder(fpm, Color.parseColor("#6EE3B4"), "蛋白质", retx.second, retx.first))
        }
        // 无机盐
        val mineral = if (TextUtils.isEmpty(b.mineral)) 0f else GzCharTool.formatNum4SportRecord(b.mineral!!.toDouble(), 1).toFloat()
        if (mineral > 0) {
            val retx = roseLeafPieChartFormat(b.minerals, mineral.toDouble())
            pieceDataList.add(GzBodyMeasureRoseLeafPieChart.PieceDataHolder(mineral, Color.parseColor("#FFE689"), "无机盐", retx.second, retx.first))
        }
        // The chart receives only the pieces built here, so a missing piece is absent rather than
        // shown as zero.
        layout_fm_user_body_measure_rose_leaf_chart.setData(pieceDataList)
    }

    /**
     * Builds the multi-line text for one body part in the type 8 or type 9 section. Line one is
     * either defTipTxt in grey at 18sp or, when that is empty and the range has a dash, a colored
     * low, normal or high label. Line two is the kg value and line three the percent. Any line
     * whose data is missing is left out.
     */
    private fun convertData2SpannableFromType89(values: String?, valuesRange: String?, valuePercent: String?, defTipTxt: String = "", stype: Int = 2): SpannableString {
        val span = SpannableStringBuilder()
        var valuesSpan: SpannableString? = null
        var percentSpan: SpannableString? = null
        // An empty values string reads as 0, which later drops the kg line.
        val valueFloat = if (TextUtils.isEmpty(values)) 0f else values!!.toFloat()
        // type:
        //  8-fa(脂肪)
        //  9-fm(肌肉)
        // 1.如果valuesRange中有范围，则提示偏 低 or 正常 or 高
        if (TextUtils.isEmpty(defTipTxt)) {
            // When defTipTxt is empty and the range is null or has no dash, no first line is
            // written.
            if (valuesRange != null && valuesRange.contains("-")) {
                val range = valuesRange.split("-")
                var label = "偏高"
                val limitLess = range[0].toFloat()
                val limitGrant = range[1].toFloat()
                // Types 0 and 1 compare the percent with the range, and every other type compares
                // the kg value. Example: type 0 with range "80-120" and percent "95.0" compares
                // 95.
                val valueRang = when (stype) {
                    0, 1 -> if (valuePercent == null || TextUtils.isEmpty(valuePercent)) 0f else valuePercent.toFloat()
                    else -> valueFloat
                }
                // Only a value strictly inside the range is normal, in green. A value equal to
                // either limit, or outside the range, is red: it is labeled low when at or under
                // the lower limit, and high otherwise. Example: range 80-120 with 120 gives high.
                val c = if (valueRang > limitLess && valueRang < limitGrant) {
                    label = "正常"
                    Color.parseColor("#27D284")
                } else {
                    if (valueRang <= limitLess) label = "偏低"
                    Color.parseColor("#F75C53")
                }
                var labelUC = "$label\n"
                // Size and color cover only the label, not its trailing newline.
                valuesSpan = SpannableString(labelUC)
                valuesSpan.setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(resources, 18f)),
                        0, labelUC.indexOf("\n"), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                // 对应不同结果的颜色
                valuesSpan.setSpan(ForegroundColorSpan(c),
                        0, labelUC.indexOf("\n"), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                span.append(valuesSpan)
            }
        } else {
            // A fixed label is grey and ignores the range entirely.
            valuesSpan = SpannableString("$defTipTxt\n")
            valuesSpan.setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(resources, 18f)),
                    0, defTipTxt.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            valuesSpan.setSpan(ForegroundColorSpan(resColor(R.color.color_grey_800)),
                    0, defTipTxt.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.append(valuesSpan)
        }
        // valuesSpan 2
        if (valueFloat != 0f) {
            // The kg line gets a trailing newline only when a first line was written.
            percentSpan = SpannableString(GzCharTool.formatNumIncludeZeroWithRouding(valueFloat.toDouble(), 1) + "kg${if (valuesSpan == null) "" else "\n"}")
            val typefaceDaily = ResourcesCompat.getFont(context, R.font.font_daily_share_data)
            percentSpan.setSpan(GzSpanTypeface("", typefaceDaily, ViewUtils.sp2px(context, 20f), resColor(R.color.color_grey_800)),
                    0, percentSpan.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.append(percentSpan)
        }
        // valuesSpan 3:
        if (!TextUtils.isEmpty(valuePercent)) {
            // The percent line gets a trailing newline only when a kg line was written. An empty
            // percent string drops this line.
            val tmpPercentSpan = SpannableString("${GzCharTool.formatNumIncludeZeroWithRouding(valuePercent!!.toDouble(), 1)}%${if (percentSpan == null) "" else "\n"}")
            val typefaceDaily = ResourcesCompat.getFont(context, R.font.font_daily_share_data)
            tmpPercentSpan.setSpan(GzSpanTypeface("", typefaceDaily, ViewUtils.sp2px(context, 15f), resColor(R.color.color_grey_800)),
                    0, tmpPercentSpan.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.append(tmpPercentSpan)
        }
        return SpannableString(span)
    }

    /**
     * Fills the score header. With more than one score, the chart is shown, the score sits
     * top-left on one line beside the label, and the history is plotted. With one score or none,
     * the chart is hidden and the score is centered below the label in larger text. An empty
     * curScore shows as 0.
     */
    private fun initTitleCont(scores: ArrayList<UserBodyMeasureDetailDataBean.Score>?, curScore: String?, type: Int) {
        layout_fm_user_body_measure_title_chart.visibility = if ((scores?.size ?: 0) > 1) View.VISIBLE
        else View.GONE
        // 1.评分与图表
        val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, if ((scores?.size ?: 0) > 1) Gravity.TOP or Gravity.LEFT else Gravity.CENTER)
        layout_fm_user_body_measure_title_tv_score.layoutParams = lp
        // 无评分时显示为0
        val score = if (TextUtils.isEmpty(curScore)) "0" else GzCharTool.formatNum4SportRecord(curScore?.toDouble() ?: 0.toDouble())
        if ((scores?.size ?: 0) > 1) {
            layout_fm_user_body_measure_title_tv_score.setTextSize(14f)
            val sea = when (type) {
                0, 1 -> "$score         身体评分"
                2 -> "$score 清华同方 身体评分"
                3 -> "$score 蒜泥 身体评分"
                else -> "$score 光猪 身体评分"
            }
            val span1 = SpannableString(sea)
            // Size and color spans start at the first match of the score. The label text contains
            // no digits, so that match is the score itself.
            span1.setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(resources, 28f)), span1.indexOf(score), span1.indexOf(score) + score.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            span1.setSpan(ForegroundColorSpan(resColor(R.color.color_white)), span1.indexOf(score), span1.indexOf(score) + score.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (type == 0 || type == 1)
                // For types 0 and 1 the label holds a run of spaces. An image span covers that run
                // between the score and the label in place of a name.
                span1.setSpan(GzImgVerticalCenterSpan(context, R.mipmap.logo_inbody_user_body_measure), span1.indexOf(score) + score.length + 1, span1.lastIndexOf(" "), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            layout_fm_user_body_measure_title_tv_score.text = span1
        } else {
            layout_fm_user_body_measure_title_tv_score.setTextSize(16f)
            val seaWithNewline = when (type) {
                0, 1 -> "         身体评分\n$score"
                2 -> "清华同方 身体评分\n$score"
                3 -> "蒜泥 身体评分\n$score"
                else -> "光猪 身体评分\n$score"
            }
            val span2 = SpannableString(seaWithNewline)
            span2.setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(resources, 45f)), span2.indexOf(score), span2.indexOf(score) + score.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            span2.setSpan(ForegroundColorSpan(resColor(R.color.color_white)), span2.indexOf(score), span2.indexOf(score) + score.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (type == 0 || type == 1)
                // Here the image covers the leading spaces, up to the one just before the label.
                span2.setSpan(GzImgVerticalCenterSpan(context, R.mipmap.logo_inbody_user_body_measure), 0, span2.indexOf("身体评分") - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            layout_fm_user_body_measure_title_tv_score.text = span2
        }

        // 2.评分图表
        if ((scores?.size ?: 0) > 1) {
            // 填充图表line chart
            layout_fm_user_body_measure_title_chart.renderer = UserBodyMeasureLineChartRenderer(context, layout_fm_user_body_measure_title_chart,
                    layout_fm_user_body_measure_title_chart.animator, layout_fm_user_body_measure_title_chart.viewPortHandler)
            // 倒序排列
            scores?.reverse()
            // The scores are reversed in place on the reply's own list and then plotted with their
            // position as x. A missing score is plotted as 0.
            val entries = arrayListOf<Entry>()
            scores?.forEachIndexed { index, score ->
                entries.add(Entry(index.toFloat(), score.score?.toFloat() ?: 0f))
            }
            layout_fm_user_body_measure_title_chart.setData(entries,
                    Color.parseColor("#6EE3B4"),
                    R.drawable.shape_gradient_body_measure_history_weight,
                    "",
                    Color.parseColor("#6EE3B4"), false
            )
        }
    }

    // 按测试类型设置对应的样式
    private fun layoutVisibilityWithBMType(type: Int) {
        // Shows or hides sections by layout type. The metabolism bar appears only for type 1, with
        // plain text for every other type, which matches inflateBasisMetabolism. The muscle, fat
        // and weight-control sections are hidden, and the 3D model entry is shown, only for type
        // 3.
        val SYN_TYPE_INBODY_270 = 0
        val SYN_TYPE_INBODY_160 = 1
        layout_fm_user_body_measure_basis_meta_metabolism_progress_bar.visibility = if (type == SYN_TYPE_INBODY_160) View.VISIBLE else View.GONE
        layout_fm_user_body_measure_basis_meta_metabolism_tv_value.visibility = if (type == SYN_TYPE_INBODY_160) View.GONE else View.VISIBLE
        // 肌肉围度/体脂围度
        layout_fm_user_body_measure_body1_muscle_root.visibility = if (type == 3) View.GONE else View.VISIBLE
        layout_fm_user_body_measure_body0_fat_root.visibility = if (type == 3) View.GONE else View.VISIBLE
        // 体重管理
        layout_fm_user_body_measure_weight_ctl_root.visibility = if (type == 3) View.GONE else View.VISIBLE

        layout_fm_user_body_measure_3d_model.visibility = if (type == 3) View.VISIBLE else View.GONE
        // For types 0 and 1, the footer ends with 270 or 160. An image span covers the spaces
        // after the colon, leaving one space at each end. Every other type shows only an image
        // over eight spaces.
        layout_fm_user_body_measure_bottom_tip.text = if (type == SYN_TYPE_INBODY_270 || type == 1) {
            val bmfrom = if (type == 0) "270" else "160"
            val span = SpannableString("光猪圈健身体测数据独家来源:        $bmfrom")
            span.setSpan(GzImgVerticalCenterSpan(context, R.mipmap.logo_inbody_c1c2c6),
                    span.indexOf(" ") + 1, span.indexOf(bmfrom) - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            span
        } else {
            val span = SpannableString("        ")
            span.setSpan(GzImgVerticalCenterSpan(context, R.mipmap.logo_sunpig_c1c2c6),
                    0, span.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            span
        }
    }
}
