/*
 * Shows a product's purchasable specs as a popup and sends the chosen one to payment. init sets up
 * the views and then calls initProductInfo. initProductInfo reads a ProductBandDetailBean from the
 * intent, draws the header with the product-wide price range, and builds a one-row list whose row
 * offers every entry of buyList as a single-choice tag. Selecting a tag stores that spec's
 * appDetailId in the row's a field and redraws the header with that spec's pictures and price. The
 * buy button opens OrderPayActivity only once every row's a is non-empty. bandDetail is the state
 * that all of these steps share.
 */
package com.gardetra.club.guangzhu.ui.popup

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.GeneralAdapter
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.adapter.ViewsHolder
import com.gardetra.club.guangzhu.bean.band.ProductBandDetailBean
import com.gardetra.club.guangzhu.bean.band.SimpleThreePBean
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPayActivity
import com.gardetra.club.guangzhu.utils.ActsUtils
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzImgLoader
import com.gardetra.club.guangzhu.utils.GzPicSelector
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.widget.flow_tag.FlowTagLayout
import com.gardetra.club.guangzhu.widget.flow_tag.OnInitSelectedPosition
import com.luck.picture.lib.entity.LocalMedia
import java.util.Locale

/**
 * description: 商品列表的属性选择弹窗
 */
class GzProductBandSelectActivity : BaseActivityKotWrapper() {

    override fun layoutResId(): Int = R.layout.activity_gz_product_band_select

    /**
     * Assigned once in initProductInfo and then read by every header redraw. If the intent has no
     * such extra it stays null, and the header falls back to a null name and 0.0 prices.
     */
    private var bandDetail: ProductBandDetailBean? = null

    @SuppressLint(
        "CheckResult",
        "SetTextI18n"
    )
    override fun init() {
        // Portrait is locked only on releases before Android O.
        if (VERSION.SDK_INT < VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        StatusBarUtil.setStatusBarDarkFont(this, false)
        ActsUtils.instance().attachAct2List(this)
        findViewById<ImageView>(R.id.agpbs_btn_close).setOnClickListener { finish() }
        // Tapping the backdrop dismisses the popup, just like the close button.
        findViewById<FrameLayout>(R.id.agpbs_root).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.agpbs_recycler_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.agpbs_recycler_list).isNestedScrollingEnabled = true
        findViewById<RecyclerView>(R.id.agpbs_recycler_list).isFocusable = false
        // Runs after the RecyclerView has its layout manager, so the adapter set inside initList
        // can lay out straight away.
        initProductInfo()
    }

    private fun initProductInfo() {
        bandDetail = intent.getParcelableExtra("sunpig_product_band_select_property")
        // The first header shows the whole product's range from lowPrice to highPrice, not any
        // single spec.
        changeSelectPropertyStyle(
                bandDetail?.productUrl,
                bandDetail?.productName,
                bandDetail?.lowPrice ?: 0.0,
                bandDetail?.highPrice ?: 0.0
        )

        // In each row, a holds the selected appDetailId and starts empty, b is the row title, and
        // c holds the options. Because a starts as "", buying is blocked until a tag is picked.
        val list = ArrayList<SimpleThreePBean<String, String, java.util.ArrayList<ProductBandDetailBean.Property>>>()
        // spec productAppDetailId
        list.add(SimpleThreePBean("", "规格", bandDetail?.buyList ?: ArrayList()))
        initList(list)

        findViewById<TextView>(R.id.apb_bottom_btn_buy_now).setOnClickListener {
            // buying stays true only when every row has a non-empty a. With the single row added
            // here, that means a spec has been chosen.
            var buying = true
            for (item in list) {
                if (TextUtils.isEmpty(item.a)) {
                    buying = false
                    break
                }
            }

            if (buying) {
                // Only the first row's id is sent, together with the product name and pay type 12.
                startActivity(
                        Intent(this@GzProductBandSelectActivity, OrderPayActivity::class.java)
                                .putExtra("sunpig_order_pay_type", 12)
                                .putExtra("sunpig_order_pay_band_id", list[0].a)
                                .putExtra("sunpig_order_pay_band_name", bandDetail?.productName)
                )

            } else {
                GzToastTool.instance(this@GzProductBandSelectActivity).show("请选择商品属性")
            }
        }
    }

    /**
     * 属性选择列表
     */
    private fun initList(list: ArrayList<SimpleThreePBean<String, String, java.util.ArrayList<ProductBandDetailBean.Property>>>) {
        findViewById<RecyclerView>(R.id.agpbs_recycler_list).adapter =
                object : UnicoRecyAdapter<SimpleThreePBean<String, String, java.util.ArrayList<ProductBandDetailBean.Property>>>(this, list, R.layout.item_popup_product_band_select) {
                    // Binds one row: it sets the title and then attaches a fresh single-choice tag
                    // adapter and selection listener for that row's options.
                    override fun convert(holder: UnicoViewsHolder?, item: SimpleThreePBean<String, String, java.util.ArrayList<ProductBandDetailBean.Property>>?, position: Int, payload: MutableList<Any>?) {
                        val titleView = holder?.getView(R.id.item_popup_product_band_select_tv_title) as TextView
                        val flowLayout = holder.getView(R.id.item_popup_product_band_select_flow_layout) as FlowTagLayout
                        titleView.text = item?.b
                        flowLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE)
                        // Captured by both the tag adapter and the listener, so the highlight and
                        // the stored selection agree. It resets to -1 on each bind, so no tag
                        // starts highlighted.
                        var tagSelectorPos = -1
                        val l = item?.c ?: ArrayList()
                        flowLayout.adapter = object : GeneralAdapter<ProductBandDetailBean.Property>(context, l, R.layout.item_flow_tag_product_band_select), OnInitSelectedPosition {
                            override fun isSelectedPosition(position: Int): Boolean = position % 2 == -1

                            override fun convert(holder: ViewsHolder?, item: ProductBandDetailBean.Property?, position: Int) {
                                val nameView = holder?.getView(R.id.item_flow_tag_product_band_select_tv_name) as TextView
                                nameView.text = item?.spec
                                // A tag is drawn as selected only when its index matches the last
                                // index the listener reported.
                                nameView.isSelected = position == tagSelectorPos
                            }
                        }
                        flowLayout.setOnTagSelectListener { _, selectPosition, selected ->
                            tagSelectorPos = selectPosition
                            // wrench marks an incomplete choice: nothing selected (-1), no
                            // options, or a callback reporting that the tag was turned off.
                            var wrench = tagSelectorPos == -1 || l.isEmpty()

                            if (!wrench) {
                                if (!selected) wrench = true
                            }

                            if (wrench) {
                                // 商品属性选择未完成
                                item?.a = ""
                                changeSelectPropertyStyle(
                                        bandDetail?.productUrl,
                                        bandDetail?.productName,
                                        bandDetail?.lowPrice ?: 0.0,
                                        bandDetail?.highPrice ?: 0.0
                                )
                            } else {
                                // For example, selecting index 1 of three specs stores
                                // l[1].appDetailId. Passing its price as both bounds makes the
                                // header show one price instead of a range.
                                val property = l[tagSelectorPos]
                                item?.a = property.appDetailId ?: ""
                                changeSelectPropertyStyle(
                                        property.pics,
                                        bandDetail?.productName,
                                        property.price,
                                        property.price
                                )
                            }
                        }

                        // Redraws the tags so their selected state matches tagSelectorPos after a
                        // rebind.
                        if (flowLayout.adapter is GeneralAdapter<*>) {
                            (flowLayout.adapter as GeneralAdapter<*>).notifyDataSetChanged()
                        }
                    }
                }

    }

    /**
     * 头部样式变换
     * @param titlePics 以逗号分隔的图片地址
     * @param name 商品名称
     * @param lowPrice 最低价
     * @param highPrice 最高价
     */
    private fun changeSelectPropertyStyle(titlePics: String?, name: String?, lowPrice: Double = 0.0, highPrice: Double = 0.0) {
        // Turns the comma-separated picture addresses into LocalMedia entries, which are used for
        // the cover and the preview.
        val localMediaList = ArrayList<LocalMedia>()
        var bufferList: List<String>? = null

        val separator = ","

        if (titlePics != null) {
            titlePics.contains(separator)
        }
        if (titlePics != null) {
            // For example, "u1,u2" yields two entries, and u1 becomes the cover. A null titlePics
            // leaves the list empty.
            bufferList = titlePics.split(separator)
        }

        if (bufferList != null && bufferList.isNotEmpty()) {
            for (singleUrl in bufferList) {
                localMediaList.add(LocalMedia().apply {
                    path = singleUrl
                })
            }
        }

        // pic
        findViewById<FrameLayout>(R.id.agpbs_iv_cover_root).setOnClickListener {
            // The listener is replaced on every call, so the preview always opens the latest
            // picture list, starting at index 0.
            GzPicSelector.with(this)
                    .pairView(findViewById<FrameLayout>(R.id.agpbs_iv_cover_root))
                    .enter(0)
                    .tag(0)
                    .urls(localMediaList)
                    .launch { _, _ ->
                        findViewById<FrameLayout>(R.id.agpbs_iv_cover_root)
                    }
        }

        // With no pictures the placeholder is shown. Otherwise only the first address is loaded,
        // and the placeholder is used while it loads.
        if (localMediaList.isEmpty()) findViewById<ImageView>(R.id.agpbs_iv_cover).setImageResource(R.mipmap.icon_place_holder_square) else
            GzImgLoader.instance().displayImg(this, localMediaList[0].path, findViewById<ImageView>(R.id.agpbs_iv_cover), R.mipmap.icon_place_holder_square)

        // price + name
        val price = if (lowPrice == highPrice) {
            GzCharTool.formatNum4SportRecord(lowPrice, 2)
        } else {
            String.format(Locale.CHINESE, "%s-%s", GzCharTool.formatNum4SportRecord(lowPrice, 2), GzCharTool.formatNum4SportRecord(highPrice, 2))
        }

        // The text has two lines: the price with its ¥ sign, then the name.
        val char = "¥$price\n$name"
        val spannableString = SpannableString(char)
        // Each span ends at the first newline, which is the one inserted after the price. So only
        // the "¥price" line, for example "¥12.50", is styled.
        spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, char.indexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(RelativeSizeSpan(2 - 0.572f), 0, char.indexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(resColor(R.color.color_main_theme)), 0, char.indexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.agpbs_tv_name_price).text = spannableString
    }

}
