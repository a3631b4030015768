/*
 * Top-level page callbacks: corrected active points and a received-registration check, which
 * IMsp1mOverviewRegister also declares. Errors use the inherited onFailed.
 */
package com.gardetra.club.guangzhu.ui.events.msp1m;

import com.gardetra.club.guangzhu.bean.event.msp1m.Msp1mCorrectActivePointBean;
import com.gardetra.club.guangzhu.bean.event.msp1m.Msp1mRegisterReceivedBean;

/**
 * 接口(满1m自定义版整体层相关)
 */
public interface IMsp1mOverviewRootView extends IMsp1mOverviewSubView {
    void onCheckedActivePoints(Msp1mCorrectActivePointBean corrected);

    void onCheckRegisterReceived(Msp1mRegisterReceivedBean received);
}
