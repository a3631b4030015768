/*
 * Posts moment actions through GzOkgo: like, favorite, follow, delete, behavior logging and
 * block-list changes, each to its own GzConfig endpoint. Most of the methods take the user id, and
 * sometimes the store id, from GzSpUtil when the call is made. momentsDel is the exception and
 * uses the userId the caller passes. Each caller supplies its own GzStringCallback, except for
 * behavior logging, which reports through a callback of its own that only writes to the log.
 */
package com.gardetra.club.guangzhu.fragment.moments;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.EMomentsViews;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.lzy.okgo.model.Response;

public class BaseMomentsModel extends BaseModel {
    private static final String TAG = "BaseMomentsModel";

    /**
     * operate picks the log label, where 0 means like and any other value means cancel. The raw
     * operate is sent as type, so the server gets the same number.
     */
    public void momentsLike(int operate, String data, GzStringCallback callback) {
        GzOkgo.instance().tag(getTag())
                .tips("[圈子] " + (operate == 0 ? "点赞" : "取消点赞"))
                .params("type", operate)
                .params("msgInfoId", data)
                .params("storeId", GzSpUtil.instance().storeId())
                .params("userId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().MOMENTS_LIKE_ORNOT, callback);
    }

    /**
     * This follows the same operate convention as momentsLike, but sends no storeId.
     */
    public void momentsFavorite(int operate, String data, GzStringCallback callback) {
        GzOkgo.instance().tag(getTag())
                .tips("[圈子] " + (operate == 0 ? "收藏" : "取消收藏"))
                .params("type", operate)
                .params("msgInfoId", data)
                .params("userId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().MOMENTS_FAVORATE_ORNOT, callback);
    }

    /**
     * For a follow, data is the id of the member to follow and is sent as followId, not as a
     * message id.
     */
    public void momentsFollowOne(int operate, String data, GzStringCallback callback) {
        GzOkgo.instance().tag(getTag())
                .tips("[圈子] " + (operate == 0 ? "关注" : "取消关注"))
                .params("type", operate)
                .params("followId", data)
                .params("storeId", GzSpUtil.instance().storeId())
                .params("userId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().MOMENTS_FOLLOW_ORNOR, callback);
    }

    /**
     * 删除动态
     *
     * @param userId  用户id
     * @param msginfo 用户的动态
     * @param callBack
     */
    public void momentsDel(String userId, String msginfo, GzStringCallback callBack) {
        // userId comes from the caller rather than GzSpUtil, so the caller decides whose moment is
        // named.
        GzOkgo.instance().tag(getTag())
                .tips("[圈子] 删除动态")
                .params("userId", userId)
                .params("msgInfoId", msginfo)
                .post(GzConfig.instance().MOMENTS_MINE_DELETE, callBack);
    }

    /**
     * 用户行为记录
     *
     * @param momInfoId
     * @param tp
     */
    public void momentUserBehavior(String momInfoId, EMomentsViews tp) {
        // The type code is read once, so the request and both log lines report the same value.
        final int id = tp.getType();
        GzOkgo.instance().tag(getTag())
                .tips("[圈子] 记录行为 " + id)
                .params("userId", GzSpUtil.instance().userId())
                .params("type", id)
                .params("msginfoId", momInfoId)
                .post(GzConfig.instance().MOMENT_VIEWS, new GzStringCallback() {
                    @Override
                    public void onSuccess(Response<String> resp) {
                        // super runs first so that GzStringCallback's own handling still happens
                        // before the log line.
                        super.onSuccess(resp);
                        GzLog.e(TAG, "onSuccess: 光猪 圈子 用户行为记录" + "\n" + id + "   resp.body=" + resp.body());
                    }

                    @Override
                    public void onError(Response<String> resp) {
                        super.onError(resp);
                        GzLog.e(TAG, "onError: 光猪 圈子 用户行为记录 Failed\n" + resp.body());
                    }
                });
    }

    /**
     * 加入到黑名单中
     *
     * @param whoId       谁
     * @param blockStatus 拉黑状态
     * @param callback
     */
    public void momentAddBlock(String whoId, String blockStatus, GzStringCallback callback) {
        // blockStatus is passed through as bl_status unchanged, and the current user comes from
        // storage.
        GzOkgo.instance()
                .tips("[圈子] 添加黑名单")
                .params("bl_memberId", whoId)
                .params("userId", GzSpUtil.instance().userId())
                .params("bl_status", blockStatus)
                .post(GzConfig.instance().MOMENTS_BLOCK_ADD, callback);
    }

    public void momentRemoveBlock(String blockId, GzStringCallback callback) {
        // This takes only the block entry's id, without any user id, so the caller must already
        // hold bl_Id from an earlier response.
        GzOkgo.instance()
                .tips("[圈子] 移除黑名单")
                .params("bl_Id", blockId)
                .post(GzConfig.instance().MOMENTS_BLOCK_REMOVE, callback);
    }
}
