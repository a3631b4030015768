/*
 * Base for screens that fixes the startup order, listens for network state and cleans up when the
 * activity ends. onCreate sets the layout from layoutResId(), then runs preInit(), registers with
 * NetStateBroadcast and finally calls init(), so subclasses can bind views in init(). When the
 * activity stops while finishing, requests under getRequestTag() are cancelled and destroy() runs;
 * the network listener is removed in onDestroy. It also relays permission results to one listener
 * and completes refresh widgets.
 */
package com.gardetra.club.guangzhu.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.gardetra.club.guangzhu.async.NetStateBroadcast;
import com.gardetra.club.guangzhu.callback.INetstateListener;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.refresh.GzPullToRefresh;

public abstract class BaseActivityWrapper extends BaseActivity implements INetstateListener {
    private OnPermissionListener permissionListener;
    // Set when the instance is created, so getRequestTag() is usable during onCreate, preInit()
    // and init(). Every instance of the same class shares this tag.
    private String requestTAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SysUtils.keepFontSize(this);

        // Must come before preInit() and init(), which may look up views in this layout.
        setContentView(layoutResId());

        preInit();

        NetStateBroadcast.setNetStateListener(this);

        init();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a stop that ends the activity cancels; a stop from moving to the background leaves
        // requests running and skips destroy().
        if (isFinishing() || isDestroyed()) {
            GzOkgo.instance().cancelWithTag(requestTAG);
            // 销毁之前需要的操作
            destroy();
        }
    }

    /**
     * Same test onStop uses to decide on cleanup.
     */
    public boolean isDestory() {
        return isFinishing() || isDestroyed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetStateBroadcast.removeNetStateListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array returns without calling the listener at all.
        if (grantResults.length <= 0)
            return;
        boolean grantSuccess = true;
        // Any single denial makes the overall result false, e.g. {GRANTED, DENIED} reports false.
        for (int grantResult : grantResults)
            if (grantResult != PackageManager.PERMISSION_GRANTED)//有被拒绝的权限
                grantSuccess = false;
        if (permissionListener != null)
            permissionListener.onPermission(grantSuccess);
    }

    /**
     * Only one listener is held; setting another replaces it, and null stops notifications.
     */
    public void setOnPermissionListener(OnPermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    public interface OnPermissionListener {
        void onPermission(boolean isGrant);
    }

    public void preInit() {
    }

    public abstract int layoutResId();

    public abstract void init();

    @Override
    public void destroy() {
    }

    // 刷新控件的销毁
    public void destroyViews4Activity(View... views) {
        try {
            // Does nothing unless the activity is finishing; views other than GzRefreshLayout are
            // skipped, and any exception is logged rather than thrown.
            if (views != null && views.length > 0 && isFinishing())
                for (View view : views) {
                    if (view instanceof GzRefreshLayout) {
                        ((GzRefreshLayout) view).removeListener();
                        ((GzRefreshLayout) view).destroy();
                    }
                }
        } catch (Exception e) {
            GzLog.e(requestTAG, "destroyViews4Activity: 异常 \n" + e.getMessage());
        }
    }

    // 刷新控件,刷新与加载更多
    public void actionRefreshCompleted(View refreLayout, int mode) {
        // mode 1 ends a pull-to-refresh and any other value ends a load-more; null or any other
        // view type is ignored.
        if (refreLayout != null) {
            if (refreLayout instanceof GzRefreshLayout) {
                if (mode == 1)
                    ((GzRefreshLayout) refreLayout).refreshComplete();
                else
                    ((GzRefreshLayout) refreLayout).loadMoreComplete();
            } else if (refreLayout instanceof GzPullToRefresh) {
                if (mode == 1)
                    ((GzPullToRefresh) refreLayout).refreshComplete();
                else
                    ((GzPullToRefresh) refreLayout).loadMoreComplete();
            }
        }
    }

    // 业务请求的tag
    public String getRequestTag() {
        return requestTAG;
    }

    // netstate监听
    @Override
    public void onNetState(boolean netState) {
    }
}
