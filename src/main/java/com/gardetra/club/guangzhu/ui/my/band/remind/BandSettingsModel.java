/*
 * Sends the user's daily step target to the server: stepsTarget posts the stored user id and the
 * given target to the configured endpoint, and the result arrives through the callback.
 */
package com.gardetra.club.guangzhu.ui.my.band.remind;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

/**
 * 手环配置
 */
public class BandSettingsModel {
    /**
     * 步数目标
     */
    void stepsTarget(int target, GzStringCallback callback) {
        GzOkgo.instance()
                .tips("[手环] 步数目标设置")
                .params("userId", GzSpUtil.instance().userId())
                .params("target", target)
                .post(GzConfig.instance().BAND_STEPS_TARGET, callback);
    }
}
