/*
 * Shows the details of one coupon. init reads the list bean from the intent extra and asks the
 * presenter for details by its couponMemberId. onLoaded then receives the JSON response. On
 * success it copies the data into deta, appends the list entries to datas, and builds the
 * applicable-product text into infoDetail through setInfoDetail. Only then does initDetail fill
 * the views, so this order matters because initDetail reads infoDetail. On a nonzero status,
 * onLoaded shows the message and disables the store-list button instead.
 */
package com.gardetra.club.guangzhu.ui.my.redpacket

import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.bean.my_red_packet.MineRedpackJBean
import com.gardetra.club.guangzhu.bean.my_red_packet.MineRedpacketListBean
import com.gardetra.club.guangzhu.fragment.self.redpacket.FmRedpacketPresenter
import com.gardetra.club.guangzhu.fragment.self.redpacket.FmRedpacketView
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.google.gson.Gson
import com.lzy.okgo.model.Response
import java.io.Serializable
import java.util.Locale

class MyRedpacketDetailActivity : BaseActivityKotWrapper(), FmRedpacketView {
    /**
     * Holds the loaded detail; onLoaded only replaces its data field, and initDetail reads
     * everything from it.
     */
    private val deta = MineRedpackJBean()
    private val datas = mutableListOf<MineRedpackJBean.ListBean>()
    private lateinit var redPacketBean: MineRedpacketListBean
    private val presenter = FmRedpacketPresenter()
    /**
     * Default applicable-product text, overwritten by setInfoDetail before initDetail displays it.
     */
    private var infoDetail = "全部产品"

    override fun layoutResId() = R.layout.activity_my_redpacket_detail

    override fun init() {
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this, false)
        GzSlidr.init(this)
        findViewById<TextView>(R.id.layout_title_tv_title).setTextColor(resColor(R.color.color_white))
        findViewById<TextView>(R.id.layout_title_tv_title).text = "优惠券详情"
        findViewById<TextView>(R.id.layout_title_tv_title).typeface = Typeface.DEFAULT_BOLD

        findViewById<ImageView>(R.id.layout_title_btn_back).setImageResource(R.mipmap.icon_title_back_white_return)
        findViewById<ImageView>(R.id.layout_title_btn_back).setOnClickListener { this@MyRedpacketDetailActivity.finish() }

        // Attaching before the request lets the presenter deliver onLoaded or onFailed to this
        // activity.
        presenter.attach(this)
        // If the extra is missing, an empty bean is used, so the request still goes out with that
        // bean's default couponMemberId.
        redPacketBean = intent.getParcelableExtra<MineRedpacketListBean>("red_packet_detail") ?: MineRedpacketListBean()
        presenter.redpacketDetail(redPacketBean.couponMemberId)
    }

    private fun initDetail() {
        findViewById<TextView>(R.id.amrd_tv_title)?.text = deta.data?.couponName.toString()
        val spannedPrice = "¥" + "${deta.data?.couponPrice}"
        val priceSpannable = SpannableString(spannedPrice)
        val size = ViewUtils.sp2px(resources, 36f)
        // The span starts at index 1, so only the amount is enlarged and the currency sign keeps
        // its normal size; for example, "¥20" enlarges indices 1 to 3.
        priceSpannable.setSpan(AbsoluteSizeSpan(size), 1, spannedPrice.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        findViewById<TextView>(R.id.amrd_tv_title_price)?.text = priceSpannable

        // Type 0 shows the trigger-price threshold; unknown or null types fall through to the else
        // label.
        when (deta.data?.couponType) {
            0 -> findViewById<TextView>(R.id.amrd_tv_title_type)?.text = "满${deta.data?.couponTriggerPrice}元可用"

            1 -> findViewById<TextView>(R.id.amrd_tv_title_type)?.text = "直减券"

            2 -> findViewById<TextView>(R.id.amrd_tv_title_type)?.text = "通用券"

            else -> findViewById<TextView>(R.id.amrd_tv_title_type)?.text = "其他券"
        }

        findViewById<TextView>(R.id.amrd_tv_valid_date)?.text = String.format(Locale.CHINESE, "%s 至 %s", deta.data?.couponSDate, deta.data?.couponEDate)

        // With exactly one store, the department name replaces the store count and the store-list
        // button is disabled; otherwise the count is formatted and the button enabled.
        if (deta.data?.storeCount == 1) {
            findViewById<TextView>(R.id.amrd_btn_apply_club)?.isEnabled = false

            findViewById<TextView>(R.id.amrd_tv_apply_num).text = deta.data?.departmentName

            findViewById<TextView>(R.id.tv_redpacket_detail_title_name).text = deta.data?.departmentName
        } else {
            findViewById<TextView>(R.id.amrd_btn_apply_club)?.isEnabled = true
            findViewById<TextView>(R.id.amrd_tv_apply_num)?.text = String.format(Locale.CHINESE, "共%d家门店可用", deta.data?.storeCount)

            findViewById<TextView>(R.id.tv_redpacket_detail_title_name).text = deta.data?.departmentName
        }

        findViewById<TextView>(R.id.amrd_tv_desc)?.text = infoDetail

        findViewById<TextView>(R.id.tv_amrd_using_attention)?.text = String.format(Locale.CHINESE, "%s", deta.data?.couponInstructions)

        // Opens the store list with the bean's activityId and the loaded store count.
        findViewById<TextView>(R.id.amrd_btn_apply_club)?.setOnClickListener {
            startActivity(Intent(this, MyRedpacketApplyClubListActivity::class.java)
                    .putExtra("redpacket_coupon_id", redPacketBean.activityId)
                    .putExtra("redpacket_storeNum", deta.data?.storeCount as Serializable?))
        }
    }

    /**
     * Type-0 entries each append name, validity and category followed by a separator. Types 1 to 3
     * only set fixed labels, which are appended afterwards in the order product, leasing, shower.
     */
    private fun setInfoDetail(infoLists: MutableList<MineRedpackJBean.ListBean>) {
        val result = StringBuilder()

        var productResult: String? = ""
        var leasingResult = ""
        var showerResult = ""

        for (i in 0 until infoLists.size) {
            if (infoLists[i].couponProduct == 0) {
                // When a type-0 entry sits at index 16, everything collected so far is cleared and
                // replaced with a fixed label; later type-0 entries still append after it.
                if (i == 16) {
                    result.clear()
                    result.append("全部会籍卡、")
                } else {
                    result.append("${infoLists[i].typeName}${infoLists[i].validity}${infoLists[i].categoryName}、")
                }
            } else if (infoLists[i].couponProduct == 1) {
                productResult = "综合私教"
            } else if (infoLists[i].couponProduct == 2) {
                leasingResult = "出租柜"
            } else if (infoLists[i].couponProduct == 3) {
                showerResult = "淋浴"
            }
        }

        if (!TextUtils.isEmpty(productResult)) {
            if (TextUtils.isEmpty(result.toString())) {
                result.append(productResult)
            } else {
                result.append("$productResult")
            }
        }
        if (!TextUtils.isEmpty(leasingResult)) {
            if (TextUtils.isEmpty(result.toString())) {
                result.append(leasingResult)
            } else {
                // A separator goes before the leasing label only when the product label was
                // appended; collected type-0 text already ends with a separator.
                if (productResult!!.isEmpty()) {
                    result.append(leasingResult)
                } else {
                    result.append("、" + leasingResult)
                }
            }
        }
        if (!TextUtils.isEmpty(showerResult)) {
            if (TextUtils.isEmpty(result.toString())) {
                result.append(showerResult)
            } else {
                // Likewise, the shower label gets a separator only if a product or leasing label
                // precedes it.
                if (productResult!!.isEmpty() && leasingResult.isEmpty()) {
                    result.append(showerResult)
                } else {
                    result.append("、" + showerResult)
                }
            }
        }

        // An empty result falls back to the default text; otherwise one trailing separator is
        // trimmed, so "A、B、" becomes "A、B".
        infoDetail = if (result.toString() == "") {
            "全部产品"
        } else {
            if (result.lastIndexOf("、") == result.length - 1) {
                // drop the trailing separator only
                result.substring(0, result.length - 1)
            } else {
                result.toString()
            }
        }
    }

    override fun onLoaded(resp: Response<String>?) {
        val detail: MineRedpackJBean =
                Gson().fromJson(resp?.body(),
                        MyRedpacketDetailActivityGenericType().type)
        if (detail.status == 0) {
            deta.data = detail.data
            // A relationRedPacket value of 1 hides the usage-limit block; any other value,
            // including null, shows it.
            if (detail.data?.relationRedPacket == 1) {
                findViewById<LinearLayout>(R.id.ll_using_limit).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.ll_using_limit).visibility = View.VISIBLE
            }
            // Entries are appended without clearing datas first, and setInfoDetail must run before
            // initDetail so infoDetail is current.
            datas.addAll(detail.list as MutableList<MineRedpackJBean.ListBean>)
            setInfoDetail(datas)
            initDetail()
        } else {
            GzToastTool.instance(this).show(detail.msg)
            findViewById<TextView>(R.id.amrd_btn_apply_club)?.isEnabled = false
        }
    }

    /**
     * Failure only shows a toast; the views keep their layout defaults.
     */
    override fun onFailed() {
        GzToastTool.instance(this).show(R.string.loading_data_failed)
    }
}
