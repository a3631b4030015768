/*
 * Hands out a cached toaster tied to the last Context passed to instance; a different Context
 * always gets a new object. The first time an Activity is passed, one lifecycle callback is
 * registered that drops the cache when that last-used activity is destroyed. Each toaster reuses a
 * single Toast and only swaps its text on later calls. show skips contexts that are null or belong
 * to a finishing or destroyed activity.
 */
package com.gardetra.club.guangzhu.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import java.util.Locale;

public class GzToastTool
{
    private static GzToastTool toastTool;
    private Toast toast;
    private Context context;
    /**
     * Compared by reference to decide whether the cached toaster can be reused.
     */
    private static Context lastContext;
    /**
     * Static, so at most one lifecycle callback is registered per process. It is set only when an
     * Activity is passed, so an Application context leaves registration pending.
     */
    private static boolean callbacksRegistered;
    private static final String TAG = "GzToastTool";

    public GzToastTool(Context context)
    {
        this.context = context;
    }

    public static GzToastTool instance(Context context)
    {
        // A new Context replaces the cached instance without taking the lock; the lock guards only
        // the first creation for the same Context.
        if (lastContext != context)
            toastTool = new GzToastTool(context);
        else if (toastTool == null)
            synchronized (GzToastTool.class)
            {
                if (toastTool == null)
                    toastTool = new GzToastTool(context);
            }
        lastContext = context;
        // The kept instance is released when its activity is destroyed.
        if (!callbacksRegistered && context instanceof Activity)
        {
            ((Activity) context).getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
            {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

                @Override
                public void onActivityStarted(Activity activity) { }

                @Override
                public void onActivityResumed(Activity activity) { }

                @Override
                public void onActivityPaused(Activity activity) { }

                @Override
                public void onActivityStopped(Activity activity) { }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

                @Override
                public void onActivityDestroyed(Activity activity)
                {
                    // Only the activity passed most recently clears the cache; toasters already
                    // handed to callers keep their own context.
                    if (lastContext == activity)
                    {
                        lastContext = null;
                        toastTool = null;
                    }
                }
            });
            callbacksRegistered = true;
        }
        return toastTool;
    }

    public void showFailed(int code)
    {
        // Example: code 404 shows "操作失败 Error Code [404]".
        String format = String.format(Locale.getDefault(), "操作失败 Error Code [%d]", code);
        show(format);
    }

    public void show(int resId)
    {
        show(resId, true);
    }

    public void show(String msg)
    {
        show(msg, true);
    }

    public void show(int resId, boolean isShortDuration)
    {
        if (context == null)
            return;
        try
        {
            // An unknown id throws Resources.NotFoundException; the catch shows its message with a
            // prefix instead.
            String tmp = context.getResources().getString(resId);
            show(tmp, isShortDuration);
        } catch (Exception e)
        {
            String ex = "异常 " + e.getMessage();
            show(ex, isShortDuration);
        }
    }

    // String
    public void show(String msg, boolean isShortDuration)
    {
        GzLog.d(TAG, "show: Toast [context] " + context);
        if (context == null)
            return;

        // Skips a toast whose activity is finishing or already destroyed.
        if (context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()))
            return;

        // hash
        GzLog.d(TAG, "show: Toast hash -> " + toastTool.hashCode());

        // The Toast is built once with the first call's duration; later calls only replace its
        // text. After show(msg, false), a later show(msg, true) still uses the long duration.
        if (toast == null)
        {
            int duration = isShortDuration ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
            toast = Toast.makeText(context, msg, duration);
        } else
            toast.setText(msg);
        // 显示 toast
        try
        {
            // show on the reused Toast displays its current text; any exception is logged and not
            // rethrown.
            toast.show();
        } catch (Exception e)
        {
            GzLog.e(TAG, "show: toast 弹出异常\n" + e.getMessage());
        }
    }
}
