/*
 * Serves as the shared data detail screen with day, week and month tabs. init styles the title
 * bar, wires the share button, then builds the tabs and pager from the subclass hooks title(),
 * listFragment() and dailyShareType(). Subclasses write barChartSelectedDate when a bar is picked,
 * and the share click reads it to open the daily share screen. The activity also listens to page
 * changes, so the share button only stays visible on the first tab.
 */
package com.gardetra.club.guangzhu.ui.data

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.FmHomePagerAdapter
import com.gardetra.club.guangzhu.bean.data.ShareDataDailyBean
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.ui.home.daily_share.SunpigDailyShareActivity
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper
import com.gardetra.club.guangzhu.utils.GzSpUtil
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.widget.GzPageViewer
import im.unicolas.trollbadgeview.LimitPagerView
import im.unicolas.trollbadgeview.tablayout.TabLayout

/**
 * 用户数据详情基类
 */
abstract class BaseUserDataDetailActivity : BaseActivityKotWrapper(), LimitPagerView.OnPageChangeListener {
    /**
     * Tab captions, filled in initTab and passed to the pager adapter together with
     * listFragment(); their order fixes tab indexes 0, 1 and 2.
     */
    private val listTitle = ArrayList<CharSequence>()

    // barchart选中的data
    protected var barChartSelectedDate: ShareDataDailyBean? = null

    override fun layoutResId(): Int = R.layout.activity_base_user_data_detail

    override fun init() {
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this, false)
        findViewById<ImageView>(R.id.layout_title_btn_back).setOnClickListener { this@BaseUserDataDetailActivity.finish() }
        findViewById<ImageView>(R.id.layout_title_btn_back).setImageResource(R.mipmap.icon_title_back_white)
        findViewById<TextView>(R.id.layout_title_tv_title).text = title()
        findViewById<TextView>(R.id.layout_title_tv_title).setTextColor(resColor(R.color.color_white))
        findViewById<LinearLayout>(R.id.layout_title_root).elevation = ViewUtils.dp2px(resources, 4.0f).toFloat()
        val drawableRight = resources.getDrawable(R.mipmap.icon_user_data_share_white)
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first; without this the icon has empty bounds and does not show.
        drawableRight.setBounds(0, 0, drawableRight.minimumWidth, drawableRight.minimumHeight)
        findViewById<TextView>(R.id.layout_title_btn_right).setCompoundDrawables(null, null, drawableRight, null)
        // A userState() of -1 hides the share button; onPageSelected applies the same check again
        // along with the tab position.
        findViewById<TextView>(R.id.layout_title_btn_right).visibility = if (GzSpUtil.instance().userState() == -1) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.layout_title_btn_right).setOnClickListener {
            // Only share types 2 and 3 log an analytics event; the group class (4) and coach (5)
            // subclasses fall into the empty branch.
            when (dailyShareType()) {
                2 -> GzJAnalysisHelper.eventCount(this, "数据_有氧运动_分享")
                3 -> GzJAnalysisHelper.eventCount(this, "数据_无氧运动_分享")
                else -> {
                }
            }
            val shareIntent = Intent(this, SunpigDailyShareActivity::class.java)
                    .putExtra("daily_share_data_type", dailyShareType())
            // barChartSelectedDate stays null until a subclass gets a bar selection, so an
            // untouched chart sends an empty ShareDataDailyBean under daily_share_data.
            startActivity(shareIntent.putParcelExtra("daily_share_data", barChartSelectedDate
                    ?: ShareDataDailyBean()))
        }

        // initTab must run before currentItem is set, because the pager has no adapter until then.
        initTab()

        // Callers pick the opening tab with data_detail_tab_index; the default 0 is the day tab, 1
        // is week and 2 is month.
        val tabIndex = intent.getIntExtra("data_detail_tab_index", 0)
        findViewById<GzPageViewer>(R.id.abudd_pager_view).currentItem = tabIndex
    }

    /**
     * tablayout
     */
    private fun initTab() {
        val abuddTabLayout = findViewById<TabLayout>(R.id.abudd_tab_layout)
        val abuddPagerView = findViewById<GzPageViewer>(R.id.abudd_pager_view)
        // tabLayout
        abuddTabLayout.setSelectedTabIndicatorHeight(1)
        abuddTabLayout.setIndicatorWidth(ViewUtils.dp2px(resources, 25.0f))
        abuddTabLayout.setSelectedTabIndicatorColor(resColor(R.color.color_grey_501))
        abuddTabLayout.setBackgroundColor(Color.parseColor("#404250"))
        abuddTabLayout.setTabTextColors(Color.parseColor("#74778C"), resColor(R.color.color_white))
        // pagerView
        listTitle.add("日")
        listTitle.add("周")
        listTitle.add("月")
        listTitle.forEach { abuddTabLayout.addTab(abuddTabLayout.newTab().setText(it)) }
        // Three titles give a limit of 2, so the pager is asked to keep both other pages alongside
        // the current one.
        abuddPagerView.offscreenPageLimit = listTitle.size - 1
        // listFragment() is called once here, and its list must line up with listTitle: one
        // fragment per tab, in day, week, month order.
        abuddPagerView.adapter = FmHomePagerAdapter(supportFragmentManager, listFragment(), listTitle)
        // Swiping between pages is off by default; setPagerViewScrollable can turn it back on.
        abuddPagerView.setScrollEnable(false)
        abuddPagerView.addOnPageChangeListener(this)
        // 关联
        abuddTabLayout.setupWithViewPager(abuddPagerView)
    }

    /**
     * 设置是否可滑动
     */
    fun setPagerViewScrollable(isScroll: Boolean) {
        findViewById<GzPageViewer>(R.id.abudd_pager_view).setScrollEnable(isScroll)
    }

    abstract fun title(): String

    abstract fun listFragment(): ArrayList<Fragment>

    abstract fun dailyShareType(): Int

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Page 0 is the day tab, the only one whose fragment reports bar selections in the subclasses,
     * so the button is shown there when userState() is not -1.
     */
    override fun onPageSelected(position: Int) {
        // 只在第一页显示分享按钮
        findViewById<TextView>(R.id.layout_title_btn_right).visibility =
                if (position == 0 && GzSpUtil.instance().userState() != -1) View.VISIBLE else View.GONE
    }
}
