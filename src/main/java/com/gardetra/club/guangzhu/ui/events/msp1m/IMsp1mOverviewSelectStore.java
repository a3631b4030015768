/*
 * Store-selection callbacks that receive raw city and store responses as strings.
 */
package com.gardetra.club.guangzhu.ui.events.msp1m;

import com.lzy.okgo.model.Response;

/**
 * 接口(满1m-门店选择)
 */
public interface IMsp1mOverviewSelectStore extends IMsp1mOverviewSubView {
    void onCities(Response<String> resp);

    void onStores(Response<String> resp);
}
