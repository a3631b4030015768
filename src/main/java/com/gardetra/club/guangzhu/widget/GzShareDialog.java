/*
 * Shows a bottom-sheet share panel whose buttons all lead into share2Platform. That method fires
 * the click and start callbacks, then either hands the prepared ShareParams straight to JShare for
 * a webpage share or, for an image share, requests storage permission, draws targetShareView into
 * a bitmap, writes it as a JPEG and then shares it, opens the moment publisher, or adds it to the
 * gallery. Callers configure it fluently: shareOrder, shareMomentActivities,
 * shareBoostMomentActivities or dailyShare fill params; types, listener and shareImgWithView set
 * buttons, callbacks and the captured view; play toggles visibility. Outcomes reach onShareEnd as
 * -2 for cancel or missing params, -1 for error and 0 for success.
 */
package com.gardetra.club.guangzhu.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.ui.BaseActivity;
import com.gardetra.club.guangzhu.ui.moments.publish.MomentPublishKtActivity;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzShareType;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public class GzShareDialog extends BottomSheetDialog {
    private static final String TAG = "GzShareDialog";
    /**
     * Kept because play only shows the sheet for an Activity, and image sharing only proceeds when
     * it is a BaseActivity.
     */
    private Context context;
    private FrameLayout btnWechat, btnWechatMoment, btnMoments, btnSaveLocal;
    private LinearLayout llDialogShareBtnClose;
    private TextView tvHeadTitle;

    /**
     * Null until a builder method runs; the builders reuse one object, so fields set by an earlier
     * builder stay unless a later one overwrites them.
     */
    private ShareParams params;
    private IDialogShareListener listener;
    /**
     * The most recently captured image, kept until the next image share or recycleResource
     * recycles it.
     */
    private Bitmap tmpBitmap2Save;
    /**
     * Holds the permission request subscription; each image share overwrites it.
     */
    private Disposable disposable;
    private IDialogClickPlatformListener clickPlatformListener;

    /**
     * 此区域用于保存图片传递使用
     */
    private View targetShareView;

    public static GzShareDialog attach(Context context) {
        return new GzShareDialog(context);
    }

    public GzShareDialog(Context context) {
        super(context);

        this.context = context;
        // Example: a 2340 px screen with an 80 px status bar gives a window height of 2260; a
        // result of 0 falls back to MATCH_PARENT.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
        // 获取屏幕高度
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // 计算高度
        int peekHeight = screenHeight - statusBarHeight;

        Window bottomWindow = getWindow();
        if (bottomWindow != null) {
            bottomWindow.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    peekHeight == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : peekHeight);

            // design_bottom_sheet is the container BottomSheetDialog wraps content in; clearing
            // its background lets only the inflated layout's own background show.
            View bottomSheet = bottomWindow.findViewById(R.id.design_bottom_sheet);

            // 底部弹窗容器背景设为透明
            if (bottomSheet != null) {
                bottomSheet.setBackgroundResource(android.R.color.transparent);
            }

        }

        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_share, null);
        // Tapping this view dismisses the sheet without sharing anything.
        dialogView.findViewById(2131363611).setOnClickListener(l -> dismiss());
        btnWechat = dialogView.findViewById(R.id.fl_dialog_share_btn_wechat);
        btnWechatMoment = dialogView.findViewById(R.id.fl_dialog_share_btn_wechat_moment);
        btnMoments = dialogView.findViewById(R.id.fl_dialog_share_btn_moments);
        btnSaveLocal = dialogView.findViewById(R.id.fl_dialog_share_btn_save_local);
        tvHeadTitle = dialogView.findViewById(R.id.tv_dialog_share_boost_title);
        llDialogShareBtnClose = dialogView.findViewById(R.id.ll_dialog_share_btn_close);
        // Each visible button forwards its own share type to share2Platform.
        btnWechat.setOnClickListener(l -> {
            share2Platform(GzShareType.WECHAT);
        });

        btnWechatMoment.setOnClickListener(l -> share2Platform(GzShareType.WECHAT_MOMENT));
        btnSaveLocal.setOnClickListener(l -> share2Platform(GzShareType.SAVE_LOCAL));
        btnMoments.setOnClickListener(l -> share2Platform(GzShareType.MOMENTS));

        setContentView(dialogView);
    }

    /**
     * Order matters to callers: the platform click callback and onShareStart fire on every tap,
     * even when params is still null. Webpage params go to JShare for WECHAT and WECHAT_MOMENT,
     * while MOMENTS and SAVE_LOCAL only dismiss, with no onShareEnd. Image params go through the
     * permission and capture pipeline. Any other share type only dismisses.
     */
    public void share2Platform(GzShareType shareType) {
        if (clickPlatformListener != null)
            clickPlatformListener.onClick(shareType);

        if (listener != null) {
            listener.onShareStart();
        }

        // With no builder called, the tap ends at once as -2, the same code a cancel reports.
        if (params == null) {
            if (listener != null)
                listener.onShareEnd(-2);
            return;
        }

        //链接分享
        if (params.getShareType() == Platform.SHARE_WEBPAGE) {
            switch (shareType) {
                case WECHAT:
                    JShareInterface.share(Wechat.Name, params, platActionListener);
                    break;
                case WECHAT_MOMENT:
                    JShareInterface.share(WechatMoments.Name, params, platActionListener);
                    break;
                case MOMENTS:
                    break;
                case SAVE_LOCAL:
                    break;
            }
        } else if (params.getShareType() == Platform.SHARE_IMAGE) {
            //图片分享
            parseActionClickShareImg(shareType);
        }

        // Runs right after the share is started, so for images the permission request, capture and
        // file write continue after the sheet has closed.
        dismiss();
    }

    /**
     * 分享 - 链接
     *
     * @param orderId 分享出去的链接
     * @return
     */
    public GzShareDialog shareOrder(String orderId) {
        // The argument is stored as the link URL, next to a fixed title and text; the share type
        // becomes webpage.
        if (params == null)
            params = new ShareParams();
        params.setUrl(orderId);
        params.setTitle("拒绝肥宅, 送你160元健身大礼包! 全国通用!");

        params.setText("月卡制, 一顿饭钱畅享智能健身");
        params.setShareType(Platform.SHARE_WEBPAGE);

        return this;
    }


    /**
     * 分享 - 活动
     *
     * @param title
     * @param text
     * @param img
     * @param url
     * @return
     */
    public GzShareDialog shareMomentActivities(String title, String text, String img, String url) {
        if (params == null)
            params = new ShareParams();

        params.setShareType(Platform.SHARE_WEBPAGE);

        // For the festival page, the URL is rebuilt from scheme, host, optional port and path,
        // keeping only activityId. Example: a URL with activityId=7&memberId=3 becomes the same
        // address with just ?activityId=7. getPort returns -1 when there is none, which gives an
        // empty port part. A missing activityId is written as the text null.
        Uri uri = Uri.parse(url);

        if (uri != null) {
            //针对不同链接, 进行不同的处理
            String path = uri.getPath();
            if (path != null && path.equals("/festivalActivities/index.html")) {
                //读取原始ACTIVITY ID
                String originActivityId = uri.getQueryParameter("activityId");

                url = String.format(Locale.CHINESE, "%s://%s%s%s?activityId=%s",
                        uri.getScheme(),
                        uri.getHost(),
                        uri.getPort() < 0 ? "" : ":" + uri.getPort(),
                        uri.getPath(),
                        originActivityId);
            }

            GzLog.e(TAG, "shareMomentActivities: uri\n" +
                    "scheme             -> " + uri.getScheme() + "\n" +
                    "host               -> " + uri.getHost() + "\n" +
                    "port               -> " + uri.getPort() + "\n" +
                    "path               -> " + uri.getPath() + "\n" +
                    "image              -> " + img + "\n" +
                    "param[memberId]    -> " + uri.getQueryParameter("memberId") + "\n" +
                    "param[activityId]  -> " + uri.getQueryParameter("activityId")
            );
        }

        GzLog.e(TAG, "shareMomentActivities: 分享出去的链接\n" + url);

        params.setUrl(url);
        params.setTitle(title);

        // Text and image are only set when non-empty, so values from an earlier builder call on
        // the same params remain.
        if (!TextUtils.isEmpty(text))
            params.setText(text);

        if (!TextUtils.isEmpty(img))
            params.setImagePath(img);

        return this;
    }


    /**
     * 分享 - 助力
     *
     * @param title
     * @param text
     * @param img
     * @param url
     * @return
     */
    public GzShareDialog shareBoostMomentActivities(String title, String text, String img, String url) {
        // Unlike shareMomentActivities, the URL is passed through unchanged and the image path is
        // set even when empty. The logged memberId comes from the stored user id, not from the
        // URL.
        if (params == null)
            params = new ShareParams();

        params.setShareType(Platform.SHARE_WEBPAGE);

        Uri uri = Uri.parse(url);

        if (uri != null) {
            GzLog.e(TAG, "shareBoostMomentActivities: uri\n" +
                    "scheme             -> " + uri.getScheme() + "\n" +
                    "host               -> " + uri.getHost() + "\n" +
                    "port               -> " + uri.getPort() + "\n" +
                    "path               -> " + uri.getPath() + "\n" +
                    "param[memberId]    -> " + GzSpUtil.instance().userId() + "\n" +
                    "param[activityId]  -> " + uri.getQueryParameter("activityId")
            );
        }

        GzLog.e(TAG, "shareBoostMomentActivities: 分享出去的链接\n" + url);

        params.setUrl(url);
        params.setTitle(title);

        if (!TextUtils.isEmpty(text))
            params.setText(text);

        params.setImagePath(img);

        return this;
    }

    // 图片分享
    public GzShareDialog dailyShare() {
        // Only marks params as an image share. The image path is filled later in operatePicture
        // from the captured view, so shareImgWithView must be called before a button is tapped.
        if (params == null)
            params = new ShareParams();
        params.setShareType(Platform.SHARE_IMAGE);
        return this;
    }

    public GzShareDialog listener(IDialogShareListener listener) {
        this.listener = listener;
        return this;
    }

    public GzShareDialog platformClickListener(IDialogClickPlatformListener clickPlatformListener) {
        this.clickPlatformListener = clickPlatformListener;
        return this;
    }

    /**
     * A null or empty argument leaves the current button visibility as it is. Otherwise all four
     * buttons are hidden first and only the listed ones are shown again; repeated types have no
     * extra effect.
     */
    public GzShareDialog types(GzShareType... shareTypes) {
        if (shareTypes != null && shareTypes.length != 0) {
            btnMoments.setVisibility(View.GONE);
            btnSaveLocal.setVisibility(View.GONE);
            btnWechat.setVisibility(View.GONE);
            btnWechatMoment.setVisibility(View.GONE);

            for (GzShareType type : shareTypes) {
                switch (type) {
                    case WECHAT:
                        btnWechat.setVisibility(View.VISIBLE);
                        break;
                    case WECHAT_MOMENT:
                        btnWechatMoment.setVisibility(View.VISIBLE);
                        break;
                    case MOMENTS:
                        btnMoments.setVisibility(View.VISIBLE);
                        break;
                    case SAVE_LOCAL:
                        btnSaveLocal.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        return this;
    }

    //分享状态 助力/正常
    public void GzShareDialogBoost(Boolean boostState) {

        // The Boolean is unboxed here, so null throws NullPointerException. Boost mode shows the
        // title and hides the close row; normal mode does the reverse.
        if (boostState) {
            tvHeadTitle.setVisibility(View.VISIBLE);
            llDialogShareBtnClose.setVisibility(View.GONE);
        } else {
            tvHeadTitle.setVisibility(View.GONE);
            llDialogShareBtnClose.setVisibility(View.VISIBLE);
        }
    }

    public GzShareDialog shareImgWithView(View view) {
        this.targetShareView = view;
        return this;
    }

    public void play() {
        // Toggles: a showing sheet is dismissed, and a hidden one is shown only for an Activity
        // context, otherwise nothing happens.
        if (isShowing()) {
            dismiss();
        } else {
            if (context instanceof Activity) {
                show();
            }
        }
    }

    /**
     * 分享处理
     *
     * @param shareType
     */
    private void parseActionClickShareImg(GzShareType shareType) {
        //权限检查
        if (context instanceof BaseActivity) {
            // RxPermissions emits whether WRITE_EXTERNAL_STORAGE is granted. A context that is not
            // a BaseActivity skips the whole image path, with no onShareEnd.
            disposable = new RxPermissions((BaseActivity) context)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .doOnError(throwable -> GzLog.e(TAG, "parseActionClickShareImg\n异常: " + throwable.getMessage()))
                    .doOnNext(isGrant -> {
                        // A denial reports -1 and stops before any capture.
                        if (!isGrant) {
                            GzToastTool.instance(context).show("权限请求失败，请重试");

                            if (listener != null)
                                listener.onShareEnd(-1);
                            return;
                        }
                        //bitmap recycle 获取新的bitmap
                        if (tmpBitmap2Save != null) {
                            // The previous capture is freed first, so only one share bitmap is
                            // held at a time.
                            tmpBitmap2Save.recycle();
                            tmpBitmap2Save = null;
                        }
                        operatePicture(shareType);
                    }).subscribe();
        }
    }

    private void operatePicture(final GzShareType shareType) {
        // subscribeOn the main thread keeps view drawing and the file write on the UI thread,
        // which drawing a View requires.
        Observable.create((ObservableOnSubscribe<File>) emitter -> {
            /* 保存为bitmap */
            RectF svArea = new RectF();
            svArea.set(targetShareView.getLeft(), targetShareView.getTop(), targetShareView.getRight(), targetShareView.getBottom());
            GzLog.e(TAG, "parseActionClickShareImg\nwidth: " + targetShareView.getWidth() + "  height: " + targetShareView.getHeight());
            // Sized from the view's laid-out width and height, so the view must already be laid
            // out. A zero size makes createBitmap throw; that error is only logged and ends in the
            // empty error consumer, so no onShareEnd is sent.
            tmpBitmap2Save = Bitmap.createBitmap(targetShareView.getWidth(), targetShareView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(tmpBitmap2Save);
            // The white fill gives transparent areas of the view a white background in the saved
            // picture.
            canvas.drawColor(Color.WHITE);
            targetShareView.draw(canvas);
            //保存到本地
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/Sunpig/";
            // The current millisecond timestamp in the name keeps each capture in a new file.
            String picName = "sunpig_" + System.currentTimeMillis() + ".jpg";
            emitter.onNext(SysUtils.copyBitmap2LocPosition(tmpBitmap2Save, path, picName));
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> GzLog.e(TAG, throwable.getMessage()))
                .doOnNext(file -> {
                    // A null file from the copy step reports -1 and shows an error toast.
                    if (file == null) {
                        if (listener != null)
                            listener.onShareEnd(-1);
                        GzToastTool.instance(context).show("操作异常");
                        return;
                    }
                    //bitmap已存放至本地

                    GzLog.e(TAG, "parseActionClickShareImg\nbitmap -> loc.path : " + file.getAbsolutePath() + "  size: " + file.length());

                    //然后重置params
                    params.setImagePath(file.getAbsolutePath());
                    // WECHAT and WECHAT_MOMENT share the saved file through JShare. MOMENTS opens
                    // the publish screen and sends no onShareEnd. SAVE_LOCAL registers the file
                    // with the gallery, shows its path and reports 0.
                    switch (shareType) {
                        case WECHAT:
                            JShareInterface.share(Wechat.Name, params, platActionListener);
                            break;
                        case WECHAT_MOMENT:
                            JShareInterface.share(WechatMoments.Name, params, platActionListener);
                            break;
                        case MOMENTS:
                            compressImgAndJumpPublish(file);
                            break;
                        case SAVE_LOCAL:
                            SysUtils.refreshImage2LocalGallery(context, file.getAbsolutePath());
                            GzToastTool.instance(context).show("已保存至: " + file.getAbsolutePath(), false);

                            if (listener != null)
                                listener.onShareEnd(0);
                            break;

                    }
                }).subscribe(file -> { }, throwable -> { });
    }

    /**
     * 跳转至发布动态
     *
     * @param file
     */
    private void compressImgAndJumpPublish(File file) {
        //分享到动态，跳转至发布动态：
        GzLog.e(TAG, "分享图片大小: " + file.length() / 1024 + " kb");
        // The publish screen receives the absolute file path under the extra key
        // moment_publish_share_pic.
        context.startActivity(new Intent(context, MomentPublishKtActivity.class).putExtra("moment_publish_share_pic", file.getAbsolutePath()));
    }

    /**
     * Maps JShare results onto onShareEnd codes: complete gives 0, error -1 and cancel -2. These
     * callbacks can arrive after the sheet has already been dismissed.
     */
    private PlatActionListener platActionListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            if (listener != null)
                listener.onShareEnd(0);
        }

        @Override
        public void onError(Platform platform, int action, int i1, Throwable throwable) {
            if (listener != null)
                listener.onShareEnd(-1);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            if (listener != null)
                listener.onShareEnd(-2);
        }
    };


    /**
     * 回收
     */
    public void recycleResource() {
        // Frees the held capture; a later image share creates a new bitmap.
        if (tmpBitmap2Save != null) {
            tmpBitmap2Save.recycle();
            tmpBitmap2Save = null;
        }
    }

    public interface IDialogShareListener {
        /**
         * Called on every tap, before the params check and before any share result.
         */
        void onShareStart();

        /* -2 取消
         * -1 错误
         *  0 成功 */
        void onShareEnd(int state);
    }

    public interface IDialogClickPlatformListener {
        void onClick(GzShareType platform);
    }
}
