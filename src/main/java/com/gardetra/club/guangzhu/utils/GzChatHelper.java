/*
 * Opens chat screens for the moments IM feature. Each entry point first reads the IM token from
 * shared preferences. When the token is empty, it posts the user id to the token endpoint, stores
 * the returned "token" field and continues with it. Private chat then checks the token and whether
 * the app runs in its main process; on failure it shows a toast and closes the optional loading
 * dialog. A main-looper handler turns a network error on the private-chat token request into the
 * same kind of toast.
 */
package com.gardetra.club.guangzhu.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GzChatHelper {
    private static final String TAG = "GzChatHelper";
    private Context context;
    /**
     * Bound to the main looper, so the toast and the dialog cancel run on the UI thread whichever
     * thread sends -4000; it does nothing while context is null.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == -4000 && context != null) {
                GzToastTool.instance(context).show("打开私聊失败");
                if (loadingDialog != null) loadingDialog.cancel();
            }
        }
    };
    /**
     * Overwritten by each instance call, so it points at the most recently created helper.
     */
    public static GzChatHelper helper;
    private GzLoadingDialog loadingDialog;
    private int retryCount = 0;

    GzChatHelper(Context context, GzLoadingDialog loadingDialog) {
        this.context = context;
        this.loadingDialog = loadingDialog;
    }

    public static GzChatHelper instance(Context context) {
        // Leaves the loading dialog null, so the failure paths only show toasts.
        return helper = new GzChatHelper(context);
    }

    public static GzChatHelper instance(Context context, GzLoadingDialog loadingDialog) {
        return helper = new GzChatHelper(context, loadingDialog);
    }

    public void openChatList() {
        // An empty token triggers a network fetch; otherwise the cached token is used straight
        // away.
        String imToken = GzSpUtil.instance().momentsImToken();
        if (TextUtils.isEmpty(imToken)) //先获取im token
            GzOkgo.instance().tips("[圈子] IM token")
                    .params("userId", GzSpUtil.instance().userId())
                    .post(GzConfig.instance().MOMENTS_IM_TOKEN, new GzStringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            super.onSuccess(response);

                            // Checks status through BaseRespose first; only status 0 leads to
                            // parsing the raw body again for the token string.
                            BaseRespose respose = new Gson().fromJson(response.body(), BaseRespose.class);
                            if (respose.status == 0) { //获取token成功
                                try {
                                    JSONObject tokenJObj = new JSONObject(response.body());
                                    String imToken = tokenJObj.getString("token");
                                    // Storing the token lets the next call skip the network
                                    // request.
                                    GzSpUtil.instance().putString("sunpig_sp_im_token", imToken);
                                    GzLog.e(TAG, "onError: 获取Token成功\n");
                                    chatList(imToken);
                                } catch (JSONException e) {
                                    GzLog.e(TAG, "onSuccess: 解析token json异常\n" + e.getMessage());
                                }
                            } else GzLog.e(TAG, "onSuccess: 获取token失败\n" + respose.msg);
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // A failure on this path only logs and shows nothing to the user.
                            GzLog.e(TAG, "onError: 获取token失败\n");
                        }
                    });
        else chatList(imToken);
    }

    public void openPrivateChat(final String targetAvatar, final String targetId, final String targetName) {
        GzLog.e(TAG, "openPrivateChat: 准备启动私聊\navatar=" + targetAvatar + "  id=" + targetId + "  name=" + targetName);
        String imToken = GzSpUtil.instance().momentsImToken();
        if (TextUtils.isEmpty(imToken)) //先获取im token
            GzOkgo.instance().tips("[圈子] IM token")//首先获取、更新token
                    .params("userId", GzSpUtil.instance().userId())
                    .post(GzConfig.instance().MOMENTS_IM_TOKEN, new GzStringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            super.onSuccess(response);
                            BaseRespose respose = new Gson().fromJson(response.body(), BaseRespose.class);
                            if (respose.status == 0) { //获取token成功
                                try {
                                    JSONObject responseJObj = new JSONObject(response.body());
                                    String imToken = responseJObj.getString("token");
                                    GzSpUtil.instance().putString("sunpig_sp_im_token", imToken);
                                    GzLog.e(TAG, "onError: 获取Token成功\n");
                                    // Continues only after the new token has been saved, so the
                                    // chat uses the same token that later calls will read.
                                    findUserById(imToken, targetId, targetAvatar, targetName);
                                } catch (JSONException e) {
                                    GzLog.e(TAG, "onSuccess: 解析token json异常\n" + e.getMessage());
                                }
                            } else GzLog.e(TAG, "onSuccess: 获取token失败\n" + respose.msg);
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            GzLog.e(TAG, "onError: 获取token失败\n");
                            // Posts to the main-looper handler, which shows the failure toast and
                            // cancels the dialog.
                            handler.sendEmptyMessage(-4000);
                        }
                    });
        else findUserById(imToken, targetId, targetAvatar, targetName);
    }

    private void chatList(String token) {
        // Compares the app's package name with the current process name to tell whether this is
        // the main process.
        String pk = context.getApplicationContext().getPackageName();
        boolean isMainProcess = pk.equals(GzConfig.curProcessName(context));

    }

    void privateChat(String token, String targetAvatar, String targetId, String targetName) {
        // An empty token ends the call here with a toast, and any loading dialog is closed.
        if (TextUtils.isEmpty(token)) {
            GzToastTool.instance(context).show("用户信息异常");
            if (loadingDialog != null) loadingDialog.cancel();
            return;
        }
        String context2Pk = context.getApplicationContext().getPackageName();
        boolean isMainProcess = context2Pk.equals(GzConfig.curProcessName(context));
        GzLog.e(TAG, "privateChat: 私聊前判断当前app是否在进程中\npackageName=" + context2Pk + "  b=" + isMainProcess);
        // Outside the main process, the dialog is closed and the user is asked to retry later.
        if (!isMainProcess) {
            if (loadingDialog != null) loadingDialog.cancel();
            GzToastTool.instance(context).show("当前进程错误, 请稍后重试~");
        }
    }

    public void cacheUserBasicInfo(String targetId, GzStringCallback cb) {
        // Sends both the current user id and the friend id; the result reaches the caller only
        // through cb.
        GzOkgo.instance().params("userId", GzSpUtil.instance().userId())
                .params("friendId", targetId)
                .tips("[圈子] 打开私聊界面前获取用户信息")
                .post(GzConfig.instance().MAIN_USER_INFO_ON_CHAT, cb);
    }

    void findUserById(String imToken, final String targetId, final String targetAvatar, final String targetName) {
        // Passes the token through unchanged and reorders the arguments to fit privateChat.
        privateChat(imToken, targetAvatar, targetId, targetName);
    }

    GzChatHelper(Context context) {
        // Delegates with a null dialog, so only toasts report failures.
        this(context, null);
    }
}
