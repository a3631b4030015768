/*
 * Base fragment that defers data loading until its view exists and it is shown to the user.
 * onViewCreated calls initView, marks the view prepared, tries lazyLoad and then calls
 * afterInitView. setUserVisibleHint records visibility, then either tries lazyLoad or calls
 * onInvisible. data() runs only when both flags are true, so it runs again each time the fragment
 * becomes visible. Helpers finish refresh widgets by page, check the host activity's state and
 * carry Parcelables inside a bundle extra.
 */
package com.gardetra.club.guangzhu.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.gardetra.club.guangzhu.utils.GzLog
import com.gardetra.club.guangzhu.widget.GzRefreshLayout
import com.gardetra.club.guangzhu.widget.refresh.GzPullToRefresh
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/*
* desc: Fragment(Lazy)(Parent)
*/
abstract class BaseKtLazyFragment : BaseFragmentWrapper() {
    var ktfmIsPrepared = false
    var ktfmIsVisible = false

    private val TAG = javaClass.simpleName

    // 数据请求
    protected abstract fun data()

    // 视图初始化
    protected abstract fun initView()

    // 设置不可见
    protected abstract fun onInvisible()

    /**
     * 在视图初始化之后
     */
    open fun afterInitView() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        GzLog.d(TAG, "onViewCreated: Fragment For Kotlin\n")

        initView()

        // Must be set before lazyLoad. If the visibility hint arrived before the view existed,
        // lazyLoad did nothing then, and this call is what performs the first load.
        ktfmIsPrepared = true
        lazyLoad()

        afterInitView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        GzLog.d(TAG, "setUserVisibleHint: Fragment For Kotlin isVisible to User\nisVisibleToUser=$isVisibleToUser ktfmIsVisible=$ktfmIsVisible ktfmIsPrepared=$ktfmIsPrepared")

        if (this.userVisibleHint) {
            ktfmIsVisible = true
            lazyLoad()
        } else {
            ktfmIsVisible = false
            onInvisible()
        }
    }

    // 启动数据加载
    fun lazyLoad() {
        GzLog.d(TAG, "lazyLoad: Fragment For Kotlin lazyload\nktfmIsPrepared=$ktfmIsPrepared ktfmIsVisible=$ktfmIsVisible")
        // The prepared flag stays true once set and visibility toggles, so each switch back to
        // visible triggers another data() call.
        if (ktfmIsVisible && ktfmIsPrepared) {
            data()
        }
    }

    // 判断当前fragment对应的act是否已经销毁
    // 如果销毁or正在销毁, 不处理数据回调
    fun isDestory(): Boolean {
        // True when there is no activity or it is destroyed or finishing; false only for a live
        // activity that is not finishing.
        return if (activity != null && !activity!!.isDestroyed)
            !(activity != null && !activity!!.isFinishing)
        else
            true
    }

    // 视图是否已经初始化且可见
    fun isFmPreparedAndVisible(): Boolean = ktfmIsPrepared && ktfmIsVisible

    // 泛型解析
    inline fun <reified T> genericType(): Type = object : TypeToken<T>() {}.type

    // 刷新视图回调
    fun actionRefreshCompleted(page: Int, refreshView: View?) {
        if (null != refreshView) {
            if (refreshView is GzRefreshLayout) {
                // Page 1 finishes a pull-to-refresh; any other page finishes a load-more. A null
                // view or any other view type is ignored.
                if (page == 1) refreshView.refreshComplete() else refreshView.loadMoreComplete()
            } else if (refreshView is GzPullToRefresh) {
                if (page == 1) refreshView.refreshComplete() else refreshView.loadMoreComplete()
            }
        }
    }

    // 启动Activity传递参数
    fun Intent.putParcelExtra(key: String, parcel: Parcelable): Intent {
        val bundle = Bundle()
        bundle.putParcelable(key, parcel)
        // The parcel is nested in a bundle under a fixed extra key, so it must be read back with
        // getParcelExtra. A second call replaces the earlier bundle.
        this.putExtra("base_user_data_detail_bundle", bundle)
        return this
    }

    // 启动activity获取参数
    fun <T : Parcelable?> Intent.getParcelExtra(key: String?): T? {
        val bundle = this.getBundleExtra("base_user_data_detail_bundle")

        // Returns null when the bundle extra is absent.
        return bundle?.getParcelable(key)
    }
}
