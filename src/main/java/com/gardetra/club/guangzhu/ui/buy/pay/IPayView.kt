/*
 * View callback through which the pay presenter reports a failure message.
 */
package com.gardetra.club.guangzhu.ui.buy.pay

interface IPayView {
    // 支付失败
    fun onPayFailed(errorMsg: String)
}
