/*
 * Builds and sends the POST requests behind the moments screens. Each method starts a fresh GzOkgo
 * request and tags it with getTag(). It attaches a log tip and the current user id from GzSpUtil,
 * adds its own parameters and posts to a configured endpoint. The raw string response goes to the
 * caller's GzStringCallback. momentsMainList and index both post to MOMENTS_MOUDLE_INDEX with
 * different parameter sets, the activities list uses its own endpoint, and no state is kept
 * between calls.
 */
package com.gardetra.club.guangzhu.fragment.moments.main;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.fragment.moments.BaseMomentsModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

public class FmMomentsModel extends BaseMomentsModel {

    /**
     * 圈子的列表数据
     *
     * @param page      当前页码
     * @param type      1所有 2关注
     * @param newTime   动态更新时间
     * @param msgInfoId 上一页最后一条动态id
     * @param callback  接口数据回调
     */
    void momentsMainList(int page, int type, String newTime, String msgInfoId, GzStringCallback callback) {
        // The tip only labels the log: type 1 reads as the all-moments list and any other value as
        // the followed-people list. The page size is sent here as the string "15", while index()
        // sends the int 15.
        GzOkgo okgo = GzOkgo.instance()
                .tag(getTag())
                .tips("[圈子] " + (type == 1 ? "圈子" : "关注人") + "列表")
                .params("userId", GzSpUtil.instance().userId())
                .params("type", type)
                .params("date", newTime)
                .params("page", page)
                .params("msgInfoId", msgInfoId)
                .params("num", "15");
        // Any type other than 2 gets an empty circleId parameter; for type 2 the key is not sent
        // at all.
        if (type != 2) {
            okgo.params("circleId", "");
        }
        okgo.post(GzConfig.instance().MOMENTS_MOUDLE_INDEX, callback);
    }

    /**
     * Loads one page of a home-feed tab. The switch only picks the label for the log tip, so a
     * type outside 1 to 5 still sends the request, with an empty label.
     */
    void index(int page, int type, String newTime, GzStringCallback callback) {
        String msg;
        switch (type) {
            case 1:
                msg = "全国";
                break;
            case 2:
                msg = "关注";
                break;
            case 3:
                msg = "精选";
                break;
            case 4:
                msg = "同城";
                break;
            case 5:
                msg = "本店";
                break;
            default:
                msg = "";
                break;
        }

        GzOkgo okgo = GzOkgo.instance()
                .tag(getTag())
                .tips("[圈子] 首页 -> " + msg)
                .params("type", type)
                .params("page", page)
                .params("date", newTime)
                .params("num", 15)
                .params("userId", GzSpUtil.instance().userId());

        // Only the same-city (4) and this-store (5) tabs send the stored storeId; for example type
        // 4 adds it and type 3 does not.
        if (type == 4 || type == 5) {
            okgo.params("storeId", GzSpUtil.instance().storeId());
        }
        okgo.post(GzConfig.instance().MOMENTS_MOUDLE_INDEX, callback);
    }


    /**
     * 活动列表
     *
     * @param page     页码
     * @param callback 接口数据回调
     */
    void momentActivities(int page, GzStringCallback callback) {
        // No date or cursor id is sent, so paging here relies on the page number alone.
        GzOkgo.instance()
                .tag(getTag())
                .tips("[圈子] 活动列表")
                .params("userId", GzSpUtil.instance().userId())
                .params("page", page)
                .params("num", "15")
                .post(GzConfig.instance().MOMENTS_ACTIVITIES, callback);
    }
}
