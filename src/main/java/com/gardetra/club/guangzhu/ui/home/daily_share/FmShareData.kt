/*
 * Builds a daily training share card whose content depends on a share type and on a data bean
 * handed in through instance(). initView reads the arguments, sizes the share area and shows the
 * sections for the type. It then attaches the presenter, which delivers the day's figures to
 * onLoaded and the cover and copy text to onCoverLoaded, and toggle starts the cover request.
 * setData turns dataBean into styled spans, using convertTxtStyleDataInfo0/1 and
 * convertTuankeName. onHiddenChanged hands the laid-out share view and the cover bitmap to the
 * callback once loaded is set, or null otherwise.
 */
package com.gardetra.club.guangzhu.ui.home.daily_share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.bean.BaseDataRespose
import com.gardetra.club.guangzhu.bean.SunpigDailyShareBean
import com.gardetra.club.guangzhu.bean.data.ShareDataDailyBean
import com.gardetra.club.guangzhu.fragment.BaseKtLazyFragment
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzLog
import com.gardetra.club.guangzhu.utils.GzSpUtil
import com.gardetra.club.guangzhu.utils.GzSpanTypeface
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.widget.GzAvatarView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response

/**
 * Descroption 分享-训练数据最新样式页面
 **/
class FmShareData : BaseKtLazyFragment(), IShareDataView {
    private val TAG = javaClass.simpleName
    // 分享类型
    private var share_type = 0

    /**
     * Set to true only in onCoverLoaded after a zero status, and nothing here resets it;
     * onHiddenChanged publishes the share view only while it is true.
     */
    private var loaded = false

    /**
     * Receives the share view (or null) and the cover bitmap; calls go through ?. so an unset
     * callback simply gets nothing.
     */
    private var shareCallback: IShareDailyCallback? = null
    /**
     * Comes from the arguments and may be null, in which case setData falls back to "0" or ""
     * everywhere; for type 1, onLoaded overwrites its fields with the server figures before
     * setData runs.
     */
    private var dataBean: ShareDataDailyBean? = null
    /**
     * Filled from the cover response; toggle reads shareId and copywritingId from it for the cover
     * request.
     */
    private var shareData: SunpigDailyShareBean? = null
    /**
     * Must be attached to this fragment before any request, since its results come back through
     * the IShareDataView methods onLoaded, onCoverLoaded and onFailed.
     */
    private val presenter = DailySharePresenter()
    /**
     * Set only when Glide delivers a BitmapDrawable; while it stays null, no bitmap is passed to
     * the callback.
     */
    private var blurBitmap: Bitmap? = null

    companion object {
        /**
         * The type and data go into the arguments Bundle, so Android can restore them when it
         * recreates the fragment; the keys must match the ones initView reads.
         */
        fun instance(type: Int, sdata: ShareDataDailyBean?): FmShareData {
            val fmShareData = FmShareData()
            val bundle = Bundle()
            // 分享类型 + 分享数据来源
            bundle.putInt("share_daily_type", type)
            // sdata may be null; initView then leaves dataBean null.
            bundle.putParcelable("share_daily_sdata", sdata)
            fmShareData.arguments = bundle

            return fmShareData
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_fm_share_data, container, false)
    }

    override fun initView() {
        // A missing type reads as 0, which matches no branch of the when below and follows the
        // non-1 path in setData.
        share_type = arguments?.getInt("share_daily_type", 0) ?: 0
        dataBean = arguments?.getParcelable("share_daily_sdata")
        // 分享区域高度按屏幕宽度比例设置
        val params = requireView().findViewById<FrameLayout>(R.id.asds_layout_content_root).layoutParams
        // Height is (screen width − 32dp) × 1.29; for example, 1080px at density 3 gives (1080 −
        // 96) × 1.29 = 1269.36, truncated to 1269px.
        params.height = ((resources.displayMetrics.widthPixels - ViewUtils.dp2px(resources, 32f)) * 1.29).toInt()
        // The params are assigned back so the view requests a new layout with the new height.
        requireView().findViewById<FrameLayout>(R.id.asds_layout_content_root).setLayoutParams(params)
        // 渲染头像
        requireView().findViewById<GzAvatarView>(R.id.layout_fm_share_data_avatar).setImage(GzSpUtil.instance().userHeader())
        // Only types 5 and 1 change the layout here; every other type keeps the defaults from the
        // layout file.
        when (share_type) {
            // 展示上课教练列表
            5 -> {
                val coachList = dataBean?.scoachsList
                // The coach block is shown only for a non-null, non-empty list; otherwise it keeps
                // its layout visibility.
                val isShowCoachList = dataBean != null && coachList != null && coachList.isNotEmpty()
                if (isShowCoachList) {
                    requireView().findViewById<LinearLayout>(R.id.layout_fm_share_data_cont_coach_root).visibility = View.VISIBLE
                    inflateCoachs()
                }
            }
            1 -> {
                // Type 1 swaps the main detail for the sub block; setData's type-1 branch fills
                // sub_tv_cont and random_excite, and onCoverLoaded puts the copy text into
                // btm_tv_0, which is why that cell is restyled here.
                requireView().findViewById<LinearLayout>(R.id.layout_fm_share_data_sub_root).visibility = View.VISIBLE
                // 隐藏副数字
                requireView().findViewById<TextView>(R.id.layout_fm_share_data_cont_detail).visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.layout_fm_share_data_cont_btm_tv_1_root).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.layout_fm_share_data_cont_btm_tv_0).textSize = 18f
                requireView().findViewById<TextView>(R.id.layout_fm_share_data_cont_btm_tv_0).setTextColor(Color.parseColor("#FFFFFE"))
                // 调整文案到适合的marginTop
                val lp = requireView().findViewById<TextView>(R.id.layout_fm_share_data_random_excite).layoutParams
                // Only margin-capable params carry topMargin; with any other params type the
                // margin is left alone.
                if (lp is ViewGroup.MarginLayoutParams) {
                    lp.topMargin = ViewUtils.dp2px(resources, 15f)
                    requireView().findViewById<TextView>(R.id.layout_fm_share_data_random_excite).layoutParams = lp
                }
            }
        }

        // Attached before the requests below so that their responses have a view to call.
        presenter.attach(this)
        // 拉取当日分享数据
        if (GzSpUtil.instance().userState() != -1) {
            // The day to fetch comes from the bean passed in; the fallback is used when there is
            // no bean or date.
            val date = dataBean?.sdate ?: ""
            // The response arrives in onLoaded, which then renders through setData.
            presenter.shareDataInfo(date)
        }
        // Runs right after the data request, with no ordering between the two responses, so for
        // types 3 and 4 setData can run twice: once here and again from onLoaded.
        toggle()
    }

    /**
     * Adds one row per coach to the list container, clearing it first so a repeated call does not
     * duplicate rows.
     */
    private fun inflateCoachs() {
        val coachListRoot = requireView().findViewById<LinearLayout>(R.id.layout_fm_share_data_cont_coach_list)
        if (coachListRoot.childCount > 0) coachListRoot.removeAllViews()
        // 数据循环(填充教练)
        val datas = dataBean?.scoachsList
        val inflater = LayoutInflater.from(context)

        if (datas != null) {
            for (bean in datas) {
                // Inflated without a parent, so the row gets default layout params from addView
                // rather than its root attributes.
                val itemCoach = inflater.inflate(R.layout.item_share_data_share_coach_list, null, false)
                // str1 feeds the avatar and str0, or an empty string, the name.
                itemCoach.findViewById<GzAvatarView>(R.id.item_share_coach_data_avatar).setImage(bean.str1)
                itemCoach.findViewById<TextView>(R.id.item_share_coach_data_name).text = bean.str0 ?: ""

                coachListRoot.addView(itemCoach)
            }
        }
    }

    // 文案+数据转换
    private fun setData() {
        // Line one is the nickname; line two holds the formatted date and store name.
        val userInfoStr = GzSpUtil.instance().nickName() + "\n" + GzCharTool.format4ExpendMonthDay(dataBean?.sdate
                ?: "") + " " + GzCharTool.formatStoreNameWithoutCenter(GzSpUtil.instance().storeName())

        val userInfoSpannable = SpannableString(userInfoStr)
        // Both spans run from the first newline to the end, so only the second line turns grey and
        // 8dp while the nickname keeps the TextView style.
        userInfoSpannable.setSpan(ForegroundColorSpan(Color.parseColor("#DADADA")), userInfoStr.indexOf("\n"), userInfoSpannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        userInfoSpannable.setSpan(AbsoluteSizeSpan(ViewUtils.dp2px(resources, 8f)), userInfoStr.indexOf("\n"), userInfoSpannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.layout_fm_share_data_user_info).text = userInfoSpannable

        // Non-1 types build one sentence in content_0, with content_1 as the main number and
        // content_2 as the second-line number; convertTxtStyleDataInfo0 finds them again by text
        // search, so each is padded with spaces.
        if (share_type != 1) {
            // 主文案 / 第一个数字 / 第二个数字
            var content_0 = " "
            var content_1 = " "
            var content_2 = ""
            var is_single_tk = false// 单节团课时数字使用普通字体
            when (share_type) {
                2 -> {
                    val runDouble = dataBean?.stotalDistanceCount?.toDouble() ?: 0.0

                    // Formatted to 2 decimals and padded so this exact string can be located in
                    // content_0.
                    content_1 = " " + GzCharTool.formatNum4SportRecord(runDouble, 2) + " "
                    content_0 = resString(R.string.share_data_spannable_word_run) + content_1 + resString(R.string.share_data_spannable_word_unit_km)
                    // The second line appears only for a positive distance.
                    if (runDouble > 0.0) {
                        content_2 = " " + GzCharTool.convertShareTotalData(dataBean?.scalorie?.toInt()
                                ?: 0, true).first + " "
                        // Fat grams are calorie ÷ 8, rounded up: 100 gives ceil(12.5) = 13.
                        // content_2 holds the converted calorie figure, which this sentence does
                        // not include; the 燃烧 branch of convertTxtStyleDataInfo0 styles the gram
                        // number instead.
                        val fatGram = dataBean?.scalorie?.let { Math.ceil(it.toDouble() / 8).toInt() }
                        content_0 = content_0 + "\n大约燃烧" + (fatGram ?: 0) + "克脂肪"
                    }
                }
                3 -> {
                    val totalWeightDouble = dataBean?.snoyxTotalWeight?.toDouble() ?: 0.0// 动作总重量
                    // Multiplies the total by 0.001 and switches units at 0.5: 1200 gives 1.2, so
                    // the formatted value shows with the ton unit; 300 gives 0.3, so the raw 300
                    // shows with the kg unit.
                    val resultTun = GzCharTool.formatNum4SportRecord(totalWeightDouble * 0.001, 2)
                    content_1 = " " + (if (resultTun.toDouble() > 0.5) resultTun else (dataBean?.snoyxTotalWeight
                            ?: "0")) + " "
                    content_0 = resString(R.string.share_data_spannable_word_anaerobic) + content_1 +
                            resString(if (resultTun.toDouble() > 0.5) R.string.share_data_spannable_word_unit_ton else R.string.share_data_spannable_word_unit_kg)
                    // convertShareTotalData returns a pair; first is the padded number and second
                    // the text that follows it on the second line.
                    if (resultTun.toDouble() > 0.0) {
                        val pair = GzCharTool.convertShareTotalData(dataBean?.snoyxTotalWeight?.toInt() ?: 0, false)
                        content_2 = " " + pair.first + " "
                        content_0 = content_0 + "\n" + resString(R.string.share_data_spannable_word_raise_some) + content_2 + pair.second
                    }
                }
                4 -> {
                    // 上课总数
                    val classCount = dataBean?.sclazzCount?.toInt() ?: 0
                    // A single class shows its name, shortened to fit, in place of a count, and
                    // is_single_tk makes convertTxtStyleDataInfo0 size it at 32sp instead of using
                    // the number font.
                    if (classCount == 1) {
                        // The full sentence is passed along so that convertTuankeName can measure
                        // the width the name will take.
                        content_1 = convertTuankeName(dataBean?.soyxClazzName ?: "",
                                resString(R.string.share_data_spannable_word_completed) + " " + (dataBean?.soyxClazzName
                                        ?: "") + " " + resString(R.string.share_data_spannable_word_lesson))
                        is_single_tk = true
                    } else {
                        // With several classes the original count string, not the parsed int, is
                        // padded and shown.
                        content_1 = " " + (dataBean?.sclazzCount ?: "0") + " "
                    }
                    content_0 = if (classCount == 1)
                        resString(R.string.share_data_spannable_word_completed) + content_1 + resString(R.string.share_data_spannable_word_lesson)
                    else
                        resString(R.string.share_data_spannable_word_completed) + content_1 + "节团操课"
                    // 一起上课的人数
                    val toSize = dataBean?.stuankeInClazz?.toInt() ?: 0
                    // A companions line is added only when the count is above zero.
                    if (toSize > 0) {
                        content_2 = " " + (dataBean?.stuankeInClazz ?: "0") + " "
                        content_0 = content_0 + "\n和" + content_2 + "个小伙伴一起锻炼"
                    }
                }
                5 -> {
                    // Type 5 shows only the private-lesson count and has no second line.
                    content_1 = " " + (dataBean?.sclazzCountCoach ?: "0") + " "
                    content_0 = resString(R.string.share_data_spannable_word_completed) + content_1 + "节私教课程"
                }
            }

            // The presence of a newline tells the styler whether there is a second line to format.
            requireView().findViewById<TextView>(R.id.layout_fm_share_data_cont_detail).text =
                    convertTxtStyleDataInfo0(content_0, content_1, content_0.contains("\n"), content_2, is_single_tk)
        } else {
            val workoutTimes = dataBean?.sworkoutTimes ?: "0"
            val calorie = dataBean?.scalorie ?: "0"
            // Layout is "第N次到店锻炼\n消耗\nC 大卡": white from the first newline to the end, 15sp over
            // the 消耗 line between the first and last newline, and the number font over the
            // calorie.
            val subText = "第" + workoutTimes + "次到店锻炼\n消耗\n" + calorie + " 大卡"
            val subSpannable = SpannableString(subText)
            subSpannable.setSpan(ForegroundColorSpan(resColor(R.color.color_white)), subText.indexOf("\n"), subText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            subSpannable.setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(resources, 15f)), subText.indexOf("\n"), subText.lastIndexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // lastIndexOf picks the calorie even when it equals the workout count: with both set
            // to "12", indexOf would hit the count on line one.
            subSpannable.setSpan(GzSpanTypeface("",
                    ResourcesCompat.getFont(context as Context, R.font.font_daily_share_data),
                    ViewUtils.sp2px(context as Context, 36f),
                    resColor(R.color.color_white)), subText.lastIndexOf(calorie), subText.lastIndexOf(calorie) + calorie.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            requireView().findViewById<TextView>(R.id.layout_fm_share_data_sub_tv_cont).text = subSpannable
            requireView().findViewById<TextView>(R.id.layout_fm_share_data_random_excite).setTextColor(Color.parseColor("#CACACA"))
            requireView().findViewById<TextView>(R.id.layout_fm_share_data_random_excite).textSize = 13f

            // Collects one line, each ending in a newline, for every activity with a non-zero
            // value.
            val cont_sub = SpannableStringBuilder()
            // 跑步距离
            if ((dataBean?.stotalDistanceCount?.toDouble() ?: 0.0) > 0.0) {
                // The styled range runs from the first space to the last space, which bracket the
                // distance.
                val runText = resString(R.string.share_data_spannable_word_run) + " " + dataBean?.stotalDistanceCount + " " +
                        resString(R.string.share_data_spannable_word_unit_km)
                val runSpannable = SpannableString(runText)
                runSpannable.setSpan(GzSpanTypeface("",
                        ResourcesCompat.getFont(context as Context, R.font.font_daily_share_data),
                        ViewUtils.sp2px(context as Context, 26f),
                        resColor(R.color.color_white)), runText.indexOf(" "), runText.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                runSpannable.setSpan(ForegroundColorSpan(resColor(R.color.color_white)), runText.indexOf(" "), runText.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                cont_sub.append(runSpannable).append("\n")
            }
            // 无氧训练重量
            if ((dataBean?.snoyxTotalWeight?.toDouble() ?: 0.0) > 0.0) {
                // The same 0.5 ton/kg rule as in type 3 decides which number and unit go into this
                // line.
                val resultTun = GzCharTool.formatNum4SportRecord((dataBean?.snoyxTotalWeight?.toDouble() ?: 0.0) * 0.001, 2)
                val weightText = resString(R.string.share_data_spannable_word_anaerobic_1) + " " +
                        (if (resultTun.toDouble() > 0.5) resultTun else (dataBean?.snoyxTotalWeight ?: "0")) + " " +
                        resString(if (resultTun.toDouble() > 0.5) R.string.share_data_spannable_word_unit_ton else R.string.share_data_spannable_word_unit_kg)
                val weightSpannable = SpannableString(weightText)
                weightSpannable.setSpan(GzSpanTypeface("",
                        ResourcesCompat.getFont(context as Context, R.font.font_daily_share_data),
                        ViewUtils.sp2px(context as Context, 26f),
                        resColor(R.color.color_white)), weightText.indexOf(" "), weightText.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                weightSpannable.setSpan(ForegroundColorSpan(resColor(R.color.color_white)), weightText.indexOf(" "), weightText.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                cont_sub.append(weightSpannable).append("\n")
            }
            // 团课(单节时为课程名)
            val classCount = dataBean?.sclazzCount?.toInt() ?: 0
            if (classCount > 0) {
                val completed = resString(R.string.share_data_spannable_word_completed)
                // One class shows its shortened name, already space-padded; otherwise " N"
                // follows, so the first and last space bracket the count.
                val tuankeName = if (classCount == 1) convertTuankeName(dataBean?.soyxClazzName ?: "",
                        resString(R.string.share_data_spannable_word_completed) + " " + (dataBean?.soyxClazzName
                                ?: "") + " " + resString(R.string.share_data_spannable_word_lesson)) else " $classCount"
                val clazzText = completed + tuankeName + " " +
                        (if (classCount == 1) resString(R.string.share_data_spannable_word_lesson) else " 节团操课")
                val clazzSpannable = SpannableString(clazzText)
                if (classCount == 1) {
                    // A class name gets only a 25sp size and keeps the normal font, since the
                    // number font is used for figures.
                    clazzSpannable.setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(resources, 25f)), clazzText.indexOf(" "), clazzText.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    clazzSpannable.setSpan(GzSpanTypeface("",
                            ResourcesCompat.getFont(context as Context, R.font.font_daily_share_data),
                            ViewUtils.sp2px(context as Context, 26f),
                            resColor(R.color.color_white)), clazzText.indexOf(" "), clazzText.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                clazzSpannable.setSpan(ForegroundColorSpan(resColor(R.color.color_white)), clazzText.indexOf(" "), clazzText.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                cont_sub.append(clazzSpannable).append("\n")
            }
            // 私教课
            val coachCount = dataBean?.sclazzCountCoach?.toInt() ?: 0
            if (coachCount > 0) {
                val coachText = resString(R.string.share_data_spannable_word_completed) + " " + coachCount + " 节私教课"
                val coachSpannable = SpannableString(coachText)
                coachSpannable.setSpan(GzSpanTypeface("",
                        ResourcesCompat.getFont(context as Context, R.font.font_daily_share_data),
                        ViewUtils.sp2px(context as Context, 26f),
                        resColor(R.color.color_white)), coachText.indexOf(" "), coachText.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                coachSpannable.setSpan(ForegroundColorSpan(resColor(R.color.color_white)), coachText.indexOf(" "), coachText.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                cont_sub.append(coachSpannable).append("\n")
            }

            // When no line was built, the view keeps the text it already had.
            if (cont_sub.isNotEmpty())
                requireView().findViewById<TextView>(R.id.layout_fm_share_data_random_excite).text = SpannableString(cont_sub)
        }

        // 底部两组数据
        if (share_type != 1) {
            requireView().findViewById<TextView>(R.id.layout_fm_share_data_cont_btm_tv_0).text = convertTxtStyleDataInfo1(
                    ((if (share_type == 3) "举铁次数" else "运动时长")
                            + "\n"
                            + (if (share_type == 3)
                        (dataBean?.snoyxTotalCount ?: "0") else GzCharTool.formatSecondInDataDetail((dataBean?.stotalSportTime
                        ?: "0").toLong()))),
                    "")
            // The unit is passed as the suffix so convertTxtStyleDataInfo1 sizes it smaller than
            // the number; the first cell passes "", so all of its value uses the number font.
            requireView().findViewById<TextView>(R.id.layout_fm_share_data_cont_btm_tv_1).text = convertTxtStyleDataInfo1(
                    ((if (share_type == 3) "最大举重" else "热量消耗")
                            + "\n"
                            + (if (share_type == 3)
                        (dataBean?.snoyxMaxWeight ?: "0") else GzCharTool.formatNum4SportRecord((dataBean?.scalorie?.toDouble()
                        ?: 0.0)))
                            + " "
                            + (if (share_type == 3) "kg" else "kcal")),
                    if (share_type == 3) " kg" else " kcal")
        }
    }

    /**
     * Called by the framework on show and hide, and directly: with true after a failure and with
     * false once the cover is set. Publishing null tells the receiver that this page has nothing
     * to share.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        GzLog.e(TAG, "onHiddenChanged Fm.[分享数据] --" + (if (hidden) "隐藏" else "显示") + "-- loaded: $loaded   hidden: $hidden")

        // 页面是否加载完毕
        if (loaded && !hidden) {
            GzLog.e(TAG, "onHiddenChanged share.view.width: ${requireView().findViewById<FrameLayout>(R.id.asds_layout_content_root).width}-${requireView().findViewById<FrameLayout>(R.id.asds_layout_content_root).layoutParams.width} share.view.height: ${requireView().findViewById<FrameLayout>(R.id.asds_layout_content_root).height}-${requireView().findViewById<FrameLayout>(R.id.asds_layout_content_root).layoutParams.height}")
            shareCallback?.onShareDailyView(requireView().findViewById<FrameLayout>(R.id.asds_layout_content_root))
            // The bitmap goes out only if the cover produced one; onResourceReady covers the case
            // where it arrives later.
            if (blurBitmap != null) shareCallback?.onShareDailyBlurBitmap(blurBitmap!!)
        } else
            shareCallback?.onShareDailyView(null)
    }

    override fun data() {
    }

    fun startData() {
    }

    /**
     * Parses the JSON envelope; a non-zero status withdraws the share view through
     * onHiddenChanged(true) and shows the server message.
     */
    override fun onCoverLoaded(resp: Response<String>?) {
        GzLog.e(TAG, "onCoverLoaded")
        // 平台数据协议
        val respose = Gson().fromJson<BaseDataRespose<SunpigDailyShareBean>>(resp?.body(),
                object : TypeToken<BaseDataRespose<SunpigDailyShareBean>>() {}.type)
        // code判断
        if (respose.status != 0) {
            onHiddenChanged(true)
            GzToastTool.instance(context).show(respose.msg)
            return
        }

        // 标志位
        loaded = true
        // 页面数据
        shareData = respose.data
        // 主内容区图片
        Glide.with(context as Context).load(shareData?.calendarPic).listener(object : RequestListener<Drawable> {
            // Returning false lets Glide carry on with its normal failure handling; blurBitmap
            // keeps its previous value.
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                e?.printStackTrace()
                return false
            }

            // Returning false lets Glide put the drawable into the ImageView itself.
            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                if (resource is BitmapDrawable) {
                    // Only a BitmapDrawable supplies a bitmap; other drawable types leave
                    // blurBitmap unchanged.
                    blurBitmap = resource.bitmap

                    // The cover may finish after onHiddenChanged(false), so the bitmap is also
                    // pushed here when ready, unless another share page is showing.
                    if (blurBitmap != null && !isHidden)
                        shareCallback?.onShareDailyBlurBitmap(blurBitmap!!)
                }
                return false
            }
        }).into(requireView().findViewById<ImageView>(R.id.layout_fm_share_data_cover))
        // 主内容区文案
        val content = if (TextUtils.isEmpty(respose.data.content)) "" else respose.data.content
        if (share_type != 1)
            requireView().findViewById<TextView>(R.id.layout_fm_share_data_random_excite).text = content
        else
            requireView().findViewById<TextView>(R.id.layout_fm_share_data_cont_btm_tv_0).text = content
        // The share area is published only after the cover and copy text are set, and once laid
        // out, so it is handed on with its size.
        requireView().post { if (!isHidden) onHiddenChanged(false) }
    }

    /**
     * Parses the same envelope as onCoverLoaded; on success, type 1 copies the server figures into
     * dataBean, and every type then renders through setData.
     */
    override fun onLoaded(resp: Response<String>?) {
        // 平台数据协议
        val respose = Gson().fromJson<BaseDataRespose<SunpigDailyShareBean>>(resp?.body(),
                object : TypeToken<BaseDataRespose<SunpigDailyShareBean>>() {}.type)
        // code判断
        if (respose.status != 0) {
            GzToastTool.instance(context).show(respose.msg)
            return
        }
        // 刷新数据
        if (share_type == 1) {
            dataBean?.sdate = if (TextUtils.isEmpty(respose.data.date)) "" else respose.data.date// 日期
            dataBean?.scalorie = if (TextUtils.isEmpty(respose.data.calorieToday)) "0" else respose.data.calorieToday// 卡路里
            dataBean?.stotalDistanceCount = if (TextUtils.isEmpty(respose.data.runDistance)) "0" else respose.data.runDistance// 跑步公里数
            dataBean?.sworkoutTimes = if (TextUtils.isEmpty(respose.data.exerciseTimes)) "0" else respose.data.exerciseTimes// 锻炼次数
            dataBean?.snoyxTotalWeight = if (TextUtils.isEmpty(respose.data.anaerobic)) "0" else respose.data.anaerobic// 无氧动作训练
            dataBean?.sclazzCountCoach = if (TextUtils.isEmpty(respose.data.coachTimes)) "0" else respose.data.coachTimes// 私教课程
            // 非数字时为课程名
            if (TextUtils.isDigitsOnly(respose.data.curriculumTimes ?: "0")) {
                // A digits-only value is a class count, "3" stays "3"; anything else, such as
                // "Spin", is taken as the name of one class, so the count becomes "1" and the name
                // is stored.
                dataBean?.sclazzCount = respose.data.curriculumTimes ?: "0"
            } else {
                dataBean?.sclazzCount = "1"// 课程数
                dataBean?.soyxClazzName = respose.data.curriculumTimes// 课程名
            }
        }

        // Non-1 types render here from the bean passed in at creation, since only type 1 is
        // refreshed above.
        setData()
    }

    override fun onFailed() {
        // Withdraws the share view before telling the user that loading failed.
        onHiddenChanged(true)

        GzToastTool.instance(context).show(R.string.loading_data_failed)
    }

    fun recycle() {}

    override fun onInvisible() {}

    fun setOnShareDailyCallback(callback: IShareDailyCallback) {
        // Replaces any earlier callback; only the latest one receives the view and bitmap.
        this.shareCallback = callback
    }

    // 数值颜色适配
    private fun convertTxtStyleDataInfo0(soriginal: String, sindex0: String, isHasEnter: Boolean, sindex1: String, isSingleTuanke: Boolean): SpannableString {
        // Styles the first line at 17sp and the main number, found by its first occurrence, either
        // at 32sp white for a class name or in the number font at 36sp; any second line gets 14sp
        // white, with its number, found by last occurrence, in the number font at 28sp.
        val spannable = SpannableString(soriginal)
        // 第一行字号
        spannable.setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(resources, 17f)), 0, if (isHasEnter) spannable.indexOf("\n") else spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // index0
        if (isSingleTuanke) {
            spannable.setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(resources, 32f)), spannable.indexOf(sindex0), spannable.indexOf(sindex0) + sindex0.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFFE")), spannable.indexOf(sindex0), spannable.indexOf(sindex0) + sindex0.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            spannable.setSpan(GzSpanTypeface("",
                    ResourcesCompat.getFont(context as Context, R.font.font_daily_share_data),
                    ViewUtils.sp2px(context as Context, 36f),
                    Color.parseColor("#FFFFFE")), spannable.indexOf(sindex0), spannable.indexOf(sindex0) + sindex0.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // index1
        if (isHasEnter) {
            spannable.setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(resources, 14f)), spannable.indexOf("\n"), spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFFE")), spannable.indexOf("\n"), spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // 第二行数字使用自定义字体
            if (soriginal.contains(sindex1)) {
                spannable.setSpan(GzSpanTypeface("",
                        ResourcesCompat.getFont(context as Context, R.font.font_daily_share_data),
                        ViewUtils.sp2px(context as Context, 28f),
                        Color.parseColor("#FFFFFE")), spannable.lastIndexOf(sindex1), spannable.lastIndexOf(sindex1) + sindex1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // 燃烧脂肪克数
            if (soriginal.contains("燃烧")) {
                // The fat line has no content_2 in it, so the gram number is styled by position:
                // in "\n大约燃烧13克脂肪", newline + 5 is the first digit and length − 3 stops before
                // 克脂肪.
                spannable.setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(resources, 14f)), spannable.indexOf("\n"), spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFFE")), spannable.indexOf("\n"), spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(GzSpanTypeface("",
                        ResourcesCompat.getFont(context as Context, R.font.font_daily_share_data),
                        ViewUtils.sp2px(context as Context, 28f),
                        Color.parseColor("#FFFFFE")), spannable.indexOf("\n") + 5, spannable.length - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }

        return spannable
    }

    private fun isChinese(srt: String): Boolean {
        // Compares the whole string by UTF-16 order, so in effect it tests the first character
        // against the bounds; a longer string that starts with the upper bound compares greater
        // and fails.
        return srt.compareTo("一") >= 0 && srt.compareTo("龥") <= 0
    }

    // 底部文字: 标题 + 数值(+单位)
    private fun convertTxtStyleDataInfo1(soriginal: String, send: String): SpannableString {
        // Expects "title\nvalue[unit]": the title gets 14sp grey and the value the number font at
        // 26sp. When send is given and present, the value span stops at the unit's last occurrence
        // and the unit gets 12sp; for example, "热量消耗\n320 kcal" with " kcal" styles "\n320" and "
        // kcal" separately. Text without a newline comes back unstyled.
        val spannable = SpannableString(soriginal)
        if (soriginal.contains("\n")) {
            spannable.setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(resources, 14f)), 0, soriginal.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("#DADADA")), 0, soriginal.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            if (TextUtils.isEmpty(send) || !soriginal.contains(send)) {
                spannable.setSpan(GzSpanTypeface("",
                        ResourcesCompat.getFont(context as Context, R.font.font_daily_share_data),
                        ViewUtils.sp2px(context as Context, 26f),
                        Color.parseColor("#FFFFFE")), spannable.indexOf("\n"), spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                spannable.setSpan(GzSpanTypeface("",
                        ResourcesCompat.getFont(context as Context, R.font.font_daily_share_data),
                        ViewUtils.sp2px(context as Context, 26f),
                        Color.parseColor("#FFFFFE")), soriginal.indexOf("\n"), soriginal.lastIndexOf(send), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(resources, 12f)), soriginal.lastIndexOf(send), soriginal.lastIndexOf(send) + send.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFFE")), soriginal.lastIndexOf("\n"), soriginal.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        return spannable
    }

    // 拉取封面与文案
    fun toggle() {
        // Same user-state guard as the data request in initView.
        if (GzSpUtil.instance().userState() == -1) return
        val id = shareData?.shareId ?: ""
        // The ids come from shareData, which onCoverLoaded sets, so a call made before any
        // response uses the fallbacks; the result arrives in onCoverLoaded.
        presenter.shareDataCover(id, shareData?.copywritingId ?: "")
        // Types 3 and 4 render at once from the bean passed in, before onLoaded arrives.
        if (share_type == 3 || share_type == 4) setData()
    }

    // 处理课程名~超出截取..
    private fun convertTuankeName(snameIsInNumberBlock: String, soriginal: String): String {
        // Measures the whole sentence at 28sp against 85% of (screen width − 62dp). While it is
        // too wide, the name loses 2 characters and gains "..", or loses 3 once ".." is already
        // there: "ABCDEFGH" becomes "ABCDEF..", then "ABCDE..".
        val compressSize = 0.85
        var sname = snameIsInNumberBlock
        // 可用宽度
        val screenWidth = resources.displayMetrics.widthPixels
        val availbelWidth = (screenWidth - ViewUtils.dp2px(resources, 31f * 2f)) * compressSize

        val textPaint = TextPaint()

        textPaint.textSize = ViewUtils.sp2px(resources, 28f).toFloat()
        var oDstLen = textPaint.measureText(soriginal)

        var oDstAval = soriginal

        // 超出宽度时逐步截短课程名
        while (oDstLen >= availbelWidth) {
            var holdNameLength = 2

            if (oDstAval.contains(sname)) {
                // The sentence is rebuilt from the text before and after the name, with the
                // shortened name in between, and then measured again.
                val split = oDstAval.split(sname)
                if (split.size >= 2) {
                    val burstNameLen = sname.length
                    // 已截取过时多去掉一位
                    if (sname.contains("..")) holdNameLength = 3
                    // Stops once the name is too short to cut, even if the sentence is still too
                    // wide.
                    if (burstNameLen < holdNameLength) break

                    sname = sname.substring(0, burstNameLen - holdNameLength) + ".."
                    oDstAval = split[0] + sname + split[1]
                    // 刷新width
                    oDstLen = textPaint.measureText(oDstAval)
                }
            }
        }
        // Padded with spaces so that callers' text search and first/last-space ranges bracket
        // exactly the name.
        return " $sname "
    }
}
