/*
 * Shows a bottom sheet for reporting a target and sends the chosen report category to the server.
 * Callers chain with(context).target(id).play(fm). target() stores the id and starts fetching
 * categories, and play() shows the sheet. Fetched names go into datas and their ids into
 * datasReportId at matching positions, and the list adapter reads datas directly. Tapping a
 * category posts it with the user id and the target id, and a success response closes the sheet.
 */
package com.gardetra.club.guangzhu.utils

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardetra.club.guangzhu.GzApp
import com.gardetra.club.guangzhu.GzConfig
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.PwBtmListAdapter
import com.gardetra.club.guangzhu.bean.BaseListRespose
import com.gardetra.club.guangzhu.bean.BaseRespose
import com.gardetra.club.guangzhu.bean.moment.MomentsReportListBean
import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import kotlin.jvm.JvmStatic

/**
 * cont is used for the adapter and the thank-you toast, while the other toasts use the fragment's
 * own context.
 */
class GzReportUserDialog(val cont: Context) : BottomSheetDialogFragment() {

    // The FragmentManager re-creates a shown sheet through this one (rotation, process restore);
    // with no target it lists no categories, only the closing row.
    constructor() : this(GzApp.appContext)

    companion object {

        @JvmStatic
        fun with(context: Context): GzReportUserDialog {
            return GzReportUserDialog(context)
        }
    }

    private val TAG: String = javaClass.simpleName
    private var rvCont: RecyclerView? = null
    private var adapter: PwBtmListAdapter? = null
    private var targetId = ""// 被举报对象id
    /**
     * Category names shown in the list. datasReportId holds the id for each name at the same
     * index, so the two lists are always filled and cleared together.
     */
    private val datas = arrayListOf<String>()
    private val datasReportId = arrayListOf<String>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_pw_bottom_list, container, false)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        rvCont = v.findViewById(R.id.layout_pw_btm_list_recycler_view)
        rvCont?.layoutManager = LinearLayoutManager(context)
        rvCont?.isNestedScrollingEnabled = false
        rvCont?.setHasFixedSize(true)
        // The adapter holds this same list instance, so a later refill only needs a
        // notifyDataSetChanged call.
        adapter = PwBtmListAdapter(cont, datas)
        rvCont?.adapter = adapter
        adapter?.setOnClickItemListener {
            // A position equal to datas.size is the row after the last category and dismisses the
            // sheet. Any smaller position picks the id at that index, e.g. position 1 of 3 reports
            // datasReportId[1].
            if (it == datas.size) this.dismiss()
            else report(datasReportId[it])
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before the dialog window is built.
        setStyle(STYLE_NORMAL, R.style.DialogNor)
    }


    fun target(targetId: String): GzReportUserDialog {
        this.targetId = targetId
        // The fetch starts before the sheet is shown. If it finishes before onViewCreated, rvCont
        // is still null and the adapter created there reads the already filled list.
        reportList()
        return this
    }

    fun play(fm: FragmentManager) {
        this.show(fm, "ReportUser")
    }

    // 获取举报类别
    private fun reportList() {
        GzOkgo.instance()
            .tag(TAG)
            .tips("[圈子] 举报 获取类型")
            .post(GzConfig.instance().MOMENTS_REPORT_TYPE_LIST, object : GzStringCallback() {

                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    when {
                        // Stops without parsing whenever isDataAvailable() is false.
                        !isDataAvailable() -> return
                    }
                    val listReport: BaseListRespose<MomentsReportListBean> =
                        Gson().fromJson(response?.body(), object : TypeToken<BaseListRespose<MomentsReportListBean>>() {}.type)
                    // Status 0 is success. Any other status only logs msg and leaves both lists as
                    // they were.
                    when (listReport.status) {
                        0 -> {
                            when {
                                // Both lists are cleared before refilling, so a second target()
                                // call replaces the categories rather than duplicating them.
                                datas.isNotEmpty() -> datas.clear()
                            }
                            when {
                                datasReportId.isNotEmpty() -> datasReportId.clear()
                            }
                            listReport.list.forEach {
                                datas.add(it.reportName)
                                datasReportId.add(it.reportId)
                            }
                            rvCont?.adapter?.notifyDataSetChanged()
                        }
                        else -> GzLog.e(TAG, listReport.msg)
                    }
                }
            })
    }

    private fun report(reportId: String) {
        // Posts the current user id, the chosen category id and targetId, which holds whatever the
        // last target() call set.
        GzOkgo.instance()
            .tips("[圈子] 举报")
            .tag(TAG)
            .params("memberid", GzSpUtil.instance().userId())
            .params("type", reportId)
            .params("msginfoid", targetId)
            .post(GzConfig.instance().MOMENTS_REPORT, object : GzStringCallback() {

                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    when {
                        !isDataAvailable() -> return
                    }
                    val result = Gson().fromJson(response?.body(), BaseRespose::class.java)
                    when (result.status) {
                        0 -> {
                            GzToastTool.instance(cont).show("感谢您的举报 !")
                            // The sheet closes only on status 0. A failure status shows the
                            // server's msg and keeps the sheet open for another try.
                            this@GzReportUserDialog.dismiss()
                        }
                        else -> GzToastTool.instance(context).show(result.msg)
                    }
                }

                override fun onError(response: Response<String>?) {
                    super.onError(response)
                    // A failed request shows a generic failure message and leaves the sheet open.
                    GzToastTool.instance(context).show(R.string.loading_data_failed)
                }
            })
    }
}
