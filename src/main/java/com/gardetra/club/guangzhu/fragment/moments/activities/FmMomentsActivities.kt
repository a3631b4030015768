/*
 * Shows a paged, pull-to-refresh list of moment activities in a lazily loaded fragment, and opens
 * an activity's web page when a row is tapped. The list view's loading listener is this fragment,
 * so refresh and load-more ask the presenter for a page number, and results come back through
 * onLoaded or onLoadFailed. Parsed rows are kept in datas, which is the same list the adapter
 * binds, so every change to it is followed by notifyDataSetChanged. loadedFlag records that a page
 * has loaded, which lets data() skip refetching until reload() clears it.
 */
package com.gardetra.club.guangzhu.fragment.moments.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.BaseListRespose
import com.gardetra.club.guangzhu.bean.MomentActivitiesListBean
import com.gardetra.club.guangzhu.fragment.BaseKtLazyFragment
import com.gardetra.club.guangzhu.fragment.moments.FmSunpigMoments
import com.gardetra.club.guangzhu.fragment.moments.main.FmMomentsPresenter
import com.gardetra.club.guangzhu.fragment.moments.main.IMomentsMainView
import com.gardetra.club.guangzhu.ui.web.MomentActivitiesWeb
import com.gardetra.club.guangzhu.utils.GzImgLoader
import com.gardetra.club.guangzhu.utils.GzSpUtil
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.layout_fm_moment_activities.view.*

class FmMomentsActivities : BaseKtLazyFragment(), IMomentsMainView, XRecyclerView.LoadingListener {
    companion object {
        @JvmStatic
        fun instance(): FmMomentsActivities {
            // Arguments are set to an empty Bundle, and nothing is read from it in this class.
            val activities = FmMomentsActivities()
            val bundle = Bundle()
            activities.arguments = bundle
            return activities
        }
    }

    // Passed directly to the adapter in createAdapter, so rows added or cleared here are what the
    // list draws once it is notified.
    val datas = ArrayList<MomentActivitiesListBean>()
    val presenter = FmMomentsPresenter()

    // Set only after a successful response; while it is false, data() triggers a refresh.
    var loadedFlag = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_fm_moment_activities, container, false)
    }

    // Must run before any load, because it attaches the presenter and records screenWidth, which
    // convert reads for cover heights.
    override fun initView() {
        view!!.layout_fm_moment_activities_refresh
                .setLayoutManager(LinearLayoutManager(context))
        view!!.layout_fm_moment_activities_refresh.setHasFixedSize(true)
        view!!.layout_fm_moment_activities_refresh.setLoadingListener(this)
        view!!.layout_fm_moment_activities_refresh.adapter = createAdapter()
        presenter.attach(this)
        screenWidth = resources.displayMetrics.widthPixels
    }

    override fun data() {
        if (!loadedFlag)
            // Starts the list's refresh, whose listener is this fragment, which leads to onRefresh
            // and page 1.
            view!!.layout_fm_moment_activities_refresh.refresh()
    }

    // Holds the page most recently requested; onLoaded and onLoadFailed read it to decide between
    // replacing and appending rows.
    var page = 1
    override fun onRefresh() {
        page = 1
        presenter.momentActivitiesList(page)
    }

    override fun onLoadMore() {
        // The page number is advanced before the request and is stepped back in onLoadFailed if
        // the request fails.
        presenter.momentActivitiesList(++page)
    }

    override fun onLoaded(res: Response<String>?) {
        // Ends the refresh or load-more indicator before the status is checked, so it stops on
        // both success and error responses.
        actionRefreshCompleted(page, view!!.layout_fm_moment_activities_refresh)
        val respose: BaseListRespose<MomentActivitiesListBean> = Gson().fromJson(
                res?.body(), object : TypeToken<BaseListRespose<MomentActivitiesListBean>>() {}.type)
        // On a non-zero status the message is shown and a load-more page steps back; loadedFlag
        // stays false, so the next data() call fetches again.
        if (respose.status != 0) {
            if (page > 1) page--
            GzToastTool.instance(context).show(respose.msg)
            return
        }
        loadedFlag = true
        // When the response carries no list, nothing below runs: the rows stay as they were,
        // although loadedFlag is already set.
        respose.list?.run {
            if (page == 1) {
                // Page 1 replaces the old rows; later pages append to them.
                if (datas.isNotEmpty()) datas.clear()
            }
            datas.addAll(this)
            if (datas.isEmpty()) {
                // With no rows at all, a single placeholder with flag_empty -1 is added, and
                // itemViewType hands that value to the adapter as its view type.
                datas.add(MomentActivitiesListBean(flag_empty = -1))
            } else {
                // Passes the size of this response's page, not the total row count; for example, a
                // third page of 4 rows passes 4 even with 24 rows shown.
                view!!.layout_fm_moment_activities_refresh?.setNoMore(size)
            }
            view!!.layout_fm_moment_activities_refresh?.adapter?.notifyDataSetChanged()
        }
    }

    override fun onLoadFailed() {
        GzToastTool.instance(context).show(R.string.loading_data_failed)
        actionRefreshCompleted(page, view!!.layout_fm_moment_activities_refresh)
        // Steps back the page advanced in onLoadMore; a failed page-1 refresh leaves page at 1.
        if (page > 1) page--
    }

    // Screen width in pixels, which is 0 until initView runs.
    var screenWidth = 0
    private fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return object : UnicoRecyListEmptyAdapter<MomentActivitiesListBean>(context, datas, R.layout.item_fm_moment_activities_list) {
            override fun convert(holder: UnicoViewsHolder?, item: MomentActivitiesListBean?, position: Int, payloads: MutableList<Any>?) {
                val coverRoot = holder?.getView<View>(R.id.item_moment_activities_cover_root) as View
                val coverImage = holder.getView<ImageView>(R.id.item_moment_activities_iv_cover) as ImageView
                val name = holder.getView<TextView>(R.id.item_moment_activities_tv_name) as TextView
                val date = holder.getView<TextView>(R.id.item_moment_activities_tv_date) as TextView
                val state = holder.getView<TextView>(R.id.item_moment_activities_tv_state) as TextView
                val btn_isjoin = holder.getView<TextView>(R.id.item_moment_activities_tv_isjoin) as TextView
                val btn_join_count = holder.getView<TextView>(R.id.item_moment_activities_tv_join_count) as TextView

                val itemParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
                // Set on every bind, including 0 for the other rows, so a recycled view that was
                // once the first row does not keep the top margin.
                itemParams.topMargin = if (position == 0) ViewUtils.dp2px(resources, 5f) else 0
                holder.itemView.layoutParams = itemParams

                val coverRootParams = coverRoot.layoutParams as ViewGroup.MarginLayoutParams
                // Cover height is 0.504 of the width left after 15dp on each side; for example,
                // 1080px wide at 3x density gives (1080 − 90) × 0.504 = 498.96, truncated to 498.
                coverRootParams.height = ((screenWidth - ViewUtils.dp2px(context, 15f) * 2) * 0.504).toInt()
                coverRoot.layoutParams = coverRootParams

                // join == 0 is checked first, so the joined label wins over any status; status 1
                // and 0 come next, and any other status, or a null item, falls through to the last
                // label.
                btn_isjoin.text = when {
                    item?.join == 0 -> "已参与"
                    item?.status == 1 -> "立即参与"
                    item?.status == 0 -> "预热中"
                    else -> "已结束"
                }
                // Only status 2 gets the gray shape; every other status, including null, gets the
                // gradient.
                btn_isjoin.setBackgroundResource(
                        if (item?.status == 2)
                            R.drawable.shape_corner12_solid_d6d6d6
                        else
                            R.drawable.shape_gradient4_moments_activities_btn_join_now
                )

                // 活动封面图
                GzImgLoader.instance().displayImgByCorner(item?.coverPic, coverImage, 8)
                name.text = item?.name
                state.isSelected = item?.status == 1
                // A null status, or any status other than 0 and 1, shows END; isSelected above is
                // true only for status 1.
                state.text = when (item?.status) {
                    0 -> "未开始"
                    1 -> "ING"
                    else -> "END"
                }
                // A null or non-positive count hides the label with INVISIBLE, so the label still
                // keeps its space in the layout.
                if ((item?.memberSignCount ?: 0) <= 0) btn_join_count.visibility = View.INVISIBLE else {
                    btn_join_count.visibility = View.VISIBLE
                    btn_join_count.text = "${item?.memberSignCount}人报名"
                }
                date.text = "时间: ${item?.startDate} - ${item?.endDate}"
            }

            override fun itemViewType(position: Int): Int {
                return list[position].flag_empty
            }

            override fun emptyView(context: Context?): FrameLayout? {
                // The empty-list message depends on GzSpUtil's userState(): one text is shown when
                // it is not 1, another when it is.
                return ViewUtils.addListEmptyView(context, R.mipmap.icon_empty_moment_activities,
                        if (GzSpUtil.instance().userState() != 1) "【光猪圈第三届线上马拉松】及所有光猪圈活动仅限在籍会员参与，快来加入我们吧" else "精彩活动准备中")
            }

            override fun itemClickObtain(view: View?, item: MomentActivitiesListBean?, position: Int) {
                // 判断是否在籍
                if (parentFragment is FmSunpigMoments) {
                    // checkUserState is consulted only when the parent is FmSunpigMoments; a false
                    // result ends the click without opening a page.
                    if (!(parentFragment as FmSunpigMoments).checkUserState()) return
                }
                // Rows without a pageUrl do nothing when tapped.
                if (TextUtils.isEmpty(item?.pageUrl)) return
                val intent = Intent(this@FmMomentsActivities.context, MomentActivitiesWeb::class.java)
                        .putExtra("adsTitle", item?.name ?: "活动详情")
                        .putExtra("adsCoverPic", item?.coverPic)
                        .putExtra("adsUrl", item?.pageUrl)
                // Started with request code 320, which is the code onActivityResult checks.
                this@FmMomentsActivities.startActivityForResult(intent, 320)
            }
        }
    }

    /**
     * 重新加载列表，toTop 为 true 时先滚动到顶部
     */
    fun reload(toTop: Boolean) {
        // Cleared first so that the data() call below fetches; when the fragment is not prepared
        // and visible, only the flag changes and the fetch waits for the next data() call.
        loadedFlag = false
        if (isFmPreparedAndVisible()) {
            if (toTop) view!!.layout_fm_moment_activities_refresh?.scrollToPosition(0)
            data()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 320 returning result 321 reloads; it calls onRefresh directly, which resets
        // page to 1 and requests it.
        if (requestCode == 320 && resultCode == 321) onRefresh()
    }

    // Nothing is paused or released when the fragment is hidden.
    override fun onInvisible() {}
}
