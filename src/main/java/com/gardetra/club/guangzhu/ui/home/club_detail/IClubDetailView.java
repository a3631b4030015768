/*
 * Callbacks through which ClubDetailPresenter hands a view a successful response or a failure
 * body.
 */
package com.gardetra.club.guangzhu.ui.home.club_detail;

import com.lzy.okgo.model.Response;

public interface IClubDetailView {
    // 加载成功
    void onLoaded(Response<String> response);

    // 加载失败
    void onFailed(String failed);
}
