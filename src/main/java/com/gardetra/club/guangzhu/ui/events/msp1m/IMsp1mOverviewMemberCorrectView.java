/*
 * Callbacks for a member overview page: parsed active-point data and a raw string response, plus
 * the inherited onFailed.
 */
package com.gardetra.club.guangzhu.ui.events.msp1m;

import com.gardetra.club.guangzhu.bean.event.msp1m.Msp1mCorrectActivePointBean;

/**
 * 接口(满1m-个人总览子页[签到后的查询交互])
 */
public interface IMsp1mOverviewMemberCorrectView extends IMsp1mOverviewSubView {
    void onBaseData(Msp1mCorrectActivePointBean bean);

    void sentFriend(String resp);
}
