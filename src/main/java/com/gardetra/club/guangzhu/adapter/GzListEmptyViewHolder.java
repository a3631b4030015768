/*
 * Holds a row inflated from a fixed list-item layout without a parent, so the inflated root gets
 * no layout params from a parent ViewGroup.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;

public class GzListEmptyViewHolder
        extends RecyclerView.ViewHolder {

    public GzListEmptyViewHolder(Context context) {
        super(LayoutInflater.from(context)
                .inflate(R.layout.item_user_leave_record_list, null));
    }
}
