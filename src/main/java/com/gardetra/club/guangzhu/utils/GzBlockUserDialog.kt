/*
 * Shows a dialog that lists three ways to block one user, loads that user's current block settings
 * from the server, and submits a new choice code only when it has changed. A caller gets an
 * instance from attach, calls target to set the user and start the status query, then calls play
 * to show the dialog. The three rows in datas are shared by the adapter, the query callback and
 * block. Each row's first value is 0 when unchecked, or the row's 1-based position when checked.
 * Both requests carry TAG, and dismissing the dialog calls cancelWithTag with that tag.
 */
package com.gardetra.club.guangzhu.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardetra.club.guangzhu.GzConfig
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.BaseListRespose
import com.gardetra.club.guangzhu.bean.BaseRespose
import com.gardetra.club.guangzhu.bean.GzPair
import com.gardetra.club.guangzhu.bean.moment.UserBlockDialogContList
import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response

/**
 * 屏蔽对象的对话框
 * 屏蔽包括：  屏蔽动态、屏蔽互动、关注与禁止关注
 */
class GzBlockUserDialog(val context: Context) {
    /**
     * Tags both network requests and the log lines, and the dismiss listener cancels requests by
     * this same tag.
     */
    private val TAG = javaClass.simpleName
    private val dialogBuilder: Dialog = Dialog(context, R.style.DialogNor)

    // 要屏蔽的对象
    private var targetUserId = ""

    // 屏蔽的对象的原有屏蔽状态描述
    private var previousStatus = "000"

    // 重要备注：数据集数据类型固定为GzPair<事件状态，描述>，其中事件状态有两个作用
    // 1. 进入对话框前，为记录进入前的事件状态
    // 2. 退出前，作新旧状态的比较依据，如果状态有变化，执行提交
    private val datas = ArrayList<GzPair<Int, String>>()

    /**
     * Set in init, which runs at construction, so target can write the title on any instance
     * returned by attach.
     */
    private var tvTitle: TextView? = null
    private var rvCont: RecyclerView? = null

    /**
     * Stores the user, writes a two-line title whose second line (from the newline to the end) is
     * 13sp grey, and starts the status query. It returns this so calls can be chained before play.
     */
    fun target(targetUserId: String, targetUserNickname: String): GzBlockUserDialog {
        this.targetUserId = targetUserId
        tvTitle?.let {
            val contBuilder = SpannableString("@$targetUserNickname\n请选择屏蔽选项")
            contBuilder.setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(context, 13F)), contBuilder.indexOf("\n"), contBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            contBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#909090")), contBuilder.indexOf("\n"), contBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.text = contBuilder
        }
        // 查询该对象的屏蔽设置对象
        blockStatus()
        return this
    }

    // 开放给调用者的方法
    fun play() {
        // Skips show when the dialog is already visible, so repeated play calls are harmless.
        if (!dialogBuilder.isShowing) dialogBuilder.show()
    }

    // 查询目标用户的屏蔽状态
    private fun blockStatus() {
        GzOkgo.instance().tag(TAG)
            .tips("对目标用户的屏蔽类型")
            .params("userId", GzSpUtil.instance().userId())
            .params("blackId", targetUserId)
            .post(GzConfig.instance().MOMENTS_OTHER_BLOCK_SETTING, object : GzStringCallback() {
                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)

                    // Returns early unless isDataAvailable, which the base callback sets, is true.
                    if (!isDataAvailable) return
                    val type = object : TypeToken<BaseListRespose<UserBlockDialogContList>>() {}.type
                    val respose = Gson().fromJson<BaseListRespose<UserBlockDialogContList>>(response?.body(), type)
                    if (respose.status != 0) {
                        GzLog.e(TAG, respose.msg)
                        return
                    }
                    // Only a reply with exactly three entries is applied; any other size leaves
                    // the rows and previousStatus as they were.
                    if (respose.list?.size != 3) return

                    for (i in respose.list.withIndex()) {
                        // blackType picks the row. checkType 0 marks the row checked by storing
                        // the type number: blackType "2" with checkType 0 sets datas[1].first to
                        // 2, and any other checkType stores 0. Unknown blackType values are
                        // ignored.
                        when (i.value.blackType) {
                            "1" -> datas[0].first = if (i.value.checkType == 0) i.value.blackType?.toInt() ?: 0 else 0
                            "2" -> datas[1].first = if (i.value.checkType == 0) i.value.blackType?.toInt() ?: 0 else 0
                            "3" -> datas[2].first = if (i.value.checkType == 0) i.value.blackType?.toInt() ?: 0 else 0
                        }
                    }

                    // Built from the rows in the same format as block's code: "0" for an unchecked
                    // row, otherwise its 1-based position. Rows 1 and 3 checked give "103".
                    previousStatus = datas.joinToString("") { it.first.toString() }

                    // Redraws the checkboxes from the updated rows.
                    rvCont?.adapter?.notifyDataSetChanged()
                }
            })
    }

    // 添加进黑名单
    private fun block() {
        // 0表示未确定的屏蔽事件，1表示第一种，2表示第二种......
        var blockCode = ""
        // Concatenates the row values in order, so the second and third rows checked give "023".
        for (l in datas) { // 拼凑屏蔽事件
            blockCode += l.first
        }
        Log.e(TAG, "所选的屏蔽类型: $blockCode  之前的屏蔽类型: $previousStatus")
        // 状态未改变时，直接退出
        if (blockCode == previousStatus) {
            dialogBuilder.dismiss()
            return
        }

        GzOkgo.instance().tips("[圈子] 添加黑名单")
            .tag(TAG)
            .params("bl_memberId", targetUserId)
            .params("userId", GzSpUtil.instance().userId())
            .params("bl_status", blockCode)
            .post(GzConfig.instance().MOMENTS_BLOCK_ADD, object : GzStringCallback() {
                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    if (!isDataAvailable) return

                    val respose = Gson().fromJson(response?.body(), BaseRespose::class.java)
                    // 仅提示即可，无任何处理措施
                    if (respose.status != 0) {
                        // A non-zero status only shows the server message; the dialog stays open
                        // and OK can be pressed again.
                        GzToastTool.instance(context).show(respose.msg)
                        return
                    }
                    GzToastTool.instance(context).show(respose.msg)

                    // 退出安全提交，避免重复提交
                    dialogBuilder.dismiss()
                }

                // A network failure shows a toast and leaves the dialog open with the current
                // selection.
                override fun onError(response: Response<String>?) {
                    super.onError(response)

                    // 失败仅提示即可
                    GzToastTool.instance(context).show(R.string.loading_data_failed)
                }
            })
    }

    init {
        // 以下仅为对话框初始设置
        val root = LayoutInflater.from(context).inflate(com.gardetra.club.guangzhu.R.layout.layout_dialog_block_list, null)
        // 标题、取消按钮、确定按钮
        tvTitle = root.findViewById(2131363605)
        val btnCancel = root.findViewById<TextView>(2131363599)
        val btnOk = root.findViewById<TextView>(2131363600)
        // Vertical list of the three options, backed directly by datas.
        rvCont = root.findViewById<RecyclerView>(com.gardetra.club.guangzhu.R.id.layout_dialog_nor_list)?.apply {
            layoutManager = LinearLayoutManager(this@GzBlockUserDialog.context)
            isNestedScrollingEnabled = false
        }

        dialogBuilder.setContentView(root)
        // The back key and outside touches do not close the dialog; only the two buttons do.
        dialogBuilder.setCancelable(false)

        // datas数据添加
        if (datas.isNotEmpty()) datas.clear()
        // Row order matches blackType 1, 2, 3 and the digit positions in the submitted code.
        datas.add(GzPair(0, "不看Ta的动态\n圈子里不再显示Ta的动态"))
        datas.add(GzPair(0, "禁止Ta与我互动\nTa无法对我评价、赞、私信"))
        datas.add(GzPair(0, "禁止Ta关注我\n解除关注关系并禁止Ta关注我"))
        val adapter: UnicoRecyAdapter<GzPair<Int, String>> = object : UnicoRecyAdapter<GzPair<Int, String>>(context, datas, com.gardetra.club.guangzhu.R.layout.item_block_dialog_list) {
            override fun convert(holder: UnicoViewsHolder?, item: GzPair<Int, String>?, position: Int, payloads: List<Any?>?) {
                // The first row has no top margin; every later row gets 15dp.
                val topSpace = if (position == 0) 0 else ViewUtils.dp2px(context, 15F)
                val params = holder?.itemView?.layoutParams as? ViewGroup.MarginLayoutParams
                params?.let {
                    it.topMargin = topSpace
                }
                holder?.itemView?.layoutParams = params
                val cbCheck = holder?.getView<CheckBox>(com.gardetra.club.guangzhu.R.id.item_block_dialog_check_box)
                val tvCont = holder?.getView<TextView>(com.gardetra.club.guangzhu.R.id.item_block_dialog_tv_cont)
                tvCont?.setTextColor(ContextCompat.getColor(context, com.gardetra.club.guangzhu.R.color.color_black_20))
                tvCont?.textSize = 18F
                // The line before the newline keeps the 18sp black style; the text after it is
                // 13sp in grey.
                tvCont?.let { tv ->
                    val desc = SpannableString(item?.second ?: "")
                    desc.setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(context, 13F)), desc.indexOf("\n"), desc.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    desc.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, com.gardetra.club.guangzhu.R.color.color_grey_502)), desc.indexOf("\n"), desc.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tv.text = desc
                }
                cbCheck?.visibility = View.VISIBLE
                // The checkbox only mirrors the row value and is disabled, so itemClickObtain is
                // the only way to change a selection.
                cbCheck?.isChecked = (item?.first ?: 0) > 0
                cbCheck?.isEnabled = false
            }

            override fun itemClickObtain(holder: UnicoViewsHolder?, view: View?, item: GzPair<Int, String>?, position: Int) {
                if ((item?.first ?: 0) == 0)
                    // Toggles the row: an unchecked third row becomes 3, and any checked row goes
                    // back to 0.
                    item?.first = (holder?.adapterPosition ?: 0) + 1
                else
                    item?.first = 0
                notifyDataSetChanged()
            }
        }
        rvCont?.adapter = adapter

        btnCancel.setOnClickListener {
            // Ignores rapid repeat taps, so one quick double tap cannot send the same submission
            // twice.
            if (SysUtils.isFastDoubleClick()) return@setOnClickListener
            dialogBuilder.dismiss()
        }

        btnOk.setOnClickListener {
            if (SysUtils.isFastDoubleClick()) return@setOnClickListener
            block()
        }

        // Cancels any request still tagged with TAG once the dialog closes, by either button or
        // after a successful submit.
        dialogBuilder.setOnDismissListener { GzOkgo.instance().cancelWithTag(TAG) }
    }

    companion object {
        /**
         * Static factory, callable from Java as GzBlockUserDialog.attach(context).
         */
        @JvmStatic
        fun attach(context: Context) = GzBlockUserDialog(context)
    }
}
