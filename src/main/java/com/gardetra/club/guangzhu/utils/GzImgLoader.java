/*
 * Loads images into ImageViews through Glide, with cross-fade, placeholder and error drawables,
 * blur or rounded-corner transforms chosen per overload. It can also preload a URL into the cache,
 * download it to a file, and pause or resume request queues. Most loaders first pass their Context
 * through checkContextValid and return silently when it is null or a finishing or destroyed
 * Activity, so no request starts against a dead host. Each loader builds a fresh Glide request
 * from the context it is given. The stored context field serves only the no-argument pause and
 * resume, so an instance made without a context needs attach before those are called.
 */
package com.gardetra.club.guangzhu.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.gardetra.club.guangzhu.R;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Describe: 图像加载器
 */
public class GzImgLoader {
    private static final String TAG = "GzImgLoader";
    private RequestManager requestManager;
    private Context context;

    // 占位
    private ColorDrawable placeHolder;

    /**
     * Shared instance, created lazily by instance(Context) and returned from then on by both
     * instance methods.
     */
    private static GzImgLoader imgLoader;

    public GzImgLoader(@NonNull Context context) {
        this.requestManager = Glide.with(context);
        this.context = context;

        // The placeholder colour is read from this context's resources once here; attach rebuilds
        // it for a new context.
        placeHolder = new ColorDrawable(context.getResources().getColor(R.color.color_grey_300));
    }

    /**
     * Leaves context, requestManager and placeHolder null, so pause() and resume() throw until
     * attach supplies a context.
     */
    public GzImgLoader() {
    }

    /**
     * The first caller's context is kept in the shared instance for the life of the process; later
     * calls ignore their argument and get that same instance back.
     */
    public static GzImgLoader instance(@NonNull Context context) {
        if (imgLoader == null) {
            synchronized (GzImgLoader.class) {
                if (imgLoader == null) {
                    imgLoader = new GzImgLoader(context);
                }
            }
        }
        return imgLoader;
    }

    // 未创建单例时返回一个新的、未缓存的实例
    public static GzImgLoader instance() {
        if (imgLoader == null) {
            synchronized (GzImgLoader.class) {
                if (imgLoader == null) {
                    return new GzImgLoader();
                }
            }
        }
        return imgLoader;
    }

    // 显示图片
    public void displayImg(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // A null or empty URL becomes "", so Glide always receives a non-null string model.
        if (TextUtils.isEmpty(url)) url = "";
        if (!checkContextValid(context)) return;
        Glide.with(context).load(url).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    // 显示图片
    public void displayImg(@NonNull Context context, @NonNull @DrawableRes int imgRes, @NonNull ImageView imageView) {
        if (!checkContextValid(context)) return;
        Glide.with(context).load(imgRes).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    /**
     * errRes is used both as the placeholder while loading and as the error image, so the view
     * shows it at once and keeps it if the load fails.
     */
    public void displayImg(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, @DrawableRes int errRes) {
        if (TextUtils.isEmpty(url)) url = "";
        if (!checkContextValid(context)) return;
        // 如果String内容为空，then到err占位
        Glide.with(context).load(url).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions().error(errRes).placeholder(errRes)).into(imageView);
    }

    /**
     * Same as the resource-id variant, with one Drawable object serving as both placeholder and
     * error.
     */
    public void displayImg(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, @NonNull Drawable err) {
        if (TextUtils.isEmpty(url)) url = "";
        if (!checkContextValid(context)) return;
        // 如果String内容为空，then到err占位
        Glide.with(context).load(url).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions().error(err).placeholder(err)).into(imageView);
    }

    /**
     * Decodes to a Bitmap and attaches no transition, so the image appears without a cross-fade.
     */
    public void displayImgAsBitmap(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, int errRes) {
        if (TextUtils.isEmpty(url)) url = "";
        if (!checkContextValid(context)) return;
        // 如果String内容为空，then到err占位
        Glide.with(context).asBitmap().load(url).apply(new RequestOptions().error(errRes).placeholder(errRes)).into(imageView);
    }

    /**
     * The listener gets the Bitmap load's success or failure callback; under Glide's rule,
     * returning true from it means into() does not set the resource on the view.
     */
    public void displayImgAsBitmap(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, int errRes, RequestListener<Bitmap> listener) {
        if (TextUtils.isEmpty(url)) url = "";
        if (!checkContextValid(context)) return;
        // 如果String内容为空，then到err占位
        Glide.with(context).asBitmap().load(url).apply(new RequestOptions().error(errRes).placeholder(errRes)).listener(listener).into(imageView);
    }

    public void displayImgAsBitmap(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, @NonNull Drawable err) {
        if (TextUtils.isEmpty(url)) url = "";
        if (!checkContextValid(context)) return;
        // 如果String内容为空，then到err占位
        Glide.with(context).asBitmap().load(url).apply(new RequestOptions().error(err).placeholder(err)).into(imageView);
    }

    /**
     * dontAnimate turns off animation, so the result replaces the placeholder at once.
     */
    public void displayImgDontAnim(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, int errRes) {
        if (TextUtils.isEmpty(url)) url = "";
        if (!checkContextValid(context)) return;
        Glide.with(context).load(url).apply(new RequestOptions().error(errRes).placeholder(errRes).dontAnimate()).into(imageView);
    }

    // 获取高斯模糊的图片
    public void displayImgByBlur(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (TextUtils.isEmpty(url)) url = "";
        if (!checkContextValid(context)) return;
        // Blur radius 25, with no placeholder, error image or cross-fade in this overload.
        Glide.with(context).load(url).apply(new RequestOptions().transform(new BlurTransformation(25))).into(imageView);
    }

    public void displayImgByBlur(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, int errRes) {
        if (TextUtils.isEmpty(url)) url = "";
        if (!checkContextValid(context)) return;
        // The blur applies only to the loaded image; the errRes placeholder and error drawable are
        // shown unblurred.
        Glide.with(context).load(url).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions().error(errRes).placeholder(errRes).transform(new BlurTransformation(25))).into(imageView);
    }

    public void displayImgByBlur(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, @NonNull Drawable err) {
        if (TextUtils.isEmpty(url)) url = "";
        if (!checkContextValid(context)) return;
        Glide.with(context).load(url).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions().error(err).placeholder(err).transform(new BlurTransformation(25))).into(imageView);
    }

    // 获取圆角版
    public void displayImgByCorner(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, int roundingRadius, int defRes, RoundedCornersTransformation.CornerType cornerType) {
        if (TextUtils.isEmpty(url)) url = "";
        if (!checkContextValid(context)) return;
        RequestOptions options = new RequestOptions();
        // Both 0 and -1 mean no default image. The shorter overloads pass 0, so their requests get
        // neither a placeholder nor an error drawable.
        if (defRes != 0 && defRes != -1) options.placeholder(defRes).error(defRes);
        // CenterCrop runs before the rounding, so the corners are cut from the cropped image.
        // roundingRadius goes through ViewUtils.INSTANCE.dp2px before use, and the margin is 0.
        Glide.with(context)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options.transforms(new CenterCrop(), new RoundedCornersTransformation(ViewUtils.INSTANCE.dp2px(context, roundingRadius), 0, cornerType)))
                .into(imageView);
    }

    /**
     * Takes the context from the ImageView and rounds all corners with no default image. A null
     * imageView returns before any load.
     */
    public void displayImgByCorner(@Nullable String url, @NonNull ImageView imageView, int roundingRadius) {
        if (imageView == null) return;
        if (TextUtils.isEmpty(url)) url = "";
        displayImgByCorner(imageView.getContext(), url, imageView, roundingRadius, 0, RoundedCornersTransformation.CornerType.ALL);
    }

    /**
     * Glide.with(imageView) ties the request to the view's host. There is no context check and no
     * cross-fade here.
     */
    public void displayImgByCorner(@NonNull int imgRes, @NonNull ImageView imageView, int roundingRadius) {
        if (imageView == null) return;
        Glide.with(imageView)
                .load(imgRes)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCornersTransformation(ViewUtils.INSTANCE.dp2px(imageView.getContext(), roundingRadius), 0, RoundedCornersTransformation.CornerType.ALL)))
                .into(imageView);
    }

    public void displayImgByCorner(@NonNull Context context, @Nullable String url, @NonNull ImageView imageView, int roundingRadius) {
        if (TextUtils.isEmpty(url)) url = "";
        if (!checkContextValid(context)) return;
        displayImgByCorner(context, url, imageView, roundingRadius, 0, RoundedCornersTransformation.CornerType.ALL);
    }

    /**
     * Unlike the URL overloads, this one adds no CenterCrop. It applies only the rounded-corner
     * transform, built with the two-argument constructor.
     */
    public void displayImgByCorner(@NonNull Context context, @NonNull int imgRes, @NonNull ImageView imageView, int roundingRadius) {
        if (!checkContextValid(context)) return;
        Glide.with(context)
                .load(imgRes)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().transform(new RoundedCornersTransformation(ViewUtils.INSTANCE.dp2px(context, roundingRadius), 0)))
                .into(imageView);
    }

    public void displayImgByCorner(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, int roundingRadius, @NonNull int imgRes) {
        if (TextUtils.isEmpty(url)) url = "";
        if (!checkContextValid(context)) return;
        // The given context is only checked; the load itself runs with imageView.getContext(), and
        // imgRes becomes the placeholder and error image.
        displayImgByCorner(imageView.getContext(), url, imageView, roundingRadius, imgRes, RoundedCornersTransformation.CornerType.ALL);
    }

    /**
     * The rounded-corner transform applies to the loaded resource only, so imgDef, set as
     * placeholder and error, shows with square corners.
     */
    public void displayImgByCorner(@NonNull Context context, @NonNull int imgRes, @NonNull ImageView imageView, int roundingRadius, @NonNull int imgDef) {
        if (!checkContextValid(context)) return;
        RequestOptions options = new RequestOptions().transform(new RoundedCornersTransformation(ViewUtils.INSTANCE.dp2px(context, roundingRadius), 0));
        RequestBuilder<Drawable> builder = Glide.with(context)
                .load(imgRes)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options)
                .placeholder(imgDef)
                .error(imgDef);
        builder.into(imageView);
    }

    // 缓存图片到本地
    public void cacheImg2Local(Context context, String url) {
        if (!checkContextValid(context)) return;
        // preload() fetches and caches the image with no target, so a later load of the same URL
        // can be served from Glide's cache. The URL is not replaced with "" here.
        Glide.with(context).load(url).preload();
    }

    // 下载图片
    public File download(@NonNull Context context, @NonNull String url) {
        if (!checkContextValid(context)) return null;

        // downloadOnly keeps the source data in Glide's disk cache and yields the cached File.
        FutureTarget<File> futureTarget = Glide.with(context).downloadOnly().load(url).submit();
        File result = null;
        try {
            // get() blocks the calling thread until the download ends. Any exception is logged and
            // null is returned, as it is for an invalid context.
            result = futureTarget.get();
        } catch (Exception e) {
            GzLog.e(TAG, "glide download failed: " + e.getMessage());
        }

        return result;
    }

    // ---------------------------------------------------------------------------------------
    // 附源后使用
    public GzImgLoader attach(@NonNull Context context) {
        // Rebinds the context used by the no-argument pause and resume and by the placeholder;
        // requestManager keeps its constructor value. Returning this allows chaining, e.g.
        // instance().attach(ctx).pause().
        this.context = context;

        placeHolder = new ColorDrawable(context.getResources().getColor(R.color.color_grey_300));
        return this;
    }


    // ---------------------------------------------------------------------------------------
    public void pause() {
        if (context == null)
            throw new NullPointerException("Context must be not Null!");
        Glide.with(context).pauseRequests();
    }

    /**
     * Unlike pause(), this logs and returns on a null context instead of throwing.
     */
    public void pause(@Nullable Context context) {
        if (context == null) { GzLog.e(TAG, "Glide [pause]: Context is null now\n"); return; }
        Glide.with(context).pauseRequests();
    }

    public void resume() {
        if (context == null)
            throw new NullPointerException("Context must be not Null!");
        Glide.with(context).resumeRequests();
    }

    public void resume(@Nullable Context context) {
        if (context == null) { GzLog.e(TAG, "Glide [resume]: Context is null now\n"); return; }
        Glide.with(context).resumeRequests();
    }

    /**
     * Pauses the requests of the given activity itself, not those of the stored context; activity
     * must be non-null.
     */
    public void release(Activity activity) {
        // 如果是在主线程调用，并且activity未开始finish，暂停请求
        if (Util.isOnMainThread() && !activity.isFinishing()) pause(activity);
    }

    // 判断context是否有效
    boolean checkContextValid(Context context) {
        // Contexts that are not an Activity, such as an Application, pass as long as they are
        // non-null.
        if (context == null) return false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) return false;
        }
        return true;
    }


}
