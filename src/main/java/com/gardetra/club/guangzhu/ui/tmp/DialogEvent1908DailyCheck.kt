/*
 * Shows a reward dialog after a daily check-in, built through with() and shown through show(fm).
 * The two strings passed in are kept as constructor properties and are only read in onViewCreated.
 * The title becomes a fixed greeting with stitle on a second line in a smaller, coloured style.
 * The value line shows svalue in large text followed by the currency character. The close image
 * dismisses the dialog.
 */
package com.gardetra.club.guangzhu.ui.tmp

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.widget.GzTextView

/**
 * desc: 活动-每日打卡 dialog
 */
class DialogEvent1908DailyCheck(val stitle: String = "", val svalue: String = "") : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here in onCreate, before the dialog window is created, or
        // DialogNor would not take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogNor)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_dialog_event_1908_daily_check, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 标题
        val tvTitle = requireView().findViewById<GzTextView>(R.id.layout_dialog_event_1908_daily_check_tv_title)

        val content = "恭喜您获得\n" + stitle
        val sstring = SpannableString(content)
        val spTitle = AbsoluteSizeSpan(ViewUtils.sp2px(resources, 14f))
        // The span starts at the newline, so only the second line (stitle) gets 14sp. For stitle
        // "奖励", content is "恭喜您获得\n奖励" of length 8 and the span covers 5..8. An empty stitle
        // leaves a span over the newline alone.
        sstring.setSpan(spTitle, content.indexOf("\n"), sstring.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val scTitle = ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.color_black_20))
        // The colour span covers the same range as the size span, so the greeting on the first
        // line keeps the layout's own colour.
        sstring.setSpan(scTitle, content.indexOf("\n"), sstring.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        tvTitle.setText(sstring)


        // 价值
        val tvValue = requireView().findViewById<TextView>(R.id.layout_dialog_event_1908_daily_check_tv_value)

        val value = "$svalue" + "元"
        val wstring = SpannableString(value)
        val spVal = AbsoluteSizeSpan(ViewUtils.sp2px(resources, 45f))
        // Only the svalue characters get 45sp, so "元" keeps the view's normal size. For "8.8" the
        // text is "8.8元" and the span is 0..3. An empty svalue gives a zero-length span.
        wstring.setSpan(spVal, 0, svalue.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        tvValue.setText(wstring)


        // 关闭键
        requireView().findViewById<ImageView>(R.id.layout_dialog_event_1908_daily_check_btn_close).setOnClickListener {
            dismiss()
        }
    }

    // 显示dialog
    fun show(fm: FragmentManager) {
        // A fixed tag, so the shown instance can be found through the FragmentManager by this
        // name.
        show(fm, "DialogEvent1908DailyCheck")
    }

    companion object {
        /**
         * Builds the dialog with the title and value that onViewCreated will render.
         */
        fun with(stitle: String, svalue: String): DialogEvent1908DailyCheck {
            return DialogEvent1908DailyCheck(stitle, svalue)
        }
    }
}
