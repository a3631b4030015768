/*
 * A banner image loader that casts each banner item to AdsBean.ResultListBean and loads its image
 * URL into the given view with Glide.
 */
package com.gardetra.club.guangzhu.tabme;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gardetra.club.guangzhu.entity.AdsBean;
import com.gardetra.club.guangzhu.widget.banner_youth.loader.ImageLoader;

public class AdsImageLoader extends ImageLoader {
    private static final String TAG = "AdsImageLoader";

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Any other item type passed as path throws ClassCastException here.
        AdsBean.ResultListBean ad = (AdsBean.ResultListBean) path;
        String imageUrl = ad.getImageUrl();


        Glide.with(context).load(imageUrl).into(imageView);
    }
}
