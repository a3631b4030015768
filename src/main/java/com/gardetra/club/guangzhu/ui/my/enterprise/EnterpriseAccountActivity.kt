/*
 * Shows an enterprise account screen: a header with company details above a paged list of
 * membership and shower cards. `init` sets up the title bar and list, attaches the presenter and
 * requests page 1. The presenter answers through `onLoaded` or `onFailed`. `onLoaded` rebuilds
 * `sbListHeaderInfo`, updates the bottom settings button, and merges cards into `datas`, the same
 * list the adapter draws. `page` is shared by every request: load-more raises it first, and a
 * failed or rejected response lowers it again. The settings screen's result either reloads this
 * screen or closes it.
 */
package com.gardetra.club.guangzhu.ui.my.enterprise

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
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
import com.gardetra.club.guangzhu.bean.EnterpriseAccountListBean
import com.gardetra.club.guangzhu.bean.EnterpriseIndexBaseBean
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzSpUtil
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.widget.GzAvatarView
import com.gardetra.club.guangzhu.widget.GzRefreshLayout
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_enterprise_account.*
import java.util.Locale

class EnterpriseAccountActivity : BaseActivityKotWrapper(), XRecyclerView.LoadingListener, IEnterpriseView {
    /**
     * Backing list handed to the adapter; changes show only after notifyDataSetChanged. When a
     * load leaves it empty, one placeholder bean with flag_empty = -1 stands in for the cards.
     */
    private val datas = arrayListOf<EnterpriseAccountListBean>()
    private val presenter = EnterpriseAccountPresenter()
    /**
     * Always holds the page most recently requested, so onLoaded can tell a refresh (1) from an
     * append (>1).
     */
    private var page = 1
    /**
     * Rebuilt on each successful load and read by the header row when it binds.
     */
    val sbListHeaderInfo = StringBuilder()

    override fun layoutResId(): Int {
        return R.layout.activity_enterprise_account
    }

    override fun init() {
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this)
        GzSlidr.init(this)
        layout_title_root.setBackgroundColor(resColor(R.color.color_white))
        layout_title_btn_back.setOnClickListener { finish() }
        layout_title_tv_title.text = "企业账户"
        layout_title_btn_right.setTextColor(resColor(R.color.color_theme_enterprise_account))
        layout_title_btn_right.text = "使用记录"
        layout_title_btn_right.setOnClickListener { startActivity(Intent(this, EnterpriseAccountUsingHistoryActivity::class.java)) }
        // Initial guess from the stored user state only; onLoaded later sets visibility again from
        // membershipState.
        aea_bottom_btn_membercard_setting_root.visibility = if (GzSpUtil.instance().userState() == 1) View.VISIBLE else View.GONE
        aea_bottom_btn_membercard_setting_root.elevation = ViewUtils.dp2px(resources, 10f).toFloat()

        aea_content_refresh_layout.layoutManager = LinearLayoutManager(this)
        aea_content_refresh_layout.setHasFixedSize(true)
        aea_content_refresh_layout.setLoadingListener(this)

        // Attached before onRefresh sends the first request, so the presenter has this view to
        // call back.
        presenter.attach(this)

        // 初始化list
        initList()

        onRefresh()
    }

    private fun initList() {
        // Adapter position 0 is always the header, so item positions are one ahead of indexes in
        // datas.
        aea_content_refresh_layout.adapter = object : UnicoRecyListEmptyAdapter<EnterpriseAccountListBean>(this, datas, R.layout.item_enterprise_account_list) {

            override fun convert(holder: UnicoViewsHolder?, item: EnterpriseAccountListBean?, position: Int, payloads: MutableList<Any>?) {
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                // Only itemViewType returns 1, and only for position 0.
                if (viewType == 1) {
                    return VhHeader(LayoutInflater.from(context).inflate(R.layout.header_enter_prise_account, parent, false))
                }
                return super.onCreateViewHolder(parent, viewType)
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any?>) {
                // Header rows show the text assembled in onLoaded; card rows read list[position -
                // 1] to skip the header.
                when (holder) {
                    is VhHeader -> {
                        holder.info.text = sbListHeaderInfo
                        holder.avatar.setImage(GzSpUtil.instance().userHeader())
                    }
                    is UnicoViewsHolder -> {
                        // 只展示每一张卡的更多信息, 不做点击跳转.
                        val bean = list[position - 1]
                        val root = holder.getView(R.id.item_enterprise_account_list_root) as FrameLayout
                        val tvName = holder.getView(R.id.item_enterprise_account_list_tv_name) as TextView
                        val tvBuyDate = holder.getView(R.id.item_enterprise_account_list_tv_buy_date) as TextView
                        val tvRemain = holder.getView(R.id.item_enterprise_account_list_tv_remain) as TextView
                        val tagExpired = holder.getView(R.id.item_enterprise_account_list_tag_expired) as ImageView
                        val tvValidity = holder.getView(R.id.item_enterprise_account_list_tv_validity_date) as TextView

                        // 根据type和状态, 设置不同的样式
                        root.setBackgroundResource(when {
                            // Any overdue other than 1, including a null bean, gives the expired
                            // background; otherwise type picks it, e.g. overdue 1 with type 2
                            // gives the shower background.
                            bean?.overdue != 1 -> R.mipmap.bg_enterprise_accout_list_expired
                            bean.type != 1 -> R.mipmap.bg_enterprise_accout_list_shower
                            else -> R.mipmap.bg_enterprise_accout_list_member
                        })
                        // Type 1 gets the membership-card label, type 2 the shower-card label,
                        // anything else the fallback.
                        tvName.text = when (bean?.type) {
                            1 -> "企业会籍·次卡"
                            2 -> "企业淋浴·次卡"
                            else -> "其他"
                        }
                        tvBuyDate.text = String.format(Locale.CHINESE, "购买日期: %s", bean?.buyDate)

                        // Only the count between the two marker characters is enlarged; for count
                        // 5 the text has the count at index 2 and "次" at index 3, so the span
                        // covers [2, 3).
                        val countString = "剩余" + "${bean?.count}" + "次"
                        tvRemain.text = SpannableString(countString).apply {
                            setSpan(RelativeSizeSpan(3.181f), countString.indexOf("余") + 1, countString.indexOf("次"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }

                        // overdue 1 hides the tag; for any other value, 0 shows the unused icon
                        // and everything else, null included, shows the expired icon.
                        tagExpired.visibility = if ((bean?.overdue ?: 0) == 1) View.GONE else View.VISIBLE
                        if (tagExpired.visibility == View.VISIBLE) tagExpired.setImageResource(if (bean?.overdue == 0) R.mipmap.icon_enterprise_account_nouse else R.mipmap.icon_enterprise_account_expired)

                        // Only type 1 cards get usage and validity text; other types are left
                        // blank.
                        tvValidity.text = StringBuilder().apply {
                            if (bean?.type == 1) {
                                append("使用时间: 全天\n")
                                append("有效期:")
                                append(bean.startDate)
                                append("至")
                                append(bean.endDate)
                            }
                        }
                    }
                }
            }

            // Row type comes from the bean, so the placeholder added for an empty result reports
            // -1.
            override fun itemViewType(position: Int): Int {
                return if (position == 0) 1 else list[position - 1].flag_empty
            }

            // One extra row for the header, which is counted even when datas is empty.
            override fun getItemCount(): Int {
                return list.size + 1
            }

            override fun emptyView(context: Context): FrameLayout {
                return ViewUtils.addListEmptyView(context, R.mipmap.icon_place_holder_failed, "暂无产品")
            }

            inner class VhHeader(v: View) : RecyclerView.ViewHolder(v) {
                val avatar = v.findViewById<View>(R.id.header_enterprise_account_avatar) as GzAvatarView
                val info = v.findViewById<View>(R.id.header_enterprise_account_info) as TextView
            }
        }
    }

    override fun onRefresh() {
        // Resetting to 1 makes onLoaded replace the list rather than append.
        page = 1
        presenter.indexList(page)
    }

    override fun onLoadMore() {
        // Pre-increment so page already names the requested page; onFailed or a non-zero status
        // rolls it back.
        presenter.indexList(++page)
    }

    override fun onLoaded(resp: Response<String>?) {
        // Stops the refresh or load-more indicator on every response, before the status is
        // checked.
        actionRefreshCompleted(page, aea_content_refresh_layout)

        val bean = Gson().fromJson<EnterpriseIndexBaseBean<EnterpriseAccountListBean>>(resp?.body(), object : TypeToken<EnterpriseIndexBaseBean<EnterpriseAccountListBean>>() {}.type)
        // A rejected response undoes the load-more increment and leaves header and list unchanged.
        if (bean.status != 0) {
            if (page > 1) page--
            GzToastTool.instance(this).show(bean.msg)
            return
        }

        // info header
        if (sbListHeaderInfo.isNotEmpty()) sbListHeaderInfo.delete(0, sbListHeaderInfo.length)
        // Three lines: company, join date, and the person in charge with the phone passed through
        // formatPhoneForIgnore.
        sbListHeaderInfo.apply {
            append("企业名称: ").append(bean.company).append("\n")
            append("加入时间: ").append(bean.joinDate).append("\n")
            append("企业负责人: ").append(bean.leading).append(" ").append(GzCharTool.formatPhoneForIgnore(bean.phone))
        }

        // 底部会籍卡设置按钮
        aea_bottom_btn_membercard_setting_root.visibility = if (bean.membershipState == 1) View.GONE else View.VISIBLE
        // The listener captures this response's bean, so a later load replaces it. State 3 only
        // shows a toast; any other state opens settings with the state under request code 7010.
        aea_bottom_btn_membercard_setting_root.setOnClickListener {
            if (bean.membershipState == 3) {
                GzToastTool.instance(this).show("您已选择企业会籍卡, 在其过期之前不能恢复")
            } else {
                startActivityForResult(Intent(this, EnterpriseAccountSettingsActivity::class.java).putExtra("enterprise_account_state", bean.membershipState), 7010)
            }
        }
        // 企业会籍和淋浴卡卡片列表
        bean.list?.let {
            // Only a page-1 load replaces existing cards; later pages append.
            if (page == 1 && datas.isNotEmpty()) datas.clear()

            datas.addAll(it)

            // setNoMore receives this page's size only when there are real cards.
            if (datas.isEmpty()) {
                datas.add(EnterpriseAccountListBean().apply { flag_empty = -1 })
            } else {
                aea_content_refresh_layout?.setNoMore(it.size)
            }
        }
        // Runs even when the list is null, so the rebuilt header text is still redrawn.
        aea_content_refresh_layout?.adapter?.notifyDataSetChanged()
    }

    override fun onFailed() {
        actionRefreshCompleted(page, aea_content_refresh_layout)
        // Undoes the increment from onLoadMore so the next attempt asks for the same page.
        if (page > 1) page--
        GzToastTool.instance(this).show(R.string.loading_data_failed)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Settings result 7011 reloads from page 1, 7012 closes this screen; other codes are
        // ignored.
        if (requestCode == 7010) {
            when (resultCode) {
                7011 -> onRefresh()
                7012 -> finish()
            }
        }
    }
}
