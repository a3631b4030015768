/*
 * Backs a ListView or tag layout with one item list and one row layout. getView asks ViewsHolder
 * for the row at a position, then passes that holder and the item to the subclass's convert to
 * fill it. It returns the holder's view, so convert only sets contents and never builds views
 * itself.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用 ListView / FlowTagLayout 适配器: every row inflates layoutId through ViewsHolder and
 * subclasses bind it in convert.
 */
public abstract class GeneralAdapter<T> extends BaseAdapter {
    protected Context context;
    /**
     * Stored as given, not copied, so outside changes to this list show up after the next redraw.
     */
    protected List<T> data;
    private int layoutId;

    public GeneralAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        // Has no null or range check, unlike getCount, so position must be below getCount.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewsHolder holder = ViewsHolder.get(context, convertView, parent, layoutId, position);
        // The item is fetched through getItem, so a subclass overriding getItem changes what
        // convert receives.
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewsHolder holder, T item, int position);

    public List<T> getData() {
        return data;
    }
}
