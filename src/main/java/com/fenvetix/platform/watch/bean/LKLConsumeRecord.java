package com.fenvetix.platform.watch.bean;

/**
 * 手环本地的一条消费记录
 */
public class LKLConsumeRecord {
}
