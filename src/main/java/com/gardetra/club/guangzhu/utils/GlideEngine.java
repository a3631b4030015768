/*
 * Lets PictureSelector load images through Glide, with one lazily created instance shared by all
 * callers. Full images load as given or capped at a maximum size. Album covers and grid thumbnails
 * are center-cropped to fixed sizes. Pause and resume pass straight to Glide's request manager for
 * the given context.
 */
package com.gardetra.club.guangzhu.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * Describe: PictureSelector 的 Glide 图片加载
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    public static GlideEngine createGlideEngine() {
        if (instance == null)
            synchronized (GlideEngine.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null)
                    instance = new GlideEngine();
            }
        return instance;
    }

    private GlideEngine() {
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        // override asks Glide to decode at the given pixel size instead of the view's size.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    // 相册目录封面
    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        // asBitmap decodes a single still frame, and each cover is cropped to 180 by 180 pixels.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
    }

    // 图片列表
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}
