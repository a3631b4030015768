package com.gardetra.club.guangzhu.fragment.club;

import com.gardetra.club.guangzhu.bean.MainUserInfoBean;
import com.lzy.okgo.model.Response;

/**
 * info：软件主题 view
 * <p>
 */
public interface FmCurClubView {
    /**
     * 加载成功
     *
     * @param response 数据
     */
    void onLoaded(Response<String> response);

    /**
     * 个人信息
     */
    void onUserInfoLoaded(MainUserInfoBean bean);

    /**
     * 活力值信息加载完成
     *
     * @param response response
     */
    void onLoadedVigorInfo(Response<String> response);

    /**
     * 失败
     *
     * @param msg 消息
     */
    void onLoadFailed(String msg);
}
