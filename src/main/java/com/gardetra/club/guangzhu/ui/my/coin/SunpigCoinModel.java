/*
 * Builds the coin feature's network requests with GzOkgo and posts them to endpoints from
 * GzConfig, passing each reply to the caller's callback. Four requests send the current user id
 * from GzSpUtil as member. getShowBg sends the id as memberId instead, and getMemberScoreInfo
 * sends no parameters. Only the score-info and show requests are tagged with getTag.
 */
package com.gardetra.club.guangzhu.ui.my.coin;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

class SunpigCoinModel extends BaseModel {

    /**
     * 圈币-->首页
     */
    void coinIndex(GzStringCallback callback) {
        GzOkgo.instance()
                .tips("[圈币] 首页")
                .params("member", GzSpUtil.instance().userId())
                .post(GzConfig.instance().COIN_INDEX, callback);
    }

    /**
     * 圈币-->积分兑换圈币
     */
    void convertToCoin(GzStringCallback callback) {
        GzOkgo.instance()
                .tips("[圈币] 积分兑换圈币")
                .params("member", GzSpUtil.instance().userId())
                .post(GzConfig.instance().COIN_INTEGRAL_TO_COIN, callback);
    }

    /**
     * 圈币-->任务列表
     */
    void tasksList(GzStringCallback callback) {
        GzOkgo.instance()
                .tips("[圈币] 任务列表")
                .params("member", GzSpUtil.instance().userId())
                .post(GzConfig.instance().COIN_TASKS_LIST, callback);
    }
    /**
     *是否去新商城页面
     * */
    void getMemberScoreInfo(GzStringCallback callback) {
        GzOkgo.instance()
                .tips("[是否去新商城页面")
                .tag(getTag())
                .post(GzConfig.instance().MEB_MEMBER_SCOREINFO, callback);
    }


    /**
     * 圈币-->使用记录
     *
     * @param page 页码
     */
    void history(int page, GzStringCallback callback) {
        // Page size is fixed at 15 records per request; the caller supplies only the page number.
        GzOkgo.instance()
                .tips("[圈币] 使用记录")
                .params("member", GzSpUtil.instance().userId())
                .params("page", page)
                .params("num", 15)
                .post(GzConfig.instance().COIN_USING_HISTORY, callback);
    }
    /**
     * Unlike the member-keyed requests, this one sends the user id under memberId and is tagged
     * with the model's tag.
     */
    void getShowBg(GzStringCallback callback) {
        GzOkgo.instance()
                .tips("积分信息")
                .tag(getTag())
                .params("memberId",GzSpUtil.instance().userId())
                .post(GzConfig.instance().COIN_USING_getShow, callback);
    }
}
