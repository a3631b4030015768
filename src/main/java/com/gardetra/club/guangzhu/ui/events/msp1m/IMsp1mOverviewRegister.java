/*
 * Registration callbacks: a received-registration check and a store-change notice, plus the
 * inherited onFailed.
 */
package com.gardetra.club.guangzhu.ui.events.msp1m;

import com.gardetra.club.guangzhu.bean.event.msp1m.Msp1mRegisterReceivedBean;

/**
 * 接口(满1m-个人报名相关)
 */
public interface IMsp1mOverviewRegister extends IMsp1mOverviewSubView {
    void onCheckRegisterReceived(Msp1mRegisterReceivedBean received);

    void onChangedStore();
}
