package com.gardetra.club.guangzhu.widget.banner_youth.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * banner图片加载器：Banner 为每张图片创建一个 ImageView，再交给 displayImage 加载
 */
public abstract class ImageLoader {

    /**
     * path 是 setImages 列表中的一项
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
