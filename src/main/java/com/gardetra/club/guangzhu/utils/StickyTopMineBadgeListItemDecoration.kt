package com.gardetra.club.guangzhu.utils

import androidx.recyclerview.widget.RecyclerView

/**
 *
 * 徽章列表粘性头
 *
 */
class StickyTopMineBadgeListItemDecoration(attachView: RecyclerView) : RecyclerView.ItemDecoration()
