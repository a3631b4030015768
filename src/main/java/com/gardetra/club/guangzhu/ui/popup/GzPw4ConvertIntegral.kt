/*
 * Converts a points balance passed in the intent into coins with one request and shows the
 * outcome. init attaches the presenter and wires the close and progress buttons. A tap calls
 * convertToCoin, and the presenter's onLoaded or onFailed then sets the button progress and calls
 * convertState to rewrite the texts. The progress value is the state both click handlers read: 0
 * idle, 50 converting, 100 converted, -1 failed.
 */
package com.gardetra.club.guangzhu.ui.popup

import android.content.pm.ActivityInfo
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.bean.BaseRespose
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.ui.my.coin.ISunpigCoinView
import com.gardetra.club.guangzhu.ui.my.coin.SunpigCoinPresenter
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzImgVerticalCenterSpan
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.google.gson.Gson
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_gz_pw4_convert_integral.*
import kotlin.math.floor

@Deprecated("")
class GzPw4ConvertIntegral : BaseActivityKotWrapper(), ISunpigCoinView {
    private val TAG = this.javaClass.simpleName

    private val presenter = SunpigCoinPresenter()

    override fun layoutResId(): Int = R.layout.activity_gz_pw4_convert_integral

    override fun init() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this, false)
        presenter.attach(this)
        // 7051 is set as the result only after a successful conversion; any other close finishes
        // without setting a result.
        agpci_btn_close.setOnClickListener {
            if (agpci__progress_btn_confirm.progress == 100)
                setResult(7051)
            finish()
        }
        initProgressBtn()
        agpci__progress_btn_confirm.progress = 0
        agpci__progress_btn_confirm.setOnClickListener {
            when (agpci__progress_btn_confirm.progress) {
                // fail
                -1 -> {
                    // Retry: progress goes back to 0, so the re-click falls into the else branch,
                    // which sets 50 and sends a new request.
                    agpci__progress_btn_confirm.progress = 0
                    agpci__progress_btn_confirm.performClick()
                }

                // After success the button acts as the close button, so this path also sets the
                // 7051 result.
                100 -> {
                    agpci_btn_close.performClick()
                }

                // converting: a request is already running
                50 -> {
                }

                else -> {
                    // Setting 50 first shows the spinner, and a further tap while the request
                    // runs is ignored by the branch above.
                    agpci__progress_btn_confirm.progress = 50
                    presenter.convertToCoin()
                }
            }
        }
        convertState(true, false)
    }

    /**
     * Coins round up per 100 points: 250 gives floor(2.5) = 2, plus 1 because 250 % 100 = 50 > 0,
     * so 3. 300 gives 3 and 0 gives 0. With convertState true only the coin amount is shown.
     */
    private fun initConvertInfo(convertState: Boolean) {
        val integralNum = intent.getDoubleExtra("sunpig_convert_num_integral", 0.0)
        // 1.积分数目，2.几个圈币
        val tmpStr = (if (convertState) "" else "${GzCharTool.formatNum4SportRecord(integralNum, 2)} 积分       ") +
                // 每100分，1圈币
                "${floor(integralNum * 0.01).toInt() + if (integralNum % 100 > 0) 1 else 0} 圈币"
        val infoSs = SpannableString(tmpStr)
        // Only the form that includes points has the seven-space gap. The image covers the third
        // to fifth of those spaces, placing the icon between the two amounts.
        if (tmpStr.contains("       "))
            infoSs.setSpan(
                    GzImgVerticalCenterSpan(this, R.mipmap.icon_pw4_convert_tocoin),
                    tmpStr.indexOf("  ") + 2,
                    tmpStr.indexOf("  ") + 5,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        agpci_tv_integral_to_coin.text = infoSs
    }

    /**
     * 初始化进度按钮
     */
    private fun initProgressBtn() {
        agpci__progress_btn_confirm.setIndeterminateProgressMode(true)
        agpci__progress_btn_confirm.progress = 0
    }

    /**
     * A nonzero status counts as failure: progress -1 lets the next tap retry, and the server's
     * msg is toasted.
     */
    override fun onLoaded(response: Response<String>?) {
        val basRsp = Gson().fromJson(response?.body(), BaseRespose::class.java)
        if (basRsp.status != 0) {
            agpci__progress_btn_confirm.progress = -1
            convertState(false, false)
            GzToastTool.instance(this)
                    .show(basRsp.msg)
            return
        }
        agpci__progress_btn_confirm.progress = 100
        convertState(false, true)
    }

    override fun onFailed() {
        agpci__progress_btn_confirm.progress = -1
        convertState(false, false)
        GzToastTool.instance(this)
                .show(R.string.loading_data_failed)
    }

    override fun onShowBg(response: Response<String>?) {
    }

    override fun onScoreInfo(response: Response<String>?) {
    }

    /**
     * normalFlag takes precedence. Otherwise convertState picks the success or failure texts, and
     * passing it on makes success show only the coin amount.
     */
    private fun convertState(normalFlag: Boolean, convertState: Boolean) {
        if (normalFlag) {
            agpci_tv_convert_state.text = "积分兑换"
            agpci_tv_convert_tip.text = resString(R.string.sunpig_tip_convert_integral_dialog)
        } else if (convertState) {
            agpci_tv_convert_state.text = "兑换成功"
            agpci_tv_convert_tip.text = "您兑换了"
        } else {
            agpci_tv_convert_state.text = "兑换失败"
            agpci_tv_convert_tip.text = resString(R.string.sunpig_tip_convert_integral_dialog)
        }
        // text
        initConvertInfo(convertState)
    }
}
