/*
 * Banner image loader that loads each URL with Glide into an ImageView it creates itself. It shows
 * a placeholder while loading and on error, cross-fades the image in and rounds all corners by
 * 5dp. The loader's scale type is set on each created view and also decides whether a crop step
 * runs, and its padding is applied equally to all four sides.
 */
package com.gardetra.club.guangzhu.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.banner_youth.loader.ImageLoader;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * fragment home GzBanner
 */

public class FmHomeBannerLoader extends ImageLoader {
    private static final String TAG = FmHomeBannerLoader.class.getSimpleName();

    /**
     * FIT_CENTER through the no-arg and padding constructors; the ScaleType constructor uses its
     * argument as given.
     */
    private ImageView.ScaleType scaleType;
    /**
     * In pixels, because View.setPadding takes pixels; it stays 0 unless the int constructor is
     * used.
     */
    private int padding = 0;

    public FmHomeBannerLoader() {
        this.scaleType = ImageView.ScaleType.FIT_CENTER;
    }

    public FmHomeBannerLoader(int padding) {
        this();
        this.padding = padding;
    }

    public FmHomeBannerLoader(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        DrawableImageViewTarget viewTarget = new DrawableImageViewTarget(imageView);
        // Makes the target wait for the view's layout before reading its size, so Glide sizes the
        // request to the view's real dimensions.
        viewTarget.waitForLayout();
        // For CENTER_CROP, crops to the view first; all four corners are then rounded with a 5dp radius and 0 margin.
        // Rounding after the crop keeps the corners on the visible edges.
        RoundedCornersTransformation corners = new RoundedCornersTransformation(ViewUtils.INSTANCE.dp2px(context, 5), 0, RoundedCornersTransformation.CornerType.ALL);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_place_holder_rect)
                .error(R.mipmap.icon_place_holder_rect);
        // Only CENTER_CROP adds a crop step. With any other scale type, the corners of the full
        // image are rounded and the view's own scale type then fits it.
        options = scaleType == ImageView.ScaleType.CENTER_CROP ? options.transforms(new CenterCrop(), corners) : options.transform(corners);
        Glide.with(context)
                .load((String) path)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options)
                .into(viewTarget);
    }

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(scaleType);
        imageView.setPadding(padding, padding, padding, padding);
        return imageView;
    }
}
