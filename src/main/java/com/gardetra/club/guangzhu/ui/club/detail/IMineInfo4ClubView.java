/*
 * Callbacks a club-detail screen receives when a data load succeeds or fails.
 */
package com.gardetra.club.guangzhu.ui.club.detail;

import com.lzy.okgo.model.Response;

public interface IMineInfo4ClubView
{
//    加载数据
    void onLoaded(Response<String> response);

//    加载失败
    void onFailed();
}
