/*
 * Fragment base that inflates the layout from layoutResId without attaching it to the container.
 * It then calls init with the new view before returning it.
 */
package com.gardetra.club.guangzhu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * -- MVP 界面的可继承fragment (非懒加载)
 * 1、layoutResId 容器布局
 * 2、init 容器初始化，在布局加载后执行
 */
public abstract class BaseFragmentAbstract extends BaseFragmentWrapper {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutResId(), container, false);
        // init runs inside onCreateView, before onViewCreated, so a subclass's init cannot rely on
        // anything that is set up later in the fragment's lifecycle.
        init(view);
        return view;
    }

    /* 容器布局 */
    public abstract int layoutResId();

    /* 容器初始化 */
    public abstract void init(View view);
}
