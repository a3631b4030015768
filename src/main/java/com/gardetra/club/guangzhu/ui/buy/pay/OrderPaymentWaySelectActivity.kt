/*
 * Shows the order's payment methods in a sheet 81% of the screen tall and hands the user's choice
 * to OrderPayPresenter181207 for checkout. The order arrives as a Parcelable extra and drives the
 * list: a membership-card entry (payType 2) is added only when its type is "2", followed by Alipay
 * (1) and WeChat (0). The adapter's selection callback writes payType and fqOption back into the
 * same order object that the confirm button passes to checkout. WeChat results come back as a
 * broadcast, which is registered in preInit and unregistered in destroy; a success hands the order
 * to presenter.actionPaid.
 */
package com.gardetra.club.guangzhu.ui.buy.pay

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Build
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.OrderPaymentWaySelectAdapter
import com.gardetra.club.guangzhu.bean.OrderPaymentWaySelectBean
import com.gardetra.club.guangzhu.bean.PayInfo_TuankeBean
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.utils.ActsUtils
import com.gardetra.club.guangzhu.utils.GzLog
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog
import com.gardetra.club.guangzhu.widget.GzRefreshLayout

class OrderPaymentWaySelectActivity : BaseActivityKotWrapper(), IPayView, OrderPaymentWaySelectAdapter.IPaymentWaySelectedListener {
    private val TAG: String = javaClass.simpleName

    /**
     * 可选支付方式
     */
    private val waysList = ArrayList<OrderPaymentWaySelectBean>()

    /**
     * Attached to this view and the dialog in init, so checkout and actionPaid must only run after
     * init.
     */
    private val presenter = OrderPayPresenter181207()

    /**
     * Null when the extra is missing; every safe call on it is then skipped and the presenter
     * receives null.
     */
    private var payInfo: PayInfo_TuankeBean? = null
    private var adapter: OrderPaymentWaySelectAdapter? = null
    /**
     * Holds a payType value (2 card, 1 Alipay, 0 WeChat), not a list index.
     */
    private var selectedPaymentWay = 0
    /**
     * Created in init; until then the receiver's norDialog?. calls do nothing.
     */
    private var norDialog: GzNorDialog? = null
    /*
     *
     *  微信支付广播
     */
    private var wechatPayReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            when (action) {
                "sunpig.action_wechat_pay_result" -> {
                    // -1 is also the default, so a broadcast without the extra shows the failure
                    // message.
                    val result = intent.getIntExtra("sunpig_pay_wechat_result", -1)
                    when (result) {
                        -1 -> norDialog?.msg("支付失败")?.btnCancel("", null)?.btnOk("确定", null)?.play()
                        // Uses the same payInfo, already updated with the chosen payType and
                        // fqOption.
                        0 -> //支付成功，展示操作
                            presenter.actionPaid(payInfo)
                        -2 -> norDialog?.msg("您已取消支付")?.btnCancel("", null)?.btnOk("确定", null)?.play()
                        else -> {
                        }
                    }
                }
            }
        }
    }

    override fun preInit() {
        // From Android 8.0 the three-argument overload is used with the not-exported flag, which
        // keeps other apps' broadcasts out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(wechatPayReceiver, IntentFilter("sunpig.action_wechat_pay_result"), Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(wechatPayReceiver, IntentFilter("sunpig.action_wechat_pay_result"))
        }
    }

    override fun init() {
        // 仅在 Android 8.0 以下锁定竖屏
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this)
        ActsUtils.instance().attachAct2List(this)

        // Must run after setContentView has inflated the layout, because it reads the root view's
        // existing layout params.
        setRootLayoutParams()

        // 关闭按钮点击
        findViewById<ImageView>(R.id.aopws_btn_close_dialog).setOnClickListener { finish() }

        // 获取订单对象
        payInfo = intent.getParcelableExtra("order_payment_select")

        // 提示窗口
        norDialog = GzNorDialog.attach(this)

        // attach view
        presenter.attach(this)
        // norDialog
        presenter.attachDialog(norDialog)

        // Must come after payInfo is read, because the card entry depends on payInfo.type.
        setContList()

        // 确认支付方式
        findViewById<TextView>(R.id.aopws_btm_confirm_button).setOnClickListener {
            GzLog.e(TAG, "init  payType: ${payInfo?.payType}  fqOpt: ${payInfo?.fqOption}")
            // For payType "4", an empty or null fqOption stops checkout with a toast.
            if (payInfo?.payType == "4") {
                if (TextUtils.isEmpty(payInfo?.fqOption)) {
                    GzToastTool.instance(this).show("请选择分期期数")
                    return@setOnClickListener
                }
            }
            // Sends the payType value, not the row index.
            presenter.checkout(selectedPaymentWay, payInfo)
        }
    }

    // set dialog layout
    private fun setRootLayoutParams() {
        // Example: on a screen 2000 px tall, the root becomes 1620 px; the params are reassigned
        // so the view picks up the new height.
        val params = (findViewById<LinearLayout>(R.id.aopws_root_layout) as LinearLayout).layoutParams
        params.height = (resources.displayMetrics.heightPixels * 0.81f).toInt()
        (findViewById<LinearLayout>(R.id.aopws_root_layout) as LinearLayout).layoutParams = params
    }

    private fun setContList() {
        // The list is fixed, so load-more and pull-to-refresh are turned off.
        findViewById<GzRefreshLayout>(R.id.aopws_cont_list).setLayoutManager(LinearLayoutManager(this))
        findViewById<GzRefreshLayout>(R.id.aopws_cont_list).setLoadingMoreEnabled(false)
        findViewById<GzRefreshLayout>(R.id.aopws_cont_list).setPullRefreshEnabled(false)
        // 需要电子会籍卡支付
        if (payInfo?.type == "2") {
            // Added first so that, when present, it becomes the default choice.
            waysList.add(OrderPaymentWaySelectBean(R.mipmap.icon_order_pay_way_tkcard, resString(R.string.order_pay_way_tkcard), false, 2))
        }
        waysList.add(OrderPaymentWaySelectBean(R.mipmap.icon_order_pay_way_alipay, resString(R.string.order_pay_way_alipay), false, 1))
        waysList.add(OrderPaymentWaySelectBean(R.mipmap.icon_order_pay_way_wechat, resString(R.string.order_pay_way_wechat), false, 0))

        // Example: for type "2" the default is 2 (card), otherwise 1 (Alipay); there are always at
        // least two entries, so index 0 exists.
        selectedPaymentWay = waysList[0].payType
        adapter = OrderPaymentWaySelectAdapter(this, waysList)
        adapter!!.addPaymentWaySelectedListener(this)
        findViewById<GzRefreshLayout>(R.id.aopws_cont_list).setAdapter(adapter)
    }

    override fun layoutResId(): Int {
        return R.layout.activity_order_payment_way_select
    }

    /********************************  支付相关回调  ********************************/
    override fun onPayFailed(errorMsg: String) {
        // Called by the presenter; shows its error text with a single confirm button.
        norDialog?.msg(errorMsg)?.btnCancel("", null)?.btnOk("知道了", null)?.play()
    }


    /**
     * selectedIndex indexes waysList in the order built by setContList; antCreditPayStage -1 means
     * no installments.
     */
    override fun onPaymentWaySelected(selectedIndex: Int, antCreditPayStage: Int) {
        // 对应支付方式
        // 选取，对应支付方式
        selectedPaymentWay = waysList[selectedIndex].payType
        // Stored as a string, e.g. WeChat 0 becomes "0"; this replaces the payType the order
        // arrived with.
        payInfo?.payType = selectedPaymentWay.toString()
        GzLog.e(TAG, "onPaymentWaySelected  payType: ${payInfo?.payType}  fqOpt: $antCreditPayStage")
        // Example: stage 1 gives "6", stage 2 gives "12", and any other non-negative value such as
        // 0 gives "3".
        if (antCreditPayStage != -1) {
            when (antCreditPayStage) {
                1 -> {
                    payInfo?.fqOption = "6"
                }

                2 -> {
                    payInfo?.fqOption = "12"
                }

                else -> {
                    payInfo?.fqOption = "3"
                }
            }
        } else {
            // Cleared so that a stage chosen earlier does not stay after switching to a method
            // without installments.
            payInfo?.fqOption = ""
        }
    }

    override fun destroy() {
        super.destroy()
        // Pairs with the registration in preInit; without it the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(wechatPayReceiver)
    }
}
