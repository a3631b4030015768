/*
 * Shows a GzLoadingFragment state overlay in the R.id.layout_root_view_netstate container of a
 * fragment or activity, and forwards state, tip text and a reload listener to it. The static
 * attach methods share one manager. Each call re-targets that manager to the new host's
 * FragmentManager and adds a fresh loading fragment. The previous fragment is removed only when it
 * belongs to that same FragmentManager. The setters do nothing until both a manager and a fragment
 * are present.
 */
package com.gardetra.club.guangzhu.utils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.callback.IGzReloadingListener;
import com.gardetra.club.guangzhu.fragment.GzLoadingFragment;

import java.util.List;

/**
 * Describe: 加载状态fragment管理器
 */
public class GzLoadLayoutManger {
    private static final String TAG = "GzLoadLayoutManger";
    private FragmentManager fragmentManager;
    private GzLoadingFragment fragment;

    private static GzLoadLayoutManger layoutManger;

    // 附着fragment容器
    public static GzLoadLayoutManger attach(@NonNull Fragment fragment, int state) {
        // The first call constructs the shared manager; every later call re-attaches it to the new
        // host.
        if (layoutManger == null) layoutManger = new GzLoadLayoutManger(fragment, state);
        else layoutManger.attach(fragment.getChildFragmentManager(), R.id.layout_root_view_netstate, state);
        return layoutManger;
    }

    // 附着activity容器
    public static GzLoadLayoutManger attach(@NonNull AppCompatActivity act, int state) {
        if (layoutManger == null) layoutManger = new GzLoadLayoutManger(act, state);
        else layoutManger.attach(act.getSupportFragmentManager(), R.id.layout_root_view_netstate, state);
        return layoutManger;
    }

    // fragment中使用
    public GzLoadLayoutManger(Fragment fragment, int state) {
        // Constructors called directly do not touch the shared field; each one builds an
        // independent manager.
        attach(fragment.getChildFragmentManager(), R.id.layout_root_view_netstate, state);
    }

    // activity中使用
    public GzLoadLayoutManger(AppCompatActivity act, int state) {
        attach(act.getSupportFragmentManager(), R.id.layout_root_view_netstate, state);
    }

    private void attach(@NonNull FragmentManager fragmentManager, int viewId, int state) {
        // The old fragment is saved before this.fragment is replaced, so the transaction below can
        // still remove it.
        GzLoadingFragment old = this.fragment;
        this.fragmentManager = fragmentManager;
        // This runs after fragmentManager is switched but while this.fragment is still the old
        // one, so had is true only when the old fragment sits in the new host's manager. On the
        // first attach, fragment is null, so had is false.
        boolean had = isHave();
        // A new loading fragment is created on every attach, even when the state is unchanged.
        this.fragment = GzLoadingFragment.instance(state);
        if (notNull()) {
            FragmentTransaction beginTransaction = this.fragmentManager.beginTransaction();
            if (had) beginTransaction.remove(old);
            beginTransaction.add(viewId, fragment);
            // commitAllowingStateLoss commits even after the host has saved its state, where
            // commit() would throw IllegalStateException; the change may then be lost when state
            // is restored.
            beginTransaction.commitAllowingStateLoss();
        }
    }

    public void remove() {
        if (notNull())
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    // 设置状态
    public void setState(int state) {
        if (notNull()) fragment.setStatus(state);
    }

    // toggle tip info
    public void setTip(String string) {
        if (notNull()) fragment.setFmTip(string);
    }

    // 监听处理，动画或者网络状态持续错误
    public void setReloadingListener(IGzReloadingListener listener) {
        if (notNull()) fragment.setGzReloadingListener(listener);
    }

    // 判断fragment是否已经创建完毕
    private boolean notNull() {
        // Both fields are null until the first attach runs.
        return fragmentManager != null && fragment != null;
    }

    // 判断是否含有pagefragment
    private boolean isHave() {
        if (notNull()) {
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments == null || fragments.isEmpty()) return false;
            // Matches by identity. A fragment appears in this list only after its add transaction
            // has executed, since commits run asynchronously.
            for (Fragment f : fragmentManager.getFragments())
                if (f == fragment) return true;
        }
        return false;
    }

}
