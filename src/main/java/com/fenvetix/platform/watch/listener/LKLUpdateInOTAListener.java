/*
 * Called directly from updateInOTAMode, on the thread that invokes it.
 */
package com.fenvetix.platform.watch.listener;

/**
 * 固件 OTA 升级过程监听
 */
public interface LKLUpdateInOTAListener {
    void onOTAProgress(int progress, int currentPart, int totalParts);

    void onOTAError(int errorCode);

    void onOTACompleted();
}
