/*
 * Lists the supported band models; setWatchType gives a device only for FENVETIX_B3.
 */
package com.fenvetix.platform.watch.adapter;

/**
 * 支持的手环型号
 */
public enum WatchType {
    FENVETIX_B3
}
