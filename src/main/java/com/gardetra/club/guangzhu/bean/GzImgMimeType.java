package com.gardetra.club.guangzhu.bean;

/**
 * Held by ImgBean, which does not write it into its parcel.
 */
public enum GzImgMimeType {
    // mime类型：系统通用的gif
    GIF,
    // mime类型：系统通用的普通图片
    NOR,
    // mime类型：非系统通用，需要单独处理的长图
    LONG,
    // mime类型：非系统通用，需要单独处理mp4（实况）
    MP4
}
