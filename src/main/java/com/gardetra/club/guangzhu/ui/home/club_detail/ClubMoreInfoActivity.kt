/*
 * Shows a store's extra details from values passed in the launching intent: opening hours,
 * services and facilities, and an optional description. init sets up the status bar, swipe-back
 * and title bar, then initInfoList turns the intent extras into section entries in datas. An
 * optional description header goes on top, and a single list adapter binds each section. Each
 * section row holds its own nested RecyclerView whose column count, margins and item layout depend
 * on the row position.
 */
package com.gardetra.club.guangzhu.ui.home.club_detail

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.band.SimpleThreePBean
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.widget.GzRefreshLayout
import io.reactivex.disposables.Disposable

/**
 * The base class supplies the content view from layoutResId and calls init and destroy as its
 * lifecycle hooks.
 */
class ClubMoreInfoActivity : BaseActivityKotWrapper() {
    private val TAG = javaClass.simpleName
    private var disposable: Disposable? = null

    /**
     * One entry per section: a is the icon resource, b is the section title and c is the child
     * items shown in that section's nested list. The order in which entries are added fixes the
     * position p that the adapter branches on.
     */
    private val datas = ArrayList<SimpleThreePBean<Int, String, List<Any>>>()

    override fun init() {
        // 状态栏目初始化
        StatusBarUtil
                .setStatusBarDarkFontAndTransparent(this)
        GzSlidr.init(this)

        findViewById<FrameLayout>(R.id.layout_title_root).setBackgroundColor(resColor(R.color.color_white))
        findViewById<ImageView>(R.id.layout_title_btn_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.layout_title_tv_title).text = "门店信息"

        initInfoList()
    }

    private fun initInfoList() {
        // --------------------营业时间列表初始化--------------------
        val shopTime = intent.getStringExtra("club_more_info_store_shoptime") ?: ""
        val pShopTime = arrayListOf<String>()
        // A multi-line hours string becomes one row per line, so "9:00-12:00\n14:00-22:00" gives
        // two rows. Any other value, including an empty one, becomes a single row.
        if (!TextUtils.isEmpty(shopTime) && shopTime.contains("\n")) {
            shopTime.split("\n").iterator().forEach { pShopTime.add(it) }
        } else {
            pShopTime.add(shopTime)
        }
        this.datas.add(
                SimpleThreePBean(
                        R.mipmap.icon_club_detail_title_shoptime,
                        "营业时间",
                        pShopTime
                ))

        // --------------------营业设施列表初始化--------------------
        val facility = intent.getStringArrayListExtra("club_more_info_store_server") ?: arrayListOf()
        // A missing or empty facility list is replaced by the placeholder "暂无", so the section
        // still shows one item.
        if (facility.isEmpty()) facility.add("暂无")
        this.datas.add(
                SimpleThreePBean(
                        R.mipmap.icon_club_detail_info_serve,
                        "门店服务及设施",
                        facility
                ))

        // --------------------门店描述部分初始化--------------------
        val desc = intent.getStringExtra("club_more_info_store_desc")
        // The description header is added only when the extra has text. Without it, the list
        // starts directly with the sections.
        if (!TextUtils.isEmpty(desc)) {
            val header = LayoutInflater.from(this).inflate(R.layout.layout_club_more_info_store_description, null, false)
            (header.findViewById<TextView>(R.id.header_club_detail_info_tv_intro))
                    .text = if (TextUtils.isEmpty(desc)) "暂无" else desc
            findViewById<GzRefreshLayout>(R.id.acmi_info_list).addHeaderView(header)
        }


        // ------------------信息recyclerview ini---------------
        findViewById<GzRefreshLayout>(R.id.acmi_info_list).setLoadingMoreEnabled(false)
        // Paging and pull-to-refresh are off because every row comes from the intent and nothing
        // is reloaded.
        findViewById<GzRefreshLayout>(R.id.acmi_info_list).setPullRefreshEnabled(false)

        findViewById<GzRefreshLayout>(R.id.acmi_info_list).layoutManager = LinearLayoutManager(this@ClubMoreInfoActivity)
        findViewById<GzRefreshLayout>(R.id.acmi_info_list).setHasFixedSize(true)

        // Binds one section per row. The title text gets the section icon on its left, and the
        // nested list is configured from the row position p.
        findViewById<GzRefreshLayout>(R.id.acmi_info_list).adapter = object : UnicoRecyAdapter<SimpleThreePBean<Int, String, List<Any>>>(this, this.datas, R.layout.layout_club_deatail_content) {
            override fun convert(h: UnicoViewsHolder?, t: SimpleThreePBean<Int, String, List<Any>>?, p: Int, payload: List<Any>?) {
                val type = h?.getView(R.id.layout_club_detail_content_tv_type) as TextView?
                val recy = h?.getView(R.id.layout_club_detail_content_recycler) as RecyclerView?

                type?.apply {
                    textSize = 15f
                    text = t?.b
                }
                // Falls back to a store icon when the entry has no icon resource.
                val icoRes = t?.a ?: R.mipmap.icon_club_detail_info_store
                val ico = this@ClubMoreInfoActivity.resources.getDrawable(icoRes)
                val w = ico.minimumWidth
                val h = ico.minimumHeight
                // setCompoundDrawables draws using the drawable's existing bounds, so they are set
                // to its minimum size here. Otherwise the icon would not show.
                ico.setBounds(0, 0, w, h)
                type?.apply {
                    compoundDrawablePadding = ViewUtils.dp2px(this@ClubMoreInfoActivity.resources, 10f)
                    setCompoundDrawables(ico, null, null, null)
                }

                // ----------------------------------
                recy?.layoutManager = GridLayoutManager(this@ClubMoreInfoActivity, if (p == 1) 4 else 1)
                val l = recy?.layoutParams as ViewGroup.MarginLayoutParams
                l.topMargin = ViewUtils.dp2px(context, 5f)
                // Position 2 gets a 16dp left margin and no right margin. Other sections are
                // indented 42dp from the left with a 16dp right margin.
                l.leftMargin = ViewUtils.dp2px(context, if (p == 2) 16f else 42f)
                l.rightMargin = if (p == 2) 0 else ViewUtils.dp2px(this@ClubMoreInfoActivity.resources, 16f)
                recy.layoutParams = l
                // The nested adapter lists the section's c items, using a two-text item layout for
                // position 2 and a one-text layout otherwise.
                recy.adapter = object : UnicoRecyAdapter<Any>(this@ClubMoreInfoActivity, t?.c, when (p) {
                    2 -> R.layout.item_child_layout_club_more_info_1
                    else -> R.layout.item_child_layout_club_more_info_0
                }) {
                    override fun convert(sh: UnicoViewsHolder?, st: Any?, position: Int, payload: MutableList<Any>?) {
                        val tv0 = sh?.let { it.getView(R.id.item_child_layout_club_more_info_tv_0) as TextView? }
                        // Positions 0 and 1 show each item as plain text. Position 2 expects Pair
                        // items, and the else branch leaves the view unchanged.
                        when (p) {
                            0, 1 -> {
                                tv0?.text = "$st"
                            }
                            2 -> {
                                val tv1 = sh?.let { it.getView(R.id.item_child_layout_club_more_info_tv_1) as TextView? }
                                val tv2 = sh?.let { it.getView(R.id.item_child_layout_club_more_info_tv_2) as TextView? }
                                val line = sh?.let { it.getView<View>(R.id.item_child_layout_club_more_info_line) }

                                if (st is Pair<*, *>) {
                                    tv1?.text = "${st.first}"

                                    // The Pair's second value is read as newline-separated
                                    // "name,distance" lines. Names go to builderA and distances,
                                    // with "m" appended, go to builderB.
                                    val dist = "${st.second}"
                                    val builderA = StringBuilder()
                                    val builderB = StringBuilder()
                                    if (!TextUtils.isEmpty(dist)) {
                                        val listMuliti = ArrayList<String>()
                                        if (dist.contains("\n"))
                                            listMuliti.addAll(dist.split("\n"))
                                        else
                                            listMuliti.add(dist)

                                        if (listMuliti.isNotEmpty())
                                            listMuliti.iterator().withIndex().forEach {
                                                if (it.value.contains(",")) {
                                                    val a = it.value.split(",")
                                                    if (a.size >= 2) {
                                                        builderA.append(a[0]).append(if (it.index == listMuliti.size - 1) "" else "\n")
                                                        builderB.append(a[1]).append("m").append(if (it.index == listMuliti.size - 1) "" else "\n")
                                                    }
                                                }
                                            }
                                    }

                                    tv0?.text = "$builderA"
                                    tv2?.text = "$builderB"
                                }

                                // Hides the divider under the last item of the nested adapter's
                                // list, so separators appear only between items.
                                line?.visibility = if (position == list.size - 1) {
                                    View.GONE
                                } else View.VISIBLE
                            }
                            else -> {
                            }
                        }
                    }
                }
            }

        }
    }

    override fun destroy() {
        // Base cleanup runs first, then any held Rx subscription is disposed so it cannot deliver
        // to a finished activity.
        super.destroy()
        disposable?.dispose()
    }

    /**
     * Content layout that the base class inflates. It must contain the title bar views and
     * acmi_info_list used in init.
     */
    override fun layoutResId(): Int = R.layout.activity_club_more_info

}
