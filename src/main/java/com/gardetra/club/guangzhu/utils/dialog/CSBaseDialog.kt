/*
 * Base dialog fragment that gives subclasses a main-thread coroutine scope and resource lookups.
 * On any exception, these lookups return an empty string, 0 or null instead of throwing.
 */
package com.gardetra.club.guangzhu.utils.dialog

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * describe: 基础 dialog
 */
abstract class CSBaseDialog : DialogFragment() {

    /*协程 scope*/
    val baseScope by lazy { CoroutineScope(Dispatchers.Main + Job()) }

    /*资源文件引用简化*/
    protected fun rstr(res: Int): String = try {
        resources.getString(res)
    } catch (e: Exception) {
        ""
    }

    protected fun rcolor(res: Int): Int = try {
        ContextCompat.getColor(requireContext(), res)
    } catch (e: Exception) {
        0
    }

    fun rdr(res: Int): Drawable? = try {
        // Bounds are set to the intrinsic size so the drawable can go straight into
        // setCompoundDrawables, which draws nothing without bounds.
        ResourcesCompat.getDrawable(resources, res, null)?.let {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            it
        }
    } catch (e: Exception) {
        null
    }
}
