/*
 * Posts the home screen's network requests through the GzOkgo builder, with each URL taken from
 * GzConfig. Most requests send the stored user id from GzSpUtil, some under the key userId and
 * some under memberId. upgrade sends app type and version instead, and checkMsp1mAvailable sends
 * no parameters. Most methods hand the caller's GzStringCallback straight to post, so the caller
 * does the parsing. openAppEveryDay and contactsInfoPush2RongIM supply their own callbacks, which
 * log the response or parse it. All requests except msgsGroup and msgsMomentList are tagged with
 * getTag() from BaseModel.
 */
package com.gardetra.club.guangzhu.ui.home.main;

import android.content.Context;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.moment.MomentsContactListBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;

class MainModel extends BaseModel {
    /**
     * Log tag used by the two callbacks this class defines itself.
     */
    private static final String TAG = "MainModel";

    /**
     * 首页获取基本信息
     *
     * @param callback 数据回调
     */
    void mainUserBasicInfo(GzStringCallback callback) {
        // The parameter key differs between endpoints, for example userId here and memberId in
        // newerAndCash. Copy the key for each endpoint rather than assuming one name.
        GzOkgo
                .instance()
                .tag(getTag())
                .params("userId", GzSpUtil.instance().userId())
                .tips("首页获取基本信息")
                .post(GzConfig.instance().MAIN_USER_BASIC_INFO, callback);
    }

    /**
     * 每日打开-积分打开app
     *
     * @param presenter presenter
     */
    void openAppEveryDay(final MainPresenter presenter) {
        // The caller gets no result back. Success and failure are only logged by the callback
        // defined below.
        GzOkgo
                .instance()
                .tag(getTag())
                .params("userId", GzSpUtil.instance().userId())
                .tips("每日积分")
                .post(GzConfig.instance().MAIN_DAY_OPEN_APP, new GzStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Calls the parent first so GzStringCallback's own success handling runs
                        // before the availability check and logging.
                        super.onSuccess(response);

                        // Skips logging when isDataAvailable() reports false.
                        if (!isDataAvailable())
                            return;

                        GzLog.e(TAG, "onSuccess: 获取每日积分\n" + response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Unlike onSuccess, this path has no availability check and logs the
                        // response body directly.
                        super.onError(response);

                        GzLog.e(TAG, "onError: 获取每日积分Failed\n" + response.body());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Sends the platform string and the version from SysUtils.versionParse(context) in place of a
     * user id, so this request does not depend on the stored login.
     */
    void upgrade(Context context, GzStringCallback callback) {
        GzOkgo
                .instance()
                .tag(getTag())
                .params("appType", "android")
                .params("version", SysUtils.versionParse(context))
                .tips("版本升级")
                .post(GzConfig.instance().MAIN_VER_UPGRADE, callback);
    }

    /**
     * 请求消息列表
     *
     * @param callback callback
     */
    void msgsGroup(GzStringCallback callback) {
        // No tag is set here, so this request is not grouped under getTag() the way the tagged
        // requests are.
        GzOkgo
                .instance()
                .params("userId", GzSpUtil.instance().userId())
                .tips("消息列表")
                .post(GzConfig.instance().USER_MSG_GROUP, callback);
    }

    /**
     * 新的消息盒子
     *
     * @param callback
     */
    void msgBox(GzStringCallback callback) {
        // Uses the same tips label as msgsGroup, but this request is tagged and posts to
        // USER_MSG_BOX.
        GzOkgo
                .instance()
                .tag(getTag())
                .tips("消息列表")
                .params("userId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().USER_MSG_BOX, callback);
    }

    /*
     * 圈子未读消息数量
     * */
    void msgsMomentList(GzStringCallback callback) {
        // Like msgsGroup, this request carries no tag.
        GzOkgo
                .instance()
                .params("userId", GzSpUtil.instance().userId())
                .tips("[圈子] 未读消息数量查询")
                .post(GzConfig.instance().USER_MSG_MOMENT_NOTIFY, callback);
    }

    /**
     * 获取 IM token
     *
     * @param callback
     */
    public void imToken(GzStringCallback callback) {
        GzOkgo
                .instance()
                .tag(getTag())
                .tips("[圈子] IM token")
                .params("userId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().MOMENTS_IM_TOKEN, callback);
    }

    /*
     * 获取圈子联系人
     * */
    void contactsInfoPush2RongIM() {
        // Handles its own response, so the caller is given nothing back.
        GzOkgo
                .instance()
                .tag(getTag())
                .tips("[圈子] 圈子联系人")
                .params("userId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().MOMENTS_FRIENDS_LIST, new GzStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        if (!isDataAvailable())
                            return;

                        GzLog.e(TAG, "onSuccess: 圈子联系人 获取\n" + response.body());

                        // The anonymous TypeToken subclass keeps the full generic type, including
                        // the MomentsContactListBean element type, which Gson needs. A plain class
                        // literal would lose it to erasure.
                        Type type = new TypeToken<BaseListRespose<MomentsContactListBean>>() {
                        }.getType();

                        // Gson throws JsonSyntaxException on a malformed body, and this callback
                        // does not catch it.
                        BaseListRespose<MomentsContactListBean> respose = new Gson().fromJson(response.body(), type);

                        // Goes on only when status is 0; any other status ends handling here.
                        if (respose.status != 0)
                            return;

                        respose.getList();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        // Unlike the success path, the failure log does not include the response
                        // body.
                        GzLog.e(TAG, "onError: 圈子联系人 获取失败\n");
                    }
                });
    }

    /**
     * 新人红包 / 现金红包
     *
     * @param type     -> 红包类型
     * @param callback -> callback
     */
    void newerAndCash(int type, GzStringCallback callback) {
        // type is sent unchanged as an integer parameter. Nothing here checks its range; the
        // endpoint interprets it.
        GzOkgo
                .instance()
                .tips("新人红包 And 现金红包")
                .tag(getTag())
                .params("type", type)
                .params("memberId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().MAIN_HOME_GIFT_LIST, callback);
    }

    /**
     * 检查是否有新获得勋章
     *
     * @param callback
     */
    void checkNewBadge(GzStringCallback callback) {
        // Sends the stored id under memberId.
        GzOkgo
                .instance()
                .tag(getTag())
                .tips("[首页] 检查是否有新勋章获得")
                .params("memberId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().BADGE_CHECK_HAS_NEW, callback);
    }

    /**
     * 检查是否可以弹出助力红包
     *
     * @param callback
     */
    public void canShowShare(GzStringCallback callback) {
        // Also sends memberId, whereas canShowReplacement below sends the same id under userId.
        GzOkgo
                .instance()
                .tag(getTag())
                .tips("[首页] 检查是否可以弹助力红包")
                .params("memberId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().MAIN_HOME_SHARE_CAN_SHOW, callback);
    }

    /**
     * 检查置换红包
     *
     * @param callback
     */
    public void canShowReplacement(GzStringCallback callback) {
        // Uses the key userId even though its neighbour canShowShare uses memberId.
        GzOkgo
                .instance()
                .tag(getTag())
                .tips("[首页] 检查置换红包")
                .params("userId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().MAIN_HOME_REPLACEMENT, callback);
    }

    /**
     * 首页入口 -> 每日打卡 数据
     *
     * @param callback
     */
    void dailyCheckData(GzStringCallback callback) {
        // Sends the stored id as memberId.
        GzOkgo
                .instance()
                .tips("[活动-每日打卡] 数据")
                .tag(getTag())
                .params("memberId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().EVENT_1908_DAILY_CHECK_DATA, callback);
    }

    /**
     * 首页检查 活力值赠卡活动 是否弹出对话框
     *
     * @param callback
     */
    void checkMsp1mPermissionAndPresent(GzStringCallback callback) {
        // Sends the stored id as userId, unlike dailyCheckData just above.
        GzOkgo
                .instance()
                .tips("[活动] 活力值赠卡-首页检查弹框")
                .tag(getTag())
                .params("userId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().EVENT_2004_MSP1M_CHECK_MEMBER, callback);
    }

    /**
     * 首页检查 活力值发卡是否处于开启状态
     *
     * @param callback
     */
    void checkMsp1mAvailable(GzStringCallback callback) {
        // The only request here without any parameters; it sends just a tag and a tips label.
        GzOkgo
                .instance()
                .tag(getTag())
                .tips("[活动] 活力值赠卡-首页检查活动是否开启")
                .post(GzConfig.instance().EVENT_2004_MSP1M_CHECK_AVAILABLE, callback);
    }
}
