/*
 * Posts an account-deletion request to the configured ACCOUNT_DELETE address, sending the stored
 * user id as memberId. The caller's StringCallback receives the raw string response.
 */
package com.gardetra.club.guangzhu.ui.settings;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.lzy.okgo.callback.StringCallback;

public class SettingsModel extends BaseModel {
    //移除账号
    void delAccount(StringCallback stringCallback) {
        GzOkgo.instance()
                .params("memberId", GzSpUtil.instance().userId())
                .tips("[我的] 移除账号")
                .post(GzConfig.instance().ACCOUNT_DELETE, stringCallback);
    }
}
