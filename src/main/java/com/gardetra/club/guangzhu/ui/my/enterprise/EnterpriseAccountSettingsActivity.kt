/*
 * Lets a user choose between an enterprise and a personal membership card, or restore the personal
 * card, depending on the account state passed in the launching intent. init reads that state to
 * decide which buttons show and which asset page of terms loads. Each button first requires the
 * terms toggle to be selected, then confirms in a dialog, starts the loading dialog and asks
 * EnterpriseAccountPresenter to restore with a code of 1, 2 or 3. The same code is kept in action,
 * which onLoaded reads after a successful response to pick the broadcasts, the result code and the
 * stored flag before finishing.
 */
package com.gardetra.club.guangzhu.ui.my.enterprise

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.bean.BaseRespose
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.utils.GzLoadingDialog
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzSpUtil
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.SysUtils
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog
import com.google.gson.Gson
import com.lzy.okgo.model.Response

/**
 * 企业账户设置页面
 */
class EnterpriseAccountSettingsActivity : BaseActivityKotWrapper(), IEnterpriseView
{

    // Attached in init before any request can be made; replies to restore come back through
    // onLoaded and onFailed.
    private val presenter = EnterpriseAccountPresenter()

    private var loadingDialog: GzLoadingDialog? = null
    private var norDialog: GzNorDialog? = null


    // 由启动方传入的账户状态
    private var state = 1

    // 用户操作 1-选择企业会籍卡 2-选择个人会籍卡 3-恢复个人会籍卡
    private var action = 0

    override fun layoutResId() = R.layout.activity_enterprise_account_settings

    override fun init()
    {
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this)
        GzSlidr.init(this)

        findViewById<FrameLayout>(R.id.layout_title_root).setBackgroundColor(resColor(R.color.color_white))
        findViewById<ImageView>(R.id.layout_title_btn_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.layout_title_tv_title).text = "企业账户设置"

        // The tip button's selected state works as the agreement checkbox that both action buttons
        // test, and isFastDoubleClick keeps a rapid double tap from toggling it twice.
        findViewById<TextView>(R.id.aeas_btn_settings_tip).setOnClickListener { if (!SysUtils.isFastDoubleClick()) it.isSelected = !it.isSelected }

        loadingDialog = GzLoadingDialog.attach(this)
        norDialog = GzNorDialog.attach(this)
        presenter.attach(this)

        // Example: state 4 hides the enterprise button and shows the personal one labelled as a
        // restore, whose click sends restore(3); state 2 shows both buttons, which send 1 or 2.
        state = intent.getIntExtra("enterprise_account_state", 1)

        findViewById<TextView>(R.id.aeas_btn_select_enterprise_member_card).visibility = if (state == 2) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.aeas_btn_select_self_member_card).visibility = if (state == 2 || state == 4) View.VISIBLE else View.GONE
        // The label is derived from the enterprise button's visibility, so it must be set after
        // that visibility is assigned.
        findViewById<TextView>(R.id.aeas_btn_select_self_member_card).text =
                if (findViewById<TextView>(R.id.aeas_btn_select_enterprise_member_card).visibility == View.GONE)
                    "恢复使用个人会籍卡"
                else
                    "选择个人会籍卡"

        // Only state 2 gets its own terms page; every other state loads the second asset.
        findViewById<WebView>(R.id.aeas_tv_content).loadUrl("file:///android_asset/html/enterprise_settings_tip_180819${if (state == 2) "1559" else "1629"}.html")

        findViewById<TextView>(R.id.aeas_btn_select_enterprise_member_card).setOnClickListener {
            if (!findViewById<TextView>(R.id.aeas_btn_settings_tip).isSelected)
            {
                GzToastTool.instance(this).show("请先阅读并同意说明!")
                return@setOnClickListener
            }
            norDialog?.msg("是否选择企业会籍卡?")?.btnCancel("取消", null)?.btnOk("确定") { dialog, _ ->
                dialog.dismiss()
                loadingDialog?.start()
                presenter.restore(1)

                // action is stored so that onLoaded, which receives no request details, knows
                // which choice the response belongs to.
                action = 1
            }?.play()
        }
        findViewById<TextView>(R.id.aeas_btn_select_self_member_card).setOnClickListener {
            if (!findViewById<TextView>(R.id.aeas_btn_settings_tip).isSelected)
            {
                GzToastTool.instance(this).show("请先阅读并同意说明!")
                return@setOnClickListener
            }
            norDialog?.msg(if (state == 2) "是否选择个人会籍卡?" else "是否需要恢复个人会籍卡")?.btnCancel("取消", null)?.btnOk("确定") { dialog, _ ->
                dialog.dismiss()
                loadingDialog?.start()
                // Apart from state 2, this button is visible only in state 4, where the request is
                // a restore with code 3.
                presenter.restore(if (state == 2) 2 else 3)

                action = if (state == 2) 2 else 3
            }?.play()
        }
    }

    override fun onLoaded(resp: Response<String>?)
    {
        loadingDialog?.cancel()

        val respose = Gson().fromJson(resp?.body(), BaseRespose::class.java)
        // Any non-zero status counts as a refusal: the server message is shown, the activity stays
        // open and action keeps its value, so the user can try again.
        if (respose.status != 0)
        {
            GzToastTool.instance(this).show(respose.msg)
            return
        }

        // If action is still 0, no branch runs, yet the success dialog below is still shown.
        when (action)
        {
            // Choosing either card returns 7011 and records 1 for the enterprise card or 0 for the
            // personal one.
            1, 2 ->
            {
                // 广播
                sendBroadcast(Intent("sunpig.action_club_main_reload"))
                // 返回值
                setResult(7011)
                // 个人是否选择了企业会员卡
                GzSpUtil.instance().putInt("sunpig_sp_is_enterprise_member", if (action == 1) 1 else 0)
            }
            3 ->
            {
                // 广播
                sendBroadcast(Intent("sunpig.action_club_main_reload"))
                // Only the restore path sends this second broadcast, and it returns 7012 instead
                // of 7011, so the caller can tell a restore from a card choice.
                sendBroadcast(Intent("user_self_enterprise_disable"))
                // 返回值
                setResult(7012)
                // 个人是否选择了企业会员卡
                GzSpUtil.instance().putInt("sunpig_sp_is_enterprise_member", 0)
            }
        }

        // A new dialog is attached here instead of reusing norDialog, and the activity finishes
        // only when the user dismisses it.
        GzNorDialog.attach(this).msg("设置成功!").btnOk("知道了") { dialog, _ ->
            dialog.dismiss()
            finish()
        }.play()
    }

    // Nothing is reset, so the user can press the button again.
    override fun onFailed()
    {
        loadingDialog?.cancel()
        GzToastTool.instance(this).show("设置失败, 请稍后重试")
    }
}
