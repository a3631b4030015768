/*
 * Binds each coin task row with its name, its coin reward and a progress bar of the amount done
 * against the task's upper limit, and opens a description screen with the task's memo when a row
 * is tapped. The view type comes from each bean's empty_flag, and emptyView supplies the
 * placeholder with a failure icon and a no-tasks message.
 */
package com.gardetra.club.guangzhu.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.bean.CoinTaskListBean
import com.gardetra.club.guangzhu.ui.popup.GzPw4CoinTaskDesc
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.widget.CSTextView

class SunpigCoinTaskAdapter(
    val cont: Context,
    val datas: ArrayList<CoinTaskListBean>,
    val lineTopFlag: Boolean
) : UnicoRecyListEmptyAdapter<CoinTaskListBean>(cont, datas, R.layout.item_sunpig_coin_tasks_list) {
    override fun convert(
        holder: UnicoViewsHolder?,
        item: CoinTaskListBean?,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        val txtTitle = holder?.getView<CSTextView>(R.id.item_coin_task)
        val txtValue = holder?.getView<CSTextView>(R.id.item_coin_unit)
        val txtProgressValue = holder?.getView<CSTextView>(R.id.item_task_progress_text)
        val progress = holder?.getView<ProgressBar>(R.id.item_task_progress)

        txtTitle?.text = item?.name ?: ""
        txtValue?.text = SpannableString("+${item?.scoreNum ?: 0}圈币")
        // An upper limit of 0 shows an empty bar (max 1, progress 0) and the amount alone; item is
        // non-null here, since the null-safe comparison equals 0 only for a real bean. Otherwise
        // amount 3 with limit 5 shows 3/5.
        if (item?.upperLimit == 0) {
            progress?.max = 1
            progress?.progress = 0
            txtProgressValue?.text = SpannableString("${item.amount}")
        } else {
            progress?.max = item?.upperLimit ?: 0
            progress?.progress = item?.amount ?: 0
            txtProgressValue?.text = SpannableString("${item?.amount ?: 0}/${item?.upperLimit ?: 0}")
        }
    }

    override fun itemViewType(position: Int): Int {
        return list[position].empty_flag
    }

    override fun emptyView(context: Context?): FrameLayout {
        return ViewUtils.addListEmptyView(context,
            R.mipmap.icon_place_holder_failed,
            "暂无任务")
    }

    override fun itemClickObtain(view: View?, item: CoinTaskListBean?, position: Int) {
        super.itemClickObtain(view, item, position)
        // The memo travels under the extra key sunpig_coin_task_desc; a null item passes a null
        // memo.
        cont.startActivity(Intent(cont, GzPw4CoinTaskDesc::class.java)
            .putExtra("sunpig_coin_task_desc", item?.memo))
        // Passing 0 for both animations turns off the transition when the context is an Activity;
        // other contexts skip this.
        if (cont is Activity) cont.overridePendingTransition(0, 0)
    }
}
