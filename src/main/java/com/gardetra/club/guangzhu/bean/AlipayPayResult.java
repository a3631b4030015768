/*
 * Copies the three known keys of a raw result map into fields; any other key is ignored and a
 * missing key leaves its field null.
 */
package com.gardetra.club.guangzhu.bean;

import android.text.TextUtils;
import java.util.Map;

/**
 * 支付宝支付结果：resultStatus 结果码（9000 成功），result 支付结果，memo 说明
 */
public class AlipayPayResult
{
    private String resultStatus;
    private String result;
    private String memo;

    public AlipayPayResult(Map<String, String> rawResult)
    {
        // A null map leaves all three fields null instead of throwing.
        if (rawResult == null)
            return;

        // Keys must match exactly, so a key that differs in case is skipped like an unknown one.
        for (String key : rawResult.keySet())
        {
            if (TextUtils.equals(key, "resultStatus"))
                resultStatus = rawResult.get(key);
            else if (TextUtils.equals(key, "result"))
                result = rawResult.get(key);
            else if (TextUtils.equals(key, "memo"))
                memo = rawResult.get(key);
        }
    }

    public String getResultStatus()
    {
        return resultStatus;
    }

    public String getResult()
    {
        return result;
    }

    @Override
    public String toString()
    {
        // Null fields print as the word null inside the braces, for example resultStatus={null}.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
