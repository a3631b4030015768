/*
 * RecyclerView adapter that reports zero items, so an attached list shows no rows and never
 * creates or binds a holder.
 */
package com.gardetra.club.guangzhu.bean.moment;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class MomentDetailLikesAdapter extends RecyclerView.Adapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
