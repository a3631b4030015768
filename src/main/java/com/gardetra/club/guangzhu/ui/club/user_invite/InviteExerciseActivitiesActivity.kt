/*
 * Web page for the invite-exercise activity that exposes a JavaScript object named "invite" to its
 * page. The page calls action2InviteExercise with a state and a message: state 0 opens
 * InviteUserExerciseActivity, and any other state shows the message in a dialog.
 */
package com.gardetra.club.guangzhu.ui.club.user_invite

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import com.gardetra.club.guangzhu.ui.web.HtmlActivity
import com.gardetra.club.guangzhu.utils.ActsUtils
import com.gardetra.club.guangzhu.utils.SysUtils
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog

/**
 * 邀请锻炼活动页
 */
class InviteExerciseActivitiesActivity : HtmlActivity() {
    private val TAG = javaClass.simpleName
    private var norDialog: GzNorDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActsUtils.instance().attachAct2List(this)

        norDialog = GzNorDialog.attach(this)

        // Runs after super.onCreate, because mWebView has to exist before the interface is added.
        mWebView.addJavascriptInterface(JsAccessActionInterface(), "invite")
    }

    inner class JsAccessActionInterface {
        @JavascriptInterface
        fun action2InviteExercise(state: Int, msg: String) {
            when (state) {
                0 -> // 邀请-跳转到邀请锻炼页面
                    startActivity(Intent(this@InviteExerciseActivitiesActivity, InviteUserExerciseActivity::class.java))

                else -> {
                    // Example: the message "\"Full\"" is shown as Full.
                    val msg2 = if (msg.contains("\"")) msg.replace("\"", "") else msg
                    // 其它所有的-弹窗提示
                    runOnUiThread { if (!SysUtils.isFastDoubleClick()) norDialog?.msg(msg2)?.btnCancel("", null)?.btnOk("知道了") { dialog: Dialog, _: View -> dialog.dismiss() }?.play() }
                }
            }
        }
    }
}
