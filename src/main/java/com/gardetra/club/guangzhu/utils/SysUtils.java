/*
 * Static Android helpers for click debouncing, window dimming, keyboard and clipboard use,
 * settings and outside-app launches, file copying, image capture, blur and compression, service
 * checks, cache size and clearing, and a device id. The only mutable state is lastClickTime, which
 * both isFastDoubleClick overloads share. Both file-copy entry points go through copy, which
 * closes the streams it is given. They report results through listener callbacks instead of
 * throwing. getTotalCacheSize and clearAllCache walk the same two cache directories, which also
 * receive the images written by compressLocalImgByLuban.
 */
package com.gardetra.club.guangzhu.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.gardetra.club.guangzhu.bean.MapRouteBean;
import com.gardetra.club.guangzhu.callback.GzAssetsToLocalListener;
import com.gardetra.club.guangzhu.callback.GzCopyFileToTargetPathListener;
import com.gardetra.club.guangzhu.ui.login.signin.LoginActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * Describe: 系统相关工具
 */
public class SysUtils {
    private static final String TAG = "SysUtils";
    // 防重复点击间隔
    private static final int FAST_CLICK_INTERVAL = 800;
    /**
     * Time of the last click that was let through, shared by every caller in every view. A value
     * of 0 means no click has been recorded yet, so the first call passes.
     */
    private static long lastClickTime = 0;

    /**
     * 距上一次（未被拦截的）点击不足间隔时返回 true；时钟回退（早于上一次）不算重复点击
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(FAST_CLICK_INTERVAL);
    }

    public static boolean isFastDoubleClick(int interval) {
        final long time = SystemClock.elapsedRealtime();
        // A blocked click does not update lastClickTime, so the window is measured from the last
        // accepted click. For example, a click accepted at 1000 ms blocks one at 1500 (500 < 800),
        // and one at 1850 is accepted (850 ≥ 800).
        if (lastClickTime != 0 && time >= lastClickTime && time - lastClickTime < interval)
            return true;
        lastClickTime = time;
        return false;
    }

    /**
     * 弹窗时压暗/恢复页面
     *
     * @param level 0 压暗，1 恢复
     */
    public static void backgroundAlpha(Activity activity, float level) {
        backgroundAlpha(activity, level, false);
    }

    /**
     * @param isWindowFlag 同时设置窗口的 dim 标记（部分机型只改 alpha 不生效）
     */
    public static void backgroundAlpha(Activity activity, float level, boolean isWindowFlag) {
        if (activity == null) return;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Maps level linearly onto window alpha: 0 gives 0.6, 0.5 gives 0.8 and 1 gives fully
        // opaque 1.0.
        lp.alpha = 0.6f + 0.4f * level;
        if (isWindowFlag) {
            // Any level below 1 counts as dimmed, so only a level of exactly 1 clears
            // FLAG_DIM_BEHIND.
            if (level < 1) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            else activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The attributes object is changed in place, but the window applies it only once it is set
        // back.
        activity.getWindow().setAttributes(lp);
    }

    // 隐藏软键盘
    public static void hideKeyboard(Context context) {
        // Only an Activity has a current focus and a window to take a token from, so other
        // contexts are ignored.
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        View focus = activity.getCurrentFocus();
        // With nothing focused the decor view is used, because any view attached to the same
        // window supplies the token that hideSoftInputFromWindow needs.
        hideKeyboard(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // 弹出软键盘（输入框需先获得焦点）
    public static void showKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // Does nothing when no view has focus, because showSoftInput needs the view that will
        // receive the input.
        if (imm != null && focus != null) imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
    }

    public static boolean isKeyboardShowing(Activity activity) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        // Insets are null while the decor view is not attached, and that case is reported as
        // hidden.
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.ime());
    }

    // 复制到剪贴板
    public static boolean copy2Clipboard(Context context, String text) {
        // Returns false and leaves the clipboard unchanged for a null context, null or empty text,
        // or a missing clipboard service.
        if (context == null || TextUtils.isEmpty(text)) return false;
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) return false;
        cm.setPrimaryClip(ClipData.newPlainText("sunpig", text));
        return true;
    }

    // 字体大小不随系统设置变化
    public static void keepFontSize(Activity activity) {
        Resources res = activity.getResources();
        Configuration config = res.getConfiguration();
        // The configuration is touched only when the user's font scale differs from 1.
        if (config.fontScale != 1f) {
            config.fontScale = 1f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }

    // 退出登录：清除用户数据，清空页面栈并打开登录页
    public static void exit2Login(Context context) {
        // Preferences are reset before navigating, so the login screen opens with the stored user
        // data already cleared.
        GzSpUtil.instance().reset();
        // NEW_TASK together with CLEAR_TASK removes every existing activity in the task, and
        // NEW_TASK also lets a non-Activity context start it.
        context.startActivity(new Intent(context, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * This method and the next four only forward to GzSysTools.INSTANCE and add no logic of their
     * own.
     */
    public static void refreshImage2LocalGallery(Context context, String localUrl) {
        GzSysTools.INSTANCE.refreshImage2LocalGallery(context, localUrl);
    }

    public static File copyBitmap2LocPosition(Bitmap bitmap, String targetPath, String targetName) {
        return GzSysTools.INSTANCE.copyBitmap2LocPosition(bitmap, targetPath, targetName);
    }

    public static boolean checkGpsOpen(Context context) {
        return GzSysTools.INSTANCE.checkGpsOpen(context);
    }

    public static String networdConnectTypeName(Context context) {
        return GzSysTools.INSTANCE.networkConnectTypeName(context);
    }

    public static String versionParse(Context context) {
        return GzSysTools.INSTANCE.appVersionInfo(context);
    }

    // 打开定位设置
    public static void gpsInSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    // 打开蓝牙设置
    public static void bleInSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
    }

    public static boolean isBleEnable(Context context) {
        BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // A missing Bluetooth service or adapter is reported as disabled.
        BluetoothAdapter adapter = bm == null ? null : bm.getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * 复制 assets 文件到本地目录（应用私有目录，无需存储权限）
     *
     * @param dirPath   目标目录
     * @param assetPath assets 下的文件路径，目标文件同名
     */
    public static void writeAssetsFile2LocalWithoutPermission(Context context, String dirPath, String assetPath, GzAssetsToLocalListener listener) {
        File dir = new File(dirPath);
        // Only the asset's file name is kept, so fonts/a.ttf becomes dirPath/a.ttf. Assets with
        // the same name in different folders therefore overwrite each other.
        File target = new File(dir, new File(assetPath).getName());
        try {
            // The result of mkdirs is not checked; a failure shows up when the FileOutputStream
            // fails to open, which lands in the catch and calls onFailed.
            if (!dir.exists()) dir.mkdirs();
            try (InputStream in = context.getAssets().open(assetPath)) {
                // copy closes the output stream itself, which is why it is passed without a
                // try-with-resources of its own.
                copy(in, new FileOutputStream(target));
            }
            // The method never throws, and errors reach the caller only through onFailed.
            if (listener != null) listener.onSuccess(target.getAbsolutePath());
        } catch (IOException e) {
            GzLog.e(TAG, "writeAssetsFile2LocalWithoutPermission: " + e.getMessage());
            if (listener != null) listener.onFailed();
        }
    }

    // 复制文件
    public static void copyFileToTargetPath(Context context, File src, File target, GzCopyFileToTargetPathListener listener) {
        try {
            File parent = target.getParentFile();
            // Missing parent directories of target are created first; if that fails, the open
            // below throws and onFailed is called.
            if (parent != null && !parent.exists()) parent.mkdirs();
            try (InputStream in = new FileInputStream(src)) {
                copy(in, new FileOutputStream(target));
            }
            // The context argument is not used. On success the same target File is handed back,
            // and any IOException, including a missing src, becomes onFailed.
            if (listener != null) listener.onCompleted(target);
        } catch (IOException e) {
            GzLog.e(TAG, "copyFileToTargetPath: " + e.getMessage());
            if (listener != null) listener.onFailed();
        }
    }

    /**
     * Copies in 8 KB chunks until read returns -1. It takes ownership of both streams and closes
     * them in finally, even when reading or writing throws.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) out.write(buf, 0, len);
            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }

    // view 截图
    public static Bitmap view2ScreenShot(View view) {
        // Bitmap.createBitmap rejects a zero width or height, so a view not yet laid out yields a
        // 1×1 bitmap instead of throwing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    // 鲁班压缩
    public static void compressLocalImgByLuban(Context context, File file, OnNewCompressListener listener) {
        // Files at or under 100 KB are skipped by ignoreBy, and output goes to the app cache
        // directory that clearAllCache empties and getTotalCacheSize counts. The result arrives
        // through the listener.
        Luban.with(context)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(context.getCacheDir().getAbsolutePath())
                .setCompressListener(listener)
                .launch();
    }

    /**
     * 模糊：先按 scale 缩小，再做 radius 半径的均值模糊（横竖各两遍）
     */
    public static Bitmap fastblur(Bitmap src, float scale, int radius) {
        if (src == null) return null;
        // Scaling first keeps the blur cheap: a 1000×800 source at scale 0.1 becomes 100×80, with
        // each side clamped to at least 1 pixel.
        int w = Math.max(1, Math.round(src.getWidth() * scale));
        int h = Math.max(1, Math.round(src.getHeight() * scale));
        // copy yields a mutable ARGB_8888 bitmap, which setPixels requires and which matches the
        // four-channel unpacking in boxBlur.
        Bitmap bitmap = Bitmap.createScaledBitmap(src, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns only the scaled copy, unblurred.
        if (radius < 1) return bitmap;
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // Each pass reads the output of the previous one in pix, so two horizontal-then-vertical
        // passes smooth more than one.
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pix, w, h, radius, true);
            boxBlur(pix, w, h, radius, false);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxBlur(int[] pix, int w, int h, int r, boolean horizontal) {
        // lines is how many rows or columns are processed and len is the length of each. One
        // routine serves both directions by swapping the index formula.
        final int lines = horizontal ? h : w, len = horizontal ? w : h;
        // Results for a line are buffered in out, because writing in place would let
        // already-blurred pixels feed the averages of later ones.
        final int[] out = new int[len];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the ends of the line and n counts only real samples.
                // With r = 2, pixel 0 averages pixels 0..2 (n = 3) rather than five pixels.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = pix[horizontal ? line * w + k : k * w + line];
                    // The unsigned shift keeps alpha in 0..255; a signed shift would make opaque
                    // pixels negative.
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[i] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
            for (int i = 0; i < len; i++) pix[horizontal ? line * w + i : i * w + line] = out[i];
        }
    }

    /**
     * 非 http(s) 链接（其他应用的 scheme）转为跳转意图，http(s) 返回 null
     */
    public static Intent parseOutsideUriToIntent(String url) {
        if (TextUtils.isEmpty(url)) return null;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Null is returned for empty input, a string without a scheme, and http or https links.
        if (scheme == null || scheme.equals("http") || scheme.equals("https")) return null;
        // The intent is not checked against installed apps here.
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    // 应用市场
    public static void marketGo(Context context) {
        try {
            // Opens the market scheme with this app's package name. FLAG_ACTIVITY_NEW_TASK lets a
            // non-Activity context start it.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // When no app handles the market scheme, a toast is shown instead of the exception
            // propagating.
            GzToastTool.instance(context).show("未找到应用市场");
        }
    }

    /**
     * 地图导航
     *
     * @param mapIndex 0 百度地图, 1 高德地图
     */
    public static void mapRoutePlan(Activity activity, int mapIndex, MapRouteBean bean) {
        // Index 0 picks the first navigation app, and every other value falls through to the
        // second.
        final String mapName = mapIndex == 0 ? "百度地图" : "高德地图";
        final String uri;
        // The name is passed through Uri.encode so that spaces, '|' or '&' in it cannot break the
        // query. Coordinates go in as plain numbers, latitude first.
        if (mapIndex == 0)
            uri = "baidumap://map/direction?destination=latlng:" + bean.lat + "," + bean.lng + "|name:" + Uri.encode(bean.name)
                    + "&coord_type=gcj02&mode=driving&src=" + activity.getPackageName();
        else
            uri = "amapuri://route/plan/?dlat=" + bean.lat + "&dlon=" + bean.lng + "&dname=" + Uri.encode(bean.name)
                    + "&dev=0&t=0&sourceApplication=" + activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // A null from resolveActivity means no installed app accepts the scheme, and that case is
        // reported as the app not being installed.
        if (intent.resolveActivity(activity.getPackageManager()) != null)
            activity.startActivity(intent);
        else GzToastTool.instance(activity).show("未安装" + mapName);
    }

    public static boolean isWxInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isAlipayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    private static boolean isInstalled(Context context, String pkg) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is absent or not
            // visible to this app, which is the only case mapped to false.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // 通知使用权是否已开启
    public static boolean isNotificationListenerEnable(Context context) {
        // True only when this app's own package is among the enabled notification listener
        // packages.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    // 通知监听服务被系统回收后，请求重新绑定
    public static void ensureCollectorRunning(Context context) {
        // requestRebind exists only from API 24 (Android N), so older systems skip the check
        // entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return;
        Intent intent = new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(context.getPackageName());
        // Finds this app's own services that declare the notification listener action, and asks
        // the system to rebind each one not listed as running.
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(intent, 0)) {
            if (!checkServiceRunning(context, info.serviceInfo.name))
                NotificationListenerService.requestRebind(new ComponentName(context, info.serviceInfo.name));
        }
    }

    public static boolean checkServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Services are matched by class name only.
        List<ActivityManager.RunningServiceInfo> services = am == null ? null : am.getRunningServices(Integer.MAX_VALUE);
        if (services != null)
            for (ActivityManager.RunningServiceInfo info : services)
                if (info.service.getClassName().equals(className)) return true;
        return false;
    }

    // 缓存大小，如 "0K"、"12.34KB"、"1.20MB"
    public static String getTotalCacheSize(Context context) throws Exception {
        // Sums the internal and external caches, with a missing external cache counting as 0. For
        // example, 1536 bytes is 1.5 KB and returns "1.50KB", while anything under 1024 bytes
        // returns "0K".
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        double kb = size / 1024d;
        if (kb < 1) return "0K";
        double mb = kb / 1024;
        if (mb < 1) return format(kb) + "KB";
        double gb = mb / 1024;
        if (gb < 1) return format(mb) + "MB";
        return format(gb) + "GB";
    }

    private static String format(double v) {
        // Formats to two decimals with half-up rounding in plain notation, so 12.345678 becomes
        // "12.35".
        return new BigDecimal(v).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static long folderSize(File file) {
        // Recurses into directories and sums file lengths. A directory whose listFiles returns
        // null adds 0.
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) for (File f : files) size += folderSize(f);
        return size;
    }

    public static void clearAllCache(Context context) {
        deleteContent(context.getCacheDir());
        deleteContent(context.getExternalCacheDir());
    }

    /**
     * Deletes the contents of dir but not dir itself. Subdirectories are emptied first because
     * File.delete cannot remove a non-empty directory, and failed deletes are ignored.
     */
    private static void deleteContent(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) deleteContent(f);
            f.delete();
        }
    }

    // 设备唯一标识：由设备信息生成，同一设备每次相同
    public static String uniqueId() {
        // Built only from Build fields, so the same values always give the same string, and
        // devices whose fields match give the same id.
        String devShort = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.DEVICE.length() % 10
                + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        // The two int hash codes are widened to longs and used as the UUID's high and low halves,
        // printed in the usual 8-4-4-4-12 hex form.
        return new UUID(devShort.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }

    // 系统信息：{厂商, 系统版本号}
    public static String[] getRomInfo() {
        // Index 0 is the manufacturer and index 1 is the build's display id.
        return new String[]{Build.MANUFACTURER, Build.DISPLAY};
    }
}
