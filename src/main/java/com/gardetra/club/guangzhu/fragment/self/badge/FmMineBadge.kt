/*
 * Shows the user's badges as a vertical list of badge categories, each holding a three-column grid
 * of badge cells with name, progress or obtained date. Control runs through the lazy-fragment
 * hooks: initView reads the tab mode argument, attaches the presenter and installs the outer
 * adapter over the shared datas list. data asks the presenter once for badges of that mode, and
 * onLoaded parses the JSON reply, refills datas, counts obtained badges per category and notifies
 * the adapter. A failed load clears the loaded flag so a later data call retries, and tapping a
 * badge opens one of two detail dialogs chosen by its category.
 */
package com.gardetra.club.guangzhu.fragment.self.badge

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.BaseListWithDataResponse
import com.gardetra.club.guangzhu.bean.badge.FmMineBadgeListBean
import com.gardetra.club.guangzhu.bean.badge.MyBadgeListBean
import com.gardetra.club.guangzhu.fragment.BaseKtLazyFragment
import com.gardetra.club.guangzhu.ui.my.badge.IMineBadgeView
import com.gardetra.club.guangzhu.ui.my.badge.MineBadgePresenter
import com.gardetra.club.guangzhu.utils.GzBadgeNormalDialog
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzImgLoader
import com.gardetra.club.guangzhu.utils.GzMarathonDialog
import com.gardetra.club.guangzhu.utils.GzSpUtil
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import kotlin.math.floor

class FmMineBadge : BaseKtLazyFragment(), IMineBadgeView {

    /**
     * Guards data so the request is sent once per fragment instance; it is set right after the
     * request and reset in onFailed, so only a failure allows another request.
     */
    private var loadedFlag = false

    /**
     * Filled from the "badge_tab_mode" argument written by instance and passed unchanged to
     * presenter.mineBadges; it stays empty when the argument is missing.
     */
    private var tabMode = ""

    /**
     * Backing list shared with the outer adapter; onLoaded changes it in place and then notifies,
     * so the adapter must keep this same list instance.
     */
    private val datas = ArrayList<FmMineBadgeListBean>()
    private val collapseMap = HashMap<Int, Boolean>()

    private val presenter: MineBadgePresenter = MineBadgePresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_fm_mine_badge, container, false)
    }

    override fun initView() {
        tabMode = arguments?.getString("badge_tab_mode") ?: ""

        presenter.attach(this)

        view!!.findViewById<RecyclerView>(R.id.layout_fm_mine_badge_list).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.layout_fm_mine_badge_list).isFocusable = false
        // The empty-aware adapter uses itemViewType to pick its layout, so an entry whose
        // emptyFlag is -1 (added by onLoaded for an empty reply) shows the placeholder view
        // instead of a category row.
        view!!.findViewById<RecyclerView>(R.id.layout_fm_mine_badge_list).adapter = object : UnicoRecyListEmptyAdapter<FmMineBadgeListBean>(context, datas, R.layout.item_fm_mine_badge_list_major_layout) {
            override fun itemViewType(position: Int): Int {
                return list[position].emptyFlag
            }

            override fun emptyView(context: Context?): FrameLayout? {
                return ViewUtils.addListEmptyView(context, R.mipmap.icon_place_holder_failed, "本条目下暂无勋章")
            }

            override fun convert(holder: UnicoViewsHolder?, t: FmMineBadgeListBean?, position: Int, payLoads: MutableList<Any>?) {
                val itemParams = holder?.itemView?.layoutParams as? ViewGroup.MarginLayoutParams
                // Only the last category gets a 30dp bottom margin, and every other row is reset
                // to 0 because recycled rows would otherwise keep a stale margin.
                itemParams?.bottomMargin = if (position == list.size - 1) ViewUtils.dp2px(resources, 30f) else 0
                holder?.itemView?.layoutParams = itemParams

                val title = holder?.getView<TextView>(R.id.item_fm_mine_badge_major_tv_title)
                val minors = holder?.getView<RecyclerView>(R.id.item_fm_mine_badge_major_rv_minor)
                val lists = t?.list ?: ArrayList<MyBadgeListBean>()
                val bean = t

                // A full bind with no payloads sets up the grid and the title, while a partial
                // bind skips both but still replaces the inner adapter below.
                if (payLoads.isNullOrEmpty()) {
                    minors?.layoutManager = GridLayoutManager(context, 3)
                    minors?.isFocusable = false
                    minors?.isNestedScrollingEnabled = false
                    // The title shows obtained over total, for example 2 badges with status "1"
                    // out of 5 gives "name 2/5"; obtainCount is computed in onLoaded.
                    title?.text = "${t?.typeName ?: ""} ${t?.obtainCount}/${lists.size}"
                }
                // A new inner adapter is built on every bind over this category's badge list, and
                // bean keeps the category so the click handler can check its type id.
                minors?.adapter = object : UnicoRecyAdapter<MyBadgeListBean>(context, lists, R.layout.item_marathon_badge_wall) {
                    override fun convert(holder: UnicoViewsHolder?, t: MyBadgeListBean?, position: Int, payLoads: MutableList<Any>?) {
                        val itemParams = holder?.itemView?.layoutParams as? ViewGroup.MarginLayoutParams
                        itemParams?.bottomMargin = ViewUtils.dp2px(resources, 40f)
                        holder?.itemView?.layoutParams = itemParams

                        val icon = holder?.getView<ImageView>(R.id.item_marathon_badge_wall_iv)
                        val title = holder?.getView<TextView>(R.id.item_marathon_badge_wall_tv_title)
                        val process = holder?.getView<TextView>(R.id.item_marathon_badge_wall_tv_process)

                        GzImgLoader.instance().displayImg(context, t?.medalpic, icon, R.drawable.icon_badge_place_holder)
                        icon?.let {
                            Glide.with(context).load(t?.medalpic ?: "")
                                .apply(RequestOptions().error(R.drawable.icon_badge_place_holder).fitCenter())
                                .into(it)
                        }
                        // 进度更新
                        if (t?.status != "1" && (t?.scale ?: 0.0) > 0) {
                            // Progress appears only for badges not yet obtained (status other than
                            // "1") with a positive scale; a scale of 37.8 is floored to 37.0
                            // before formatting with no decimals, and only the digits, not the
                            // "%", get the 12sp size.
                            process?.visibility = View.VISIBLE
                            val scaleText = GzCharTool.formatNum4SportRecord(floor(t?.scale ?: 0.0), 0)
                            if (process != null) {
                                val right = SpannableString("$scaleText%").apply {
                                    setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(resources, 12f)), 0, scaleText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                                process.text = right
                            }
                        } else {
                            process?.visibility = View.GONE
                        }

                        // 文字处理
                        val mainTitle = t?.medalname ?: ""
                        // An unobtained badge shows its medaltitle; an obtained one shows its
                        // datetime with every "-" replaced by "/" followed by "获得", and an empty
                        // string plus that suffix when datetime is null.
                        val subTitle = if (t?.status != "1") (t?.medaltitle ?: "") else ((t?.datetime?.let { if (it.contains("-")) it.replace("-", "/") else it } ?: "") + "获得")

                        val des = SpannableString("$mainTitle\n$subTitle").apply {
                            // Both spans start at the newline, so only the second line is 10sp and
                            // coloured grey for unobtained or green for obtained, while the badge
                            // name keeps the view's default style.
                            setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(resources, 10f)), indexOf("\n"), length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            setSpan(ForegroundColorSpan(Color.parseColor(if (t?.status != "1") "#87899B" else "#3CD185")), indexOf("\n"), length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }

                        title?.text = des
                    }

                    override fun itemClickObtain(view: View?, t: MyBadgeListBean?, position: Int) {
                        // Badges in the category with this one fixed type id open the marathon
                        // dialog and all other categories open the normal badge dialog; both get
                        // the stored user id and an empty medal id when it is missing.
                        if (bean?.typeId == "F857B161971611E99FE4000C29E31D626054") {
                            GzMarathonDialog.with(0).detail(GzSpUtil.instance().userId(), t?.medalId ?: "", t).show(childFragmentManager)
                        } else {
                            GzBadgeNormalDialog.with(GzSpUtil.instance().userId(), t?.medalId ?: "", t).show(childFragmentManager)
                        }
                    }

                }

                title?.setOnClickListener {
                }
            }
        }
    }

    override fun data() {
        // 获取勋章列表
        if (!loadedFlag) {
            presenter.mineBadges(tabMode)
            loadedFlag = true
        }
    }

    override fun onInvisible() {
    }

    /**
     * 接口
     */
    override fun onLoaded(response: Response<String>?) {
        // The TypeToken lets Gson keep the generic item type of the list.
        val baseResponse = Gson().fromJson<BaseListWithDataResponse<FmMineBadgeListBean>>(response?.body(), object : TypeToken<BaseListWithDataResponse<FmMineBadgeListBean>>() {}.type)
        // A non-zero status shows the server message and leaves the current list and adapter as
        // they were.
        if (baseResponse.status != 0) {
            GzToastTool.instance(context).show(baseResponse.msg)
        } else {
            // A null list is ignored, so the adapter is not notified and the old rows stay.
            if (baseResponse.list != null) {
                if (collapseMap.isNotEmpty()) collapseMap.clear()
                for (ix in baseResponse.list!!.indices) collapseMap[ix] = false
                if (datas.isNotEmpty()) datas.clear()
                datas.addAll(baseResponse.list!!)
                datas.onEach {
                    // Counts the badges with status "1" in each category; a category with a null
                    // list gets 0.
                    it.obtainCount = it.list?.count { it.status == "1" } ?: 0
                }
                if (datas.isEmpty())
                    // An empty reply becomes one placeholder entry so the outer adapter shows the
                    // empty view rather than a blank list.
                    datas.add(FmMineBadgeListBean(emptyFlag = -1))
                view?.findViewById<RecyclerView>(R.id.layout_fm_mine_badge_list)?.adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onFailed() {
        // Clearing the flag lets the next data call send the request again.
        loadedFlag = false
        GzToastTool.instance(context).show(R.string.loading_data_failed)
    }

    companion object {
        /**
         * Stores the mode in the arguments bundle, which the fragment keeps across recreation, so
         * initView can read it back.
         */
        fun instance(mode: String): FmMineBadge {
            return FmMineBadge().apply {
                arguments = Bundle().apply {
                    putString("badge_tab_mode", mode)
                }
            }
        }
    }

}
