/*
 * Serves a fixed list of fragments as pager pages, taking each page's fragment and title from the
 * two lists at the same index. A null title list gives every page an empty title. finishUpdate
 * catches any exception thrown by the parent class and only logs its message, so the pager keeps
 * running instead of crashing.
 */
package com.gardetra.club.guangzhu.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.gardetra.club.guangzhu.utils.GzLog;

import im.unicolas.trollbadgeview.FragmentPagerAdapter;

import java.util.List;

public class FmHomePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<CharSequence> titles;

    private static final String TAG = "FmHomePagerAdapter";

    public FmHomePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<CharSequence> titles) {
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
            GzLog.e(TAG, "finishUpdate: google support lib 异常\n" + e.getMessage());
        }
    }
}
