package com.fenvetix.platform.watch.bean;

/**
 * 手环内 PBOC 电子现金账户信息
 */
public class LKLPBOCAccountInfo {
}
