/*
 * Collects device and app helpers: screen and status bar sizes, gallery registration and bitmap
 * saving, network and location checks, version lookup, runtime permission requests, share SDK
 * setup and the launch startup run. Every method works only on its arguments and the system
 * services reached through them, so the object keeps no state between calls.
 */
package com.gardetra.club.guangzhu.utils

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.util.DisplayMetrics
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cn.jiguang.share.android.api.JShareInterface
import com.gardetra.club.guangzhu.fragment.BaseFragmentWrapper
import com.gardetra.club.guangzhu.ui.BaseActivity
import com.gardetra.club.guangzhu.utils.startup.StartUp4Bugly
import com.gardetra.club.guangzhu.utils.startup.StartUp4Getui
import com.gardetra.club.guangzhu.utils.startup.StartUp4Gis
import com.gardetra.club.guangzhu.utils.startup.StartUp4JGuang
import com.gardetra.club.guangzhu.utils.startup.StartUp4RongIM
import com.rousetime.android_startup.StartupListener
import com.rousetime.android_startup.StartupManager
import com.rousetime.android_startup.model.CostTimesModel
import com.rousetime.android_startup.model.LoggerLevel
import com.rousetime.android_startup.model.StartupConfig
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File
import java.io.FileOutputStream

object GzSysTools {
    // 获取屏幕宽度
    fun getScreenSizeWidth(context: Context): Int {
        // context must be an Activity, or the cast throws ClassCastException. The size comes from
        // the default display's metrics.
        val dm = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(dm)
        return dm.widthPixels
    }

    // 获取屏幕高度
    fun getScreenSizeHeight(context: Context): Int {
        val dm = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(dm)
        return dm.heightPixels

    }

    /**
     * 刷新图片到手机系统图库
     *
     * @param localUrl 图片本地磁盘路径
     */
    fun refreshImage2LocalGallery(context: Context?, localUrl: String?) {
        // Returns quietly on a null context or an empty path. Any failure below is only logged.
        if (context == null) return
        if (TextUtils.isEmpty(localUrl)) return
        val file = File(localUrl!!)
        try {
            val contentResolver = context.contentResolver
            val values = ContentValues()
            // The row is always typed image/jpeg and points at the absolute file path through the
            // DATA column.
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            values.put(MediaStore.Images.Media.DATA, file.absolutePath)
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            // The scanner broadcast names the file itself, as does the inserted row.
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = Uri.fromFile(file)
            context.sendBroadcast(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            CSLogger.e(this, "refreshImage2LocalGallery error: $e")
        }
    }

    fun networkConnectTypeName(context: Context?): String {
        // Gives "unknown" for a null context, a missing connectivity service or no active network.
        // Otherwise it gives the active network's type name.
        if (context == null) return "unknown"
        val connM = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val nwInfo = connM?.activeNetworkInfo
        return nwInfo?.typeName ?: "unknown"
    }

    fun appVersionInfo(c: Context): String {
        // Any lookup failure returns an empty string instead of throwing.
        try {
            val packm = c.packageManager
            val packinfo = packm.getPackageInfo(c.packageName, 0)
            return packinfo.versionName
        } catch (e: Exception) {
            return ""
        }
    }

    //状态栏 高度
    fun statusBarHeight(context: Context): Int {
        // Resolves the platform dimen by name. If the identifier lookup yields 0,
        // getDimensionPixelSize throws Resources.NotFoundException.
        return context.resources.getDimensionPixelSize(context.resources.getIdentifier("status_bar_height", "dimen", "android"))
    }

    /**
     * 复制 bitmap到本platform position
     */
    fun copyBitmap2LocPosition(resBitmap: Bitmap?, targetPath: String?, targetName: String?): File? {
        // dest is set before the stream opens, so once the path is built a File is returned even
        // if writing then fails. Exceptions are only printed.
        var dest: File? = null
        try {
            val destPath = File(targetPath ?: "")
            if (!destPath.exists()) destPath.mkdirs()
            // A null name defaults to the current milliseconds plus ".jpg".
            dest = File(destPath, targetName
                ?: System.currentTimeMillis().toString() + ".jpg")
            CSLogger.e(this, "copyBitmap2LocPosition\n文件路径: " + dest.absolutePath)
            val out = FileOutputStream(dest)
            // PNG compression ignores the quality value. With a null bitmap, the file is left
            // empty.
            resBitmap?.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return dest
    }

    /**
     * 权限检测
     */
    fun checkPermission(c: Context, permission: List<String>, onResult: ((isGranted: Boolean) -> Unit)) {
        // Only a BaseActivity or a BaseFragmentWrapper gets an RxPermissions instance. Any other
        // context answers false at once.
        val rxPermissions: RxPermissions? = when {
            c is BaseActivity -> RxPermissions(c as FragmentActivity)
            (c as Any) is BaseFragmentWrapper -> RxPermissions(c as Any as Fragment)
            else -> null
        }
        when {
            // RxPermissions emits one Boolean, which is true only when every listed permission is
            // granted. An error also reports false.
            rxPermissions == null -> onResult.invoke(false)
            else -> rxPermissions.request(*permission.toTypedArray())
                .doOnNext { onResult.invoke(it) }
                .doOnError { onResult.invoke(false) }
                .subscribe()
        }
    }

    /**
     * 分享模块
     */
    fun initJGuangModule(context: Context) {
        // Passing the application context keeps the SDK from holding the caller's activity.
        JShareInterface.init(context.applicationContext)
        JShareInterface.setDebugMode(false)
    }

    fun startLaunchAppTask(c: Context) {
        val config = StartupConfig.Builder()
            .setLoggerLevel(LoggerLevel.DEBUG)
            .setListener(object : StartupListener {
                override fun onCompleted(totalMainThreadCostTime: Long, costTimesModels: List<CostTimesModel>) {
                    CSLogger.e(this, "Startup onCompleted")
                }
            })
            .build()
        // Registers the five SDK startups, starts them and then calls await() on the calling
        // thread. The listener only logs completion.
        StartupManager.Builder()
            .setConfig(config)
            .addStartup(StartUp4Bugly())
            .addStartup(StartUp4Getui())
            .addStartup(StartUp4JGuang())
            .addStartup(StartUp4RongIM())
            .addStartup(StartUp4Gis())
            .build(c.applicationContext)
            .start()
            .await()
    }

    fun checkGpsOpen(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // Returns true when either provider is on, so network-only location also counts as open.
        return gps || network
    }
}
