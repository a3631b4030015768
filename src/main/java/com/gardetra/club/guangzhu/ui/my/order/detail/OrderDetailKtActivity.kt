/*
 * Shows one existing order, taken from the launching intent, and lets the user pay, re-pay, delete
 * or share it. init fills the header straight from the list entry, asks OrderDetailPresenter for
 * the full detail, and registers a broadcast receiver that asks for it again. The presenter
 * answers through the IOrderDetailView callbacks, chiefly onBasicData, which stores the detail
 * bean, starts the auto-cancel countdown for unpaid orders and fills the per-type sections. Paying
 * either hands everything to OrderPayActivity or opens a bottom sheet that builds a
 * PayInfo_TuankeBean in checkoutOrder. orderListBean and orderDetailBean are the shared state most
 * methods read.
 */
package com.gardetra.club.guangzhu.ui.my.order.detail

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.gardetra.club.guangzhu.GzConfig
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.BaseRespose
import com.gardetra.club.guangzhu.bean.FmOrderListBean
import com.gardetra.club.guangzhu.bean.OrderDetailKtSubBean
import com.gardetra.club.guangzhu.bean.OrderPayInfoBandBean
import com.gardetra.club.guangzhu.bean.OrderPayInfoFeaturedCoachBean
import com.gardetra.club.guangzhu.bean.OrderPaySelectPriceBean
import com.gardetra.club.guangzhu.bean.PayInfo_TuankeBean
import com.gardetra.club.guangzhu.bean.automatic_renewal.RenewalProductDetailBean
import com.gardetra.club.guangzhu.bean.my_red_packet.OrderOfferSituationInfoBean
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPayActivity
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPayBaseActivity
import com.gardetra.club.guangzhu.ui.home.club_detail.ClubDetail181102Activity
import com.gardetra.club.guangzhu.ui.web.ShareWebActivity
import com.gardetra.club.guangzhu.utils.ActsUtils
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzCharTool.char2WeekOfClubDetail
import com.gardetra.club.guangzhu.utils.GzCharTool.formatNum4SportRecord
import com.gardetra.club.guangzhu.utils.GzImgLoader
import com.gardetra.club.guangzhu.utils.GzLoadingDialog
import com.gardetra.club.guangzhu.utils.GzLog
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzSpUtil
import com.gardetra.club.guangzhu.utils.GzSpanCenterVertical
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog
import com.google.gson.Gson
import com.lzy.okgo.model.Response

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_order_detail_kt.*

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit

class OrderDetailKtActivity : OrderPayBaseActivity(), IOrderDetailView {
    /**
     * Log tag; it resolves to the runtime class's simple name.
     */
    private val TAG = this.javaClass.simpleName

    /**
     * The list entry passed in by the caller. It is the source for type, status, prices and
     * voucherId, and most methods read it through safe calls.
     */
    private var orderListBean: FmOrderListBean? = null
    /**
     * Stays null until onBasicData gets a reply with status 0. The pay button stays disabled until
     * then, so its handlers can expect a loaded bean.
     */
    private var orderDetailBean: OrderDetailKtSubBean? = null

    /**
     * Sends the detail, price, delete and order-type requests. init must call attach on it before
     * the first orderDetailData call.
     */
    private val presenterD = OrderDetailPresenter()
    private var loadingDialogD: GzLoadingDialog? = null
    private var norDialogD: GzNorDialog? = null

    private lateinit var payDialog: Dialog
    /**
     * Copy of the list entry's type taken in init, with 0 when absent. It is used for the delete
     * request.
     */
    private var type = 0
    /**
     * The countdown subscription. It is replaced on each orderCountDown call and disposed in
     * destroy.
     */
    private var disposable: Disposable? = null
    /**
     * Coupon and other-discount amounts copied from the detail reply. onSelectData falls back to
     * them when the price query does not return status 0.
     */
    private var couponsPrice = 0.0
    private var otherDiscount = 0.0
    /**
     * True when the list entry has a positive discountPrice, set in setSaleSubPrice. The
     * bottom-sheet pay button passes it to checkoutOrder as redPacketEnable.
     */
    private var isYouhui = false
    /**
     * Set to true or false by onSelectData, depending on whether the price query succeeded.
     */
    private var youhuiPrice:Boolean=false
    /**
     * Two-line product label built in initOrderTypeLayout: the product name, a newline, then the
     * type label. checkoutOrder receives it as productName.
     */
    private var sname=""
    /**
     * Each broadcast with this action reloads the detail, so onBasicData runs again and restarts
     * the countdown.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action ?: "") {
                "sunpig.action_order_list" -> if (orderListBean != null)
                    presenterD.orderDetailData(orderListBean)
            }
        }
    }

    override fun layoutResId(): Int = R.layout.activity_order_detail_kt

    /**
     * Startup order matters. The receiver is registered only after the null check on the intent
     * extra passes, which is why destroy unregisters it only when orderListBean is set.
     */
    override fun init() {
        ActsUtils.instance().attachAct2List(this)
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this)
        GzSlidr.init(this)
        layout_title_root.setBackgroundColor(resColor(R.color.color_white))
        layout_title_tv_title.text = resString(R.string.self_order_detail_title)
        layout_title_btn_back.setOnClickListener { finish() }

        // The list sits inside another scrolling parent, so nested scrolling is turned off.
        aodk_recycle_detail_list.layoutManager = LinearLayoutManager(this@OrderDetailKtActivity)
        aodk_recycle_detail_list.setHasFixedSize(true)
        aodk_recycle_detail_list.isNestedScrollingEnabled = false
        // until the order data is loaded, these can not be used
        aodk_recycle_detail_list.visibility = View.GONE
        aodk_btn_del_order.isEnabled = false
        aodk_btn_pay_now.isEnabled = false

        // If the extra is missing, type falls back to 0 and init stops after the toast. No request
        // is sent and no dialogs are attached.
        orderListBean = intent.getParcelableExtra<FmOrderListBean>("sunpig_order")
        type = orderListBean?.type ?: 0

        if (orderListBean == null) {
            // empty error!!
            GzToastTool.instance(this).show("数据异常!! 请重试")
            return
        }

        presenterD.attach(this)

        // dialogs
        norDialogD = GzNorDialog.attach(this)
        // Both dialogs are attached before any request, because the callbacks and click handlers
        // reach them through safe calls.
        loadingDialogD = GzLoadingDialog.attach(this)

        GzLog.e(TAG, "init: \n${orderListBean?.toString() ?: "值為空"}")

        // set special type view layout visibility
        initOrderTypeLayout()

        // offer empty
        offerRecyclerListData(null)

        // The loading dialog is closed by whichever callback ends the request: onBasicData,
        // onSelectData, onDeleted or onLoadFailed.
        loadingDialogD?.start()

        presenterD.orderDetailData(orderListBean)

        initBtnsClickListener()

        // 注册广播接收器
        this@OrderDetailKtActivity.registerReceiver(receiver, IntentFilter("sunpig.action_order_list"))
    }

    /**
     * Wires the pay, delete, club and share buttons. They read orderListBean and orderDetailBean
     * at click time, not at wiring time.
     */
    private fun initBtnsClickListener() {
        // if order traded no pay ,can "去支付" for again
        // set pay now || pay again click listener
        aodk_btn_pay_now.setOnClickListener {
            // An ordertype of 1 sends the user to the full OrderPayActivity with the detail bean
            // attached. Any other ordertype opens the local bottom-sheet payment dialog. With type
            // 10 an extra curriculum-type value of "3" is added.
            if (orderDetailBean != null && orderDetailBean?.ordertype == 1) {
                val isCoach = orderListBean?.type == 10
                val intent = Intent(this, OrderPayActivity::class.java)
                if (isCoach) {
                    intent.putExtra("sunpig_coach_curriculumType", "3")
                            .putExtra("sunpig_order_pay_from_detail", true/*判断是否从订单页面过去*/)
                } else {
                    intent.putExtra("sunpig_order_pay_from_detail", true/*判断是否从订单页面过去*/)
                }
                // The pay type defaults to 1 when the list entry has no type.
                intent
                        .putExtra("sunpig_order_pay_type", orderListBean?.type ?: 1)/*传递类型*/
                        .putExtra("sunpig_order_pay_isredpacket", orderDetailBean?.isuseredpacket)
                        .putExtra("sunpig_order_pay_detail", orderDetailBean)
                startActivity(intent)
            } else {
                setPayDialog()
            }
        }

        // Asks for confirmation first. The presenter's reply arrives in onDeleted, which closes
        // the screen with result 50014 on status 0.
        aodk_btn_del_order.setOnClickListener {
            norDialogD
                    ?.msg("确定删除订单?")
                    ?.btnCancel("取消", null)
                    ?.btnOk("确定") { dialog, _ ->
                        dialog.dismiss()
                        loadingDialogD?.start()
                        // Uses the type field read in init.
                        presenterD.deleteOrder(orderListBean?.voucherId, type)
                    }?.play()
        }

        // Opens the club page using the store id from the list entry and the store name from the
        // loaded detail. Both fall back to empty strings.
        item_base_my_order_list_tv_club.setOnClickListener {
            startActivity(
                    Intent(this, ClubDetail181102Activity::class.java)
                            .putExtra("club_detail_store_id", orderListBean?.storeId ?: "")
                            .putExtra("club_detail_store_name", orderDetailBean?.storeName ?: ""))
        }

        // 分享红包
        aodk_btn_order_share.setOnClickListener {
            // Request code 4011 is matched in onActivityResult. When firstOrder is null it
            // defaults to 2, so only a firstOrder of 3 picks the first-gift share URL; every other
            // value uses the order share URL.
            startActivityForResult(
                    Intent(this, ShareWebActivity::class.java)
                            .putExtra("adsTitle", "分享返红包")
                            .putExtra("shareOrderType", presenterD.convertOrderType(orderListBean?.type ?: 0))
                            .putExtra("adsUrl", when (orderListBean?.firstOrder ?: 2) {
                                3 -> GzConfig.shareWebOfFirstGift(orderListBean?.voucherId)
                                else -> GzConfig.shareWebOfOrder(1, orderListBean?.voucherId)
                            }), 4011
            )
        }
    }

    /**
     * Builds a fresh bottom dialog on every call, then lays it out full width at the bottom of the
     * screen. It relies on orderDetailBean already being loaded for the balance.
     */
    fun setPayDialog() {
        payDialog = Dialog(this@OrderDetailKtActivity, R.style.BottomDialogStyle)// 设置dialog
        val inflater = LayoutInflater.from(this@OrderDetailKtActivity)
        val v = inflater.inflate(R.layout.activity_order_pay_dialog_view, null)
        payDialog.setContentView(v)
        val dialogWindow = payDialog.window!!
        dialogWindow.setGravity(Gravity.BOTTOM)
        val lp = dialogWindow.attributes
        // The width is set to the full screen width in pixels, so the sheet spans the display.
        lp.width = getScreenWidth(this@OrderDetailKtActivity)
        lp.y = 0
        dialogWindow.attributes = lp
        val closeBtn: ImageView = v.findViewById(R.id.iv_order_pay_dialog_close)
        val centerBtn: TextView = v.findViewById(R.id.tv_pay_dialog_order_total)
        val wechatBtn: RadioButton = v.findViewById(R.id.layout_order_pay_way_rb_wechat)
        val alipayBtn: RadioButton = v.findViewById(R.id.layout_order_pay_way_rb_alipay)
        val tkCardBtn: RadioButton = v.findViewById(R.id.layout_order_pay_way_rb_tkcard)
        val tkCardLine: View = v.findViewById(R.id.layout_order_pay_way_tkcard_splitline)
        // This local shadows the type field and reads the current list type.
        // The tk card option is offered only for type 6.
        val type = orderListBean?.type ?: 0
        if (type == 6) {
            tkCardBtn.visibility = View.VISIBLE
            tkCardLine.visibility = View.VISIBLE
        } else {
            tkCardBtn.visibility = View.GONE
            tkCardLine.visibility = View.GONE
        }
        // WeChat starts checked. This matches whatever payType already holds only if that value
        // was "0".
        wechatBtn.setChecked(true)
        // The confirm button shows the list entry's receivable amount, or 0.0 when it is absent.
        centerBtn.text = "确认支付 ¥" + (orderListBean?.receivable
                ?: 0.0)
        tkCardBalance = orderDetailBean?.balance!!
        var balance: String
        // A userOriginalFlag of "1" replaces the balance text with a fixed label. Otherwise the
        // balance is formatted with df.
        if (!TextUtils.isEmpty(userOriginalFlag)
                && userOriginalFlag == "1")
            balance = "团操卡原始会员"
        else
            balance = String.format(Locale.getDefault(), "团操卡余额:¥%s", df.format(tkCardBalance))
        // Both spans start at index 3, skipping the leading label characters, and run to the end.
        // This enlarges and colours the amount part.
        val purity = SpannableString(balance)
        purity.setSpan(
                AbsoluteSizeSpan(14, true),
                3,
                balance.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        purity.setSpan(
                ForegroundColorSpan(resColor(R.color.color_ff6358)),
                3,
                balance.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        tkCardBtn.text = purity

        wechatBtn.setOnClickListener {
            payType = "0"
        }
        alipayBtn.setOnClickListener {
            payType = "1"
        }
        // The card is refused only when the balance is below the amount due and the user is not
        // flagged "1". An empty totalRealPrice counts as 0, so the card is then always accepted.
        // For example, balance 50 and totalRealPrice "80" with payType "1" shows the warning, and
        // alipayBtn.performClick restores the Alipay selection, keeping payType at "1".
        tkCardBtn.setOnClickListener {
            val needPay = if (TextUtils.isEmpty(totalRealPrice)) 0.0 else java.lang.Double.parseDouble(totalRealPrice)
            if (tkCardBalance < needPay && (TextUtils.isEmpty(userOriginalFlag) || userOriginalFlag == "0")) {
                norDialogD
                        ?.msg("团操卡余额不足!")
                        ?.btnCancel("", null)
                        ?.btnOk("知道了", null)
                        ?.play()
                when (payType) {
                    "0" -> wechatBtn.performClick()
                    "1" -> alipayBtn.performClick()
                    else -> wechatBtn.performClick()
                }
                return@setOnClickListener
            } else
                payType = "2"
        }
        // Submits using the list entry's type, the sname label and isYouhui as the red-packet
        // switch.
        centerBtn.setOnClickListener {
            checkoutOrder(orderListBean?.type ?: 0, sname, isYouhui)
        }
        closeBtn.setOnClickListener {
            payDialog.cancel()
        }
        payDialog.show()
    }

    /**
     * Reads the default display's metrics and returns its width in pixels.
     */
    private fun getScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        return dm.widthPixels
    }

    /**
     * Convenience form with no gift-card message, phone or notification flags.
     */
    override fun checkoutOrder(order_pay_type : Int, productName: String, redPacketEnable: Boolean) {
        checkoutOrder(order_pay_type, productName, null, null, false
                , false, redPacketEnable)
    }

    /**
     * Maps the incoming pay type to an internal order type, then to the server's type code, fills
     * a PayInfo_TuankeBean and submits it. For example, order_pay_type 3 becomes 5, which becomes
     * "4", and order_pay_type 7 becomes 11, which becomes "1". Values with no mapping keep the
     * list entry's type; for instance 6 stays 6, finds no code, and ends in the error toast.
     */
    override fun checkoutOrder(order_pay_type : Int, productName: String, payCard4OneMsg: String?,
                               payCard4OnePhone: String?, payCard4OneSMSNotify: Boolean,
                               payCard4OneAnonymity: Boolean, redPacketEnable: Boolean) {
        // conver type
        // set the order type before submit the order data into server
        var payOrderType = orderListBean?.type
        when (order_pay_type) {
            1 -> payOrderType = 0
            2 -> payOrderType = 2
            3 -> payOrderType = 5
            4 -> payOrderType = 3
            5 -> payOrderType = 4
            6 -> payOrderType = 1
            7 -> payOrderType = 11
            8 -> payOrderType = 12
            10 -> payOrderType = 8
            else -> {
            }
        }

        // conver order type
        val orderType = when (payOrderType) {
            0 -> "0"
            2 -> "1"
            11 -> "1"
            1 -> "2"
            3 -> "3"
            5 -> "4"
            4 -> "5"
            12 -> "6"
            8 -> "8"
            else -> ""
        }
        // An empty code means the second mapping found no match, so nothing is submitted.
        if (TextUtils.isEmpty(orderType)) {
            GzToastTool.instance(this).show("订单类型异常")
            return
        }

        val payBean = PayInfo_TuankeBean()
        payBean.storeId = if (TextUtils.isEmpty(storeId)) GzSpUtil.instance().storeId() else storeId/*门店id*/
        payBean.type = orderType/*订单类型*/
        payBean.originalOrderType = order_pay_type/*原始订单类型*/
        payBean.productId = productId/*商品id*/
        payBean.styleId = styleId/*样式id*/
        // Interpolating a null receivable yields the text "null".
        payBean.payPrice = "${orderListBean?.receivable}"/*付款金额*/
        payBean.couponId = coupon_selected?.couponMemberId/*优惠券id*/
        // The red-packet amount is sent only when redPacketEnable is true, formatted to two
        // places.
        payBean.redPacketPrice = /*现金红包金额*/
                if (redPacketEnable) formatNum4SportRecord(redPacketCash4Used, 2) else null
        payBean.productName = productName/*商品名称*/
        this.productName = productName
        payBean.payType = payType/*支付类型 "0" wechat "1" alipay "2" balcance payment*/
        payBean.seatId = if (TextUtils.isEmpty(seatId)) null else seatId/*座位id*/
        payBean.quantity = count/*数量*/
        payBean.payCoachid = payCoachid/*教练id*/
        payBean.advisorId = advisorId/*銷售顧問id*/

        // The original-member flag is attached only for pay type 1, and the card type only for pay
        // type 4.
        if (order_pay_type == 1)
            payBean.isOriginal = userOriginalFlag/*是否是原始会员*/
        if (order_pay_type == 4)
            payBean.tkcardType = tkcardType/*团操类型*/

        // special part(voucherId used only)
        payBean.voucherId = orderDetailBean?.voucherId

        // empty some fields
        payBean.storeId = null
        payBean.quantity = 0
        payBean.productName = null
        payBean.seatId = null

        // present pay card for one parameter
        if (order_pay_type == 0) {
            if (!TextUtils.isEmpty(payCard4OnePhone))
                payBean.presentEnable = true
            payBean.present4Msg = payCard4OneMsg/*赠卡留言*/
            payBean.present4Phone = payCard4OnePhone/*赠卡手机号*/
            payBean.present4NotifyBySMSEnable = payCard4OneSMSNotify/*告知受赠人*/
            payBean.present4Anonymity = payCard4OneAnonymity/*匿名赠卡*/
        }

        // goto pay
        payBean.receivable = originPrice
        GzLog.e(TAG, "checkoutOrder: 提交支付 商品单价\n$originPrice")
        presenter.submitTuankeBuyInfoD(payType, payBean)
    }

    /**
     * Renders the coupon and other-discount rows. On status 0 it uses the reply's amounts;
     * otherwise it uses couponsPrice and otherDiscount stored by onBasicData. A positive amount
     * gets a "- " prefix and the highlight colour, while zero or less is shown plain in text2
     * colour.
     */
    override fun onSelectData(response: Response<String>?) {
        loadingDialogD?.cancel()
        val b = Gson().fromJson(response?.body(), OrderPaySelectPriceBean::class.java)
        // The !! on couponsPrice and otherDiscount means a status-0 reply must carry both values.
        if (b.status == 0) {
            youhuiPrice=true
            var msg = ""
            if (b.couponsPrice!! > 0)
                msg = "- "
            msg += "¥%s"
            val couponname = String.format(Locale.CHINESE, (msg), b.couponsPrice?.let { formatNum4SportRecord(it, 2) })
            if (b.couponsPrice!! > 0) {
                val purity = SpannableString(couponname)
                purity.setSpan(
                        ForegroundColorSpan(resColor(R.color.color_order_pay_head_price)),
                        0,
                        couponname.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                layout_order_pay_rp_detail_tv_coupon_value.text = purity
            } else {
                val purity = SpannableString(couponname)
                purity.setSpan(
                        ForegroundColorSpan(resColor(R.color.text2)),
                        0,
                        couponname.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                layout_order_pay_rp_detail_tv_coupon_value.text = purity
            }

            var msg1 = ""
            if (b.otherDiscount!! > 0)
                msg1 = "- "
            msg1 += "¥%s"
            val otherdiscount = String.format(Locale.CHINESE, (msg1), b.otherDiscount?.let { formatNum4SportRecord(it, 2) })
            if (b.otherDiscount!! > 0) {
                val purity = SpannableString(otherdiscount)
                purity.setSpan(
                        ForegroundColorSpan(resColor(R.color.color_order_pay_head_price)),
                        0,
                        otherdiscount.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                layout_order_pay_rp_detail_tv_otherdiscount.text = purity
            } else {
                val purity = SpannableString(otherdiscount)
                purity.setSpan(
                        ForegroundColorSpan(resColor(R.color.text2)),
                        0,
                        otherdiscount.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                layout_order_pay_rp_detail_tv_otherdiscount.text = purity
            }
        } else {
            youhuiPrice=false
            val couponname = String.format(
                    Locale.CHINESE,
                    ((if (couponsPrice > 0) "- " else "") + "¥%s"),
                    formatNum4SportRecord(couponsPrice, 2)
            )
            if (couponsPrice > 0) {
                val purity = SpannableString(couponname)
                purity.setSpan(
                        ForegroundColorSpan(resColor(R.color.color_order_pay_head_price)),
                        0,
                        couponname.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                layout_order_pay_rp_detail_tv_coupon_value.text = purity
            } else {
                val purity = SpannableString(couponname)
                purity.setSpan(
                        ForegroundColorSpan(resColor(R.color.text2)),
                        0,
                        couponname.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                layout_order_pay_rp_detail_tv_coupon_value.text = purity
            }

            val otherdiscount = String.format(
                    Locale.CHINESE,
                    ((if (otherDiscount > 0) "- " else "") + "¥%s"),
                    formatNum4SportRecord(otherDiscount, 2)
            )
            if (otherDiscount > 0) {
                val purity = SpannableString(otherdiscount)
                purity.setSpan(
                        ForegroundColorSpan(resColor(R.color.color_order_pay_head_price)),
                        0,
                        otherdiscount.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                layout_order_pay_rp_detail_tv_otherdiscount.text = purity
            } else {
                val purity = SpannableString(otherdiscount)
                purity.setSpan(
                        ForegroundColorSpan(resColor(R.color.text2)),
                        0,
                        otherdiscount.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                layout_order_pay_rp_detail_tv_otherdiscount.text = purity
            }
        }
    }

    /**
     * These IOrderDetailView callbacks do nothing on this screen.
     */
    override fun loadedBands(bandBean: OrderPayInfoBandBean?) {

    }

    override fun loadOfferSituationInfo(offerBean: OrderOfferSituationInfoBean?) {

    }

    override fun ladedFeatured(featuredCoachBean: OrderPayInfoFeaturedCoachBean?) {

    }

    override fun onLoadRenewalCard(productDetailBean: RenewalProductDetailBean?) {

    }

    // some order,extends attributes can visible, such as tuanke coach,tuanke course, etc.
    private fun initOrderTypeLayout() {
        val type = orderListBean?.type/*type here,it can`t be null*/
        when (type) {
            // Types 1, 3, 4 and 5 use bundled artwork. Type 1 picks a cover by memberShipType. Any
            // other type loads the compressed picurl with a placeholder.
            1 -> item_base_my_order_list_iv_cover.setImageResource(ViewUtils.initMemberCardCover(orderListBean?.memberShipType.toString()))
            3 -> item_base_my_order_list_iv_cover.setImageResource(R.mipmap.icon_bg_club_detail_locker)
            4 -> item_base_my_order_list_iv_cover.setImageResource(R.mipmap.icon_bg_club_detail_shower)
            5 -> item_base_my_order_list_iv_cover.setImageResource(R.mipmap.icon_bg_club_detail_tkcard)
            else -> GzImgLoader.instance().displayImg(this, GzCharTool.parseImg2CompressForB(orderListBean?.picurl), item_base_my_order_list_iv_cover, R.mipmap.icon_place_holder_rect)
        }

        // The bundled covers for types 3, 4 and 5 get a 1dp inset on every side.
        if (type == 3 || type == 4 || type == 5) {
            val size = ViewUtils.dp2px(resources, 1f)
            item_base_my_order_list_iv_cover.setPadding(size, size, size, size)
        }

        // tuanke coach part
        aodk_tuanke_seat_root.visibility = if (type == 6) View.VISIBLE else View.GONE

        // order state
        // 待付款 或者 已完成
        val orderStatus = orderListBean?.orderStatus == 1
        aodk_tv_pay_state_icon.text = if (orderStatus) "已完成付款" else "待支付"
        val promptDrawable = resources.getDrawable(
                if (orderStatus) R.mipmap.icon_order_detail_prompt_completed else R.mipmap.icon_order_detail_prompt_undone)
        // setCompoundDrawables needs explicit bounds, so the drawable's minimum size is used.
        promptDrawable.setBounds(0, 0, promptDrawable.minimumWidth, promptDrawable.minimumHeight)
        aodk_tv_pay_state_icon.setCompoundDrawables(promptDrawable, null, null, null)

        aodk_btn_pay_now.visibility = if (orderStatus) View.GONE else View.VISIBLE

        if (orderStatus) {
            aodk_tv_pay_state_icon.setTextColor(resColor(R.color.color_84c12d))
        } else {
            aodk_tv_pay_state_icon.setTextColor(resColor(R.color.color_ff6042))
        }

        // club display
        item_base_my_order_list_tv_club.text = orderListBean?.storeName

        // 订单名字(会员卡和私教,名字不一样)
        val orderTitle = orderListBean?.productName
        // Type 8 shows the entry's spec, and unknown types get a generic label.
        val itemName = when (type) {
            1 -> "会籍卡"
            2 -> "综合私教"
            7 -> "精品私教课"
            6 -> "团操课"
            3 -> "出租柜"
            4 -> "淋浴"
            5 -> "团课卡"
            10 -> "特色私教"
            8 -> orderListBean?.spec
            else -> "其他"
        }

        // The second line, from the newline to the end, is drawn at 0.8 size in grey. For example,
        // "Yoga" plus "\n" plus the type 6 label renders the label smaller under the product name.
        sname=orderTitle + "\n" + itemName
        val name = SpannableString(sname)
        if (name.contains("\n")) {
            name.setSpan(RelativeSizeSpan(0.8f),
                    name.indexOf("\n"),
                    name.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            name.setSpan(
                    ForegroundColorSpan(
                            resColor(
                                    R.color.color_909090
                            )
                    ),
                    name.indexOf("\n"),
                    name.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        item_base_my_order_list_tv_name.text = name

        // unit price and counts
        val unitPrice = formatNum4SportRecord(orderListBean?.unitPrice ?: 0.0, 2)
        // Reads as "¥<price>" on the first line and "x<num>" on the second. A null num prints
        // "null".
        val desPrice = "¥$unitPrice" + "\nx" + (orderListBean?.num?.toString() ?: "null")
        val price = SpannableString(desPrice)
        price.setSpan(RelativeSizeSpan(0.8f),
                desPrice.indexOf("\n"),
                desPrice.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        price.setSpan(
                ForegroundColorSpan(
                        resColor(
                                R.color.color_909090
                        )
                ),
                desPrice.indexOf("\n"),
                desPrice.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        item_base_my_order_list_iv_single_price.text = price

        // total price
        val sub = orderListBean?.discountPrice ?: 0.0
        // Uses the list entry's discountPrice as the saving and receivable as the amount paid,
        // both defaulting to 0.0.
        setSaleSubPrice(sub,
                orderListBean?.receivable ?: 0.0)
    }

    /**
     * Handles the detail reply. On status 0 it stores the bean, enables the buttons, starts the
     * countdown for unpaid orders and fills both the text list and the per-type rows. Any other
     * status only shows the server message. The reply is ignored once the activity is destroyed.
     */
    override fun onBasicData(response: Response<String>?) {
        loadingDialogD?.cancel()
        if (isDestory())
            return

        val b: OrderDetailKtSubBean = Gson().fromJson<OrderDetailKtSubBean>(response?.body(), OrderDetailKtSubBean::class.java)
        when (b.status) {
            0 -> {
                // Starts the price query whose result onSelectData renders.
                presenterD.selectOrderPrice(orderListBean?.voucherId, orderListBean?.type ?: 0)
                aodk_btn_del_order?.isEnabled = true
                aodk_btn_pay_now?.isEnabled = true
                // Links the list entry into the bean. offerRecyclerListDataNew later reads regdate
                // from it as a fallback.
                b.attachOrder(orderListBean!!)
                orderDetailBean = b
                couponsPrice = b.couponsPrice
                otherDiscount = b.otherDiscount
                // count down
                if (orderListBean?.orderStatus != 1)
                    orderCountDown()

                // set previous sale
                orderDetailBean?.setPreviousSalesVal(orderListBean?.discountPrice ?: 0.0)

                // red packet data show
                if (layout_order_pay_rp_detail_root.visibility == View.VISIBLE) {
                    // red packet name
                    layout_order_pay_rp_detail_tv_coupon_name.text = if (TextUtils.isEmpty(b.couponName)) "红包券" else b.couponName
                    // red packet price
                    var msg = ""
                    if (b.redPacketPrice > 0)
                        msg = "- "
                    msg += "¥%s"
                    val couponname = String.format(Locale.CHINESE, (msg), formatNum4SportRecord(b.redPacketPrice, 2))
                    if (b.redPacketPrice > 0) {
                        val purity = SpannableString(couponname)
                        purity.setSpan(
                                ForegroundColorSpan(resColor(R.color.color_order_pay_head_price)),
                                0,
                                couponname.length,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        layout_order_pay_rp_detail_tv_cash_value.text = purity
                    } else {
                        val purity = SpannableString(couponname)
                        purity.setSpan(
                                ForegroundColorSpan(resColor(R.color.text2)),
                                0,
                                couponname.length,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        layout_order_pay_rp_detail_tv_cash_value.text = purity
                    }

                }

                // tuanke coach seat info
                if (aodk_tuanke_seat_root.visibility == View.VISIBLE) {
                    // a course may have no seat layout, then the seat is random
                    if (TextUtils.isEmpty(b.seat_row) || TextUtils.isEmpty(b.seat_no)) {
                        aodk_tuanke_seat_tv_info.text = "随机座位"
                    } else  {
                        val str = "座位   " + b.seat_row + "排" + b.seat_no + "座"
                        val info = SpannableString(str)
                        info.setSpan(GzSpanCenterVertical(this, 12, resColor(R.color.color_grey_500)), 4, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        aodk_tuanke_seat_tv_info.text = info
                    }
                    // price
                    aodk_tuanke_seat_tv_price.text = String.format(Locale.CHINESE, "¥%s", formatNum4SportRecord(b.seatPrice, 2))
                }

                // real price
                realPrice2Pay = orderListBean?.receivable ?: 0.0
                offerRecyclerListData(createListForDetail(b))
                offerRecyclerListDataNew(b)
            }
            else -> GzToastTool.instance(this).show(b.msg)
        }
    }

    /**
     * Status 0 shows a success dialog whose OK button sets result 50014 and finishes. Any other
     * status only toasts the server message.
     */
    override fun onDeleted(response: Response<String>?) {
        loadingDialogD?.cancel()
        val base: BaseRespose = Gson().fromJson<BaseRespose>(response?.body(), BaseRespose::class.java)
        when (base.status) {
            0 -> {
                norDialogD?.msg("删除成功!")
                        ?.btnCancel("", null)
                        ?.btnOk("知道了!") { dialog, _ ->
                            dialog.dismiss()
                            this.setResult(50014/*order delete*/)
                            finish()
                        }?.play()
            }
            else -> GzToastTool.instance(this).show(base.msg)
        }
    }

    /**
     * Shared failure callback: it closes the loading dialog and shows a generic failure toast.
     */
    override fun onLoadFailed(error: String?) {
        loadingDialogD?.cancel()
        GzToastTool.instance(this).show(R.string.loading_data_failed)
    }

    /**
     * set subpart of price number formatter
     *
     * @param dsale        sales price, we use has sales,and need van to money counts
     * @param dneedPay     still pay price
     */
    private fun setSaleSubPrice(dsale: Double = 0.0, dneedPay: Double = 0.0) {
        // set need pay money
        val needPayMoney = "实付金额:¥${formatNum4SportRecord(dneedPay, 2)}"
        val needPayMoneySpan = SpannableString(needPayMoney)
        needPayMoneySpan.setSpan(RelativeSizeSpan(0.867f), 0, needPayMoney.indexOf("¥"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        aodk_tv_price_need_pay.text = needPayMoneySpan
        // set sale msg
        aodk_tv_price_yi.visibility = if (dsale <= 0) View.GONE else View.VISIBLE
        isYouhui = dsale > 0
        // type 6: the discount is seat price plus unit price minus receivable
        val giveCardPrice = if (orderListBean?.type == 6) ((orderListBean?.seatPrice!! + orderListBean?.unitPrice!!) - orderListBean?.receivable!!) else 0.0
        aodk_tv_price_yi.text = String.format(Locale.getDefault(), "已优惠金额:¥%s", formatNum4SportRecord(if (giveCardPrice > 0) giveCardPrice else dsale, 2))
    }

    // timber count down to cancel order
    private fun orderCountDown() {
        val createTime = orderListBean?.regdate2
        var orderBirthday = 0L
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)
        try {
            val date = sdf.parse(createTime)
            orderBirthday = date.time
        } catch (e: Exception) {
            // When parsing fails, orderBirthday stays 0. The deadline then lies far in the past,
            // the delay is clamped to 0, and the timeout dialog appears almost at once.
            GzLog.e(TAG, "orderCountDown: 解析日期 [${orderListBean?.regdate2 ?: null}] 异常 ${e.message}")
        }

        val orderDeathday = orderBirthday + if (orderDetailBean?.ordertype == 1) 1800000/*半小时*/ else 300000/*5分钟*/
        var delayTimeMillis2Death = orderDeathday - System.currentTimeMillis()
        // avoid some bad case executed, time < 0 || time > now_time
        if (delayTimeMillis2Death < 0 || delayTimeMillis2Death > System.currentTimeMillis())
            delayTimeMillis2Death = 0

        // The previous timer is disposed first, so a reload through the receiver does not leave
        // two countdowns updating the label.
        disposable?.dispose()
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(/*count down to death time*/delayTimeMillis2Death / 1000 + 1/*every 1 seconds execute in this*/, TimeUnit.SECONDS)
                .map { delayTimeMillis2Death / 1000 - it }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    aodk_tv_pay_state.text = "${it / 60}分${it % 60}秒后订单自动取消"
                }.doOnComplete {
                    norDialogD
                            ?.title("订单超时现已关闭")
                            ?.msg("请您重新下单")
                            ?.btnCancel("", null)
                            ?.btnOk("知道了") { dialog, _ ->
                                dialog.dismiss()
                                this.setResult(50011/*order cancel*/)
                                finish()
                            }?.play()
                }
                .doOnError { GzLog.e(TAG, "订单倒计时抛出异常 ${it.message}") }
                .subscribe()
    }

    /**
     * Replaces the adapter on every call. init passes null to show an empty list before the detail
     * arrives, and onBasicData passes the built lines. Each row is a white card with a 10dp top
     * margin and padded 12sp grey text.
     */
    private fun offerRecyclerListData(data: List<String>?) {
        aodk_recycle_detail_list.adapter = object : UnicoRecyAdapter<String>(this@OrderDetailKtActivity, data, R.layout.layout_simple_item_1) {
            override fun convert(holder: UnicoViewsHolder?, item: String?, position: Int, payloads: MutableList<Any>?) {
                holder?.itemView?.setBackgroundColor(Color.WHITE)
                val params = holder!!.itemView.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = ViewUtils.dp2px(this@OrderDetailKtActivity.resources, 10f)
                holder.itemView.layoutParams = params
                val text = holder.getView(R.id.layout_simple_item_text_1) as TextView
                text.setPadding(
                        ViewUtils.dp2px(this@OrderDetailKtActivity.resources, 15f),
                        ViewUtils.dp2px(this@OrderDetailKtActivity.resources, 12f),
                        ViewUtils.dp2px(this@OrderDetailKtActivity.resources, 15f),
                        ViewUtils.dp2px(this@OrderDetailKtActivity.resources, 12f))
                text.gravity = Gravity.CENTER_VERTICAL
                text.textSize = 12f
                text.setTextColor(resColor(R.color.color_grey_800))
                text.setLineSpacing(ViewUtils.dp2px(this@OrderDetailKtActivity.resources, 2f).toFloat(), 1.2f)
                text.text = item
            }
        }
    }

    /**
     * Each flag shows or hides one detail row. The divider is shown when either top block (top3 or
     * top3_3) is visible.
     */
    private fun orderDetailLayoutVisGon(top3: Boolean, top3_3: Boolean, yxq: Boolean, sysj: Boolean, qjts: Boolean, bom3: Boolean, zffs: Boolean, zfcs: Boolean) {
        ll_yxq.visibility = if (yxq) View.VISIBLE else View.GONE
        ll_order_detail_top3.visibility = if (top3) View.VISIBLE else View.GONE
        ll_sysj.visibility = if (sysj) View.VISIBLE else View.GONE
        ll_qjts.visibility = if (qjts) View.VISIBLE else View.GONE
        ll_order_detail_top3_3.visibility = if (top3_3) View.VISIBLE else View.GONE
        ll_order_detail_bottom3.visibility = if (bom3) View.VISIBLE else View.GONE
        ll_zffs.visibility = if (zffs) View.VISIBLE else View.GONE
        iv_order_detail_line.visibility = if (top3 || top3_3) View.VISIBLE else View.GONE
        ll_zfcs.visibility = if(zfcs) View.VISIBLE else View.GONE

    }

    /**
     * Sets row visibility and text by order type, then fills the order number, time label, time
     * and payment method shown for every type.
     */
    private fun offerRecyclerListDataNew(b : OrderDetailKtSubBean) {
        val orderStatus = if (orderListBean?.orderStatus == 1) true else false
        when (orderListBean?.type) {
            1 // 会籍
            -> {
                if (orderStatus) {
                    // The renewal-count row is shown only for a paid membership whose signCount is
                    // neither empty nor "第0次续费".
                    if (b.signCount.isNullOrEmpty() || b.signCount == "第0次续费") {
                        orderDetailLayoutVisGon(true, false, true, true, true, true, true, false)
                    } else {
                        orderDetailLayoutVisGon(true, false, true, true, true, true, true, true)
                    }
                } else {
                    orderDetailLayoutVisGon(true, false, true, true, true, true, false, false)
                }

                // A part-time card shows its weekdays and hours; every other card shows the
                // all-day label.
                if (b.isPartTime == 1) {
                    tv_orderdetail_usage_time.text = "${char2WeekOfClubDetail(b.weekDay)}  ${b.startTime}~${b.endTime}"
                } else {
                    tv_orderdetail_usage_time.text = "全天"
                }

                tv_order_detail_alidity_period.text = "${b.membershipTypeStartTime}至${b.membershipTypeEndTime}"
                tv_order_detail_leave_time.text = "${b.leaveDays.toString()}天"
                tv_order_detail_pay_cs.text = "${b.signCount}"
            }
            6 // 团课
            -> {
                if (orderStatus) {
                    orderDetailLayoutVisGon(false, true, false, false, false, true, true, false)
                } else {
                    orderDetailLayoutVisGon(false, true, true, false, false, true, false, false)
                }
                tv_sj_order_detail_sksj.text = b.startTime
                tv_sj_order_detail_skjl.text = b.coachName
                tv_sj_order_detail_skcd.text = b.roomName
            }

            7 //私教
            -> {
                if (orderStatus) {
                    orderDetailLayoutVisGon(true, false, true, false, false, true, true, false)
                } else {
                    orderDetailLayoutVisGon(true, false, true, false, false, true, false, false)
                }
                tv_order_detail_alidity_period.text = "${b.startTime}至${b.endTime}"
            }

            3 // 出租柜
            -> {
                if (orderStatus) {
                    orderDetailLayoutVisGon(true, false, true, false, false, true, true, false)
                } else {
                    orderDetailLayoutVisGon(false, false, true, false, false, true, false, false)
                }
                tv_order_detail_alidity_period.text = "${b.startTime}至${b.endTime}"
            }
            else
            -> {
                if (orderStatus) {
                    orderDetailLayoutVisGon(false, false, false, false, false, true, true, false)
                } else {
                    orderDetailLayoutVisGon(false, false, false, false, false, true, false, false)
                }
            }
        }

        // The gift block appears only for type-1 orders paid by someone else. An empty buyMessage
        // is replaced by a fixed placeholder line.
        if (orderListBean?.type == 1) {
            if (orderListBean?.othersPay == 1) {
                ll_drmk.visibility = View.VISIBLE
                tv_zs_phone.text = b.giveMemberMobile
                tv_sz_phone.text = b.mobile
                tv_ly.text = if (TextUtils.isEmpty(b.buyMessage)) "Ta很懒什么也没留下~" else b.buyMessage
            }
        }

        // Paid orders label the time as the payment time; unpaid ones label it as the order time.
        if (orderStatus){
            tv_order_detail_zfsjName.text="支付时间"
        }else{
            tv_order_detail_zfsjName.text="下单时间"
        }
        tv_order_detail_number.text=b.voucherNo //订单号
        // Falls back to the attached list entry's regdate when the detail bean's regdate is null.
        if(b.regdate==null&&TextUtils.isEmpty(b.regdate)){
            tv_order_detail_pay_time.text=b.orderBean.regdate
        }else{
            tv_order_detail_pay_time.text=b.regdate  //下单时间
        }
        tv_order_detail_pay_type.text=b.paymentName  //支付方式
    }

    /**
     * Builds up to two text blocks for the recycler list. Block one holds type-specific details;
     * block two holds the order number, time, payment method when paid, and gift info. An empty
     * block is skipped, so an unpaid type 7 or type 3 order, or an unlisted type, yields one
     * entry.
     */
    private fun createListForDetail(b: OrderDetailKtSubBean): List<String> {
        val list = ArrayList<String>()
        val orderStatus = if (orderListBean?.orderStatus == 1) true else false
        val buffer_0 = StringBuilder()
        when (orderListBean?.type) {
            1 // 会籍
            -> {
                if (orderStatus)
                    buffer_0.append("有效期: ").append(b.membershipTypeStartTime).append("至").append(b.membershipTypeEndTime).append("\n")
                buffer_0.append("使用时间: ").append(if (b.isPartTime == 1) "${char2WeekOfClubDetail(b.weekDay)}  ${b.startTime}~${b.endTime}" else "全天")
                buffer_0.append("\n请假天数: ").append(b.leaveDays).append("天")
            }
            6 // 团课
            -> {
                buffer_0.append("预约上课时间: ").append(b.startTime).append("\n上课教练: ").append(b.coachName).append("\n上课场地: ").append(b.roomName)
            }
            7 //私教
            -> {
                if (orderStatus)
                    buffer_0.append("有效期: ").append(b.startTime).append("至").append(b.endTime)
            }
            3 // 出租柜
            -> {
                if (orderStatus)
                    buffer_0.append("有效期: ").append(b.startTime).append("至").append(b.endTime)
            }
        }
        val buffer_1 = StringBuilder()
        buffer_1.append("订单号: ").append(b.voucherNo).append("\n").append(if (orderStatus) "支付时间: " else "下单时间: ").append(b.regdate)
        if (orderStatus)
            buffer_1.append("\n支付方式: ").append(b.paymentName)

        if (orderListBean?.type == 1) {
            if (orderListBean?.othersPay == 1) {
                buffer_1.append("\n赠送人手机号: ").append(b.giveMemberMobile).append("\n受赠人手机号: ").append(b.mobile)
                        .append("\n留言: ").append(if (TextUtils.isEmpty(b.buyMessage)) "Ta很懒什么也没留下~" else b.buyMessage)
            }
        }

        if (!TextUtils.isEmpty(buffer_0))
            list.add(buffer_0.toString())
        if (!TextUtils.isEmpty(buffer_1))
            list.add(buffer_1.toString())

        return list
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches the share request started with code 4011. A result of 200 hides the share button
        // and passes 200 back to the caller.
        if (requestCode == 4011 && resultCode == 200) {
            aodk_btn_order_share.visibility = View.GONE
            setResult(200)
        }
    }

    /**
     * Stops the countdown so it cannot touch views after teardown. The receiver is unregistered
     * under the same condition that init used to register it.
     */
    override fun destroy() {
        super.destroy()
        if (disposable != null)
            disposable?.dispose()
        // the receiver is registered only when the order was given
        if (orderListBean != null)
            this@OrderDetailKtActivity.unregisterReceiver(receiver)
    }
}
