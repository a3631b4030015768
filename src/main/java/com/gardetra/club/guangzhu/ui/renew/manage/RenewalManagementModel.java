/*
 * Sends the two automatic-renewal POST requests. Both send the stored user id as "userId" and are
 * tagged with getTag(). Each request reports through the GzStringCallback the caller passes in.
 */
package com.gardetra.club.guangzhu.ui.renew.manage;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

public class RenewalManagementModel extends BaseModel {
    // 获取自动续费管理详情
    void RenewalMagDetail(GzStringCallback callback) {
        GzOkgo.instance().tips("[自动续费]管理详情")
                .tag(getTag())
                .params("userId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().ATMT_RENEWAL_MANAGE_DETAIL, callback);
    }

    /**
     * Same parameters and tag as the detail request; only the endpoint differs.
     */
    void RenewalMagRelease(GzStringCallback callback) {
        GzOkgo.instance().tips("[自动续费]管理详情")
                .tag(getTag())
                .params("userId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().ATMT_RENEWAL_MANAGE_REALSE, callback);
    }
}
