/*
 * Holds ListView rows in mList and leaves row drawing to subclasses; setList and clear both end
 * with notifyDataSetChanged so the list redraws from the new contents.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * ListView 适配器基类：setList 替换数据，clear 清空；子类只写 getView
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected ArrayList<T> mList = new ArrayList<>();

    public ArrayListAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(ArrayList<T> list) {
        // The given list is kept as is, not copied, and null becomes a fresh empty list, so
        // getCount and getItem never see a null mList.
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the list object in place, which is the caller's own list when it came through
        // setList.
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
