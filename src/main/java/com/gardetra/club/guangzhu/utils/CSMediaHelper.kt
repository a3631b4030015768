/*
 * Builds the crop and compress engines that the com.luck.picture picker library calls. The crop
 * engine passes each image to UCrop, which starts its activity from the given fragment. The
 * compress engine runs Luban over the source URIs and reports each result back through the
 * picker's key-value callback.
 */
package com.gardetra.club.guangzhu.utils

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.yalantis.ucrop.UCrop
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

/**
 * 多媒体资源帮助类
 *
 */
object CSMediaHelper {
    fun cropEngine(options: UCrop.Options? = null) = CropFileEngine { fragment: Fragment, srcUri: Uri, destinationUri: Uri, dataSource: ArrayList<String>, requestCode: Int ->
        val uCrop = UCrop.of(srcUri, destinationUri, dataSource).apply {
            // Caller options replace the defaults entirely; the defaults give a square 1:1 crop
            // with grid and frame shown and no circular overlay.
            withOptions(options ?: UCrop.Options().apply {
                withAspectRatio(1f, 1f)
                setCircleDimmedLayer(false)
                setShowCropGrid(true)
                setShowCropFrame(true)
            })
            // UCrop starts for result through the fragment, so its result returns under
            // requestCode.
            start(fragment.requireActivity(), fragment, requestCode)
        }
    }

    /**
     * 多媒体压缩，luban 压缩
     *
     */
    fun compressEngine() = CompressFileEngine { context: Context, source: ArrayList<Uri>, call: OnKeyValueResultCallbackListener? ->
        Luban.with(context)
            .load(source)
            .ignoreBy(512)
            .setCompressListener(object : OnNewCompressListener {
                override fun onStart() {}

                override fun onSuccess(source: String, compressFile: File?) {
                    // A missing output file is reported as an empty path, not null.
                    call?.onCallback(source, compressFile?.absolutePath.orEmpty())
                }

                override fun onError(source: String?, e: Throwable?) {
                    // On failure the source key gets a null path, unlike the empty string used for
                    // a successful call without a file.
                    call?.onCallback(source, null)
                }
            }).launch()
    }
}
