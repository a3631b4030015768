/*
 * Lists the share destinations, from WeChat to saving locally or the in-app moments feed.
 */
package com.gardetra.club.guangzhu.utils;

public enum GzShareType {
    WECHAT,
    // 微信朋友圈
    WECHAT_MOMENT,
    // 保存本地
    SAVE_LOCAL,
    // app内，朋友圈
    MOMENTS
}
