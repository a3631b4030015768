/*
 * Network calls for the private-chat screen, both posted through the shared GzOkgo request
 * builder. The relation check takes its callback from the caller, which decides what to do with
 * the response. The user lookup handles its own response: it parses the user info, resolves a
 * display name and only logs it.
 */
package com.gardetra.club.guangzhu.ui.moments.im;

import android.text.TextUtils;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.bean.MainUserInfoBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.fragment.moments.BaseMomentsModel;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

public class GzConversationModel extends BaseMomentsModel {
    private static final String TAG = "GzConversationModel";

    // 两人的关系
    public void checkRelation(String fid, GzStringCallback callback) {
        // Sends the current user as userId and the partner as followId, along with the stored
        // store id.
        GzOkgo.instance()
                .tips("[圈子] 查看两人关系")
                .params("userId", GzSpUtil.instance().userId())
                .params("followId", fid)
                .params("storeId", GzSpUtil.instance().storeId())
                .post(GzConfig.instance().MOMENTS_USER_RELATION, callback);
    }

    /**
     * The roles are reversed from checkRelation: the partner goes in userId and the current user
     * in friendId.
     */
    void findUserById(String targetId) {
        GzOkgo.instance()
                .params("userId", targetId)
                .params("friendId", GzSpUtil.instance().userId())
                .tips("[圈子] 私聊获取用户信息")
                .post(GzConfig.instance().MAIN_USER_INFO_ON_CHAT, new GzStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (!isDataAvailable())
                            return;
                        final Gson gson = new Gson();
                        final MainUserInfoBean infoBean = gson.fromJson(response.body(), MainUserInfoBean.class);
                        // A null result, for example from an empty body, skips the logging.
                        if (infoBean != null) {
                            String headUrl = "";
                            if (!TextUtils.isEmpty(infoBean.getHeadUrl()))
                                headUrl = infoBean.getHeadUrl();
                            // Null nickname or remark is replaced with "" before
                            // parseRemarkOrNickname picks the name to show.
                            String userName = GzCharTool.parseRemarkOrNickname(infoBean.getNickName() == null ? "" : infoBean.getNickName(), infoBean.getRemarkName() == null ? "" : infoBean.getRemarkName());
                            // Logged at error level, and this is the only use of the fetched data.
                            GzLog.e(TAG, "请求私聊用户信息 id: " + targetId + "  name: " + userName);
                        }
                    }
                });
    }
}
