package com.gardetra.club.guangzhu.fragment.moments.main;

import com.lzy.okgo.model.Response;

/**
 * <p>
 * Description: 圈子Fragment —— 主模块View交互接口
 * </p>
 */
public interface IMomentsMainView {
    /**
     * 加载完成
     *
     * @param response 接口返回数据
     */
    void onLoaded(Response<String> response);

    /**
     * Called on a request error. No response is passed on.
     */
    void onLoadFailed();
}
