// Stand-in for Getui analytics settings (com.getui.gs.ias.core.GsConfig): kept for GsManager.
package com.getui.gs.ias.core;

public class GsConfig {
    private static boolean debugEnable;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static boolean isDebugEnable() {
        return debugEnable;
    }

    public static void setEnableSmartReporting(boolean enable) {
    }

    public static void setUploadStrategyType(int type) {
    }
}
