/*
 * Shows the signed-in user's badge screen: a white title bar linking to the badge wall, the
 * avatar, an earned-badge count and one tab per badge type. init styles the title bar, attaches
 * the presenter and asks it for the tab data of the stored user id. The presenter answers through
 * onLoaded or onFailed. onLoaded parses the JSON into MineBadgeHeadInfoBean, writes the count and
 * builds one FmMineBadge page per entry, then wires the pager to the TabLayout. attach(this) runs
 * before tabs() so the presenter already holds this activity when the response comes back.
 */
package com.gardetra.club.guangzhu.ui.my.badge

import android.graphics.Color
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.usual.GzFragmentPageAdapter
import com.gardetra.club.guangzhu.bean.badge.MineBadgeHeadInfoBean
import com.gardetra.club.guangzhu.fragment.self.badge.FmMineBadge
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzSpUtil
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_mine_badge.*

// 我的勋章
class MineBadgeActivity : BaseActivityKotWrapper(), IMineBadgeView {
    private val TAG = javaClass.simpleName
    private val presenter = MineBadgePresenter()

    override fun layoutResId(): Int = R.layout.activity_mine_badge

    override fun init() {
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this, false)
        GzSlidr.init(this)

        // title
        layout_title_btn_back.setImageResource(R.mipmap.icon_title_back_white)
        layout_title_btn_back.setOnClickListener { finish() }
        layout_title_tv_title.text = "我的勋章"
        layout_title_tv_title.setTextColor(Color.WHITE)
        layout_title_btn_right.text = "勋章墙"
        layout_title_btn_right.setTextColor(Color.WHITE)
        layout_title_btn_right.setOnClickListener {
            // Both !! assertions throw if the stored user id or nickname is null when the button
            // is tapped.
            startActivity(
                MarathonBadgeWallActivity.obtain(
                    this,
                    GzSpUtil.instance().userId()!!,
                    GzSpUtil.instance().nickName()!!
                )
            )
        }

        presenter.attach(this)

        // title
        amb_title_avatar.setImage(GzSpUtil.instance().userHeader())
        initBadgeList()

        // This is the only request this screen makes. Its result arrives in onLoaded or onFailed,
        // and the !! throws if no user id is stored.
        presenter.tabs(GzSpUtil.instance().userId()!!)
    }

    // With the default the title reads "已获得勋章0枚"; passing "12" gives "已获得勋章12枚".
    private fun styleTitleData(scount: String = "0") {
        amb_title_tv_badge_count.text = "已获得勋章${scount}枚"
    }

    private fun initBadgeList() {
        amb_badge_tab_layout.elevation = 0f
        amb_cont_root.elevation = 0f
        setUpTabSplitLine(amb_badge_tab_layout)
    }

    // Adds dividers between tabs via the TabLayout's internal indicator strip
    private fun setUpTabSplitLine(tabLayout: TabLayout) {
        try {
            // Reads TabLayout's private slidingTabIndicator field, the LinearLayout that holds the
            // tab views. SHOW_DIVIDER_MIDDLE draws the divider only between tabs, not before the
            // first or after the last. If the field is missing or has another type, the exception
            // is swallowed and the tabs render without dividers.
            val slidingTabStrip = tabLayout::class.java.getDeclaredField("slidingTabIndicator")
            slidingTabStrip.isAccessible = true
            val mLinearLayout = slidingTabStrip.get(tabLayout) as LinearLayout
            mLinearLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            mLinearLayout.dividerDrawable = ContextCompat.getDrawable(tabLayout.context, R.drawable.linear_divider_height20_width1_solid_363849)
        } catch (e: Exception) {
        }
    }

    override fun onLoaded(response: Response<String>?) {
        // The body is parsed as MineBadgeHeadInfoBean. A nonzero status is treated as a server
        // error, and its msg is shown as a toast with no tabs built.
        val badgeHeadInfoBean = Gson().fromJson(response?.body(), MineBadgeHeadInfoBean::class.java)
        if (badgeHeadInfoBean.status != 0) {
            GzToastTool.instance(this).show(badgeHeadInfoBean.msg)
        } else {
            // A null memberMedal or medalnum falls back to "0", so the header always shows a count
            // on success.
            val badgeCount = badgeHeadInfoBean.memberMedal?.medalnum ?: "0"
            styleTitleData(badgeCount)

            // With a null data list the count is still shown, but no tabs or pages are created.
            if (badgeHeadInfoBean.data != null) {
                val tabTitles = mutableListOf<String>()
                val tabFragments = mutableListOf<Fragment>()
                // Titles and fragments are filled in the same pass, so index i in both lists
                // refers to the same badge type. A null typeName gives an empty title, and a null
                // typeId passes an empty id.
                badgeHeadInfoBean.data!!.forEach {
                    tabTitles.add(it.typeName ?: "")
                    tabFragments.add(FmMineBadge.instance(it.typeId ?: ""))
                }

                tabTitles.forEach { amb_badge_tab_layout.addTab(amb_badge_tab_layout.newTab().setText(it)) }
                // For example, five badge types make the tabs scrollable, while four or fewer
                // split the width evenly.
                if (tabTitles.size > 4) amb_badge_tab_layout.tabMode = TabLayout.MODE_SCROLLABLE
                else amb_badge_tab_layout.tabMode = TabLayout.MODE_FIXED

                // Keeps every page alive: three tabs give a limit of 2. With an empty list the
                // value is -1, which ViewPager replaces with its default of 1.
                amb_badge_tab_pager.offscreenPageLimit = tabTitles.size - 1
                amb_badge_tab_pager.adapter = GzFragmentPageAdapter(supportFragmentManager, tabTitles, tabFragments)
                amb_badge_tab_layout.setupWithViewPager(amb_badge_tab_pager)
            }
        }
    }

    // Only a generic failure toast is shown, and the tab area stays empty.
    override fun onFailed() {
        GzToastTool.instance(this).show(R.string.loading_data_failed)
    }
}
