/*
 * Callbacks through which MainPresenter hands the home view its user info, load errors and raw
 * dialog-check responses.
 */
package com.gardetra.club.guangzhu.ui.home.main;

import com.gardetra.club.guangzhu.bean.MainUserInfoBean;
import com.lzy.okgo.model.Response;

public interface MainUserBasicInfoCallback {
    void onUserBasicInfo(MainUserInfoBean bean);

    void onLoadError(String msg);

    void onUserInfoFailed();

    void onSelectDialog(Response<String> res);

    void onSelectReplacementDialog(Response<String> res);
}
