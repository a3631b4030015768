/*
 * Presenter for the user-moments screen, sitting between the activity and UserMomentsIndexModel.
 * indexData forwards a page request and hands the raw result to the view, but only if the view is
 * still usable. momentsIndexFollow handles following and unfollowing from the page header, asking
 * for confirmation before an unfollow. After a successful follow call, it writes the server's new
 * relation back into the header bean and refreshes that row.
 */
package com.gardetra.club.guangzhu.ui.moments.user_moments;

import android.content.Intent;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.MomentUserIndexTopBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.fragment.BaseMomentsPresenter;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UserMomentsIndexPresenter extends BaseMomentsPresenter<IUserMomentsIndexView> {
    private static final String TAG = "UserMomentsIndexPresent";

    private UserMomentsIndexModel model;
    private GzLoadingDialog loadingDialog;
    private Handler handler;
    // 重试次数
    protected int retryCount = 0;

    /**
     * new Handler() binds to the calling thread's Looper, so this must be built on a thread that
     * has one, such as the main thread.
     */
    UserMomentsIndexPresenter(GzLoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
        this.model = new UserMomentsIndexModel();
        this.handler = new Handler();
    }

    void indexData(int page, String friendId, String date, String msgInfoId) {
        model.userIndexData(page, friendId, date, msgInfoId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // If the view is gone or unavailable, the result is dropped instead of being
                // delivered.
                if (!isDataAvailable()) return;
                getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onLoadFailed();
            }
        });
    }

    /**
     * 关注 / 取消关注, 取消关注前弹出确认提示
     */
    public void momentsIndexFollow(MomentUserIndexTopBean topBean, RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder) {
        // Relationship 0 follows at once; 1 (following) or 2 (friend) needs confirmation, because
        // the action is then an unfollow.
        if (topBean.getRelationship() == 0) {// 0未关注 1关注 2好友
            actionFollow(topBean, adapter, holder);
        } else {
            norDialog
                    .msg("确定取消关注吗?")
                    .btnCancel("取消", null)
                    .btnOk("确定", ((dialog, v) -> {
                        dialog.dismiss();
                        actionFollow(topBean, adapter, holder);
                    }))
                    .play();
        }
    }

    private void actionFollow(MomentUserIndexTopBean topBean, RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder) {
        // The action code is 0 when not yet following and 1 otherwise, derived from the same
        // relationship value checked above.
        model.momentsFollowOne(topBean.getRelationship() == 0 ? 0 : 1, topBean.getMemberId(), new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable()) return;

                GzLog.e(TAG, "onSuccess: [圈子] 关注操作结果\n" + response.body());

                BaseRespose bean = new Gson().fromJson(response.body(), BaseRespose.class);
                if (bean.status == 0) {
                    try {
                        // relationType is read from the raw JSON because BaseRespose is only used
                        // for status and msg. A value of 2 also sends a broadcast.
                        int relationType = new JSONObject(response.body()).getInt("relationType");
                        if (relationType == 2)
                            context.sendBroadcast(new Intent("sunpig.action_moment_friends_list"));
                        topBean.setRelationship(relationType);
                        // The holder's current adapter position is read when the response arrives,
                        // and payload 1 asks for a partial rebind.
                        adapter.notifyItemChanged(holder.getAdapterPosition(), 1);
                    } catch (JSONException e) {
                        // If relationType is missing or not a number, the relationship stays as it
                        // was and only a toast is shown.
                        GzToastTool.instance(context).show("数据解析异常");
                    }
                } else {
                    GzToastTool.instance(context).show(bean.msg);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzToastTool.instance(context).show("操作失败");
            }
        });
    }
}
