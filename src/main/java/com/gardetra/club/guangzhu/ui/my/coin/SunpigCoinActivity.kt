/*
 * Shows the user's coin balance, the amount expiring this month and a task list, and routes the
 * market button to one of three screens. init wires the views, then onRefresh asks
 * SunpigCoinPresenter for the index data and the score info; replies come back through onLoaded,
 * onScoreInfo, onShowBg and onFailed. Those replies set isNewMall and isShowbg, which are read
 * only when the market button is tapped, so a tap before any reply opens ScoinMarketActivity.
 * Coming back from that screen with result 7051 or 1010 reloads the data and passes 1010 on to
 * this activity's caller.
 */
package com.gardetra.club.guangzhu.ui.my.coin

import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.gardetra.club.guangzhu.GzConfig
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.SunpigCoinTaskAdapter
import com.gardetra.club.guangzhu.bean.BaseRespose
import com.gardetra.club.guangzhu.bean.CoinIndexBean
import com.gardetra.club.guangzhu.bean.CoinTaskListBean
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.ui.web.ECommerceHtmlActivity
import com.gardetra.club.guangzhu.ui.web.ECommerceNullActivity
import com.gardetra.club.guangzhu.ui.web.HtmlActivity
import com.gardetra.club.guangzhu.ui.web.ScoinMarketActivity
import com.gardetra.club.guangzhu.utils.CSSpanTypeface
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper
import com.gardetra.club.guangzhu.utils.GzLog
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_sunpig_coin.*

class SunpigCoinActivity : BaseActivityKotWrapper(), ISunpigCoinView {
    // Set true by a status 1 score reply and by either outcome of onShowBg, and set false by
    // status 0; any other status leaves it unchanged.
    private var isNewMall = false// 是否去新商城
    // Read only when isNewMall is true, and written only by onShowBg.
    private var isShowbg = false// 是否维护新商城

    // The adapter holds this exact list, so onLoaded edits it in place; assigning a new list
    // object would leave the adapter showing the old one.
    private val tasksList = arrayListOf<CoinTaskListBean>()
    private val presenter = SunpigCoinPresenter()

    override fun init() {
        StatusBarUtil.setTransparentForImageView(this, layout_title_root)
        StatusBarUtil.setStatusBarDarkFont(this, true)
        GzSlidr.init(this)

        layout_title_btn_back.setOnClickListener { finish() }
        layout_title_tv_title.text = resString(R.string.self_scoin_index_title)
        layout_title_btn_right.setTextColor(Color.parseColor("#424242"))
        layout_title_btn_right.text = resString(R.string.self_scoin_index_faq)

        // Attached before onRefresh runs, so the replies have a view to report to.
        presenter.attach(this)
        layout_title_btn_right.setOnClickListener {
            startActivity(
                Intent(this, HtmlActivity::class.java)
                    .putExtra("adsTitle", resString(R.string.self_scoin_index_faq))
                    .putExtra("adsUrl", "http://static.coinapp.example/h5/protocol/coinQuestion.html")
            )
        }
        // Example: a score reply of status 1 followed by a show-bg reply of status 0 makes a tap
        // open ECommerceHtmlActivity. The ScoinMarketActivity branch uses request code 7050, which
        // onActivityResult checks.
        asc_btn_coin_market.setOnClickListener {
            GzJAnalysisHelper.eventCount(this, "我的_圈币_运动商城")
            // 去商城
            if (isNewMall) {
                // Both new-mall screens receive the same adsUrl and differ only in the activity
                // and the title.
                if (isShowbg) startActivity(
                    Intent(this, ECommerceNullActivity::class.java)
                        .putExtra("adsUrl", GzConfig.SunpigWebH5())
                        .putExtra("adsTitle", "运动商城维护")
                )
                else startActivity(
                    Intent(this, ECommerceHtmlActivity::class.java)
                        .putExtra("adsUrl", GzConfig.SunpigWebH5())
                        .putExtra("adsTitle", "对接电商")
                )
            } else startActivityForResult(Intent(this, ScoinMarketActivity::class.java), 7050)
        }
        asc_btn_task_more.setOnClickListener { startActivity(Intent(this, SunpigCoinTaskActivity::class.java)) }

        // The adapter is set up and zero placeholders are shown before onRefresh, so the screen is
        // filled in even if a request fails.
        initTaskList()
        setupCoinExpired("0", "0")

        onRefresh()
    }

    private fun initTaskList() {
        asc_task_list.layoutManager = LinearLayoutManager(this)
        // Fixed size tells RecyclerView that changes to the adapter's content do not change the
        // list's own dimensions.
        asc_task_list.setHasFixedSize(true)
        asc_task_list.isNestedScrollingEnabled = false
        asc_task_list.isFocusable = false
        asc_task_list.adapter = SunpigCoinTaskAdapter(this, tasksList, true)
    }

    override fun onLoaded(resp: Response<String>?) {
        val bean = Gson().fromJson(resp?.body(), CoinIndexBean::class.java)
        // Only status 0 updates the balance and tasks; any other status shows the server's msg and
        // leaves the current display untouched.
        if (bean.status == 0) {
            // 总圈币数，本月清算圈币数
            setupCoinExpired("${bean.scorecurrency}", "${bean.expireScore}")

            // A null list keeps the previous tasks, while an empty list clears them, because the
            // clear runs before an empty addAll.
            bean.list?.let {
                if (tasksList.isNotEmpty()) tasksList.clear()
                tasksList.addAll(it)
                asc_task_list?.adapter?.notifyDataSetChanged()
            }
        } else {
            GzToastTool.instance(this).show(bean.msg)
        }
    }

    override fun onShowBg(response: Response<String>?) {
        val base = Gson().fromJson<BaseRespose>(
            response?.body(),
            object : TypeToken<BaseRespose>() {
            }.type
        )
        // A 50038 reply sets isShowbg, and any other reply clears it, so the market button
        // follows the latest maintenance status.
        if (base.status == 50038) {// 新商城维护中
            // isNewMall is set true on both paths because this reply is only requested after a
            // status 1 score reply.
            isNewMall = true
            isShowbg = true
            GzLog.e(
                "SunpigCoinActivity",
                "去新商城\n isNewMall =" + isNewMall + "\n isShowbg= " + isShowbg
            )
        } else {
            isNewMall = true
            isShowbg = false
            GzLog.e("SunpigCoinActivity", "去新商城\n isNewMall =" + isNewMall)
        }
    }

    override fun onScoreInfo(response: Response<String>?) {
        val respose = Gson().fromJson<BaseRespose>(
            response?.body(),
            object : TypeToken<BaseRespose>() {
            }.type
        )

        // Status 1 starts the maintenance check, whose answer arrives later in onShowBg; until
        // then isShowbg keeps its previous value.
        if (respose.status == 1) {
            isNewMall = true
            presenter.geShowBg()

            GzLog.e("SunpigCoinActivity", "去新商城\n isNewMall =" + isNewMall)
        } else if (respose.status == 0) {
            isNewMall = false
            GzLog.e("SunpigCoinActivity", "不去新商城\n isNewMall =" + isNewMall)
        }
    }

    // A single generic toast covers failures of any of the presenter's requests.
    override fun onFailed() {
        GzToastTool.instance(this)
            .show(R.string.loading_data_failed)
    }

    override fun layoutResId(): Int = R.layout.activity_sunpig_coin

    // The two requests run independently, and their replies may arrive in either order.
    fun onRefresh() {
        presenter.coinIndex()
        presenter.gerMemberScoreInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes or result codes are ignored, so backing out of the market without a
        // matching result does not reload the data.
        if (requestCode == 7050 && (resultCode == 7051 || resultCode == 1010)) {
            onRefresh()
            // Passing 1010 upward lets the screen that opened this one reload its own coin data as
            // well.
            setResult(1010)
        }
    }

    // Builds two styled texts. For example, total "120" and num "15" produce the tip 本月将会有 15
    // 圈币即将到期, with " 15 " in orange at 14sp. The title shows "120" at 43sp followed by a line
    // reading 可用圈币.
    private fun setupCoinExpired(total: String, num: String) {
        // 本月清算圈币数
        val builderTip = SpannableStringBuilder()
        builderTip.append(
            "本月将会有"
        )
        // The spaces around num sit inside the span, so they take the same colour and size as the
        // digits and keep them apart from the neighbouring text.
        val spannable = SpannableString(" $num ")
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#F26734")),
            0,
            spannable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            AbsoluteSizeSpan((ViewUtils.sp2px(this@SunpigCoinActivity, 14f))),
            0,
            spannable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            CSSpanTypeface(
                "",
                ResourcesCompat.getFont(this@SunpigCoinActivity, R.font.din_bold_alternate),
                ViewUtils.sp2px(this@SunpigCoinActivity, 14f)
            ),
            0,
            spannable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builderTip.append(spannable)

        builderTip.append("圈币即将到期")
        // This method runs again for each successful index load, so the history click listener is
        // reassigned each time rather than added again.
        coin_clear_tip_container.eleStart()?.text = builderTip
        coin_clear_tip_container.eleEnd()?.setOnClickListener { startActivity(Intent(this, SunpigCoinHistoryActivity::class.java)) }

        val builder = SpannableStringBuilder()
        // Unlike num, total is not padded, because it starts the text and is followed by a line
        // break.
        val spannaleTotal = SpannableString(total)
        spannaleTotal.setSpan(
            ForegroundColorSpan(Color.parseColor("#222222")),
            0,
            spannaleTotal.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannaleTotal.setSpan(
            AbsoluteSizeSpan((ViewUtils.sp2px(this@SunpigCoinActivity, 43f))),
            0,
            spannaleTotal.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannaleTotal.setSpan(
            CSSpanTypeface(
                "",
                ResourcesCompat.getFont(this@SunpigCoinActivity, R.font.din_bold_alternate),
                ViewUtils.sp2px(this@SunpigCoinActivity, 43f)
            ),
            0,
            spannaleTotal.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(spannaleTotal)
        builder.append("\n可用圈币")
        asc_title_tv_detail.text = builder
    }

}
