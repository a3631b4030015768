/*
 * Feeds a fixed set of fragments and tab titles to a FragmentPagerAdapter. The page count comes
 * from the title array, not the fragment list, so setContentList and setTitleList must be given
 * lists of equal length before the pager reads them.
 */
package com.gardetra.club.guangzhu.tabme.mycoach.mycoadchadapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.tabme.mycoach.view.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：教练ViewPager滑动
 */
public class CoachPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments=new ArrayList<>();
    /**
     * Default titles come from a string resource as soon as the adapter is created.
     */
    private String[] titleListArray = CommonUtils.getStringArray(R.array.no_expand_titles);

    public CoachPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setContentList(List<Fragment> contentList) {
        this.fragments = contentList;
    }

    public void setTitleList(String[] titleList) {
        this.titleListArray = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        // A null fragment list returns null instead of throwing; otherwise the list is indexed by
        // the title-driven position.
        return fragments==null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        // The title array alone decides the page count, so three titles mean three pages even if
        // fewer fragments are set.
        return titleListArray != null ? titleListArray.length : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Falls back to the superclass title only when no title array is set.
        if (titleListArray != null) {
            return titleListArray[position];
        } else {
            return super.getPageTitle(position);
        }
    }
}
