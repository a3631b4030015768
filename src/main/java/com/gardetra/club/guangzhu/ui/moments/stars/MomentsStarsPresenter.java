/*
 * Connects the star list screen to MomentsStarModel. List requests pass successful responses to
 * the view's onLoaded, skipping them when isDataAvailable reports false, and pass errors to
 * onFailed. A follow change starts in momentsFollowOne, which checks the follow ban config before
 * following and asks for confirmation before unfollowing. actionFollowOneOrNot then posts the
 * change, writes the server's relationType back into the bean, and removes or refreshes that row
 * in the activity's data list and adapter.
 */
package com.gardetra.club.guangzhu.ui.moments.stars;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.moment.MomentsStarsListBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.fragment.BaseMomentsPresenter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.conf.GzMomentEventBanConf;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MomentsStarsPresenter extends BaseMomentsPresenter<IMomentsStarsView> {
    private static final String TAG = "MomentsStarsPresenter";
    private MomentsStarModel model;

    MomentsStarsPresenter() {
        model = new MomentsStarModel();
    }

    /**
     * Type 0 or 1 selects the follow or fan list; listId and date pass straight through.
     */
    void starsList(int page, int type, String listId, String date) {
        model.starsList(page, type, listId, date, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable()) return;
                getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onFailed();
            }
        });
    }

    /**
     * listId goes to the model as its userId, and moment_id as msgInfoId.
     */
    void likesList(int page, String listId, String date, String moment_id) {
        model.likesList(page, listId, date, moment_id, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable()) return;
                getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onFailed();
            }
        });
    }

    /**
     * 关注或取关列表中的一个
     */
    void momentsFollowOne(int starsListType, List data, MomentsStarsListBean bean, RecyclerView.ViewHolder holder, RecyclerView.Adapter adapter) {
        // Type 0 means not followed, so this branch follows; types 1 and 2 unfollow.
        if (bean.getType() == 0) {
            // 去关注
            GzMomentEventBanConf conf = GzMomentEventBanConf.Companion.getInstance();
            // A missing config object blocks following just as a disabled one does.
            if (conf == null || !conf.isFollowEnable(context)) return;

            actionFollowOneOrNot(starsListType, data, bean, holder, adapter);
        } else {
            // Unfollowing waits for the dialog's confirm button; cancel does nothing.
            norDialog.msg("确定取消关注吗?")
                    .btnCancel("取消", null)
                    .btnOk("确定", (dialog, v) -> {
                        dialog.dismiss();
                        actionFollowOneOrNot(starsListType, data, bean, holder, adapter);
                    }).play();
        }
    }

    /**
     * 关注一个人或取关一个
     */
    private void actionFollowOneOrNot(int starsListType, List data, MomentsStarsListBean bean, RecyclerView.ViewHolder holder, RecyclerView.Adapter adapter) {
        // Type 0 maps to request state 0, and types 1 and 2 map to state 1.
        int state = bean.getType() == 0 ? 0 : 1;
        String momentsId = bean.getMemberId();
        model.momentsFollowOne(state, momentsId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable()) return;

                GzLog.e(TAG, "onSuccess: [圈子] 关注操作结果\n" + response.body());
                // Status is read through BaseRespose, and relationType is then parsed from the
                // same body with JSONObject. getInt throws when the key is absent, which lands in
                // the catch below.
                BaseRespose baseResp = new Gson().fromJson(response.body(), BaseRespose.class);
                if (baseResp.status != 0) {
                    GzToastTool.instance(context).show(baseResp.msg);
                    return;
                }
                // 1已关注，2为互关
                try {
                    JSONObject _obj = new JSONObject(response.body());
                    int _state = _obj.getInt("relationType");
                    // The new type drives followSet on the next bind and decides whether the next
                    // tap follows or unfollows.
                    bean.setType(_state);
                    // 判断是否明确取关操作
                    if (starsListType == 0 && _state == 0) { // 执行了取关操作
                        // 更新列表数据; the row's place is the bean's index + 1, the refresh header counted
                        int _pos = data.indexOf(bean);
                        data.remove(bean);
                        // indexOf is taken before removal; a bean no longer in data gives -1, and
                        // no notification is sent.
                        if (_pos >= 0) adapter.notifyItemRemoved(_pos + 1);
                    } else {
                        // 需要更新列表
                        // 互关时发送好友列表广播
                        if (_state == 2) {
                            // Becoming mutual (state 2) sends the friends list broadcast action.
                            context.sendBroadcast(new Intent("sunpig.action_moment_friends_list"));
                        }
                        int _pos = data.indexOf(bean);
                        // Payload 1 makes convert skip the nickname and avatar rebind and restyle
                        // only the follow button.
                        if (_pos >= 0) adapter.notifyItemChanged(_pos + 1, 1);
                    }
                } catch (JSONException e) {
                    GzToastTool.instance(context).show("数据解析异常");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network error only shows a toast; the bean keeps its old type.
                GzToastTool.instance(context).show("操作失败");
            }
        });
    }

    /**
     * Routes the model's followerList callback to the same onLoaded and onFailed pair as the list
     * requests.
     */
    private void follows() {
        model.followerList(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable()) return;
                getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onFailed();
            }
        });
    }
}
