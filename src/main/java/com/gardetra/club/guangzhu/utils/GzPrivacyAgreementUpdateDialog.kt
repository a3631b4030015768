/*
 * Shows a non-cancelable dialog about an updated privacy agreement. Its sentence holds two
 * tappable, colored links, and each opens HtmlActivity with the link text as the title plus a URL
 * extra. Either button stores a boolean in GzSpUtil under the same key, dismisses the dialog and
 * notifies the optional listener. Disagree stores false and sends nulls; agree stores true and
 * sends the dialog and the clicked view. Callers chain instance(), listen() and go(activity).
 */
package com.gardetra.club.guangzhu.utils

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.callback.GzDialogClickListener
import com.gardetra.club.guangzhu.ui.BaseActivity
import com.gardetra.club.guangzhu.ui.web.HtmlActivity
import com.gardetra.club.guangzhu.widget.GzClickableSpan
import com.gardetra.club.guangzhu.widget.GzTextView

class GzPrivacyAgreementUpdateDialog : DialogFragment() {
    /**
     * May stay null; the buttons then only save the choice and dismiss.
     */
    private var listener: GzDialogClickListener? = null

    fun listen(listener: GzDialogClickListener): GzPrivacyAgreementUpdateDialog {
        this.listener = listener
        return this
    }

    /**
     * The whole dialog is built here with the DialogNor style, rather than through onCreateView.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.DialogNor)
        val v = LayoutInflater.from(context).inflate(R.layout.layout_dialog_privacy_agreement_update_201912, null, false)
        val tvPreview = v.findViewById<GzTextView>(R.id.layout_dialog_privacy_agreement_update_tv_cont_preview)
        val tvToUser = v.findViewById<TextView>(R.id.layout_dialog_privacy_agreement_update_tv_touser)
        val btnExit = v.findViewById<TextView>(R.id.layout_dialog_privacy_agreement_update_btn_disagree)
        val btnOk = v.findViewById<TextView>(R.id.layout_dialog_privacy_agreement_update_btn_agree)

        // 设置MovementMethod来完成响应的点击行为，这里是设置LinkMovementMethod来响应超链接
        tvPreview.movementMethod = LinkMovementMethod.getInstance()
        tvToUser.movementMethod = LinkMovementMethod.getInstance()

        // The sentence is built as plain text, link, plain text, link, plain text. Each span
        // covers 0 to the length of its own SpannableString, so no offsets within the builder need
        // to be worked out.
        val spch = SpannableStringBuilder()
        val nor = "阅读完整版"
        spch.append(nor)
        val ps1 = "用户协议"
        val s1 = SpannableString(ps1)
        // context!! throws if the fragment has been detached by the time the link is tapped.
        s1.setSpan(object : GzClickableSpan() {
            override fun onClick(widget: View) {
                context!!.startActivity(Intent(context, HtmlActivity::class.java).putExtra("adsTitle", ps1).putExtra("adsUrl", "http://www.example/h5/protocol/agreement2201.html"))
            }
        }, 0, ps1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Both links share this color value and the clickable span style.
        s1.setSpan(ForegroundColorSpan(-7620309), 0, ps1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spch.append(s1)
        val spm = "和"
        spch.append(spm)
        val ps2 = "隐私政策"
        val s2 = SpannableString(ps2)
        s2.setSpan(object : GzClickableSpan() {
            override fun onClick(widget: View) {
                context!!.startActivity(Intent(context, HtmlActivity::class.java).putExtra("adsTitle", ps2).putExtra("adsUrl", "https://h.example/protocol/privacyPolicy.html"))
            }
        }, 0, ps2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        s2.setSpan(ForegroundColorSpan(-7620309), 0, ps2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spch.append(s2)
        val sep = "了解全部的条款内容"
        spch.append(sep)
        tvToUser.text = spch

        // 按钮行为
        btnExit.setOnClickListener {
            // Quick repeat taps are ignored, so the preference write and the listener run once per
            // tap.
            if (SysUtils.isFastDoubleClick()) return@setOnClickListener
            GzSpUtil.instance().putBoolean("sunpig.sp_privacy_agreement_update_201912", false)
            dialog.dismiss()
            // The null dialog and null view let the listener tell a disagree apart from an agree.
            if (listener != null) listener?.onClick(null, null)
        }
        btnOk.setOnClickListener {
            if (SysUtils.isFastDoubleClick()) return@setOnClickListener
            // Same key as the disagree button, so the stored value reflects the last choice made.
            GzSpUtil.instance().putBoolean("sunpig.sp_privacy_agreement_update_201912", true)
            dialog.dismiss()
            if (listener != null) listener?.onClick(dialog, it)
        }

        dialog.setContentView(v)
        // Together these keep back presses and outside taps from closing the dialog, leaving the
        // two buttons as the only way out.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    companion object {
        fun instance(): GzPrivacyAgreementUpdateDialog {
            return GzPrivacyAgreementUpdateDialog()
        }
    }

    /**
     * Shows the dialog through the activity's support fragment manager under a fixed tag.
     */
    fun go(context: BaseActivity) {
        show(context.supportFragmentManager, "GzPrivacyAgreementUpdateDialog")
    }
}
