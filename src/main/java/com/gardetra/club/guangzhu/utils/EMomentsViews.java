/*
 * Moments-list action and view kinds, each carrying a fixed int code from 1 to 14.
 */
package com.gardetra.club.guangzhu.utils;

/**
 * 动弹列表相关枚举
 */

public enum EMomentsViews {
    LIKE(1),
    FAVORITE(2),
    UNLIKE(3),
    UNFAVORITE(4),
    REVIEW(5),
    DELREVIEW(6),
    REPORT(7),
    IMG_PREVIEW(8),
    MOMENT_DETAIL(9),
    MOMENT_ALLTXT(10),
    PRE_LIKE_LIST(11),
    PRE_REVIEW_LIST(12),
    COPY_MOMENT_CONT(13),
    COPY_REVIEW(14)
    ;

    private int type;

    EMomentsViews(int type) {
        this.type = type;
    }

    /**
     * Returns the explicit code, which is one more than ordinal(): LIKE gives 1.
     */
    public int getType() {
        return type;
    }
}
