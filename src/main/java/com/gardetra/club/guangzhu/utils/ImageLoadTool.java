package com.gardetra.club.guangzhu.utils;

import android.widget.ImageView;

/**
 * 旧版图片加载：交给 GzImgLoader
 */
public class ImageLoadTool {

    private static final ImageLoadTool instance = new ImageLoadTool();

    public static ImageLoadTool getInstance() {
        return instance;
    }

    /** 圆角图片，加载前与失败时显示 defRes */
    public void disPlayRadiu(String url, ImageView imageView, int defRes, int radius) {
        GzImgLoader.instance().displayImgByCorner(imageView.getContext(), url, imageView, radius, defRes);
    }
}
