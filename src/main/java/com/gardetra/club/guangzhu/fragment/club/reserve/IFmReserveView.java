/*
 * Callbacks through which the reservation presenter hands results or error bodies to its view.
 */
package com.gardetra.club.guangzhu.fragment.club.reserve;

import com.lzy.okgo.model.Response;

/**
 * Describe: 预约页面view
 */
public interface IFmReserveView {

    void onListLoaded(Response<String> response);

    void onCoachReserve(Response<String> response);

    void onLoadFailed(String msg);
}
