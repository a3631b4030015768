/*
 * Banner image loader that passes each URL to GzImgLoader, but skips the load when the context is
 * null or is an Activity that is finishing or destroyed.
 */
package com.gardetra.club.guangzhu.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.gardetra.club.guangzhu.widget.banner_youth.loader.ImageLoader;

/**
 * banner图片加载器
 */

public class BannerImgLoader extends ImageLoader {
    private static final String TAG = "BannerImgLoader";

    private ImageView.ScaleType scaleType;

    public BannerImgLoader() {
    }

    public BannerImgLoader(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path must be a String or this cast throws ClassCastException, and the cast runs before
        // the null-context check.
        String imgUrl = (String) path;
        if (context == null) return;
        if (context instanceof Activity) {
            Activity act = (Activity) context;
            if (act.isFinishing() || act.isDestroyed())
                return;
        }
        // When the no-arg constructor was used, the view keeps its own scale type.
        if (scaleType != null) {
            imageView.setScaleType(scaleType);
        }
        GzImgLoader.instance().displayImg(context, imgUrl, imageView);
    }
}
