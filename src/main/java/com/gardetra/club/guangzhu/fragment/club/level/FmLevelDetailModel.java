/*
 * Sends the current user's id and the level type, both as string parameters, in a POST to the
 * user-level detail endpoint and hands the response to the given callback.
 */
package com.gardetra.club.guangzhu.fragment.club.level;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.lzy.okgo.callback.StringCallback;

public class FmLevelDetailModel extends BaseModel {
    public void levelDetail(int type, StringCallback callback) {
        GzOkgo.instance()
                .params("userId", GzSpUtil.instance().userId())
                .params("type", String.valueOf(type))
                .tips("用户 等级系统")
                .post(GzConfig.instance().CLUB_USER_LEVEL_DETAIL, callback);
    }
}
