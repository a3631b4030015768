/*
 * The ordinal is added to TAG_PROFILE, so reordering the constants changes which tag is used.
 */
package com.fenvetix.platform.watch.bean;

/**
 * 写入手环的文件类型：卡脚本、开机文件
 */
public enum LKLFileType {
    SCRIPT, TURNON
}
