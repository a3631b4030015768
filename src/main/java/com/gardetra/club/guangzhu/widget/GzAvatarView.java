/*
 * Shows a round avatar with two stacked image views inside an inner full-size container: one
 * receives loaded images and a default picture lies over it. Construction reads the default
 * picture from the layout attributes and gets a Glide request manager, unless the Context is an
 * Activity that is finishing or destroyed. The String setImage overloads all reach the
 * three-argument version, which loads the URL through that manager and uses Glide callbacks to
 * hide or reveal the default view. When there is no manager, the default view stays on screen.
 */
package com.gardetra.club.guangzhu.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.gardetra.club.guangzhu.R;

/**
 * 自定义头像view
 */
public class GzAvatarView extends FrameLayout {
    private final static String TAG = GzAvatarView.class.getSimpleName();

    /**
     * Receives both resource and URL images; it starts GONE and is shown by every setImage call.
     */
    private GzBorderAvatarView avatar;// 头像
    /**
     * Starts visible with a grey oval outline and is shown again when a load fails or no request
     * manager exists.
     */
    private ImageView avatarDef;      // 默认头像
    private Context context;
    /**
     * Stays null when construction saw a finishing or destroyed Activity, so setImage(String...)
     * shows only the default.
     */
    private RequestManager rm;

    public GzAvatarView(Context context) {
        this(context, null);
    }

    public GzAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GzAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        FrameLayout container = new FrameLayout(context);
        FrameLayout.LayoutParams lpContainer = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lpContainer.gravity = Gravity.CENTER;
        container.setLayoutParams(lpContainer);

        avatar = new GzBorderAvatarView(context);
        avatarDef = new ImageView(context);

        // 居中显示
        FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        l.gravity = Gravity.CENTER;
        avatar.setLayoutParams(l);
        avatarDef.setLayoutParams(l);

        // 居中裁切图片
        avatarDef.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatar.setVisibility(GONE);
        avatarDef.setVisibility(VISIBLE);

        // Reads attribute index 0 of the GzAvatarView styleable and falls back to the
        // empty-profile mipmap when the layout leaves it unset.
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GzAvatarView);
        int defAvatar = ta.getResourceId(0, R.mipmap.icon_profile_logoavatar_none);
        // The value is copied into defAvatar first, because a recycled TypedArray must not be read
        // again.
        ta.recycle();

        // 设置默认图片
        avatarDef.setImageResource(defAvatar);
        Drawable drawable = getResources().getDrawable(R.drawable.shape_oval_stroke_1_grey);
        avatarDef.setBackground(drawable);

        // 头像和默认图片
        container.addView(avatar);
        // Added after avatar, so it draws on top whenever both views are visible, as after a
        // failed load.
        container.addView(avatarDef);

        this.addView(container);

        // glide
        if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                rm = Glide.with(context);
            }
        } else {
            rm = Glide.with(context);
        }
    }

    /**
     * Sets the resource directly without Glide, so it works even when rm is null.
     */
    public void setImage(int resId) {
        avatarDef.setVisibility(GONE);
        avatar.setVisibility(VISIBLE);
        avatar.setImageResource(resId);
    }

    /**
     * 不显示边框
     * 显示头像
     *
     * @param url 头像url
     */
    public void setImage(String url) {
        setImage(url, false);
    }

    /**
     * @param url   头像url
     * @param shown 是否显示边框
     */
    public void setImage(String url, boolean shown) {
        // The empty-profile icon serves as both the loading and the error image.
        setImage(url, R.mipmap.icon_profile_logoavatar_none, shown);
    }

    /**
     * @param url              头像url
     * @param placeholderResid 占位图片
     * @param shown            是否显示边框
     */
    public void setImage(String url, int placeholderResid, boolean shown) {
        avatarDef.setVisibility(GONE);
        avatar.setVisibility(VISIBLE);

        // A false value applies no border but does not clear one set by an earlier call.
        if (shown) {
            Drawable stroke = getResources().getDrawable(R.drawable.shape_oval_soild_white_stroke_grey);
            avatar.setBackground(stroke);
        }
        if (context == null) {
            return;
        }

        // Without a manager nothing can load, so the earlier visibility switch is reversed.
        if (rm == null) {
            avatarDef.setVisibility(VISIBLE);
            avatar.setVisibility(GONE);
            return;
        }

        // placeholderResid shows in avatar while loading and stays there on error, under the
        // default view that onLoadFailed reveals.
        rm.load(url).apply(new RequestOptions()
                .placeholder(placeholderResid)
                .error(placeholderResid))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        avatarDef.setVisibility(VISIBLE);
                        // Returning false lets Glide still put the error drawable into avatar.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        avatarDef.setVisibility(GONE);
                        // Returning false lets Glide set the loaded drawable into avatar itself.
                        return false;
                    }
                })
                .into(avatar);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the manager shared by this Context whenever any avatar view is attached.
        if (rm != null) {
            rm.resumeRequests();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The request manager is shared by every view of this Context, so it is not paused here;
        // Glide already pauses it with the Activity lifecycle.
        super.onDetachedFromWindow();
    }
}
