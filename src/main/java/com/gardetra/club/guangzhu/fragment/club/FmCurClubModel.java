/*
 * Builds the three club-page POST requests (main data, basic user info, vigor value), each
 * carrying the stored userId and the model's tag. Replies go to the caller's callback. Main data
 * also carries the fixed tag "sunpig_club_main", so cancelClubData can abort it through OkGo.
 */
package com.gardetra.club.guangzhu.fragment.club;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

public class FmCurClubModel extends BaseModel {
    /**
     * description: 加载门店首页数据
     *
     * @param callback callback
     */
    public void modelClubData(StringCallback callback) {
        // Sets two tags: getTag() and then the literal "sunpig_club_main". cancelClubData relies
        // on the literal one.
        GzOkgo.instance()
                .tag(getTag())
                .params("userId", GzSpUtil.instance().userId())
                .tag("sunpig_club_main")
                .tips("[健身房] 主数据")
                .post(GzConfig.instance().CLUB_MAIN_DATA, callback);
    }

    public void cancelClubData() {
        // Cancels only requests tagged "sunpig_club_main". userInfo and vigorInfo are not given
        // that tag.
        OkGo.getInstance().cancelTag("sunpig_club_main");
    }

    public void userInfo(GzStringCallback callback) {
        GzOkgo.instance()
                .tag(getTag())
                .params("userId", GzSpUtil.instance().userId())
                .tips("首页获取基本信息")
                .post(GzConfig.instance().MAIN_USER_BASIC_INFO, callback);
    }

    // 获取活力值
    public void vigorInfo(GzStringCallback callback) {
        // Uses the model tag like userInfo and posts to the vigor endpoint; the caller parses the
        // reply.
        GzOkgo.instance()
                .tag(getTag())
                .params("userId", GzSpUtil.instance().userId())
                .tips("[健身房] 健身活力值")
                .post(GzConfig.instance().CLUB_VIGOR_INFO, callback);
    }
}
