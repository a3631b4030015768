/*
 * Sends one POST to the integral market redirect endpoint, passing the stored user id as "member"
 * and handing the response to the caller's callback.
 */
package com.gardetra.club.guangzhu.ui.web;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

public class WebDataModel {
    // 积分商城请求重定向
    void integralMarketIndexRedirect(GzStringCallback callback) {
        GzOkgo.instance().tips("[积分商城] 重定向到首页")
                .params("member", GzSpUtil.instance().userId())
                .post(GzConfig.instance().INTEGRAL_MARKET_INDEX_REDIECT, callback);
    }
}
