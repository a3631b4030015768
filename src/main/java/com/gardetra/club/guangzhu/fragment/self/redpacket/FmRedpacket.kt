/*
 * Shows one paged list of the user's red packets (coupons) for the mode passed in through the
 * fragment arguments. Mode 0 draws cards in full colour and opens a detail screen on tap; other
 * modes draw grey cards with a state badge. When the fragment's data() hook runs and nothing has
 * loaded yet, it asks the refresh layout to refresh. onRefresh and onLoadMore pass the page and
 * mode to FmRedpacketPresenter, which answers through onLoaded or onFailed. The shared page
 * counter tells those callbacks whether a refresh or a load-more is ending, and whether to replace
 * or append rows in datas.
 */
package com.gardetra.club.guangzhu.fragment.self.redpacket

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.BaseListRespose
import com.gardetra.club.guangzhu.bean.my_red_packet.MineRedpacketListBean
import com.gardetra.club.guangzhu.fragment.BaseKtLazyFragment
import com.gardetra.club.guangzhu.ui.my.redpacket.MyRedpacketDetailActivity
import com.gardetra.club.guangzhu.utils.GzLog
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.widget.GzRefreshLayout
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response

class FmRedpacket : BaseKtLazyFragment(), XRecyclerView.LoadingListener, FmRedpacketView {

    private val TAG = FmRedpacket::class.java.simpleName

    companion object {
        @JvmStatic
        fun instance(mode: Int): FmRedpacket {
            val fm = FmRedpacket()
            val bundle = Bundle()
            // The key must match the one read back in initView.
            bundle.putInt("fm_redpacket_mode", mode)
            fm.arguments = bundle
            return fm
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.layout_fm_use_coupon, container, false)

    var loadedFlag = false
    /**
     * Stays -1 until initView reads the arguments.
     */
    var rpMode = -1
    lateinit var adapter: UnicoRecyListEmptyAdapter<MineRedpacketListBean>

    override fun initView() {
        // Bundle.getInt returns 0 for a missing key, so -1 only results when arguments is null.
        rpMode = arguments?.getInt("fm_redpacket_mode") ?: -1

        // Registers this fragment as the presenter's FmRedpacketView before the list is set up, so
        // the results of any request can reach onLoaded and onFailed.
        presenter.attach(this)

        view!!.findViewById<GzRefreshLayout>(R.id.layout_fM_use_coupon_refresh_layout).apply {
            layoutManager = LinearLayoutManager(this@FmRedpacket.context)
            setHasFixedSize(true)
            // Routes the layout's refresh and load-more gestures to onRefresh and onLoadMore.
            setLoadingListener(this@FmRedpacket)
        }

        // datas is the list that onLoaded changes just before it calls notifyDataSetChanged.
        adapter = object : UnicoRecyListEmptyAdapter<MineRedpacketListBean>(context, datas, R.layout.item_fm_my_redpacket_list) {
            // The placeholder row that onLoaded adds for an empty result carries emptyFlag -1.
            override fun itemViewType(position: Int): Int = list[position].emptyFlag

            override fun emptyView(context: Context): FrameLayout = ViewUtils.addListEmptyView(context, R.mipmap.icon_coupon_list_empty, resString(R.string.sunpig_tip_coupon_list_empty))

            override fun convert(holder: UnicoViewsHolder?, item: MineRedpacketListBean?, position: Int, payloads: MutableList<out Any>) {
                val t_price = holder?.getView<TextView>(R.id.item_fm_my_redpacket_tv_price)
                val t_type = holder?.getView<TextView>(R.id.item_fm_my_redpacket_tv_name)
                val t_name = holder?.getView<TextView>(R.id.item_fm_my_redpacket_tv_type)
                val t_detail = holder?.getView<TextView>(R.id.item_fm_my_redpacket_tv_detail)
                val t_state = holder?.getView<ImageView>(R.id.item_fm_my_redpacket_iv_state_type)
                val t_bg = holder?.getView<LinearLayout>(R.id.item_fm_my_redpacket_ll_left_bg)
                val i_hope_icon = holder?.getView<ImageView>(R.id.litem_tv_fm_myredpacket_list_hope_type)
                val t_trigger_price = holder?.getView<TextView>(R.id.item_fm_my_redpacket_tv_trigger)

                // 满减券
                if (item?.couponType == 0) {
                    t_trigger_price?.visibility = View.VISIBLE
                    // With couponTriggerPrice 100 this shows "满100元可用".
                    t_trigger_price?.text = String.format("%s%s%s", "满", item.couponTriggerPrice, "元可用")
                } else
                    t_trigger_price?.visibility = View.GONE

                // A null price still shows as "¥0".
                val china = "¥${item?.couponPrice ?: 0}"
                val spanStr = SpannableString(china)
                // The span covers only index 0, so with couponPrice 50 only "¥" is drawn at 10sp
                // and "50" keeps the TextView's size.
                spanStr.setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(this@FmRedpacket.resources, 10f)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                t_price?.text = spanStr

                i_hope_icon?.visibility = View.VISIBLE
                // Only giveSource 0 and 1 get an icon, and this visibility stays in force; the
                // mode branches below only change the image.
                if (item?.giveSource == 0) {
                    i_hope_icon?.setImageResource(R.mipmap.icon_fm_my_redpacket_zong_pro)
                } else if (item?.giveSource == 1) {
                    i_hope_icon?.setImageResource(R.mipmap.icon_fm_my_redpacket_fen_pro)
                } else
                    i_hope_icon?.visibility = View.GONE

                // Views are recycled, so each branch sets every colour, icon and background again
                // and no styling from an earlier item is left behind.
                if (rpMode == 0) {
                    t_state?.visibility = View.GONE

                    t_price?.setTextColor(resColor(R.color.color_ff6358))
                    t_name?.setTextColor(resColor(R.color.text2))
                    t_detail?.setTextColor(resColor(R.color.color_909090))

                    if (item?.giveSource == 0) {
                        i_hope_icon?.setImageResource(R.mipmap.icon_fm_my_redpacket_zong_pro)
                    } else
                        i_hope_icon?.setImageResource(R.mipmap.icon_fm_my_redpacket_fen_pro)

                    t_bg?.setBackgroundResource(R.mipmap.bg_my_redpacket_list_view_left)
                } else {
                    when (rpMode) {
                        1 -> t_state?.setImageResource(R.mipmap.icon_my_redpacket_used)
                        2 -> t_state?.setImageResource(R.mipmap.icon_my_redpacket_expired)
                        else -> t_state?.visibility = View.GONE
                    }

                    t_state?.visibility = View.VISIBLE

                    t_price?.setTextColor(resColor(R.color.color_a5a5a5))
                    t_name?.setTextColor(resColor(R.color.color_a5a5a5))
                    t_detail?.setTextColor(resColor(R.color.color_a5a5a5))

                    if (item?.giveSource == 0) {
                        i_hope_icon?.setImageResource(R.mipmap.icon_fm_my_redpacket_zong)
                    } else
                        i_hope_icon?.setImageResource(R.mipmap.icon_fm_my_redpacket_fen)

                    t_bg?.setBackgroundResource(R.mipmap.bg_my_redpacket_list_view_left_pro)
                }

                t_name?.text = item?.couponName
                t_detail?.text = "期限: ${item?.couponSDate} 至 ${item?.couponEDate}"
                if (item?.couponType == 1) {
                    t_type?.text = "直减券"
                } else if (item?.couponType == 2) {
                    t_type?.text = "通用券"
                } else if (item?.couponType == 0) {
                    t_type?.text = "满减券"
                } else {
                    t_type?.text = "其他券"
                }
            }

            override fun itemClickObtain(view: View, item: MineRedpacketListBean, position: Int) {
                // Tapping a used or expired entry does nothing.
                if (rpMode == 0)
                    startActivity(Intent(context, MyRedpacketDetailActivity::class.java)
                            .putExtra("red_packet_detail", item))
            }
        }

        view!!.findViewById<GzRefreshLayout>(R.id.layout_fM_use_coupon_refresh_layout).adapter = adapter
    }

    override fun onInvisible() {}

    override fun data() {
        // loadedFlag stays false until a status-0 response with a list arrives, so a failed first
        // load is requested again the next time this runs.
        if (!loadedFlag)
            view!!.findViewById<GzRefreshLayout>(R.id.layout_fM_use_coupon_refresh_layout).refresh()
    }

    /**
     * Holds the page last requested; onLoaded, onFailed and refreshFinishAction all read it.
     */
    var page = 1
    val datas = ArrayList<MineRedpacketListBean>()
    val presenter = FmRedpacketPresenter()

    override fun onRefresh() {
        page = 1
        presenter.redpackets(page, rpMode)
    }

    /**
     * The page is raised before the request and is lowered again if the request fails or is
     * answered with an error status.
     */
    override fun onLoadMore() {
        presenter.redpackets(++page, rpMode)
    }

    private fun refreshFinishAction() {
        // Page 1 means the request came from onRefresh, so the pull indicator is stopped; any
        // other page ends the load-more footer.
        if (page == 1)
            view!!.findViewById<GzRefreshLayout>(R.id.layout_fM_use_coupon_refresh_layout)?.refreshComplete()
        else
            view!!.findViewById<GzRefreshLayout>(R.id.layout_fM_use_coupon_refresh_layout)?.loadMoreComplete()
    }

    override fun onLoaded(response: Response<String>?) {
        refreshFinishAction()

        GzLog.e(TAG, "onLoaded: 我的红包 $rpMode\n${response?.body()}")

        // The TypeToken keeps the generic element type, which a plain class literal would lose, so
        // Gson can build MineRedpacketListBean items.
        val typ = object : TypeToken<BaseListRespose<MineRedpacketListBean>>() {}.type
        val respose = Gson().fromJson<BaseListRespose<MineRedpacketListBean>>(response?.body(), typ)

        // Only status 0 counts as success; if a successful response has a null list, nothing
        // changes and loadedFlag stays false.
        if (respose.status == 0) {
            respose.list?.let {
                // Only a refresh replaces the old rows; later pages are appended.
                if (page == 1 && datas.isNotEmpty())
                    datas.clear()

                datas.addAll(it)
                // placeholder item that makes the adapter show its empty view
                if (datas.isEmpty())
                    datas.add(MineRedpacketListBean(emptyFlag = -1))
                else
                    view!!.findViewById<GzRefreshLayout>(R.id.layout_fM_use_coupon_refresh_layout)?.setNoMore(it.size)

                adapter.notifyDataSetChanged()

                loadedFlag = true
            }
        } else {
            // Undoes the increment from onLoadMore: if page 3 is refused, page drops back to 2, so
            // the next load-more asks for page 3 again.
            if (page > 1) page--
            GzToastTool.instance(context).show(respose.msg)
        }
    }

    override fun onFailed() {
        // Runs before the decrement so that a failed load-more still ends the footer and not the
        // refresh indicator.
        refreshFinishAction()
        if (page > 1) page--
        GzToastTool.instance(context).show(R.string.loading_data_failed)
    }
}
