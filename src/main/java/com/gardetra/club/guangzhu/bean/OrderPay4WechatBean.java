/*
 * Parses the order-creation response for WeChat Pay, whose pay_url_info is a nested object
 * carrying seven request parameters, each exposed only through a getter.
 */
package com.gardetra.club.guangzhu.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信下单
 */
public class OrderPay4WechatBean extends BaseRespose
{
    private PayUrlInfoBean pay_url_info; // 微信支付参数

    public PayUrlInfoBean getPay_url_info()
    {
        return pay_url_info;
    }

    public static class PayUrlInfoBean
    {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * Gson maps the JSON key package onto packageX because package is a reserved word in Java
         * and cannot name a field.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * Kept as a String, so the value stays as the server's text and is never parsed as a
         * number.
         */
        private String timestamp;
        private String sign;

        public String getAppid()
        {
            return appid;
        }

        public String getPartnerid()
        {
            return partnerid;
        }

        public String getPrepayid()
        {
            return prepayid;
        }

        public String getPackageX()
        {
            return packageX;
        }

        public String getNoncestr()
        {
            return noncestr;
        }

        public String getTimestamp()
        {
            return timestamp;
        }

        public String getSign()
        {
            return sign;
        }
    }
}
