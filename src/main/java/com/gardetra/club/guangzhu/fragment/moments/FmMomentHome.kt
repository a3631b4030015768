/*
 * Builds the moments home screen: three pages ("全国", "本店", "活动") in a ViewPager, a TabLayout whose
 * custom tab views hold the click logic, a message button and a publish button. initTabs runs once
 * from data() and fills fms and the fmIndex, fmRange and fmActs fields, which setMode, reload and
 * the popup listeners then act on. The first two tabs open one shared popup whose choice is stored
 * in tab0CurPosition or tab1CurPosition and sent to that page as a mode number. Actions that need
 * a login go through checkUserState first, and it shows a login dialog when they are refused.
 */
package com.gardetra.club.guangzhu.fragment.moments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.fragment.BaseKtLazyFragment
import com.gardetra.club.guangzhu.fragment.moments.activities.FmMomentsActivities
import com.gardetra.club.guangzhu.fragment.moments.main.FmMomentHomeIndex
import com.gardetra.club.guangzhu.ui.home.main.MainActivity
import com.gardetra.club.guangzhu.ui.login.signin.LoginActivity
import com.gardetra.club.guangzhu.ui.moments.publish.MomentPublishKtActivity
import com.gardetra.club.guangzhu.ui.msg.MsgBoxActivity
import com.gardetra.club.guangzhu.utils.GzPopupDialogMomentHome
import com.gardetra.club.guangzhu.utils.GzSpUtil
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.SysUtils
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.utils.GzOkgo
import com.gardetra.club.guangzhu.utils.conf.GzMomentEventBanConf
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog
import com.google.android.material.tabs.TabLayout

import kotlinx.android.synthetic.main.layout_fm_moment_home.*

/**
 * desc   : 动态主页
 */
class FmMomentHome : BaseKtLazyFragment(), ViewPager.OnPageChangeListener {
    private val TAG = javaClass.simpleName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_fm_moment_home, container, false)
    }

    // Set in initTabs and then replaced by the adapter's instantiateItem, so it points at the
    // fragment the pager actually shows; it stays null until initTabs has run, and the ?. calls
    // below then do nothing.
    internal var fmIndex: FmMomentHomeIndex? = null
    internal var fmRange: FmMomentHomeIndex? = null
    private var fmActs: FmMomentsActivities? = null
    // Keeps initTabs to a single run even though data() can be called many times, so tabs,
    // listeners and fragments are not added twice.
    private var flagLoaded = false

    // Attached in initView and used only by checkUserState; before initView the ?. chain there
    // shows no dialog but still returns false.
    private var norDialog: GzNorDialog? = null

    companion object {
        /**
         * Attaches an empty arguments Bundle, so code that reads arguments gets a Bundle and not
         * null.
         */
        @JvmStatic
        fun instance(): FmMomentHome = FmMomentHome().apply {
            arguments = Bundle()
        }
    }

    // Base-class hook that wires the title buttons; it uses the synthetic view properties, so the
    // layout inflated in onCreateView must already exist.
    override fun initView() {
        norDialog = GzNorDialog.attach(context)

        layout_fm_moments_title_btn_msg.setLabelNum(null)
        layout_fm_moments_title_btn_msg.setLabelMode(1)
        layout_fm_moments_title_btn_msg.setBitmap4Icon(R.mipmap.icon_moment_title_msg_module)
        // Opens the message box only when checkUserState passes.
        layout_fm_moments_title_btn_msg.setOnClickListener {
            if (!checkUserState()) return@setOnClickListener
            startActivity(Intent(context, MsgBoxActivity::class.java))
        }

        layout_fm_moments_btn_publish.setOnClickListener {
            if (!checkUserState()) {
                return@setOnClickListener
            }
            // Publishing is blocked only when isPublishEnable returns false. If the config
            // instance or its result is null, the ?. chain skips the check and the publish screen
            // still opens.
            GzMomentEventBanConf.instance?.isPublishEnable(context)?.apply {
                if (!this) {
                    return@setOnClickListener
                }
            }
            startActivity(MomentPublishKtActivity.obtain(context))
        }
    }

    // Sets the status bar colour and refreshes the unread dot every time it runs, but builds the
    // tabs only on the first call.
    override fun data() {
        StatusBarUtil.setColorAndDarkFontInFragment(context, layout_fm_moments_title_root, resColor(R.color.color_white), true)

        momentsMsgShowFlag()

        if (!flagLoaded) {
            initTabs()
            flagLoaded = true
        }
    }

    // Page list in title order, index 0 to 2; getItem and getCount read it, and instantiateItem
    // overwrites entries with the fragments the pager actually shows.
    private val fms: ArrayList<Fragment> = ArrayList()
    // Index into the popup list ["全国", "精选", "关注"], passed to the popup as the item currently
    // chosen.
    internal var tab0CurPosition: Int = 0//全国/精选/关注列表的选中项
    internal var tab1CurPosition: Int = 0//本店/同城列表的选中项

    // Creates the three page fragments and the pager adapter, then replaces each tab's view with a
    // TextView whose click handler switches pages or opens the mode popup. With offscreenPageLimit
    // 2 and three pages, every page stays within reach of the current one, so all three stay alive
    // for reloadToTop.
    private fun initTabs() {
        // 构建tab item
        val title = mutableListOf<String>("全国", "本店", "活动")

        // Mode 1 matches the "全国" entry and mode 5 matches the "本店" entry, as the popup listeners
        // map them below.
        fmIndex = FmMomentHomeIndex.instance(1)
        fmRange = FmMomentHomeIndex.instance(5)
        fmActs = FmMomentsActivities.instance()

        fms.add(fmIndex!!)
        fms.add(fmRange!!)
        fms.add(fmActs!!)

        for (i in title.indices) {
            layout_fm_moments_tab_layout.addTab(layout_fm_moments_tab_layout.newTab())
        }
        layout_fm_moments_tab_layout.setSelectedTabIndicatorHeight(ViewUtils.dp2px(resources, 2f))
        layout_fm_moments_tab_layout.setTabIndicatorFullWidth(false)
        layout_fm_moments_tab_layout.setSelectedTabIndicatorColor(resColor(R.color.color_moment_user_index_theme))
        layout_fm_moments_tab_layout.setTabTextColors(resColor(R.color.color_grey_502), resColor(R.color.color_moment_user_index_theme))
        // viewpager
        layout_fm_moments_view_pager.offscreenPageLimit = 2
        // instantiateItem stores the fragment the pager actually shows (prebuilt or restored) in
        // fms and in fmIndex, fmRange and fmActs. setMode and reload act on them through these fields.
        layout_fm_moments_view_pager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            // FragmentPagerAdapter calls this only when the child FragmentManager holds no
            // fragment for the position, so after a restore the fragments built above may never be
            // shown.
            override fun getItem(position: Int): Fragment = fms[position]

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val f = super.instantiateItem(container, position) as Fragment
                fms[position] = f
                when (position) {
                    0 -> fmIndex = f as? FmMomentHomeIndex ?: fmIndex
                    1 -> fmRange = f as? FmMomentHomeIndex ?: fmRange
                    2 -> fmActs = f as? FmMomentsActivities ?: fmActs
                }
                return f
            }

            // Always 3, because fms is filled once with three fragments.
            override fun getCount(): Int = fms.size
        }
        // setupWithViewPager rebuilds the tab list from the adapter, so the custom views must be
        // set after this call or they would be lost.
        layout_fm_moments_tab_layout.setupWithViewPager(layout_fm_moments_view_pager)
        layout_fm_moments_view_pager.addOnPageChangeListener(this)

        // 选项弹窗
        val tabRangePopup = GzPopupDialogMomentHome.with(context)

        // pos is fixed when the loop runs and picks both the title and the click behaviour;
        // tab.position is read again on each click.
        for (pos in 0 until layout_fm_moments_tab_layout.tabCount) {
            val p_tab = layout_fm_moments_tab_layout.getTabAt(pos) ?: continue

            // 自定义Tab
            val tab = p_tab
            val view = View.inflate(context, R.layout.layout_moment_home_title_tab, null)
            val tv: TextView = view.findViewById(R.id.layout_moment_home_title_tab_tv)
            val title_str = title[pos]
            tv.text = title_str
            tv.textSize = 16f
            tv.setTextColor(ContextCompat.getColorStateList(context, R.color.selector_moment_home_title_tab))
            tv.compoundDrawablePadding = ViewUtils.dp2px(resources, 3f)
            // Tabs 0 and 1 get an arrow and a popup; tab 2 gets no drawable and only switches
            // pages.
            when (pos) {
                0, 1 -> {
                    // 第1/2项的右边箭头
                    val drawable = resources.getDrawable(R.mipmap.icon_moment_home_title_tab_expend)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    tv.setCompoundDrawables(null, null, drawable, null)
                    // Click order: login check for tab 1, then move to the tab if it is not
                    // current, then drop fast repeat clicks, and only a click on the tab that is
                    // already current opens its popup.
                    tv.setOnClickListener {
                        Log.e(TAG, "tab.position: ${tab.position}  cur.position: ${layout_fm_moments_view_pager.currentItem}")
                        // 还末登录的情况下, 点击本店, 进行登录提示
                        if (GzSpUtil.instance().userState() == -1 && pos == 1) {
                            checkUserState()
                            return@setOnClickListener
                        }
                        // Moving the pager here also fires onPageSelected, which shows or hides
                        // the publish button.
                        if (tab.position != layout_fm_moments_view_pager.currentItem) {
                            // 如果点击的不是当前选中的tab
                            layout_fm_moments_view_pager.currentItem = tab.position
                            return@setOnClickListener
                        }
                        // 如果的同一个tab, 阻止极速双击操作
                        if (SysUtils.isFastDoubleClick(550)) {
                            return@setOnClickListener
                        }
                        // pos picks the list and mode table. Both branches reuse tabRangePopup and
                        // reset its current item, data and listener before show, so the last setup
                        // wins.
                        when (pos) {
                            0 -> {
                                // 旋转的角标图标
                                val drawable = resources.getDrawable(R.mipmap.icon_moment_home_title_tab_collapse)
                                // Swaps in the collapse arrow while the popup is open; the item
                                // listener or the dismiss listener puts the expand arrow back.
                                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                                tv.setCompoundDrawables(null, null, drawable, null)

                                tabRangePopup.current(tab0CurPosition)
                                        .data(arrayOf("全国", "精选", "关注"))
                                        .listen(object : GzPopupDialogMomentHome.OnItemClickListener {
                                            override fun onItemClick(position: Int, model: String?) {
                                                // Choosing "关注" while userState() is -1 only shows
                                                // the login dialog; the mode, the label and the
                                                // saved index stay as they were.
                                                if (model == "关注" && GzSpUtil.instance().userState() == -1) {
                                                    checkUserState()
                                                    return
                                                }
                                                // 还原角标图标
                                                val drawable = resources.getDrawable(R.mipmap.icon_moment_home_title_tab_expend)
                                                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                                                tv.setCompoundDrawables(null, null, drawable, null)

                                                // Example: choosing "精选" at index 1 saves 1, shows
                                                // "精选" as the tab label, cancels requests tagged
                                                // with the fragment's class name and calls
                                                // setMode(3).
                                                tab0CurPosition = position
                                                tv.text = model ?: ""
                                                // 取消索引的网络请求
                                                GzOkgo.instance().cancelWithTag(fmIndex?.javaClass?.simpleName
                                                        ?: "FmMomentHomeIndex")
                                                // 切换模式
                                                fmIndex?.setMode(
                                                        when (model) {
                                                            "精选" -> 3
                                                            "关注" -> 2
                                                            else -> 1
                                                        })
                                            }
                                        })
                                        .show(it, 0)
                            }
                            // Same flow for the second tab, with no login check on items: "本店"
                            // maps to mode 5 and any other choice, here "同城", maps to mode 4.
                            1 -> {
                                // 旋转的角标图标
                                val drawable = resources.getDrawable(R.mipmap.icon_moment_home_title_tab_collapse)
                                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                                tv.setCompoundDrawables(null, null, drawable, null)

                                tabRangePopup.current(tab1CurPosition)
                                        .data(arrayOf("本店", "同城"))
                                        .listen(object : GzPopupDialogMomentHome.OnItemClickListener {
                                            override fun onItemClick(position: Int, model: String?) {
                                                // 还原角标图标
                                                val drawable = resources.getDrawable(R.mipmap.icon_moment_home_title_tab_expend)
                                                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                                                tv.setCompoundDrawables(null, null, drawable, null)

                                                // Saved so the next popup opens with this item
                                                // chosen.
                                                tab1CurPosition = position
                                                tv.text = model ?: ""
                                                // 切换模式
                                                fmRange?.setMode(
                                                        when (model) {
                                                            "本店" -> 5
                                                            else -> 4
                                                        })
                                            }
                                        })
                                        .show(it, 0)
                            }
                        }
                    }
                }
                else -> {
                    // Clears the drawables so this tab shows no arrow.
                    tv.setCompoundDrawables(null, null, null, null)
                    // Unlike the first two tabs, the fast-click check runs before the page switch
                    // here, and a click on the current tab does nothing.
                    tv.setOnClickListener {
                        if (GzSpUtil.instance().userState() == -1) {
                            checkUserState()
                            return@setOnClickListener
                        }

                        // 阻止快速双击操作
                        if (SysUtils.isFastDoubleClick(550)) {
                            return@setOnClickListener
                        }

                        if (tab.position != layout_fm_moments_view_pager.currentItem) {
                            // 如果点击的不是当前选中的tab
                            layout_fm_moments_view_pager.currentItem = tab.position
                            return@setOnClickListener
                        }
                    }
                }
            }
            // 绑定tab的视图
            tab.customView = view
        }

        // Runs however the popup closes and puts the expand arrow on the tab the pager currently
        // shows, so a popup dismissed without a choice does not leave the collapse arrow behind.
        tabRangePopup.setOnDismissListener {
            // 还原右边角标的指向
            val currentTab: TabLayout.Tab? = layout_fm_moments_tab_layout?.getTabAt(layout_fm_moments_view_pager.currentItem)
            val currentTv: View = currentTab?.customView ?: return@setOnDismissListener
            val currentCompoundTv = currentTv.findViewById<TextView>(R.id.layout_moment_home_title_tab_tv)
            // The last page has no arrow, so it is skipped: with three titles, title.size - 1 is
            // 2, and currentItem 2 leaves that tab's drawables as they are.
            if (layout_fm_moments_view_pager.currentItem != title.size - 1) {
                val btnExpandDrawable = ContextCompat.getDrawable(context, R.mipmap.icon_moment_home_title_tab_expend)
                btnExpandDrawable?.setBounds(0, 0, btnExpandDrawable.minimumWidth, btnExpandDrawable.minimumHeight)
                currentCompoundTv?.setCompoundDrawables(null, null, btnExpandDrawable, null)
            }
        }
    }

    /**
     * 刷新数据
     */
    fun setReload() {
        // Same as reloadToTop.
        reloadToTop()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    // The publish button is shown on pages 0 and 1 and hidden on page 2.
    override fun onPageSelected(position: Int) {
        // 切换到 全国 和 本店 的时候, 发布按钮显示
        if (position == 0 || position == 1) {
            layout_fm_moments_btn_publish.show()
        } else {
            layout_fm_moments_btn_publish.hide()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    // Base-class hook with no work here.
    override fun onInvisible() {

    }

    /**
     * 检查用户登录状态
     */
    fun checkUserState(): Boolean {
        // Returns false and shows the login dialog when userState() is -1, and returns true for
        // any other value, so callers stop their action on false.
        if (GzSpUtil.instance().userState() == -1) {
            norDialog?.msg(R.string.data_expend_no_data_no_login)
                    ?.btnOk("去登录") { dialog, _ ->
                        dialog.dismiss()
                        // The login screen opens only when the context is MainActivity, and then
                        // through MainActivity.startActivityForResult with request code 10086;
                        // with any other context, the button just closes the dialog.
                        if (context != null && context is MainActivity) {
                            (context as MainActivity).startActivityForResult(Intent(context, LoginActivity::class.java)
                                    .putExtra("sunpig_login_flag", 1), 10086)
                        }
                    }
                    ?.btnCancel("取消", null)
                    ?.play()
            return false
        }
        return true
    }

    /**
     * 显示引导面板
     */
    fun showGuideMask() {
        // 动态页面的引导
        val moment_home_tab_index_report = layout_fm_moments_tab_layout.getTabAt(1)!!//本店
        // Needs initTabs to have run: before that, getTabAt(1) is null and the !! throws.
        val moment_home_tab_index_vv = moment_home_tab_index_report.customView

        // Two guide pages shown under one label: the first highlights the "本店" tab view and the
        // second the message button, and each sets margins on its layout to line its top view up
        // with the highlighted view.
        NewbieGuide.with(this)
                .setLabel("guide_mask_moment_home_1906")
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(moment_home_tab_index_vv, HighLight.Shape.ROUND_RECTANGLE, ViewUtils.dp2px(resources, 3f), 0, null)
                        .setLayoutRes(R.layout.layout_mask_guide_moment_home_1906_step_0)
                        .setOnLayoutInflatedListener { view, controller ->
                            val v0 = view.findViewById<View>(R.id.layout_mask_guide_moment_home_1906_step_0_top)
                            val h0 = ViewUtils.findLocationInView(context.window.decorView, moment_home_tab_index_vv)

                            val params0 = v0.layoutParams as ViewGroup.MarginLayoutParams
                            // Pulls the view up by 3dp from below the status bar.
                            params0.topMargin = StatusBarUtil.getStatusBarHeight(context) - ViewUtils.dp2px(resources, 3f)
                            // Example: at 2 px per dp, 132dp is 264px and 3dp is 6px, so a tab at
                            // left 400px gives leftMargin 400 - 264 - 6 = 130px; a tab at left
                            // 264px or less keeps the layout's own margin.
                            if (h0.left > ViewUtils.dp2px(resources, 132f)) {
                                params0.leftMargin = h0.left - ViewUtils.dp2px(resources, 132f) - ViewUtils.dp2px(resources, 3f)
                            }
                            v0.layoutParams = params0
                        })
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(layout_fm_moments_title_btn_msg, HighLight.Shape.CIRCLE)
                        .setLayoutRes(R.layout.layout_mask_guide_moment_home_1906_step_1)
                        .setOnLayoutInflatedListener { view, controller ->
                            val v1 = view.findViewById<View>(R.id.layout_mask_guide_moment_home_1906_step_1_top)
                            val h1 = ViewUtils.findLocationInView(context.window.decorView, layout_fm_moments_title_btn_msg)

                            val params1 = v1.layoutParams as ViewGroup.MarginLayoutParams
                            params1.topMargin = StatusBarUtil.getStatusBarHeight(context) - ViewUtils.dp2px(resources, 3f)
                            // Fixes the right edge 3dp inside the message button's right side,
                            // measured from the screen width, and only when the button ends before
                            // the screen edge.
                            if (h1.right < ViewUtils.getScreenWidth(context)) {
                                params1.rightMargin = ViewUtils.getScreenWidth(context) - h1.right - ViewUtils.dp2px(resources, 3f)
                            }
                            v1.layoutParams = params1
                        })
                .show()
    }

    /**
     * 显示动态的未读消息小红点
     */
    fun momentsMsgShowFlag() {
        // The ?. skips the update when the view does not exist, for example before onCreateView.
        layout_fm_moments_title_btn_msg?.setLabelViewVisiable(GzSpUtil.instance().msgMomentFlag())
    }

    /**
     * 回到首页刷新数据
     */
    fun reloadToTop() {
        // Reloads all three pages with true, which the original comment says scrolls each list
        // back to the top; fragments still null are skipped.
        fmIndex?.reload(true)//回到列表头部,刷新数据
        fmRange?.reload(true)
        fmActs?.reload(true)
    }

    /**
     * 切换到动态活动
     */
    fun switchToActivities() {
        // Switches only when the pager exists and is not already on page 2, so a repeat call does
        // not set the same page again.
        if (layout_fm_moments_view_pager != null && layout_fm_moments_view_pager.currentItem != 2)
            layout_fm_moments_view_pager.currentItem = 2//切换到活动
    }
}
