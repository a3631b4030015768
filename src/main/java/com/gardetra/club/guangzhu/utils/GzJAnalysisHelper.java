/*
 * Forwards page-visit and event tracking to JAnalyticsInterface. Pages are named by the canonical
 * class name of the context, so pageStart and pageEnd must receive contexts of the same class to
 * pair up. Count events carry an optional map of string fields. Login events carry a method label
 * and a success flag.
 */
package com.gardetra.club.guangzhu.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.LoginEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe: 极光统计分析服务
 */
public class GzJAnalysisHelper {

    public static final void init(Context context, boolean initLocal) {
    }

    ///////////////////////////////////////////////////////////////////////////
    // 页面统计
    ///////////////////////////////////////////////////////////////////////////
    public static void pageStart(Context context) {
        // getCanonicalName is null for anonymous and local classes, so such a context reports a
        // null page name.
        JAnalyticsInterface.onPageStart(context, context.getClass().getCanonicalName());
    }

    public static void pageEnd(Context context) {
        JAnalyticsInterface.onPageEnd(context, context.getClass().getCanonicalName());
    }

    public static void pageStart(Fragment fragment) {
        // fragment.getContext() is the host's context, so the page is named after the host's
        // class, not the fragment's. A detached fragment yields null and getClass then throws
        // NullPointerException.
        pageStart(fragment.getContext());
    }

    public static void pageEnd(Fragment fragment) {
        pageEnd(fragment.getContext());
    }

    ///////////////////////////////////////////////////////////////////////////
    // 事件统计
    ///////////////////////////////////////////////////////////////////////////
    public static void eventLogin(Context context, boolean byPassword, boolean ifSuccess) {
        // The label is "登录_密码" for password login and "登录_验证码" for verification-code login.
        JAnalyticsInterface.onEvent(context, new LoginEvent(byPassword ? "登录_密码" : "登录_验证码", ifSuccess));
    }

    // 计数类事件
    public static void eventCount(Context context, String eventName) {
        eventCount(context, eventName, null);
    }

    public static void eventCount(Context context, String eventName, Map<String, String> extendMap) {
        CountEvent event = new CountEvent(eventName);
        // A null map sends the event with no extra fields.
        if (extendMap != null) event.addExtMap(extendMap);
        JAnalyticsInterface.onEvent(context, event);
    }

    public static void eventCountSingleExtend(Context context, String eventName, String extendKE, String extendVal) {
        Map<String, String> map = new HashMap<>();
        // An empty key leaves the map empty and the event is still sent; extendVal may be null.
        if (!TextUtils.isEmpty(extendKE))
            map.put(extendKE, extendVal);
        eventCount(context, eventName, map);
    }
}
