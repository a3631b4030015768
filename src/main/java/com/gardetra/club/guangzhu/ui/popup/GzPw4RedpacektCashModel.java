/*
 * Sends the share-help request: a POST to GzConfig's SELF_SHALE_BOOST address, with the stored
 * user id as memberId, and the response goes to the caller's StringCallback.
 */
package com.gardetra.club.guangzhu.ui.popup;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.lzy.okgo.callback.StringCallback;

public class GzPw4RedpacektCashModel extends BaseModel {
    /**
     * 红包分读-分享助力
     */
    void shaleHelp(StringCallback callback) {
        //[分享] 微信好友助力
        GzOkgo.instance().tips("[分享] 微信好友助力")
                .params("memberId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().SELF_SHALE_BOOST, callback);
    }
}
