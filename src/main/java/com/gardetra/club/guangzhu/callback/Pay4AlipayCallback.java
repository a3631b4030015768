/*
 * Delivers the Alipay payment outcome, wrapped in an AlipayPayResult, to the implementer.
 */
package com.gardetra.club.guangzhu.callback;

import com.gardetra.club.guangzhu.bean.AlipayPayResult;

/**
 * 支付宝支付结果回调
 */
public interface Pay4AlipayCallback
{
    void onPayResult(AlipayPayResult alipayResult);
}
