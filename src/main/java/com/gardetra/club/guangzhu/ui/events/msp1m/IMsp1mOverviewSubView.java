/*
 * Shared error callback that each of the four interfaces above inherits.
 */
package com.gardetra.club.guangzhu.ui.events.msp1m;

/**
 * 接口(满1m-个人总览["通用用"接口])
 */

public interface IMsp1mOverviewSubView {
    void onFailed(Throwable throwable);
}
