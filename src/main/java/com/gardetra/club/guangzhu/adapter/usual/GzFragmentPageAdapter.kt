/*
 * Supplies a pager with fragments and titles taken from two parallel lists by index, while the
 * page count follows the fragment list alone.
 */
package com.gardetra.club.guangzhu.adapter.usual

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 *    desc   : 页面控制适配器
 */

class GzFragmentPageAdapter(fm: FragmentManager, val titles: List<CharSequence>, val fms: List<Fragment>) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int) = fms[position]

    override fun getCount() = fms.size

    /**
     * If titles is shorter than fms, this throws for the later pages.
     */
    override fun getPageTitle(position: Int) = titles[position]

    override fun finishUpdate(container: ViewGroup) {
        try {
            super.finishUpdate(container)
        } catch (e: Exception) {
            // 忽略更新时的异常
        }
    }
}
