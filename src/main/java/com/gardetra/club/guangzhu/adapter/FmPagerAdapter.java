/*
 * Serves a list of fragments as pages of a pager, returning the fragment at each index. Titles are
 * optional: the two-argument constructor leaves them null, and then every page title is empty.
 * finishUpdate catches any exception from FragmentPagerAdapter and only logs its message instead
 * of letting it crash the pager.
 */
package com.gardetra.club.guangzhu.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.gardetra.club.guangzhu.utils.GzLog;

import java.util.List;

public class FmPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<CharSequence> titles;

    private static final String TAG = "FmPagerAdapter";

    public FmPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * titles is read by page index, so it needs an entry for each fragment position.
     */
    public FmPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<CharSequence> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? "" : titles.get(position);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (Exception e) {
            GzLog.e(TAG, "finishUpdate: fragment adapter异常\n" + e.getMessage());
        }
    }
}
