/*
 * Fragment base for ViewPager pages that holds back data() until the view exists and the page is
 * visible to the user. onViewCreated sets isPrepared and setUserVisibleHint sets isVisible, and
 * each then calls lazyLoad. lazyLoad runs data() only when both flags hold, so whichever of the
 * two events comes last starts the load. Subclasses supply the layout through layoutResId and set
 * up their views in initFm.
 */
package com.gardetra.club.guangzhu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardetra.club.guangzhu.utils.GzOkgo;

/**
 * desc    : 可懒加载的fragment
 *            <p>
 *            1、fragment plus
 *            2、fragment lifecircle
 *            3、用于viewpage+fragment+懒加载
 */

public abstract class BaseLazyFragment extends BaseFragmentWrapper {
    // fragment 容器布局view是否初始化完成
    private boolean isPrepared;
    // fragment 容器是否可见
    private boolean isVisible;
    // 当前请求tag
    private String requestTag;

    /**
     * ---------------------------------------- life circle ----------------------------------------
     */

    @Override
    public void onStart() {
        super.onStart();
        // tag，使用类名
        requestTag = getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A zero layout id leaves view creation to Fragment itself, and initFm is then not called.
        if (layoutResId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            View view = inflater.inflate(layoutResId(), container, false);
            // initFm runs before onViewCreated, so views are set up before isPrepared can let
            // data() run.
            initFm(view);
            return view;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // isPrepared is set before lazyLoad so the check can pass when a visible hint has already
        // arrived.
        super.onViewCreated(view, savedInstanceState);
        // 容器已加载完成
        isPrepared = true;
        // 第一次检查是否需要懒加载相关业务
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isPrepared is never reset, so each false-to-true hint after the view exists runs data()
        // again: hints true, false, true give two loads.
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            // onInvisible is called on every false hint, even one that arrives before the view
            // exists.
            onInvisible();
        }
    }
    /* end of life circle -------------------------------------------------------------------- */


    /**
     * ---------------------------------------- 懒加载 ----------------------------------------
     */

    /**
     * 【抽象】数据加载
     */
    protected abstract void data();

    // 可见时加载（可重写）
    protected void onVisible() {
        lazyLoad();
    }

    // 可见状态由可见转化为不可见状态抽像
    protected abstract void onInvisible();

    // 加载分析（由分析出check点，可重写）
    protected void lazyLoad() {
        // 如果，布局已经加载完成，并且fragment可以被用户看到时，执行业务，并且不影响下次赋值
        // 那么，isPrepared = true,就要使用到此处，作为逻辑判断
        if (isPrepared && isVisible) {
            // 业务
            data();
        }
    }

    public boolean isPrepared$Visible() {
        return isPrepared && isVisible;
    }
    /* end of 懒加载 -------------------------------------------------------------------- */

    /**
     * ---------------------------------------- other ----------------------------------------
     */
    /* 容器布局，为0时使用 super.onCreateView */
    protected abstract int layoutResId();

    /* 容器初始化（同activity） */
    protected abstract void initFm(View fmView);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消当前fragment发起的所有网络请求
        GzOkgo.instance().cancelWithTag(requestTag);
    }
}
