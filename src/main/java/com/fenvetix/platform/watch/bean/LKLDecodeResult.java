package com.fenvetix.platform.watch.bean;

/**
 * 刷卡解码失败的结果
 */
public class LKLDecodeResult {
}
