/*
 * Supplies a pager with one PicPreFragment per bean, created from that bean's url; a null list
 * gives zero pages.
 */
package com.gardetra.club.guangzhu.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.gardetra.club.guangzhu.bean.PicPreListBean;
import com.gardetra.club.guangzhu.fragment.PicPreFragment;

import java.util.List;

// 照片预览适配器
public class PicPrePagerAdapter extends FragmentPagerAdapter {
    private List<PicPreListBean> urls;

    public PicPrePagerAdapter(FragmentManager fm, List<PicPreListBean> urls) {
        super(fm);
        this.urls = urls;
    }

    @Override
    public Fragment getItem(int position) {
        // Pages are built on demand by position; FragmentPagerAdapter keeps created fragments in
        // the FragmentManager and reuses them rather than calling this again.
        return PicPreFragment.instance(urls.get(position).url);
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }
}
