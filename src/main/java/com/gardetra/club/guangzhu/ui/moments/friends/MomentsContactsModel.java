/*
 * Requests the friend list for the moments section by posting the stored user id to the configured
 * friends-list endpoint, and passes the raw response to the caller's callback.
 */
package com.gardetra.club.guangzhu.ui.moments.friends;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.fragment.moments.BaseMomentsModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

public class MomentsContactsModel extends BaseMomentsModel {

    // @function 圈子-我的好友列表
    void contactsList(GzStringCallback callback) {
        GzOkgo.instance().tips("[圈子] 我的好友列表")
                .params("userId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().MOMENTS_FRIENDS_LIST, callback);
    }

}
