/*
 * Shows one band product. init reads its id and title from the intent and calls onRefresh, which
 * asks ProductBandDetailPresenter for details; a pull-down repeats that request. onLoaded parses
 * the JSON into BaseDataRespose<ProductBandDetailBean> and fills the price text, subtitle,
 * description and image banner in initDetail. Only then does it enable the buy button, which opens
 * GzProductBandSelectActivity with the loaded bean. onFailed and rejected responses only end the
 * refresh and toast, leaving earlier content and the button state as they were.
 */
package com.gardetra.club.guangzhu.ui.product.band

import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.bean.BaseDataRespose
import com.gardetra.club.guangzhu.bean.band.ProductBandDetailBean
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.ui.popup.GzProductBandSelectActivity
import com.gardetra.club.guangzhu.utils.BannerImgLoader
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzLog
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.widget.refresh.GzPullToRefresh
import com.gardetra.club.guangzhu.widget.refresh.PullRefreshLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_product_band_detail.*
import java.util.Locale

class ProductBandDetailActivity : BaseActivityKotWrapper(), PullRefreshLayout.OnRefreshListener, ProductBandDetailView {
    private val TAG = this.javaClass.simpleName

    override fun layoutResId() = R.layout.activity_product_band_detail

    private val presenter = ProductBandDetailPresenter()

    private var productId: String? = null

    override fun init() {
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this)
        GzSlidr.init(this)
        layout_title_root.setBackgroundColor(resColor(R.color.color_white))
        layout_title_btn_back.setOnClickListener { finish() }
        apb_refresh_layout.disableLoadMore()
        apb_refresh_layout.setOnRefreshListener(this)
        apb_refresh_layout.setPullDownMaxDistance(ViewUtils.dp2px(resources, 60f))
        // Stays disabled until a response with status 0 arrives, so the select screen is never
        // opened without a bean.
        apb_bottom_btn_buy_now.isEnabled = false
        // banner
        apb_product_banner.setImageLoader(BannerImgLoader())
        apb_product_banner.setBannerStyle(0)
        apb_product_banner.setDelayTime(3000)
        presenter.attach(this)
        productId = intent.getStringExtra("sunpig_product_band_id")
        val bandName = intent.getStringExtra("sunpig_product_band_name")
        // Falls back to a fixed title when the intent carries no name.
        layout_title_tv_title.text = bandName ?: "手环详情"
        onRefresh()
    }

    override fun onLoading() {
    }

    override fun onRefresh() {
        // A missing id is sent as an empty string rather than skipping the request.
        presenter.details(productId ?: "")
    }

    override fun onLoaded(response: Response<String>?) {
        // The response can arrive after the activity is destroyed; returning early keeps it from
        // touching the views.
        if (isDestory())
            return
        // The first load comes from init, not from a pull, so the layout is only told to finish
        // when a pull actually started it.
        if (apb_refresh_layout.isRefreshing)
            apb_refresh_layout.refreshComplete()
        GzLog.e(TAG, "onLoaded: 手环详情\n" + response?.body())
        val bandDetailResponse = Gson().fromJson<BaseDataRespose<ProductBandDetailBean>>(
                response?.body(),
                object : TypeToken<BaseDataRespose<ProductBandDetailBean>>() {}.type
        )
        // A null parse result and a nonzero status both toast, using the server's msg when
        // present, and leave the buy button as it was.
        if (bandDetailResponse == null || bandDetailResponse.status != 0) {
            GzToastTool.instance(this)
                    .show(bandDetailResponse?.msg ?: "数据异常")
            return
        }
        val bandDetail = bandDetailResponse.data
        initDetail(bandDetail)
        apb_bottom_btn_buy_now.isEnabled = true
        // The listener is set again on every successful load, so the button always passes the
        // latest bean.
        apb_bottom_btn_buy_now.setOnClickListener {
            startActivity(
                    Intent(
                            this,
                            GzProductBandSelectActivity::class.java
                    ).putExtra("sunpig_product_band_select_property", bandDetail)
            )
        }
    }

    override fun onFailed() {
        if (isDestory())
            return
        if (apb_refresh_layout.isRefreshing)
            apb_refresh_layout.refreshComplete()
        GzToastTool.instance(this)
                .show(R.string.loading_data_failed)
    }

    /**
     * Builds "¥<price> 市场价¥<official>\n<name>". The price is a low-high range only when the two
     * differ: low 99 and high 199 give two formatted values joined by "-". Equal prices, or both
     * missing, show a single value. The spans below rely on 市场价 and the newline each appearing
     * once, in that order.
     */
    private fun initDetail(b: ProductBandDetailBean?) {
        // price
        val priceStartNum = b?.lowPrice
        val priceEndNum = b?.highPrice
        val priceStart = GzCharTool.formatNum4SportRecord(priceStartNum ?: 0.0, 2)
        val priceEnd = GzCharTool.formatNum4SportRecord(priceEndNum ?: 0.0, 2)
        val amountResult = "¥${
        if (priceStartNum == priceEndNum)
            priceStart
        else
            String.format(Locale.CHINESE, "%s-%s", priceStart, priceEnd)
        } 市场价¥${GzCharTool.formatNum4SportRecord(b?.OfficialPrice ?: 0.0, 2)}\n${b?.productName}"
        val ss = SpannableString(amountResult)
        // The ¥ at index 0 is drawn slightly smaller and the price after it at 1.5 times. Both are
        // bold in the theme color up to 市场价. The market price, up to the newline, is smaller and
        // grey, and the product name keeps the default style.
        ss.setSpan(RelativeSizeSpan(0.933f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(RelativeSizeSpan(1.5f), 1, amountResult.indexOf("市场价"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(ForegroundColorSpan(resColor(R.color.color_main_theme)), 0, amountResult.indexOf("市场价"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(StyleSpan(Typeface.BOLD), 0, amountResult.indexOf("市场价"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(RelativeSizeSpan(0.8f), amountResult.indexOf("市场价"), amountResult.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(ForegroundColorSpan(resColor(R.color.color_grey_500)), amountResult.indexOf("市场价"), amountResult.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        apb_product_tv_value?.text = ss
        // fix free
        val fixFree = b?.subtitle ?: ""
        // An empty or missing subtitle hides its view.
        apb_product_tv_fix_service?.visibility = if (TextUtils.isEmpty(fixFree)) View.GONE else View.VISIBLE
        apb_product_tv_fix_service?.text = fixFree
        // detail
        apb_product_tv_detail?.text = b?.productInfo
        // img list
        val imgs = b?.picList ?: arrayListOf()
        // banner
        apb_product_banner?.setImages(imgs)
        // Page numbers are 1-based: the third of five images shows "3/5".
        apb_product_banner?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // index
                apb_product_tv_indicator.text = String.format(Locale.CHINESE, "%d/%d", position + 1, imgs.size)
            }

        })
        apb_product_banner?.start()
    }

    /**
     * Banner auto-play is stopped when the screen is destroyed.
     */
    override fun destroy() {
        super.destroy()
        apb_product_banner?.stopAutoPlay()
    }
}
