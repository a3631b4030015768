/*
 * Holds shared names for the request header and the signed request fields used when talking to the
 * server.
 */
package com.gardetra.club.guangzhu.net;

/**
 * 系统字段设置
 */
public class LinkURL {
    /*请求头*/
    public static final String HEADER = "tagsign";
    /**
     * HEADER and VALUE match the literals JsonBean_GET.okSet writes, so the two must be changed
     * together.
     */
    public static final String VALUE = "1";
    /*会员token*/
    public static final String TOKEN = "token";
    /*渠道来源*/
    public static final String FROM_TYPE = "from_type";
    /*签名*/
    public static final String SIGN = "sign";
    /*签名方式*/
    public static final String SIGN_TYPE = "sign_type";
    /*请求流水号*/
    public static final String REQ_NO = "req_no";
    /*请求时间*/
    public static final String REQ_TIME = "req_time";
    /*前端token*/
    public static final String REQ_TOKEN = "req_token";
}
