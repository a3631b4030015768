package com.gardetra.club.guangzhu.fragment.self.redpacket;

import com.lzy.okgo.model.Response;

/**
 * Description: 现金券/优惠券 列表以及详情页面
 */

public interface FmRedpacketView {
    // 数据加载
    void onLoaded(Response<String> response);

    // 数据加载异常
    void onFailed();
}
