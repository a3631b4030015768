/*
 * Builds a horizontal row of five equal-width share icons. A caller first calls savePicture2Local
 * with toGallery false to render a view into a screen-sized bitmap and write it as a JPEG in app
 * storage, which sets tempFile. Tapping an icon wraps that file in image ShareParams and sends it
 * to JShare for WeChat, WeChat Moments, QQ or QZone, while Weibo reports the end directly. Each
 * JShare result shows a toast and calls onShareEnd with tempFile. The bitmap is recycled when the
 * view leaves its window.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzToastTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class GzShareLayout extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "GzShareLayout";
    private Context context;
    /**
     * Must be set before any tap; onClick throws NullPointerException without it.
     */
    private IShareClickListener listener;
    private Bitmap sharePictureBmp = null;
    /**
     * Only savePicture2Local with toGallery false sets this; gallery saves leave it unchanged.
     */
    private String tempFile;

    public interface IShareClickListener {
        void onShareStart();

        void onShareEnd(String file);
    }

    public GzShareLayout(Context context) {
        this(context, null);
    }

    public GzShareLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GzShareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        this.context = context;

        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);

        ImageView shareWechat = new ImageView(context);
        ImageView shareWechatCircle = new ImageView(context);
        ImageView shareQQ = new ImageView(context);
        ImageView shareQZone = new ImageView(context);
        ImageView shareWeibo = new ImageView(context);

        // One LayoutParams object is shared by all five icons; weight 1 each splits the row width
        // evenly, for example 1080 px gives 216 px per icon.
        LayoutParams shareItemLParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        shareItemLParams.weight = 1;

        shareWechat.setLayoutParams(shareItemLParams);
        shareWechat.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        shareWechat.setImageResource(R.mipmap.icon_share_wechat);

        shareWechatCircle.setLayoutParams(shareItemLParams);
        shareWechatCircle.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        shareWechatCircle.setImageResource(R.mipmap.icon_share_wechat_circle);

        shareQQ.setLayoutParams(shareItemLParams);
        shareQQ.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        shareQQ.setImageResource(R.mipmap.icon_share_qq);

        shareQZone.setLayoutParams(shareItemLParams);
        shareQZone.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        shareQZone.setImageResource(R.mipmap.icon_share_qzone);

        shareWeibo.setLayoutParams(shareItemLParams);
        shareWeibo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        shareWeibo.setImageResource(R.mipmap.icon_share_weibo);

        // The ids are what onClick switches on to pick the platform.
        shareWechat.setId(R.id.sunpig_share_wechat);
        shareWechatCircle.setId(R.id.sunpig_share_wechat_circle);
        shareQQ.setId(R.id.sunpig_share_qq);
        shareQZone.setId(R.id.sunpig_share_qzone);
        shareWeibo.setId(R.id.sunpig_share_weibo);

        shareWechat.setOnClickListener(this);
        shareWechatCircle.setOnClickListener(this);
        shareQQ.setOnClickListener(this);
        shareQZone.setOnClickListener(this);
        shareWeibo.setOnClickListener(this);

        addView(shareWechat);
        addView(shareWechatCircle);
        addView(shareQQ);
        addView(shareQZone);
        addView(shareWeibo);
    }

    @Override
    public void onClick(View v) {
        if (listener == null)
            throw new NullPointerException("must be implements IShareClickListener!!!");
        listener.onShareStart();

        // With no saved file yet, the share ends at once with an empty path and a failure toast.
        if (TextUtils.isEmpty(tempFile)) {
            listener.onShareEnd("");
            GzToastTool.instance(context).show("分享失败");
            return;
        }

        // Params are rebuilt on every tap, so each share uses the latest tempFile.
        ShareParams shareParams = new ShareParams();
        shareParams.setShareType(Platform.SHARE_IMAGE);
        shareParams.setImagePath(tempFile);

        switch (v.getId()) {
            case R.id.sunpig_share_wechat:
                JShareInterface.share(Wechat.Name, shareParams, platActionListener);
                break;
            case R.id.sunpig_share_wechat_circle:
                JShareInterface.share(WechatMoments.Name, shareParams, platActionListener);
                break;
            case R.id.sunpig_share_qq:
                JShareInterface.share(QQ.Name, shareParams, platActionListener);
                break;
            case R.id.sunpig_share_qzone:
                JShareInterface.share(QZone.Name, shareParams, platActionListener);
                break;
            // Weibo has no share action; the share ends at once.
            case R.id.sunpig_share_weibo:
                listener.onShareEnd(tempFile);
                break;
        }
    }

    /**
     * 将view转bitmap
     *
     * @param view
     */
    public void setSharePicture(View view) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The bitmap is always screen-sized, whatever the size of the drawn view, which is painted
        // from its top-left corner.
        sharePictureBmp = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sharePictureBmp);
        view.draw(canvas);
    }

    /**
     * 写入本地
     *
     * @param toGallery 是否保留到图库
     */
    public boolean savePicture2Local(boolean toGallery, View matchSize) {
        //本地图片操作
        File localSaveDir;
        // Gallery saves go to a fixed folder under external Pictures; other saves go to the app's
        // private files directory.
        if (toGallery) {
            localSaveDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "Pictures"
                    + File.separator + "Sunpig" + File.separator);
        } else {
            localSaveDir = new File(context.getFilesDir().getAbsolutePath());
        }
        if (!localSaveDir.exists())
            localSaveDir.mkdirs();

        //先将view转bitmap
        setSharePicture(matchSize);
        // The millisecond timestamp name gives each save a new file.
        File localFile = new File(localSaveDir.getAbsolutePath(), System.currentTimeMillis() + ".jpg");
        try {
            // Either branch leaves the path free for the stream, which creates the file when it
            // opens.
            if (localFile.exists())
                localFile.delete();
            else
                localFile.createNewFile();

            OutputStream os = new FileOutputStream(localFile);
            try {
                // With no bitmap an empty file is still written and the method still returns true.
                // JPEG quality 100 keeps the highest quality.
                if (sharePictureBmp != null)
                    sharePictureBmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.flush();
            } finally {
                os.close();
            }

            if (!toGallery)
                tempFile = localFile.getAbsolutePath();

            GzLog.e(TAG, "savePicture2Local: 保存成功\n" +
                    localFile.getAbsolutePath() + "   length=" + localSaveDir.length()
            );

            if (toGallery)
                GzToastTool.instance(context).show("保存成功 至 " + localFile.getAbsolutePath());
            // Returns true on success; any exception along the way gives false, with a failure
            // toast only for gallery saves.
            return true;
        } catch (Exception e) {
            GzLog.e(TAG, "savePicture2Local: 写入本地Failed\n" + e.getMessage() + "\n" + localFile.getAbsolutePath());
            if (toGallery)
                GzToastTool.instance(context).show("保存失败");
        }
        return false;
    }

    /**
     * 分享消息
     */
    PlatActionListener platActionListener = new PlatActionListener() {
        // The listener is not null-checked here because onClick already refused to start a share
        // without it.
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            GzToastTool.instance(context).show("分享成功");
            listener.onShareEnd(tempFile);
        }

        @Override
        public void onError(Platform platform, int i, int i1, Throwable throwable) {
            GzToastTool.instance(context).show("分享失败");
            listener.onShareEnd(tempFile);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            GzToastTool.instance(context).show("分享取消");
            listener.onShareEnd(tempFile);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // Frees the screen-sized bitmap on detach; the next savePicture2Local draws a new one.
        if (sharePictureBmp != null) {
            sharePictureBmp.recycle();
            sharePictureBmp = null;
        }
        super.onDetachedFromWindow();
    }

    public void setOnShareClickListener(IShareClickListener shareClickListener) {
        this.listener = shareClickListener;
    }
}
