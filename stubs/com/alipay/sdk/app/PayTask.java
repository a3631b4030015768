// Stand-in for Alipay's PayTask (alipaysdk-android, whose other classes stay served): a plain billing stand-in. The
// served class can't be loaded under Robolectric (its constructor's bytecode defeats instrumentation), and paying
// needs the Alipay app and Alipay's servers; this one answers every payment unpaid, as Alipay answers a payment that
// did not go through. Built after the unpacked AAR, so this class is the one on the class path.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Blocks like Alipay's payV2 and answers unpaid: resultStatus 4000 (订单支付失败). */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        final Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "订单支付失败");
        result.put("result", "");
        return result;
    }
}
