package com.gardetra.club.guangzhu;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Lets a test have Alipay's billing stand-in (stubs/com/alipay/sdk/app/PayTask, which answers unpaid) answer paid
 * (resultStatus 9000): {@code @Config(shadows = ShadowPayTask.class)} on that test.
 */
@Implements(PayTask.class)
public class ShadowPayTask {
    @Implementation
    protected Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        final Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "");
        return result;
    }
}
