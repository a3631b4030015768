/*
 * Follow-click callback for a moments list item, which passes the clicked view, that item's
 * MomentsMainListBean and its RecyclerView holder.
 */
package com.gardetra.club.guangzhu.callback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean;

/**
 * function 动态行为回调
 */
public interface MomentsListBehaivorListener {

    void onMomentsClickFollow(View v, MomentsMainListBean mBean, RecyclerView.ViewHolder holder);
}
