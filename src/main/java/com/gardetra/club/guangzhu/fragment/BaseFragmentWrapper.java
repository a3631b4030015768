/*
 * Base fragment that keeps its host Activity, registers itself with NetStateBroadcast for
 * network-state callbacks from attach until detach, and cancels GzOkgo requests tagged with its
 * simple class name when destroyed. Subclasses override onNetState to react to connectivity
 * changes.
 */
package com.gardetra.club.guangzhu.fragment;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.gardetra.club.guangzhu.async.NetStateBroadcast;
import com.gardetra.club.guangzhu.callback.INetstateListener;
import com.gardetra.club.guangzhu.utils.GzOkgo;

/**
 * -- 非懒加载的可继承fragment
 * 处理工具类：
 * 1、activity实例
 * 2、字符串
 * 3、颜色
 */

public class BaseFragmentWrapper extends Fragment implements INetstateListener {
    protected Activity context;
    private String requestTag = "";

    @Override
    public void onStart() {
        super.onStart();
        // 请求tag，使用 类名
        requestTag = getClass().getSimpleName();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not an Activity.
        this.context = (Activity) context;
        // 网络监听接口实现传入
        NetStateBroadcast.setNetStateListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onAttach, so a detached fragment stops receiving
        // onNetState calls.
        NetStateBroadcast.removeNetStateListener(this);
    }

    public String resString(int id) {
        // Returns "" here, and 0 from resColor, while no Activity is held.
        return null == context ? "" : this.context.getResources().getString(id);
    }

    public int resColor(int colorId) {
        return null == context ? 0 : this.context.getResources().getColor(colorId);
    }

    /**
     * ---------------------------------------- 网络请求监听 ----------------------------------------
     */
    @Override
    public void onNetState(boolean isConnected) {

    }

    /**
     * ---------------------------------------- other ----------------------------------------
     */

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消当前fragment发起的所有网络请求
        GzOkgo.instance().cancelWithTag(requestTag);
    }
}
