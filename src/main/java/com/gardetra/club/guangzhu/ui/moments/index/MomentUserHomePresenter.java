/*
 * Drives the user home screen: each action calls one MomentUserHomeModel request and turns its
 * response into an IMomentUserHomeView callback, a toast, or both. Success handlers first call the
 * base callback and return early unless isDataAvailable() holds. Write actions parse the body as
 * BaseRespose and treat any non-zero status as failure, showing its msg. A background change
 * reloads the home page on success, and follow or unfollow goes through a feature check or a
 * confirmation dialog before the shared follow request runs.
 */
package com.gardetra.club.guangzhu.ui.moments.index;

import android.content.Intent;

import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.fragment.BaseMomentsPresenter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.conf.GzMomentEventBanConf;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MomentUserHomePresenter extends BaseMomentsPresenter<IMomentUserHomeView> {

    private static final String TAG = "MomentUserHomePresenter";

    private MomentUserHomeModel model = new MomentUserHomeModel();

    // 请求用户主页内容
    void momentUserHome(String userId) {
        // userId is passed on as friendId, so null or the logged-in id loads the viewer's own
        // page.
        model.userHome(userId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);

                // Returns before touching the view when isDataAvailable() is false, so in that
                // case nothing reaches the view.
                if (!isDataAvailable()) return;

                // user home data
                getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                // The error path calls the view directly without the isDataAvailable() check.
                getMvpView().onLoadFailed();
            }
        });
    }

    // 修改备注
    void remarkUser(String userId, String remark) {
        model.remark(userId, remark, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);

                if (!isDataAvailable()) return;

                // Status 0 means success; any other value shows the server's msg and stops here.
                BaseRespose result = new Gson().fromJson(response.body(), BaseRespose.class);

                if (result.status != 0) {
                    GzToastTool.instance(context).show(result.msg);
                    return;
                }

                GzToastTool.instance(context).show("设置备注成功");
                // set remark
                getMvpView().onRemarked();

                // After a successful remark, the friends-list broadcast action is sent so that any
                // registered receiver learns of the change.
                context.sendBroadcast(new Intent("sunpig.action_moment_friends_list"));
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                // A failed remark request is reported through the same onLoadFailed callback as a
                // failed page load.
                getMvpView().onLoadFailed();
            }
        });
    }

    // 运动记录
    void sportRecord(String userId) {
        model.sportRecord(userId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);

                if (!isDataAvailable()) return;

                // Sport records arrive through onLoaded, the same callback as the home page, so
                // the view receives both kinds of body there.
                getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                getMvpView().onLoadFailed();
            }
        });
    }

    // 设置背景图
    void backgroudSet(String filePath) {
        model.backgoundChange(filePath, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);

                if (!isDataAvailable()) return;

                BaseRespose result = new Gson().fromJson(response.body(), BaseRespose.class);

                // On status 0 the whole home page is requested again for the logged-in user, so
                // the new background reaches the view through onLoaded.
                if (result.status != 0) {
                    GzToastTool.instance(context).show(result.msg);
                    return;
                }

                // 重新请求
                momentUserHome(GzSpUtil.instance().userId());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                getMvpView().onLoadFailed();
            }
        });
    }

    // 关注或解关
    void momentFollow(final int actionType, final String userId) {
        // actionType 0 follows at once; any other value is treated as unfollow and waits for the
        // user to confirm in a dialog.
        if (actionType == 0) {
            actionFollowOneOrNot(actionType, userId);
        } else {
            norDialog
                    .msg("确定取消关注吗?")
                    .btnCancel("取消", null)
                    .btnOk("确定", (dialog, tag) -> {
                        // The dialog is dismissed before the request starts; the cancel button has
                        // no handler, so cancelling sends nothing.
                        dialog.dismiss();

                        actionFollowOneOrNot(actionType, userId);
                    })
                    .play();
        }
    }

    // 关注或解关
    void momentFollow(final int actionType, final String userId, String title) {
        // Works like the two-argument version, but a follow also needs GzMomentEventBanConf to
        // exist and report following as enabled; otherwise nothing is sent and the view gets no
        // callback. The title is shown in the unfollow prompt.
        if (actionType == 0) {
            GzMomentEventBanConf instance = GzMomentEventBanConf.Companion.getInstance();
            if (instance != null
                    && instance.isFollowEnable(context)) {
                actionFollowOneOrNot(actionType, userId);
            }
        } else {
            norDialog
                    .msg("确定取消关注 " + title + " 吗?")
                    .btnCancel("取消", null)
                    .btnOk("确定", (dialog, tag) -> {
                        dialog.dismiss();

                        actionFollowOneOrNot(actionType, userId);
                    })
                    .play();
        }
    }

    private void actionFollowOneOrNot(final int actionType, final String userId) {
        // Collapses actionType into the request value: 0 stays 0 and any other value becomes 1, so
        // 2, for example, is sent as 1.
        model.momentsFollowOne(actionType == 0 ? 0 : 1, userId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);

                if (!isDataAvailable()) return;

                GzLog.e(TAG, "onSuccess: [圈子] 关注操作结果\n" + response.body());
                BaseRespose result = new Gson().fromJson(response.body(), BaseRespose.class);

                if (result.status != 0) {
                    GzToastTool.instance(context).show(result.msg);
                    return;
                }

                try {
                    // The body is parsed a second time, as a JSONObject, to read relationType.
                    JSONObject obj = new JSONObject(response.body());
                    // 1、2 表示关注成功，2 时需刷新好友列表
                    int relationType = obj.getInt("relationType");

                    // relationType 1 or 2 shows the follow-success toast, and 2 also sends the
                    // friends-list broadcast; any other value shows no toast but still reaches the
                    // view.
                    if (relationType == 1 || relationType == 2) {
                        GzToastTool.instance(context).show("关注成功");
                        if (relationType == 2)
                            context.sendBroadcast(new Intent("sunpig.action_moment_friends_list"));
                    }

                    getMvpView().onFollowedOrNot(relationType);
                } catch (JSONException e) {
                    // A missing or non-integer relationType runs onError, which shows "操作失败", and
                    // then the parse-error toast, so two toasts appear.
                    onError(response);

                    GzToastTool.instance(context).show("数据解析异常");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                // Follow failures only show a toast; unlike the other requests, this one does not
                // call onLoadFailed.
                GzToastTool.instance(context).show("操作失败");
            }
        });
    }

    // 预览勋章
    void preBadge(String memberId) {
        model.preBadge(memberId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);

                if (!isDataAvailable()) return;

                // The badge list body is passed to the view unparsed.
                getMvpView().onPreBadgeList(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                getMvpView().onLoadFailed();
            }
        });
    }
}
