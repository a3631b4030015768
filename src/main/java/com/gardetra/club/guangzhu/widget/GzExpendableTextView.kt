/*
 * Shows a block of text collapsed to three lines, with a toggle label below it that appears only
 * when the laid-out text runs past three lines. Tapping the label switches between the full text
 * and three lines. The label's own text serves as the record of whether the text is expanded or
 * collapsed.
 */
package com.gardetra.club.guangzhu.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.utils.GzLog

class GzExpendableTextView : LinearLayout {
    private val TAG = GzExpendableTextView::class.java.simpleName

    private val tvCont: TextView = TextView(context)
    private val tvExpend = TextView(context)

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attributeset: AttributeSet) : this(context, attributeset, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        tvCont.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        tvCont.setTextColor(Color.parseColor("#515151"))
        tvCont.textSize = 14f
        tvCont.maxLines = 3

        tvExpend.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        tvExpend.setTextColor(resources.getColor(R.color.color_main_theme))
        tvExpend.textSize = 14f
        tvExpend.text = "全文"
        tvExpend.visibility = View.GONE
        tvExpend.setOnClickListener {
            val text = tvExpend.getText()
            // A label containing 全文 means the text is collapsed, so this tap expands it; any other
            // label text collapses it back to three lines.
            if (text.contains("全文")) {
                tvCont.maxLines = Int.MAX_VALUE
                tvExpend.text = "收起"
            } else {
                tvCont.maxLines = 3
                tvExpend.text = "全文"
            }
        }
        // This runs on layout passes, so the toggle's visibility follows the current text's line
        // count. For example, 5 lines shows the label, while 3 or fewer hides it.
        tvCont.viewTreeObserver.addOnGlobalLayoutListener {
            GzLog.e(TAG, "文字行数: \n${tvCont.lineCount}")
            if (tvCont.lineCount > 3) tvExpend.visibility = View.VISIBLE
            else tvExpend.visibility = View.GONE

            tvCont.viewTreeObserver.removeOnGlobalLayoutListener {}
        }
        addView(tvCont)
        addView(tvExpend)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setText(content: String) {
        val str: CharSequence = content
        // Empty content hides both views. Otherwise only the text view is made visible, and the
        // toggle's visibility is decided on the next layout pass.
        if (TextUtils.isEmpty(str)) {
            tvCont.visibility = View.GONE
            tvExpend.visibility = View.GONE
            return
        }
        tvCont.visibility = View.VISIBLE
        tvCont.text = str
    }
}
