/*
 * Callback that a host implements to update its UI from a vertical scroll offset.
 */
package com.gardetra.club.guangzhu.widget;

public interface HomeScrollView {
    /**
     * 首页中scrollview滚动监听
     */
    void updateScrollUI(final int scrollY);
}
