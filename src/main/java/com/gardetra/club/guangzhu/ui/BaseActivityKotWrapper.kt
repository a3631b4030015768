/*
 * Fixes the font size, sets the subclass layout, then runs preInit and init, registering for
 * network-state callbacks between the two. When the activity stops while finishing or already
 * destroyed, it cancels GzOkgo requests tagged with its simple class name and calls destroy.
 * onDestroy unregisters the network listener. Helpers finish refresh widgets by page number and
 * wrap a Parcelable in a Bundle extra.
 */
package com.gardetra.club.guangzhu.ui

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.gardetra.club.guangzhu.async.NetStateBroadcast
import com.gardetra.club.guangzhu.callback.INetstateListener
import com.gardetra.club.guangzhu.utils.GzOkgo
import com.gardetra.club.guangzhu.utils.SysUtils
import com.gardetra.club.guangzhu.widget.GzRefreshLayout
import com.gardetra.club.guangzhu.widget.refresh.GzPullToRefresh

import com.google.gson.reflect.TypeToken

/*
        这里是kotlin版本的封装Activity1
*/

abstract class BaseActivityKotWrapper : BaseActivity(), INetstateListener {
    // tag
    val requestTag: String = javaClass.simpleName

    // 布局
    abstract fun layoutResId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 保证字体大小不变
        SysUtils.keepFontSize(this)
        // The layout is set before preInit so both hooks can find views, and the listener is added
        // after preInit but before init.
        setContentView(layoutResId())
        preInit()
        NetStateBroadcast.setNetStateListener(this)
        init()
    }

    // 预加载
    open fun preInit() {}

    // 初始化
    abstract fun init()

    override fun onStop() {
        super.onStop()
        // Cleanup runs here only when the activity is going away, so requests tagged with
        // requestTag are cancelled at stop time. A stop from moving to the background keeps them.
        if (isFinishing || isDestroyed) {
            // gzokgo
            GzOkgo.instance().cancelWithTag(requestTag)
            // destroy
            destroy()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        NetStateBroadcast.removeNetStateListener(this)
    }

    override fun destroy() {
    }

    // 网络状态监听
    override fun onNetState(conn: Boolean) {}

    // 判断是否执行了销毁
    fun isDestory(): Boolean = isFinishing || isDestroyed

    // type-->泛型
    inline fun <reified T> genericType(): java.lang.reflect.Type = object : TypeToken<T>() {}.type

    /**
     * Page 1 means a refresh and any other page a load-more. A SwipeRefreshLayout has no load-more
     * state, so only page 1 clears it. A null or other view is ignored.
     */
    fun actionRefreshCompleted(page: Int, view: View?) {
        view?.let {
            if (it is GzRefreshLayout) {
                if (page == 1) {
                    it.refreshComplete()
                } else {
                    it.loadMoreComplete()
                }
            } else if (it is GzPullToRefresh) {
                if (page == 1) {
                    it.refreshComplete()
                } else {
                    it.loadMoreComplete()
                }
            } else if (it is SwipeRefreshLayout) {// 此时操作sr
                if (page == 1) {
                    it.isRefreshing = false
                }
            }
        }
    }

    /*-------------------------- 拓展函数区域 ----------------------------*/

    fun Intent.putParcelExtra(key: String, parcel: Parcelable): Intent {
        // Every Parcelable goes under the same fixed Bundle key, so a second call replaces the
        // first Bundle. Read it back with getParcelExtra.
        this.putExtra("base_user_data_detail_bundle", Bundle().apply { this.putParcelable(key, parcel) })
        return this
    }

    fun <T : Parcelable> Intent.getParcelExtra(key: String?): T? {
        // Gives null when the Bundle extra is absent or holds nothing under key.
        return this.getBundleExtra("base_user_data_detail_bundle")?.getParcelable<T>(key)
    }
}
