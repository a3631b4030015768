/*
 * Opens PictureSelector's full-screen preview for a list of LocalMedia, using a Glide image
 * engine. It can also remap the activity's shared-element exit so the return animation lands on
 * the thumbnail the user last viewed. The instance flow is with, enter, urls and optionally
 * pairView, then launch. The position shown when the preview closes is kept in a static field set
 * through setImgPreExitPosition, and it is compared with enterPosition when the exit transition
 * maps its elements. The static prePics methods open the same preview without any transition
 * handling.
 */
package com.gardetra.club.guangzhu.utils;

import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Pair;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GzPicSelector {
    private static final String TAG = "GzPicSelector";
    private Activity context;
    private List<String> urls = new ArrayList<>();
    private int enterPosition;
    /**
     * Static, so it can be set without a reference to the instance. It is shared by every
     * GzPicSelector.
     */
    private static int imgPreExitPosition;
    private String tag;
    private Intent intent;
    private Pair<View, String> pairView;
    private ArrayList<LocalMedia> localMedias = new ArrayList<>();

    private int imgSize = 0;

    public GzPicSelector(Activity context) {
        this.context = context;
        this.tag = "";
    }

    public static GzPicSelector with(Activity context) {
        return new GzPicSelector(context);
    }

    public GzPicSelector enter(int enterPosition) {
        this.enterPosition = enterPosition;
        return this;
    }

    public GzPicSelector tag(String tag) {
        this.tag = tag;
        return this;
    }

    public GzPicSelector tag(int tag) {
        this.tag = String.valueOf(tag);
        return this;
    }

    /**
     * Replaces both urls and localMedias with the new list and records its size for the exit
     * listener. Only localMedias is handed to the preview.
     */
    public GzPicSelector urls(List<LocalMedia> medias) {
        imgSize = medias.size();
        if (!urls.isEmpty()) urls.clear();
        if (medias != null)
            for (LocalMedia media : medias) urls.add(media.getPath());

        if (!localMedias.isEmpty()) localMedias.clear();
        localMedias.addAll(medias);
        return this;
    }

    public GzPicSelector pairView(View view) {
        pairView = Pair.create(view, view.getTransitionName());
        return this;
    }

    /**
     * The exit callback is registered only when a listener is given. The preview opens at
     * enterPosition, delete does nothing, and long-press download returns false.
     */
    public void launch(OnImgPreviewExitListener listener) {
        if (listener != null) setSharedElementCallback(listener);
        PictureSelector.create(context)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public void onPreviewDelete(int position) {
                    }

                    @Override
                    public boolean onLongPressDownload(Context ctx, LocalMedia media) {
                        return false;
                    }

                })
                .startActivityPreview(enterPosition, false, localMedias);

    }

    /**
     * The callback runs when the activity maps shared elements for its transition. If the exit and
     * enter positions match, the default mapping is kept. For example, entering at 0 and leaving
     * at 2 asks the listener for exitView(2, imgSize), and that view replaces the mapping.
     */
    private void setSharedElementCallback(OnImgPreviewExitListener listener) {
        context.setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // 退出位置与进入位置不同时，换成退出位置对应的共享元素
                if (imgPreExitPosition != enterPosition) {
                    final View exitPicView = listener.exitView(imgPreExitPosition, imgSize);

                    names.clear();
                    sharedElements.clear();

                    // Because names and elements were already cleared, a null view means no
                    // element animates. This return, and the one for an empty transition name,
                    // also skips the reset below, so the callback stays registered.
                    if (exitPicView == null) return;

                    final String transitionName = exitPicView.getTransitionName();
                    GzLog.e(TAG, "onMapSharedElements: 共享元素  退出预览界面\n" + transitionName + "   exitPosition=" + imgPreExitPosition);

                    if (TextUtils.isEmpty(transitionName))
                        return;

                    names.add(transitionName);
                    sharedElements.put(transitionName, exitPicView);

                }
                // Unregisters itself after one mapping, so later transitions of the activity use
                // the default behaviour.
                context.setExitSharedElementCallback(null);
            }
        });
    }

    public static void setImgPreExitPosition(int imgPreExitPosition) {
        GzPicSelector.imgPreExitPosition = imgPreExitPosition;
    }

    /**
     * A context that is not an Activity is ignored without opening anything.
     */
    public static void prePics(Context context, int position, ArrayList<LocalMedia> medias) {
        if (context == null) return;

        if (context instanceof Activity)
            prePics(null, (Activity) context, position, medias);
    }

    /**
     * Returns without opening the preview if the activity is destroyed or finishing.
     */
    public static void prePics(View view, Activity context, int position, ArrayList<LocalMedia> medias) {
        if (context == null || context.isDestroyed() || context.isFinishing()) return;

        PictureSelector.create(context)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public void onPreviewDelete(int position) {
                    }

                    @Override
                    public boolean onLongPressDownload(Context ctx, LocalMedia media) {
                        return false;
                    }
                })
                .startActivityPreview(position, false, medias);
    }

    public interface OnImgPreviewExitListener {
        View exitView(int exitPosition, int imgSize);
    }
}
