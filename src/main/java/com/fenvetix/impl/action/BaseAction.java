/*
 * Runs one band action: start tells the listener about progress at once on the caller's thread,
 * then queues execAction on a shared background thread. Subclasses report through
 * execProcessSuccess or execProcessFailed, which post processSuccess or processFailed to the main
 * thread. A RuntimeException from execAction, such as the controller's not-connected or
 * bad-argument errors, is logged and becomes a failure callback. start never calls isValidation,
 * so callers check it first.
 */
package com.fenvetix.impl.action;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenvetix.platform.watch.WatchControllerManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 手环动作基类：在设备控制器上执行 execAction，并把成功或失败告知结果监听
 * <p>
 * 与手环的通讯依次在后台线程执行，结果回到主线程；设备未连接、参数不合法时控制器抛出异常，按失败回调
 */
public class BaseAction extends AbstractAction {
    /**
     * One static daemon thread serves every action, so band calls run one at a time in submission
     * order and the thread never keeps the process alive.
     */
    private static final ExecutorService BAND_IO = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "band-io");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Taken from the subclass's simple name, so each log line names the concrete action.
     */
    private final String TAG = getClass().getSimpleName();
    private WatchControllerManager mDevice;
    private ActionResultListener mActionResultListener;

    public BaseAction setDevice(WatchControllerManager device) {
        this.mDevice = device;
        return this;
    }

    public BaseAction setActionResultListener(ActionResultListener listener) {
        this.mActionResultListener = listener;
        return this;
    }

    protected WatchControllerManager getDeviceController() {
        return mDevice;
    }

    protected ActionResultListener getActionResultListener() {
        return mActionResultListener;
    }

    /**
     * 需要设备和结果监听
     */
    @Override
    public boolean isValidation() {
        return mDevice != null && mActionResultListener != null;
    }

    @Override
    public void start() {
        if (mActionResultListener != null)
            mActionResultListener.onActionProgress();
        BAND_IO.execute(() -> {
            try {
                execAction();
            } catch (RuntimeException e) {
                Log.e(TAG, "start: 执行失败 " + e.getMessage());
                execProcessFailed();
            }
        });
    }

    /**
     * The default does nothing and posts nothing, so a subclass without an override never reports
     * a result after onActionProgress.
     */
    public void execAction() {
    }

    public void processSuccess() {
    }

    public void processFailed() {
        if (mActionResultListener != null)
            mActionResultListener.onActionFailed();
    }

    protected void execProcessSuccess() {
        MAIN.post(this::processSuccess);
    }

    protected void execProcessFailed() {
        MAIN.post(this::processFailed);
    }
}
