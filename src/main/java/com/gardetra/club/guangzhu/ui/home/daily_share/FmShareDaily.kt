/*
 * Shows a daily share card: the fragment reads a share type and share data from its arguments,
 * sizes a square cover image and asks the presenter for the day's share info, filling in the
 * current date when the data has none. The presenter replies through onLoaded or onFailed. On a
 * status-0 response with data, Glide puts the calendar picture into the cover, and for type 0 a
 * bottom panel with profile and title is inflated, added and sized. The finished share area and
 * the cover bitmap go to the IShareDailyCallback, and they are sent again whenever the hidden page
 * is shown. Helpers build styled two-line texts and shorten a course name to fit the width.
 */
package com.gardetra.club.guangzhu.ui.home.daily_share

import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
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
import com.gardetra.club.guangzhu.utils.GzSpUtil
import com.gardetra.club.guangzhu.utils.GzSpanTypeface
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.widget.GzAvatarView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response

import java.util.Locale

/**
 * Implements IDailyShareView so the presenter can deliver its results. loaded and blurBitmap carry
 * state between the async response, the Glide listener and onHiddenChanged.
 */
class FmShareDaily : BaseKtLazyFragment(), IDailyShareView {
    private val TAG = this.javaClass.simpleName

    //分享类型
    // 0:普通日签；
    // 2:纯运动类型日签；
    // 3:纯举铁类型日签；
    // 4：团操课纯文字；
    // 5：私教课纯文字
    private var shareType: Int = 0
    /**
     * Read from the arguments in initView. Its sdate is filled with the current date when empty,
     * and the text builders read their figures from it, treating missing values as zero.
     */
    private var shareData: ShareDataDailyBean? = null
    private val presenter = DailySharePresenter()

    companion object {
        // Stores the type and data under the same two keys that initView reads. A missing type key
        // falls back to 0 there.
        fun instance(type: Int, sdata: ShareDataDailyBean?): FmShareDaily {
            val f = FmShareDaily()
            val b = Bundle()
            b.putInt("share_daily_type", type)
            b.putParcelable("share_daily_sdata", sdata)
            f.arguments = b
            return f
        }
    }

    private var inflater: LayoutInflater? = null
    /**
     * Becomes true only after a status-0 response that carries data. Until then onHiddenChanged
     * sends nothing.
     */
    private var loaded = false
    /**
     * Last cover bitmap delivered by Glide, kept so it can be sent again when the page is shown.
     */
    private var blurBitmap: Bitmap? = null
    private var shareCallback: IShareDailyCallback? = null

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_fm_share_daily, parent, false)
    }

    override fun initView() {
        shareType = arguments?.getInt("share_daily_type", 0) ?: 0
        shareData = arguments?.getParcelable<ShareDataDailyBean>("share_daily_sdata")

        // Kept for onLoaded, which inflates the bottom panel with it.
        inflater = LayoutInflater.from(context)
        // Reads the fragment's view, so initView must run after onCreateView has returned the
        // layout.
        setCoverSize()

        // Attached before the request so that its reply reaches onLoaded or onFailed on this
        // fragment.
        presenter.attach(this)
        if (TextUtils.isEmpty(shareData?.sdate))
            shareData?.sdate = GzCharTool.formatDate4CurSecond()
        // The date sent is the one in the data or, when empty, the current one, so the request and
        // the card's date text use the same day.
        presenter.shareInfo(shareData?.sdate!!)
    }

    override fun data() {}
    fun startData() {}

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the page becomes visible after data arrived, it sends the share root and the
        // last cover bitmap again, so the callback gets this page's content.
        if (loaded && !hidden) {
            shareCallback?.onShareDailyView(requireView().findViewById<FrameLayout>(R.id.asds_layout_content_root))
            blurBitmap?.let { shareCallback?.onShareDailyBlurBitmap(it) }
        }
    }

    override fun onLoaded(resp: Response<String>?) {
        // A TypeToken is used so the generic data field is parsed as a SunpigDailyShareBean. Any
        // status other than 0 shows the server's message as a toast.
        val respose: BaseDataRespose<SunpigDailyShareBean> = Gson().fromJson(resp?.body(), object : TypeToken<BaseDataRespose<SunpigDailyShareBean>>() {}.type)
        when (respose.status) {
            0 -> {
                if (null != respose.data) {
                    loaded = true
                    // Both listener methods return false, so Glide still puts the image into the
                    // cover view. A failed load leaves blurBitmap as it was.
                    Glide.with(this)
                            .load(respose.data?.calendarPic)
                            .listener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                    return false
                                }

                                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                    // Only a BitmapDrawable yields a bitmap for the blur callback;
                                    // other drawable types leave blurBitmap unchanged. A hidden
                                    // page sends it when it is shown again.
                                    if (resource is BitmapDrawable) {
                                        blurBitmap = resource.bitmap
                                        if (!isHidden) blurBitmap?.let { shareCallback?.onShareDailyBlurBitmap(it) }
                                    }
                                    return false
                                }

                            })
                            .into(requireView().findViewById<ImageView>(R.id.asds_iv_content_cover))
                    // 普通日签
                    var contentView: View? = null
                    // Only the normal type builds a bottom panel here; other types show just the
                    // cover.
                    if (shareType == 0) {
                        // Users in state -1 or 2 get the fixed tip. Every other state gets the
                        // formatted tip with the day count, or with an empty string when dayNum is
                        // missing.
                        val bottomTip: String = if (GzSpUtil.instance().userState() == -1 || GzSpUtil.instance().userState() == 2)
                            resString(R.string.share_daily_card_bottom_tip_0)
                        else
                            String.format(Locale.getDefault(), resString(R.string.share_daily_card_bottom_tip_1), respose.data?.dayNum
                                    ?: "")
                        // Inflated without a parent and then added, so its height is known only
                        // after the layout pass that the posted block waits for.
                        contentView = inflater?.inflate(R.layout.layout_sunpig_daily_share_content_bottom, null, false)
                        requireView().findViewById<FrameLayout>(R.id.layout_fm_share_daily_content_root).addView(contentView)
                        // Runs after layout so the bottom content has a measured height. The share
                        // area is then the cover height plus that height, for example 1048 + 300 =
                        // 1348 px, and is handed on with that size.
                        requireView().findViewById<FrameLayout>(R.id.layout_fm_share_daily_content_root)?.post {
                            val lp = requireView().findViewById<FrameLayout>(R.id.asds_layout_content_root).layoutParams
                            lp.height = requireView().findViewById<ImageView>(R.id.asds_iv_content_cover).layoutParams.height + requireView().findViewById<FrameLayout>(R.id.layout_fm_share_daily_content_root).height
                            requireView().findViewById<FrameLayout>(R.id.asds_layout_content_root).layoutParams = lp
                            shareCallback?.onShareDailyView(requireView().findViewById<FrameLayout>(R.id.asds_layout_content_root))
                        }

                        // Runs before the posted block, so the panel's texts are already set when
                        // its height is read.
                        parseData2ContentViewNormal(contentView, bottomTip) // 填充分享信息到view中
                    }
                }
            }
            else -> GzToastTool.instance(context).show(respose.msg)
        }
    }

    override fun onFailed() {
        GzToastTool.instance(context).show(R.string.loading_data_failed)
    }

    fun recycle() {}

    override fun onInvisible() {}

    /**
     * The cover is as tall as it is wide minus padding. On a 1080 px wide screen at density 3 the
     * height is 1080 - 32 × 3 = 984 px.
     */
    private fun setCoverSize() {
        val lp = requireView().findViewById<ImageView>(R.id.asds_iv_content_cover).layoutParams
        lp.height = (resources.displayMetrics.widthPixels) - ViewUtils.dp2px(resources, 16f * 2) // 寛度减去padding值就是高度

        requireView().findViewById<ImageView>(R.id.asds_iv_content_cover).layoutParams = lp
    }

    /**
     * 将要显示的信息填充入rootview中
     *
     * @param rootView
     * @param title：标题
     */
    private fun parseData2ContentViewNormal(rootView: View?, title: String) {
        // 设置个人信息
        if (GzSpUtil.instance().userState() == -1) {
            // State -1 hides the profile block. Any other state shows the stored avatar and name.
            rootView?.findViewById<View>(R.id.asds_layout_user_profile)?.visibility = View.GONE
        } else {
            rootView?.findViewById<View>(R.id.asds_layout_user_profile)?.visibility = View.VISIBLE
            rootView?.findViewById<GzAvatarView>(R.id.asds_iv_user_profile_avatar)?.setImage(GzSpUtil.instance().userHeader())
            rootView?.findViewById<TextView>(R.id.asds_tv_user_profile_name)?.text = GzCharTool.parseRemarkOrNickname(GzSpUtil.instance().nickName(), "")

        }

        // 设置标题信息
        if (!TextUtils.isEmpty(title)) {
            // The title and a fixed second line are split at the first newline: the title part is
            // bold, and the rest is 0.714 of the size and grey. A title that itself contains a
            // newline moves that split point up. An empty title leaves the title view as the
            // layout set it.
            val origin2Name = "$title\n-Nice to meet you-"
            val ss = SpannableString(origin2Name)
            ss.setSpan(RelativeSizeSpan(0.714f), origin2Name.indexOf("\n"), origin2Name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss.setSpan(ForegroundColorSpan(resColor(R.color.color_grey_500)), origin2Name.indexOf("\n"), origin2Name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss.setSpan(StyleSpan(Typeface.BOLD), 0, origin2Name.indexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            rootView?.findViewById<TextView>(R.id.asds_layout_tv_content_title)?.text = ss
        }
    }

    /**
     * 根据不同的数据类型，设置不同的分享item所展示的内容数据
     *
     * @param rootView
     * @param sigeldayCount：到店打卡次数
     */

    private fun parseData2ContentViewShareData(rootView: View?, sigeldayCount: Int) {
        // Every lookup is null-safe, so a null root or a layout without these ids leaves those
        // parts unset.
        val tv0: TextView? = rootView?.findViewById(R.id.layout_daily_share_data_bottom_cont_tv_0)
        val tv1: TextView? = rootView?.findViewById(R.id.layout_daily_share_data_bottom_cont_tv_1)
        val tv2: TextView? = rootView?.findViewById(R.id.layout_daily_share_data_bottom_cont_tv_2)
        val tvName: TextView? = rootView?.findViewById(R.id.layout_daily_share_data_bottom_cont_name)

        val root0 = rootView?.findViewById<FrameLayout>(R.id.layout_daily_share_data_bottom_cont_tv_root_0)
        val root1 = rootView?.findViewById<FrameLayout>(R.id.layout_daily_share_data_bottom_cont_tv_root_1)
        val root2 = rootView?.findViewById<FrameLayout>(R.id.layout_daily_share_data_bottom_cont_tv_root_2)

        rootView?.findViewById<GzAvatarView>(R.id.layout_daily_share_data_bottom_cont_avatar)?.setImage(GzSpUtil.instance().userHeader())

        val user_name = GzSpUtil.instance().nickName()
        //时间处理
        val user_record_time = GzCharTool.format4ExpendMonthDay(shareData?.sdate ?: "")
        // The name line holds the nickname, a newline, the formatted share date and the check-in
        // count; a count of 5 gives " 第5次到店打卡". Everything after the newline is grey at 9dp.
        val user_sig_day_num = " 第" + sigeldayCount + "次到店打卡"
        val name2date = user_name + "\n" + user_record_time + user_sig_day_num
        val ss = SpannableString(name2date)
        ss.setSpan(ForegroundColorSpan(resColor(R.color.color_grey_501)), name2date.indexOf("\n"), name2date.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(AbsoluteSizeSpan(ViewUtils.dp2px(resources, 9f)), name2date.indexOf("\n"), name2date.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvName?.text = ss

        when (shareType) {
            2 -> {
                // Types 2 and 3 show all three cells with the first one centred. Types 4 and 5
                // write only the first cell.
                root1?.visibility = View.VISIBLE
                root2?.visibility = View.VISIBLE
                tv0?.gravity = Gravity.CENTER

                // Missing values count as zero. Total time goes through formatSecondInDataDetail,
                // and distance is shown with 2 decimals.
                tv0?.text = convertTxtStyleBottomContNoyxAndOyx(GzCharTool.formatSecondInDataDetail(
                        (shareData?.stotalSportTime ?: "0").toLong()), "运动总时长")
                tv1?.text = convertTxtStyleBottomContNoyxAndOyx(GzCharTool.formatNum4SportRecord((shareData?.stotalDistanceCount
                        ?: "0.0").toDouble(), 2), "总里程(公里)")
                tv2?.text = convertTxtStyleBottomContNoyxAndOyx(shareData?.scalorie ?: "0", "消耗(大卡)")
            }
            3 -> {
                root1?.visibility = View.VISIBLE
                root2?.visibility = View.VISIBLE
                tv0?.gravity = Gravity.CENTER

                // Weight is converted to tonnes with 2 decimals. 1200 kg gives 1.2 t, which is
                // above 0.5, so the tonne value and tonne label are shown. 300 kg gives 0.3 t, so
                // the raw 300 is shown with the kilogram label instead.
                val noyxTotalValue = GzCharTool.formatNum4SportRecord((shareData?.snoyxTotalWeight?.toDouble()
                        ?: 0.0) * 0.001, 2) // 单位：吨
                tv0?.text = convertTxtStyleBottomContNoyxAndOyx(if (noyxTotalValue.toDouble() > 0.5) noyxTotalValue else shareData?.snoyxTotalWeight
                        ?: "0", "举铁(" + (if (noyxTotalValue.toDouble() > 0.5) "吨" else "千克") + ")")
                tv1?.text = convertTxtStyleBottomContNoyxAndOyx(shareData?.snoyxTotalCount ?: "0", "举起(次)")
                tv2?.text = convertTxtStyleBottomContNoyxAndOyx(shareData?.snoyxMaxWeight ?: "0", "最大重量(千克)")
            }
            4, 5 -> {
                // The count and calorie values are padded with a space on each side so they can be
                // found again in the sentence for styling.
                val stuanketimesText =" " + (shareData?.sclazzCount ?: "0") + " " // 课程次数
                val scalarieValuesText = " " + GzCharTool.formatNum4SportRecord(shareData?.scalorie?.toDouble() ?: 0.0) + " " // 大卡值
                val defaultContText = "完成" + stuanketimesText + "节" +
                        (if (shareType == 4) "团操课" else "私教课") +
                        ", 消耗" + scalarieValuesText + "大卡"

                // A single group class (type 4 with count "1") names the course, shortened by
                // convertTuankeName so the sentence fits the width. Every other case uses the
                // generic sentence.
                val finalContText =
                        if (shareType == 4 && "1" == shareData?.sclazzCount) // 团课单数，显示一下具体的课程名称
                            convertTuankeName(shareData?.soyxClazzName
                                    ?: "", "完成" + stuanketimesText + "节「" + (shareData?.soyxClazzName
                                    ?: "") + "」, 消耗" + scalarieValuesText + "大卡")
                        else
                            defaultContText

                val ss1 = SpannableString(finalContText)
                // The count span goes on the first match of the padded count and the calorie span
                // on the last match. When both strings are equal, for example " 1 ", each still
                // gets its own span.
                ss1.setSpan(GzSpanTypeface("", ResourcesCompat.getFont(context, R.font.fm_user_data_home_values), ViewUtils.sp2px(context, 28f), resColor(R.color.color_grey_800)), finalContText.indexOf(stuanketimesText), finalContText.indexOf(stuanketimesText) + stuanketimesText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ss1.setSpan(GzSpanTypeface("", ResourcesCompat.getFont(context, R.font.fm_user_data_home_values), ViewUtils.sp2px(context, 28f), resColor(R.color.color_grey_800)), finalContText.lastIndexOf(scalarieValuesText), finalContText.lastIndexOf(scalarieValuesText) + scalarieValuesText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv0?.text = ss1
            }
        }

    }


    /**
     * 改变上下文的样式
     *
     * @param stop
     * @param sbottom
     */
    private fun convertTxtStyleBottomContNoyxAndOyx(stop: String, sbottom: String): SpannableString {
        // The value before the first newline gets the custom font at 28sp in grey_800. The label
        // after it is 9sp and grey_501.
        val contString = stop + "\n" + sbottom
        val ss = SpannableString(contString)
        ss.setSpan(GzSpanTypeface(
                "",
                ResourcesCompat.getFont(context, R.font.fm_user_data_home_values),
                ViewUtils.sp2px(context, 28f),
                resColor(R.color.color_grey_800)),
                0, contString.indexOf("\n"),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(resources, 9f)), contString.indexOf("\n"), contString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(ForegroundColorSpan(resColor(R.color.color_grey_501)), contString.indexOf("\n"), contString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ss
    }

    /**
     * Shortens the course name inside the sentence until the sentence's width at 15sp is below the
     * container width minus 32dp. The first cut removes 3 characters and adds "..". Later cuts
     * remove 4 including the old "..", so "ABCDEFG" becomes "ABCD.." and then "AB..". A name
     * shorter than the cut ends the loop with the text as it stands.
     */
    private fun convertTuankeName(sname: String, soriginal: String): String {
        // 首先，课程名称后面再加一个..
        val w = requireView().findViewById<FrameLayout>(R.id.layout_fm_share_daily_content_root).width
        // Uses the container's laid-out width, so the limit depends on layout having already
        // happened.
        val maxTextW = w - ViewUtils.dp2px(resources, 16f * 2)
        val tp = TextPaint()
        // 文本，15sp
        tp.textSize = ViewUtils.sp2px(resources, 15f).toFloat()
        // 1，调整课程名称后面的..
        var actureString = soriginal
        var actureCname = sname
        var measureT = tp.measureText(actureString)
        // 2,文本宽度超出时，循环缩短课程名称
        while (measureT >= maxTextW) {
            // 1,是否包含原有的课程名称，包含，就继续分割
            if (actureString.contains(actureCname)) {
                // 2,按照课程名称分割
                val split = actureString.split(actureCname)
                // 3.分割成功的话，找到课程名称，并拼接
                if (split.size >= 2) {
                    // 1，获取r原始的课程名称，去掉原始的..
                    val cutLen = if (actureCname.contains("..")) 4 else 3
                    if (actureCname.length < cutLen) break
                    val orignCn = actureCname.substring(0, actureCname.length - cutLen)
                    // 2赋值实际的课程名称，并用..拼接
                    actureCname = orignCn + ".."
                    // The sentence is rebuilt from the text before and after the name, with the
                    // shortened name in between, and is then measured again.
                    actureString = split[0] + actureCname + split[1]
                    // 3,重新测量文本宽度
                    measureT = tp.measureText(actureString)
                }
            }
        }
        return actureString
    }

    /**
     * Can be set at any time. A view or bitmap produced earlier reaches it only at the next
     * showing of the page, or at a later Glide or posted result.
     */
    fun setOnShareDailyCallback(c: IShareDailyCallback) {
        shareCallback = c
    }
}
