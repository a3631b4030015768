/*
 * Carries a payment response that extends BaseRespose: a nested ReqData with order, merchant and
 * encrypted fields, plus a voucher id and a signature with its type and version.
 */
package com.gardetra.club.guangzhu.bean

/**
 * 获取招行支付标识
 */
data class OrderPayResult4CMB(
    var reqData: ReqData? = null,
    var voucherId: String? = "",
    var sign: String? = "",
    var signType: String? = "",
    var version: String? = ""
) : BaseRespose() {
    /**
     * Because ReqData is an inner class, each instance keeps a reference to its enclosing
     * OrderPayResult4CMB, so creating one needs an existing outer instance.
     */
    inner class ReqData(
        var amount: String? = "",
        var branchNo: String? = "",
        var cardType: String? = "",
        var clientIP: String? = "",
        var date: String? = "",
        var dateTime: String? = "",
        var encrypData: String? = "",
        var encrypType: String? = "",
        var expireTimeSpan: String? = "",
        var merchantNo: String? = "",
        var orderNo: String? = "",
        var payNoticePara: String? = "",
        var payNoticeUrl: String? = "",
        var returnUrl: String? = "",
        var subMerchantName: String? = "",
        var subMerchantNo: String? = "",
        var subMerchantTPCode: String? = "",
        var subMerchantTPName: String? = ""
    )

}
