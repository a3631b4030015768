/*
 * Builds the "my red packet" screen: a white title bar with a bold title and a back arrow that
 * finishes the activity, then a tab strip bound to a view pager of three FmRedpacket pages. Each
 * page gets its title's position in titles as its index, so the order of the titles.add calls
 * decides which index each page receives. The activity listens for tab changes and resizes tab
 * text, 17 for the selected tab and 15 for the one left.
 */
package com.gardetra.club.guangzhu.ui.my.redpacket

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.FmHomePagerAdapter
import com.gardetra.club.guangzhu.fragment.self.redpacket.FmRedpacket
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.widget.GzPageViewer

import im.unicolas.trollbadgeview.tablayout.TabLayout

/**
 * 我的红包
 */
class MyRedpacketActivity : BaseActivityWrapper(), TabLayout.OnTabSelectedListener {
    /**
     * Filled only in initTab; index i here pairs with fragments[i] in the pager adapter.
     */
    var titles = ArrayList<CharSequence>()// 页标题
    var fragments = ArrayList<Fragment>()// 页视图

    /**
     * The layout must hold the shared title bar ids and the aouc_ tab and pager ids that init and
     * initTab look up.
     */
    override fun layoutResId(): Int = R.layout.activity_order_use_coupon

    override fun init() {
        // 透明状态栏
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this)
        // 侧滑返回
        GzSlidr.init(this)
        // 深色返回箭头
        findViewById<ImageView>(R.id.layout_title_btn_back).setImageResource(R.mipmap.icon_title_back_bold)
        // 白色表头
        findViewById<FrameLayout>(R.id.layout_title_root).background = ColorDrawable(resColor(R.color.color_white))
        // title
        findViewById<TextView>(R.id.layout_title_tv_title).text = "我的红包券"
        findViewById<TextView>(R.id.layout_title_tv_title).typeface = Typeface.DEFAULT_BOLD
        // back
        findViewById<ImageView>(R.id.layout_title_btn_back).setOnClickListener { finish() }
        // tab
        initTab()
    }

    /**
     * Appends to titles and fragments, so calling it more than once would add duplicate pages.
     */
    private fun initTab() {
        // 指示线长度
        findViewById<TabLayout>(R.id.aouc_coupon_tab_layout).setIndicatorWidth(40)
        // 颜色
        findViewById<TabLayout>(R.id.aouc_coupon_tab_layout).setTabTextColors(resColor(R.color.color_grey_500), resColor(R.color.color_main_theme))
        // title
        titles.add(resString(R.string.self_coupon_nouse))
        // Add order sets the page index: the first title gets FmRedpacket.instance(0), the second
        // 1, the third 2.
        titles.add(resString(R.string.self_coupon_used))
        titles.add(resString(R.string.self_coupon_expire))
        // 创建fragment
        titles.forEachIndexed { index, _ -> fragments.add(FmRedpacket.instance(index)) }
        // 预加载数量
        findViewById<GzPageViewer>(R.id.aouc_coupon_view_pager).offscreenPageLimit = titles.size - 1
        // With three titles, the limit set above is 3 - 1 = 2, so both neighbours of any page stay
        // alive and no page is rebuilt on swipe.
        findViewById<GzPageViewer>(R.id.aouc_coupon_view_pager).adapter = FmHomePagerAdapter(supportFragmentManager, fragments, titles)
        // Tabs are created from the adapter's page titles, so the strip follows the pager's page
        // count and order.
        findViewById<TabLayout>(R.id.aouc_coupon_tab_layout).setupWithViewPager(findViewById<GzPageViewer>(R.id.aouc_coupon_view_pager))

        // Added after setupWithViewPager, so the text sizing reacts only to selection changes made
        // after this point.
        findViewById<TabLayout>(R.id.aouc_coupon_tab_layout).addOnTabSelectedListener(this)
    }

    /**
     * Reselecting a tab leaves its text size as it is.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // A null tab, tab view or text view is skipped by the safe calls.
        tab?.tabView?.textView?.textSize = 15f
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Mirrors onTabUnselected, so only the selected tab shows the larger size.
        tab?.tabView?.textView?.textSize = 17f
    }
}
