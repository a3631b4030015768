// Stand-in for JShare (cn.jiguang.share.android.api.JShareInterface): no sharing service can be
// reached; a share is checked (initialised, known platform, its app installed, params complete for
// the share type) and answered through its listener on the main thread: onComplete for a valid
// request, onError otherwise.
package cn.jiguang.share.android.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.HashMap;

import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

/**
 * Answers every share at once without opening the platform's app, so onCancel is never called,
 * unlike JShare, which hands the share to that app and reports a user's cancel through onCancel.
 */
public class JShareInterface {
    private static final String TAG = "JShareInterface";
    private static final int ACTION_SHARE = 9;
    private static Context appContext;
    private static boolean debug;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    public static void share(String name, ShareParams params, PlatActionListener listener) {
        Platform platform = new Platform(name);
        String error = check(name, params);
        if (debug) Log.d(TAG, "share " + name + ": " + (error == null ? "ok" : error));
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) listener.onComplete(platform, ACTION_SHARE, new HashMap<>());
            else listener.onError(platform, ACTION_SHARE, 40001, new Throwable(error));
        });
    }

    private static String check(String name, ShareParams params) {
        if (appContext == null) return "JShareInterface not initialised";
        String pkg = Wechat.Name.equals(name) || WechatMoments.Name.equals(name) ? "com.tencent.mm"
                : QQ.Name.equals(name) || QZone.Name.equals(name) ? "com.tencent.mobileqq" : null;
        if (pkg == null) return "unknown platform " + name;
        try {
            appContext.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return name + " app not installed";
        }
        if (params == null) return "no share params";
        switch (params.getShareType()) {
            case Platform.SHARE_TEXT:
                return TextUtils.isEmpty(params.getText()) ? "no text" : null;
            case Platform.SHARE_IMAGE:
                return params.getImagePath() == null || !new File(params.getImagePath()).isFile() ? "no image" : null;
            case Platform.SHARE_WEBPAGE:
                return TextUtils.isEmpty(params.getUrl()) ? "no url" : null;
            default:
                return "unknown share type " + params.getShareType();
        }
    }
}
