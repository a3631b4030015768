// Stands in for Alipay's PayTask (alipaysdk-android): the Alipay app and the servers that take the payment can't be had.
package com.gardetra.club.guangzhu;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.Map;

/**
 * A plain billing stand-in: every payment answers unpaid, as Alipay answers a payment that did not go through
 * (resultStatus 4000). A test alone may let the next payments through ({@link #paid}). Registered for every run in
 * robolectric.properties.
 */
@Implements(PayTask.class)
public class ShadowPayTask {
    /** Set by a test to have payments answer paid (9000); reset before each test. */
    public static boolean paid;

    @Implementation
    protected void __constructor__(Activity activity) {
    }

    @Implementation
    protected Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        final Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "4000");
        result.put("memo", paid ? "" : "订单支付失败");
        result.put("result", "");
        return result;
    }

    @Resetter
    public static void reset() {
        paid = false;
    }
}
