/*
 * Blurs bitmaps for Glide by shrinking them by a sampling factor and blurring with RenderScript,
 * falling back to a Java blur if RenderScript throws. Radius and sampling are fixed at
 * construction. Every constructor funnels into the four-argument one, which takes Glide's shared
 * pool and the defaults (radius 25, sampling 1) when these are not given. Instances compare equal
 * on radius and sampling, and the disk key is built from the same two values.
 */
package com.gardetra.club.guangzhu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.internal.RSBlur;

public class GzBlurTranformation extends BitmapTransformation {
    private static final String ID = "com.example.glidetest.BlurTransformation";
    private static String STRING_CHARSET_NAME = "UTF-8";
    private static Charset CHARSET = Charset.forName(STRING_CHARSET_NAME);
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    /**
     * Keeps the application context rather than the caller's, so an activity passed in is not held
     * by the transformation.
     */
    private Context mContext;
    private BitmapPool mBitmapPool;

    private int mRadius;
    private int mSampling;

    /**
     * RenderScript's intrinsic blur accepts radii up to 25, which this default matches.
     */
    private static int MAX_RADIUS = 25;
    private static int DEFAULT_DOWN_SAMPLING = 1;

    public GzBlurTranformation(Context context) {
        this(context, Glide.get(context).getBitmapPool(), MAX_RADIUS, DEFAULT_DOWN_SAMPLING);
    }

    public GzBlurTranformation(Context context, BitmapPool pool) {
        this(context, pool, MAX_RADIUS, DEFAULT_DOWN_SAMPLING);
    }

    public GzBlurTranformation(Context context, BitmapPool mBitmapPool, int mRadius) {
        this(context, mBitmapPool, mRadius, DEFAULT_DOWN_SAMPLING);
    }

    public GzBlurTranformation(Context context, int mRadius) {
        this(context, Glide.get(context).getBitmapPool(), mRadius, DEFAULT_DOWN_SAMPLING);
    }

    public GzBlurTranformation(Context context, int mRadius, int mSampling) {
        this(context, Glide.get(context).getBitmapPool(), mRadius, mSampling);
    }

    //构造GzBlurTransFormation对象的方法有很多~ 对应的初始化参数不同
    public GzBlurTranformation(Context context, BitmapPool mBitmapPool, int mRadius, int mSampling) {
        this.mContext = context.getApplicationContext();
        this.mBitmapPool = mBitmapPool;
        this.mRadius = mRadius;
        this.mSampling = mSampling;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Integer division, so mSampling must be at least 1, because 0 throws ArithmeticException;
        // e.g. a 400x300 source with sampling 2 yields a 200x150 target.
        int scaledWidth = width / mSampling;
        int scaledHeight = height / mSampling;

        // Draws from the pool given at construction, not from the pool argument Glide passes in.
        Bitmap bitmap = mBitmapPool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);

        // Scaling by 1/sampling makes the full-size source drawn at 0,0 fill the smaller target
        // exactly; the filter flag smooths the downscale.
        canvas.scale(1 / (float) mSampling, 1 / (float) mSampling);

        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        Bitmap bitString;  //这里是使用 渲染模糊的
        try {
            bitString = RSBlur.blur(mContext, bitmap, mRadius);
        } catch (RSRuntimeException e) {//如果无法渲染 快速模糊
            bitString = FastBlur.blur(bitmap, mRadius, true);
        }

        return bitString;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the same two values that make up the disk key, so instances with equal radius
        // and sampling count as the same transformation.
        return o instanceof GzBlurTranformation
                && ((GzBlurTranformation) o).mRadius == mRadius
                && ((GzBlurTranformation) o).mSampling == mSampling;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        //换名字 换key
        messageDigest.update((ID + mRadius + mSampling).getBytes(CHARSET));
    }

    @Override
    public int hashCode() {
        // Returns one constant for every instance, so hashed lookups always fall through to
        // equals.
        return -1101041951;
    }
}
