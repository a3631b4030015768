/*
 * Sends the paged POST requests behind the club-detail screens. Most methods go through infoBase
 * with their own URL from GzConfig and a label passed to tips(). The usage-detail methods build
 * the request themselves so they can add the id of the purchased item. Every request carries the
 * page, a page size and the member id from GzSpUtil, and the response goes to the callback the
 * caller supplies.
 */
package com.gardetra.club.guangzhu.ui.club.detail;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

public class MineInfo4ClubModel extends BaseModel {

    /**
     * Sends the page size 15 as num next to page. memberId is read when the request is built, so
     * it follows whichever user GzSpUtil holds at that moment.
     */
    private void infoBase(int page, String tips, String url, GzStringCallback callback) {
        GzOkgo.instance().tips(tips)
                .params("page", page)
                .params("num", 15)
                .params("memberId", GzSpUtil.instance().userId())
                .post(url, callback);
    }

    //   个人中心 -- 健身房 -- 会籍卡详情
    void info4MemberCard(int page, GzStringCallback callback) {
        // Each of these wrappers differs only in its label and the GzConfig URL it posts to.
        infoBase(page, "[健身房] 会籍卡详情", GzConfig.instance().CLUB_DETAIL_MEMBERCARD, callback);
    }

    // 个人中心 -- 健身房 -- 会籍卡历史详情
    void info4MemberCardHistory(int page, GzStringCallback callback) {
        infoBase(page, "[健身房] 会籍卡历史详情", GzConfig.instance().CLUB_DETAIL_MEMBERCARD_HISTORY, callback);
    }

    // 个人中心 -- 健身房 -- 私教详情
    void info4Coach(int page, GzStringCallback callback) {
        infoBase(page, "[健身房] 私教详情", GzConfig.instance().CLUB_DETAIL_COACH, callback);
    }

    // 个人中心 -- 健身房 -- 私教历史详情
    void info4CoachHistory(int page, GzStringCallback callback) {
        infoBase(page, "[健身房] 私教历史详情", GzConfig.instance().CLUB_DETAIL_COACH_HISTORY, callback);
    }

    // 个人中心 -- 健身房 -- 私教历史详情 -- 使用详情
    void info4CoachUsing(int page, String coachBuyId, GzStringCallback callback) {
        // Same parameters as infoBase, plus coachBuyId to choose the purchase whose lessons are
        // listed.
        GzOkgo.instance().tips("[健身房] 私教使用详情")
                .params("page", page)
                .params("num", 15)
                .params("memberId", GzSpUtil.instance().userId())
                .params("coachBuyId", coachBuyId)
                .post(GzConfig.instance().CLUB_DETAIL_COACH_LESSON, callback);
    }

    // 个人中心 -- 健身房 -- 出租柜详情
    void info4Locker(int page, GzStringCallback callback) {
        infoBase(page, "[健身房] 出租柜详情", GzConfig.instance().CLUB_DETAIL_LOCKER, callback);
    }

    // 个人中心 -- 健身房 -- 出租柜历史详情
    void info4LockerHistory(int page, GzStringCallback callback) {
        infoBase(page, "[健身房] 出租柜历史详情", GzConfig.instance().CLUB_DETAIL_LOCKER_HISTORY, callback);
    }

    // 个人中心 -- 健身房 -- 淋浴详情
    void info4Shower(int page, GzStringCallback callback) {
        infoBase(page, "[健身房] 淋浴详情", GzConfig.instance().CLUB_DETAIL_SHOWER, callback);
    }

    // 个人中心 -- 健身房 -- 淋浴历史详情
    void info4ShowerHistory(int page, GzStringCallback callback) {
        infoBase(page, "[健身房] 淋浴历史详情", GzConfig.instance().CLUB_DETAIL_SHOWER_HISTORY, callback);
    }

    // 个人中心 -- 健身房 -- 淋浴历史详情 -- 使用详情
    void info4ShowerUsing(int page, String productBuyId, GzStringCallback callback) {
        // Unlike the other requests, this one sends 20 as num.
        GzOkgo.instance().tips("[健身房] 淋浴使用详情")
                .params("page", page)
                .params("num", 20)
                .params("memberId", GzSpUtil.instance().userId())
                .params("productBuyId", productBuyId)
                .post(GzConfig.instance().CLUB_DETAIL_SHOWER_USING, callback);
    }

    // 个人中心 -- 健身房 -- 假期详情
    void info4Leave(int page, GzStringCallback callback) {
        infoBase(page, "[健身房] 假期详情", GzConfig.instance().CLUB_DETAIL_LEAVE, callback);
    }

    // 个人中心 -- 健身房 -- 假期历史详情
    void info4LeaveHistory(int page, GzStringCallback callback) {
        infoBase(page, "[健身房] 假期历史详情", GzConfig.instance().CLUB_DETAIL_LEAVE_HISTORY, callback);
    }

    // 个人中心 -- 健身房 -- 假期历史详情 -- 使用详情
    void info4LeaveUsing(int page, String memberShipBuyId, GzStringCallback callback) {
        // Same parameters as infoBase, plus memberShipBuyId to choose the purchase.
        GzOkgo.instance().tips("[健身房] 假期使用详情")
                .params("page", page)
                .params("num", 15)
                .params("memberId", GzSpUtil.instance().userId())
                .params("memberShipBuyId", memberShipBuyId)
                .post(GzConfig.instance().CLUB_DETAIL_LEAVE_USING, callback);
    }
}
