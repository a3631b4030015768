/*
 * Builds and posts the home-page requests through GzOkgo, each to its own GzConfig endpoint, and
 * hands the caller's StringCallback straight to post. The user id, store id and stored location
 * are read from GzSpUtil at call time, so each request reflects the current stored values. The
 * model keeps no state between calls.
 */
package com.gardetra.club.guangzhu.fragment.home;

import android.text.TextUtils;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.lzy.okgo.callback.StringCallback;

public class FmHome_NearModel extends BaseModel {
    public void homeList(String city, String locx, String locy, StringCallback callback) {
        // TextUtils.isEmpty is true for both null and "", so a missing coordinate is sent as "0".
        // For example, locx null and locy "113.2" post locatex "0" and locatey "113.2".
        locx = TextUtils.isEmpty(locx) ? "0" : locx;
        locy = TextUtils.isEmpty(locy) ? "0" : locy;

        final GzOkgo okgo = GzOkgo.instance()
                .tips("[首页] 附近推荐列表")
                .params("city", city)
                .params("locatex", locx)
                .params("locatey", locy);

        // The status and userid parameters are added only when a value is stored, so the request
        // omits them rather than sending empty strings.
        String homeState = GzSpUtil.instance().userHomeState();
        if (!TextUtils.isEmpty(homeState))
            okgo.params("status", homeState);

        String userid = GzSpUtil.instance().userId();
        if (!TextUtils.isEmpty(userid))
            okgo.params("userid", userid);

        okgo.post(GzConfig.instance().HOME_DATA_LIST_1, callback);
    }

    public void homeClubMoreList(String cityName, int page, StringCallback callback) {
        // Unlike homeList, the coordinates come from stored values without the empty-to-"0"
        // substitution, and num is fixed at "15". page is sent as text, so page 2 becomes "2".
        GzOkgo.instance()
                .params("city", cityName)
                .params("locatex", GzSpUtil.instance().userLocX())
                .params("locatey", GzSpUtil.instance().userLocY())
                .params("page", String.valueOf(page))
                .params("num", "15")
                .tips("[首页] 更多门店")
                .post(GzConfig.instance().HOME_CLUB_MORE_LIST, callback);
    }

    public void cancelTuankeCourse(String expendingId, StringCallback callback) {
        // Only the expendingId comes from the caller; the user and store ids are always the stored
        // ones.
        GzOkgo.instance().params("expendingId", expendingId)
                .params("userId", GzSpUtil.instance().userId())
                .params("storeId", GzSpUtil.instance().storeId())
                .tips("[首页] 团课取消预约")
                .post(GzConfig.instance().SELF_CANCEL_TK_COURSE, callback);
    }

    public void tkLineUp(int lineUpType, String storeId, String styleId, StringCallback callback) {
        // lineUpType is sent as its decimal string, and storeId comes from the caller rather than
        // from storage.
        GzOkgo.instance().params("userId", GzSpUtil.instance().userId())
                .params("lineuptype", String.valueOf(lineUpType))
                .params("storeId", storeId)
                .params("styleId", styleId)
                .tips("[首页] 团课排队")
                .post(GzConfig.instance().TK_LINE_UP, callback);
    }
}
