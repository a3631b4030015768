/*
 * Carries the firmware version string exactly as getDeviceInfo receives it from the band.
 */
package com.fenvetix.platform.watch.bean;

/**
 * 手环设备信息
 */
public class LKLDeviceInfo {
    private final String firmwareVersion;

    public LKLDeviceInfo(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }
}
