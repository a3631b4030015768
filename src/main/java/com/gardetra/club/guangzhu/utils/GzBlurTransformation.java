/*
 * Blurs bitmaps for Glide in the same downscale-then-blur way, built on the wasabeef base class,
 * which hands transform the Context and Glide's pool. Defaults are radius 55 and sampling 1, and
 * the disk key spells out both values.
 */
package com.gardetra.club.guangzhu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BitmapTransformation;
import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.internal.RSBlur;

public class GzBlurTransformation extends BitmapTransformation {
    private int radius;
    private int sampling;

    /**
     * This is above the 25 limit of RenderScript's intrinsic blur, which throws a subclass of
     * RSRuntimeException for larger radii, so the default takes the FastBlur branch.
     */
    private static int MAX_RADIUS = 55;
    private static int DEFAULT_DOWN_SAMPLING = 1;

    public GzBlurTransformation() {
        this(MAX_RADIUS, DEFAULT_DOWN_SAMPLING);
    }

    public GzBlurTransformation(int radius) {
        this(radius, DEFAULT_DOWN_SAMPLING);
    }

    public GzBlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // sampling must be at least 1; e.g. 1080x720 with sampling 3 becomes 360x240.
        int scaledWidth = width / sampling;
        int scaledHeight = height / sampling;

        // Takes the target bitmap from the pool Glide passes into this call.
        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Shrinking the canvas lets the full-size source drawn at 0,0 land exactly on the smaller
        // target.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        Bitmap blurred;
        try {
            blurred = RSBlur.blur(context, bitmap, radius);
        } catch (RSRuntimeException e) {//如果无法渲染 快速模糊
            blurred = FastBlur.blur(bitmap, radius, true);
        }
        return blurred;
    }

    @Override
    public boolean equals(Object o) {
        return false;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Naming both fields in the key, e.g. "(radius=55, sampling=1)", keeps different settings
        // in separate disk cache entries.
        messageDigest.update(("com.gardetra.club.guangzhu.utils.GzBlurTransformation(radius=" + radius + ", sampling=" + sampling + ")").getBytes(Key.CHARSET));
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
