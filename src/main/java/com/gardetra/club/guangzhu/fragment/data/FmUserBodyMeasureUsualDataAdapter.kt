/*
 * Binds recent body-test indicators into list rows. Each row shows an icon, the name with its
 * unit, and a progress bar with the two range limits and the user's value. The value and both
 * limits go through the same GzCharTool formatting at one scale, so the marker and the limits show
 * matching decimals. A click on a row is passed back to the owning FmUserBodyMeasure.
 */
package com.gardetra.club.guangzhu.fragment.data

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.data.UserBodyMeasureUsualDataListBean
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.widget.GzBodyMeasureQuotaProgressBar

/**
 * 最近测试的常用指标：图标、指标名(单位)、实际值在 偏低/标准/偏高 三段上的位置；点 BMI 弹出 BMI 说明
 */
class FmUserBodyMeasureUsualDataAdapter(private val fm: FmUserBodyMeasure, context: Context?, list: List<UserBodyMeasureUsualDataListBean>)
    : UnicoRecyAdapter<UserBodyMeasureUsualDataListBean>(context, list, R.layout.item_fm_user_body_measure_usual_data_list) {

    override fun convert(holder: UnicoViewsHolder?, bean: UserBodyMeasureUsualDataListBean?, position: Int, payloads: MutableList<Any>?) {
        // A null holder or bean skips the row, which leaves whatever the recycled view last
        // showed.
        if (holder == null || bean == null) return
        holder.getView<ImageView>(R.id.item_fm_user_body_measure_usual_data_iv_icon).setImageResource(bean.icon)
        // A null unit appends nothing rather than the text "null".
        holder.getView<TextView>(R.id.item_fm_user_body_measure_usual_data_tv_name).text = "${bean.typeName}${bean.typeUnit ?: ""}"
        // 腰臀比(5)保留两位小数，其他一位
        val scale = if (bean.type == 5) 2 else 1
        val value = GzCharTool.formatNum4SportRecord(bean.mineValue, scale)
        holder.getView<GzBodyMeasureQuotaProgressBar>(R.id.item_fm_user_body_measure_usual_data_progress_bar).apply {
            // The color test below also needs limit1 above 0, so with no upper limit every value
            // keeps the normal color. For example, with limits 18.5 and 24, a value of 26.1 turns
            // red, while 24 itself does not.
            setLimitValue(GzCharTool.formatNum4SportRecord(bean.limit0, scale), GzCharTool.formatNum4SportRecord(bean.limit1, scale))
            // 超出范围时数值标红
            markerIndicatorTxtColor = Color.parseColor(if (bean.limit1 > 0 && (bean.mineValue < bean.limit0 || bean.mineValue > bean.limit1)) "#F75C53" else "#414141")
            setMarkerIndicatValueAndShownTxt(value)
            // Forces a redraw so the new limits, value and color show at once.
            invalidate()
        }
    }

    override fun itemClickObtain(v: View?, bean: UserBodyMeasureUsualDataListBean?, position: Int) {
        // BMI
        if (bean?.type == 2) fm.customizeFmBodyBmiToast()
    }
}
