/*
 * Builds the two reservation requests through the GzOkgo builder and posts them, adding the stored
 * user id to each. Results go straight to the caller's StringCallback.
 */
package com.gardetra.club.guangzhu.fragment.club.reserve;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.lzy.okgo.callback.StringCallback;

public class FmClubReserveModel extends BaseModel {
    public FmClubReserveModel() {
    }

    /**
     * Type 1 labels the request tip as 私教 (private coaching) and any other value as 团课 (group
     * class). buyId and coachId are added only when non-null; for example, FmClubReserveTk passes
     * type 3 with both null, so only type, userId and date are sent.
     */
    public void reserveListData(int type, String date, String id, String coachId, StringCallback callback) {
        GzOkgo gzOkgo = GzOkgo.instance()
                .tips("[预约] -> " + (type == 1 ? "私教" : "团课") + " 列表")
                .params("type", String.valueOf(type))
                .params("userId", GzSpUtil.instance().userId())
                .params("date", date);
        if (id != null)
            gzOkgo.params("buyId", id);
        if (coachId != null)
            gzOkgo.params("coachId", coachId);
        gzOkgo.post(GzConfig.instance().CLUB_RESERVE_LIST, callback);
    }

    /**
     * 预约私教
     *
     * @param coachBuyId      教练课次 buyId
     * @param appointmentTime 预约的时间
     * @param callback        StringCallback
     */
    public void reserveCoach(String coachBuyId, String appointmentTime, StringCallback callback) {
        // Unlike the list request, no type parameter is sent, and both ids go out even if null.
        GzOkgo.instance()
                .params("userId", GzSpUtil.instance().userId())
                .params("buyId", coachBuyId)
                .params("appointmentTime", appointmentTime)
                .tips("[预约] 私教")
                .post(GzConfig.instance().CLUB_RESERVE_COACH, callback);
    }
}
