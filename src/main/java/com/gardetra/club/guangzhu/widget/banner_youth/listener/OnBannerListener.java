package com.gardetra.club.guangzhu.widget.banner_youth.listener;

/**
 * banner点击回调，position 是图片在 setImages 列表中的下标
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
