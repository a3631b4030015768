/*
 * Builds the enterprise group-card requests. Each method posts to its own GzConfig endpoint with
 * the stored user id plus its own arguments, and hands the raw reply to the caller's callback. No
 * parsing happens here. The methods are protected, so only subclasses and classes in this package
 * can call them.
 */
package com.gardetra.club.guangzhu.ui.my.enterprise;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

public class EnterpriseAccountModel extends BaseModel {
    // 首页列表
    protected void indexList(int page, GzStringCallback callback) {
        // page is sent as given, and num fixes the page size at 15, the same size history uses.
        GzOkgo.instance()
                .tips("[企业团卡]  首页列表")
                .params("userId", GzSpUtil.instance().userId())
                .params("page", page)
                .params("num", 15)
                .post(GzConfig.instance().ENTERPRISE_INDEX_LIST, callback);
    }

    // 使用记录
    protected void history(int page, GzStringCallback callback) {
        GzOkgo.instance()
                .tips("[企业团卡] 使用记录")
                .params("userId", GzSpUtil.instance().userId())
                .params("page", page)
                .params("num", 15)
                .post(GzConfig.instance().ENTERPRISE_USING_HISTORY, callback);
    }

    // 恢复卡种
    protected void restoreSettings(int type, GzStringCallback callback) {
        // type is passed through unchanged, and there is no paging.
        GzOkgo.instance().tips("[企业团卡] 恢复卡种")
                .params("userId", GzSpUtil.instance().userId())
                .params("type", type)
                .post(GzConfig.instance().ENTERPRISE_RESTORE, callback);
    }
}
