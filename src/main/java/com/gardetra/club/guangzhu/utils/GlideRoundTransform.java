/*
 * Rounds the corners of images loaded through Glide. Each bitmap is first center-cropped to the
 * requested size, then redrawn through a shader into a pooled or newly created ARGB_8888 bitmap as
 * a rounded rectangle. After that, a plain rectangle from y=100 down is painted over the lower
 * corners. The corner radius is fixed in pixels at construction and is part of the disk cache key.
 */
package com.gardetra.club.guangzhu.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

//圆角转换器
public class GlideRoundTransform extends BitmapTransformation {
    private float radius = 0f;

    public GlideRoundTransform() {
        this(4);
    }

    /**
     * Converts dp to pixels with the system display density; e.g. density 3 with the default 4 dp
     * gives a 12 px radius.
     */
    public GlideRoundTransform(int dp) {
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Reuses a pooled bitmap of the same size when one is available, and only allocates when
        // the pool returns null.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The rectangles drawn match the source size, so the shader samples the source pixel for
        // pixel at the same coordinates.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // 底部长方形的位置
        RectF rectBottom = new RectF(0, 100, source.getWidth(), source.getHeight());
        // Repaints the source from y=100 to the bottom with the same shader, covering the lower
        // rounded corners; on a 300 px tall bitmap only the two top corners stay round.
        canvas.drawRect(rectBottom, paint);

        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Putting the radius in the key keeps outputs of different radii apart in the disk cache.
        messageDigest.update(("com.gardetra.club.guangzhu.utils.GlideRoundTransform(radius=" + radius + ")").getBytes(CHARSET));
    }
}
