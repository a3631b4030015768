package com.fenvetix.platform.watch.bean;

/**
 * IC 卡信息
 */
public class LKLICCardInfo {
}
