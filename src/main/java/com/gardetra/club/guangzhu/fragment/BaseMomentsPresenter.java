/*
 * Presenter for moment-list items that sends like, favorite, follow, delete, block and behavior
 * requests through BaseMomentsModel and handles their JSON replies. Most success callbacks first
 * return early when isDataAvailable is false, then parse the body into BaseRespose, where status 0
 * is success. Changes reach other pages as broadcasts that carry the changed bean under a
 * data-update or main-refresh action, and the variants that take an adapter also redraw the given
 * row. attach must run first, because it creates the shared confirm dialog and the loading dialog.
 */
package com.gardetra.club.guangzhu.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.fragment.moments.BaseMomentsModel;
import com.gardetra.club.guangzhu.ui.home.main.MainActivity;
import com.gardetra.club.guangzhu.ui.login.signin.LoginActivity;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.EMomentsViews;
import com.gardetra.club.guangzhu.utils.GzBlockUserDialog;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.conf.GzMomentEventBanConf;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc: 动态item（功能）
 */

public class BaseMomentsPresenter<T> extends BasePresenter<T> {
    private static final String TAG = "BaseMomentsPresenter";
    /**
     * One model instance serves every request and is also exposed through getModel4Tag.
     */
    private BaseMomentsModel model = new BaseMomentsModel();

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    /**
     * ---------------------------------------- init util ----------------------------------------
     */
    public GzNorDialog norDialog;
    private GzLoadingDialog loadingDialog;

    @Override
    public void attach(T v) {
        super.attach(v);
        // norDialog and loadingDialog are created only here from context, so the follow, delete,
        // block and login-check methods need attach to have run first.
        norDialog = GzNorDialog.attach(context);
        loadingDialog = GzLoadingDialog.attach(context);
    }
    /* end of init util ----------------------------------------------------------------------- */

    /**
     * ---------------------------------------- action ----------------------------------------
     */

    // 点赞（bean直接更新）
    public void momentsLike(MomentsMainListBean bean) {
        // Sends bean.islike as it stands, without inverting it, and broadcasts the same bean only
        // on status 0; other statuses and network errors give no feedback.
        model.momentsLike(bean.islike, bean.getMsginfoId(), new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable())
                    return;

                // Parsed with Gson into BaseRespose; only status is read here, and status 0 is the
                // only success case.
                BaseRespose baseRespose = new Gson().fromJson(response.body(), BaseRespose.class);
                switch (baseRespose.status) {
                    case 0:
                        // Receivers of this action get the whole bean under the moment_update
                        // extra, which keeps other pages of the same kind in sync.
                        context.sendBroadcast(new Intent("sunpig.action_moment_data_update")
                                .putExtra("moment_update", bean));
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    // 点赞（通过广播同步同类型页面数据更新，深拷贝）
    public void momentsLike(MomentsMainListBean bean, int p, RecyclerView.Adapter adapter) {
        // The like state is captured before the request, so the callback works from the state at
        // tap time; islike 0 sends 1 and any other value sends 0.
        int flag = bean.islike;
        GzLog.e(TAG, "momentsLike: 是否点赞\n" + flag);
        model.momentsLike(flag == 0 ? 1 : 0, bean.getMsginfoId(), new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable())
                    return;

                GzLog.e(TAG, "onSuccess: [圈子] 点赞结果\n" + response.body());
                BaseRespose baseRespose = new Gson().fromJson(response.body(), BaseRespose.class);
                switch (baseRespose.status) {
                    case 0:
                        // The change is applied to a copy, and only the copy is broadcast; bean
                        // itself is left as it was.
                        MomentsMainListBean copyBean = new MomentsMainListBean();
                        copyBean.copyOf(bean);
                        // 点赞成功，更新item，并发送全局通知
                        if (flag == 0) {
                            copyBean.islike = 1;
                            copyBean.setLikesCount(bean.getLikesCount() - 1);
                        } else {
                            copyBean.islike = 0;
                            copyBean.setLikesCount(bean.getLikesCount() + 1);
                        }
                        // Pages listening for the main-refresh action receive the updated copy
                        // under refresh_item_4_moment_main.
                        context.sendBroadcast(new Intent("sunpig.action_moment_main_refresh")
                                .putExtra("refresh_item_4_moment_main", copyBean));
                        break;
                    // Any non-zero status shows the server's msg as a toast.
                    default:
                        GzToastTool.instance(context).show(baseRespose.msg);
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Every network error, whatever its cause, shows the same generic failure toast.
                GzToastTool.instance(context).show("操作失败");
            }
        });
    }

    // 收藏
    public void momentsFavorite(MomentsMainListBean bean) {
        // As in the single-argument like, bean.iscollect is sent unchanged, and only status 0
        // leads to a broadcast.
        model.momentsFavorite(bean.iscollect, bean.getMsginfoId(), new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable())
                    return;

                BaseRespose baseRespose = new Gson().fromJson(response.body(), BaseRespose.class);
                switch (baseRespose.status) {
                    case 0:
                        context.sendBroadcast(new Intent("sunpig.action_moment_data_update")
                                .putExtra("moment_update", bean));
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });

    }

    public void momentsFavorite(MomentsMainListBean bean, int p, RecyclerView.Adapter adapter) {
        int flag = bean.iscollect;
        // Inverts the favorite state for the request: 0 becomes 1, and any other value becomes 0.
        flag = (flag == 0 ? 1 : 0);
        model.momentsFavorite(flag, bean.getMsginfoId(), new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable())
                    return;

                GzLog.e(TAG, "onSuccess: [圈子] 收藏结果\n" + response.body());
                BaseRespose baseRespose = new Gson().fromJson(response.body(), BaseRespose.class);
                switch (baseRespose.status) {
                    case 0:
                        // Unlike the adapter-taking like, this flips iscollect on bean itself
                        // before broadcasting it and redrawing its row.
                        if (bean.iscollect == 0)
                            bean.iscollect = 1;
                        else
                            bean.iscollect = 0;
                        context.sendBroadcast(new Intent("sunpig.action_moment_main_refresh")
                                .putExtra("refresh_item_4_moment_main", bean));
                        // Payload 1 asks the adapter for a partial rebind of row p; p must still
                        // be the bean's position when the reply arrives, or another row is
                        // redrawn.
                        adapter.notifyItemChanged(p, 1);
                        break;
                    default:
                        GzToastTool.instance(context).show(baseRespose.msg);
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzToastTool.instance(context).show("操作失败");
            }
        });
    }

    // 关注（通过广播同步同类型页面数据更新）
    public void follow(MomentsMainListBean bean) {
        // Type 0 goes straight to the request once GzMomentEventBanConf allows following; a null
        // config or a disabled flag means nothing happens. Any other type first asks the user to
        // confirm unfollowing, naming the member by remark or nickname.
        if (bean.getType() == 0) {
            GzMomentEventBanConf conf = GzMomentEventBanConf.Companion.getInstance();
            if (null != conf) {
                if (conf.isFollowEnable(context))
                    actionFollowOrNot(bean);
            }
        } else {
            norDialog.msg("确定取消关注 " + GzCharTool.parseRemarkOrNickname(bean.nickName, bean.remarkName) + " 吗?")
                    .btnCancel("取消", null)
                    .btnOk("确定", (dialog, which) -> {
                        // Closes the confirm dialog and then sends the request, so it runs only
                        // after confirmation; the cancel button has no listener.
                        dialog.dismiss();
                        actionFollowOrNot(bean);
                    })
                    .play();
        }
    }

    private void actionFollowOrNot(MomentsMainListBean bean) {
        // The loading dialog is cancelled first in both callbacks, before the isDataAvailable
        // check, so it closes even when the reply is otherwise dropped.
        loadingDialog.start();
        // Type 0 sends 0 and any other type sends 1, matching the follow and unfollow branches in
        // follow.
        model.momentsFollowOne(bean.getType() == 0 ? 0 : 1, bean.getMemberId(), new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                loadingDialog.cancel();
                if (!isDataAvailable())
                    return;

                BaseRespose baseRespose = new Gson().fromJson(response.body(), BaseRespose.class);
                switch (baseRespose.status) {
                    case 0:
                        try {
                            JSONObject jo = new JSONObject(response.body());
                            // The reply's relationType replaces bean's type, so the next tap takes
                            // the other branch; a JSON error here is ignored and nothing is
                            // broadcast.
                            bean.setType(jo.getInt("relationType"));
                            context.sendBroadcast(new Intent("sunpig.action_moment_data_update")
                                    .putExtra("moment_update", bean));
                        } catch (JSONException e) {
                        }
                        break;
                    default:
                        GzToastTool.instance(context).show(baseRespose.msg);
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                loadingDialog.cancel();
                GzToastTool.instance(context).show("操作异常");
            }
        });
    }

    public void momentsFollowOne(MomentsMainListBean bean, int p, RecyclerView.Adapter adapter) {
        // Same confirm-before-unfollow rule as follow, but without the GzMomentEventBanConf check
        // or the loading dialog.
        if (bean.getType() == 0)
            actionFollowOneOrNot(bean, p, adapter);
        else {
            norDialog.msg("确定取消关注吗?")
                    .btnCancel("取消", null)
                    .btnOk("确定", (dialog, which) -> {
                        dialog.dismiss();
                        actionFollowOneOrNot(bean, p, adapter);
                    })
                    .play();
        }
    }

    /**
     * Package-private worker for both branches of momentsFollowOne; it sends the request without a
     * loading dialog.
     */
    void actionFollowOneOrNot(MomentsMainListBean bean, int p, RecyclerView.Adapter adapter) {
        model.momentsFollowOne(bean.getType() == 0 ? 0 : 1, bean.getMemberId(), new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable())
                    return;

                GzLog.e(TAG, "onSuccess: [圈子] 关注操作结果\n" + response.body());
                BaseRespose baseRespose = new Gson().fromJson(response.body(), BaseRespose.class);
                switch (baseRespose.status) {
                    case 0:
                        try {
                            JSONObject jo = new JSONObject(response.body());
                            int type = jo.getInt("relationType");
                            // relationType 1 or 2 counts as a successful follow, and 2 also
                            // broadcasts a friends-list refresh; any other value only updates the
                            // bean and its row.
                            if (type == 1 || type == 2) {
                                GzToastTool.instance(context).show("关注成功");
                                if (type == 2)
                                    context.sendBroadcast(new Intent("sunpig.action_moment_friends_list"));
                            }
                            bean.setType(type);
                            // bean is updated in place, broadcast for the main list and redrawn at
                            // row p with payload 1.
                            context.sendBroadcast(new Intent("sunpig.action_moment_main_refresh")
                                    .putExtra("refresh_item_4_moment_main", bean));
                            adapter.notifyItemChanged(p, 1);
                        } catch (JSONException e) {
                            // If relationType is missing or not an int, bean and row stay
                            // unchanged and only a toast appears.
                            GzToastTool.instance(context).show("数据解析异常");
                        }
                        break;
                    default:
                        GzToastTool.instance(context).show(baseRespose.msg);
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzToastTool.instance(context).show("操作失败");
            }
        });
    }

    // 删除动态
    public void delMoment(MomentsMainListBean bean, List<MomentsMainListBean> datas, RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder) {
        // Deletion starts only after the user confirms in the shared dialog.
        norDialog.msg("删除该条动态吗?")
                .btnOk("确定", (dialog, which) -> {
                    dialog.dismiss();
                    momentsDel4Mine(bean, datas, adapter, holder);
                })
                .btnCancel("取消", null)
                .play();
    }

    /**
     * datas is a raw List; remove matches by equals, and when bean is not found the adapter is
     * left alone.
     */
    public void momentsDel4Mine(MomentsMainListBean bean, List datas, RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder) {
        // The request carries the user id stored in GzSpUtil together with the moment id.
        model.momentsDel(GzSpUtil.instance().userId(), bean.getMsginfoId(), new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable())
                    return;

                GzLog.e(TAG, "onSuccess: [圈子] 删除动态结果\n" + response.body());
                BaseRespose baseRespose = new Gson().fromJson(response.body(), BaseRespose.class);
                switch (baseRespose.status) {
                    case 0:
                        // delete_flag travels with the broadcast bean, marking it as deleted
                        // rather than changed.
                        bean.delete_flag = true;
                        context.sendBroadcast(new Intent("sunpig.action_moment_main_refresh")
                                .putExtra("refresh_item_4_moment_main", bean));
                        // The whole adapter is refreshed because the holder may have been
                        // recycled by the time the response arrives.
                        if (datas.remove(bean)) adapter.notifyDataSetChanged();
                        break;
                    default:
                        GzToastTool.instance(context).show(baseRespose.msg);
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzToastTool.instance(context).show("操作失败");
            }
        });
    }

    public void delete(MomentsMainListBean bean) {
        // Same confirmation as delMoment, but it ends in delMineMoment, which needs no list or
        // adapter.
        norDialog.msg("删除该条动态吗?")
                .btnOk("确定", (dialog, which) -> {
                    dialog.dismiss();
                    delMineMoment(bean);
                })
                .btnCancel("取消", null)
                .play();
    }

    public void delMineMoment(MomentsMainListBean bean) {
        // Shows the loading dialog for the request and, on success, broadcasts the flagged bean as
        // a data update instead of a main-list refresh.
        loadingDialog.start();
        model.momentsDel(GzSpUtil.instance().userId(), bean.getMsginfoId(), new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                loadingDialog.cancel();
                if (!isDataAvailable())
                    return;

                BaseRespose baseRespose = new Gson().fromJson(response.body(), BaseRespose.class);
                switch (baseRespose.status) {
                    case 0:
                        bean.delete_flag = true;
                        context.sendBroadcast(new Intent("sunpig.action_moment_data_update")
                                .putExtra("moment_update", bean));
                        break;
                    default:
                        GzToastTool.instance(context).show(baseRespose.msg);
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                loadingDialog.cancel();
                GzToastTool.instance(context).show("操作失败");
            }
        });
    }
    /* end of action ---------------------------------------------------------------------- */


    /**
     * ---------------------------------------- [拉黑] ----------------------------------------
     */

    // 用户行为
    public void behavior(String momentId, EMomentsViews view) {
        // No callback is passed here, so this method never sees the result.
        model.momentUserBehavior(momentId, view);
    }

    // 拉黑
    public void blockAdd(String memberId) {
        model.momentAddBlock(memberId, "123", new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // As in the other callbacks, a reply that arrives while isDataAvailable returns
                // false is dropped without any UI.
                if (!isDataAvailable())
                    return;
                BaseRespose baseRespose = new Gson().fromJson(response.body(), BaseRespose.class);
                switch (baseRespose.status) {
                    case 0:
                        // On success the server's msg is shown in the shared dialog, with the
                        // acknowledge button "知道了", instead of as a toast.
                        norDialog.title("提示")
                                .msg(baseRespose.msg)
                                .btnCancel("", null)
                                .btnOk("知道了", null)
                                .play();
                        break;
                    default:
                        GzToastTool.instance(context).show(baseRespose.msg);
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Network errors show the generic load-failed string resource.
                GzToastTool.instance(context).show(R.string.loading_data_failed);
            }
        });
    }

    // 解除拉黑
    public void blockRemove(String memberId) {
        // Both callbacks only call their super methods, so the result reaches neither the user nor
        // this presenter.
        model.momentRemoveBlock(memberId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }
    /* end of [拉黑] -------------------------------------------------------------------- */

    public void showBlockDialog(MomentsMainListBean bean) {
        // The dialog targets the member id and shows the name that
        // GzCharTool.parseRemarkOrNickname picks from the nickname and the remark.
        GzBlockUserDialog.attach(context)
                .target(bean.getMemberId(), GzCharTool.parseRemarkOrNickname(bean.getNickName(), bean.getRemarkName()))
                .play();
    }

    public boolean checkUserState() {
        // User state -1 prompts for login; the method returns false at once, before the user
        // answers, so callers should not go on with the action.
        if (GzSpUtil.instance().userState() == -1) {
            norDialog.title("提示")
                    .msg(R.string.data_expend_no_data_no_login)
                    .btnCancel("取消", null)
                    .btnOk("去登录", (dialog, which) -> {
                        dialog.dismiss();
                        // Login is launched only when the context is MainActivity, which gets the
                        // result for request code 10086; from other hosts the button just closes
                        // the dialog.
                        if (context instanceof MainActivity) {
                            ((MainActivity) context).startActivityForResult(new Intent(context, LoginActivity.class)
                                    .putExtra("sunpig_login_flag", 1), 10086);
                        }
                    }).play();
            return false;
        }
        return true;
    }

    public boolean checkUserStateInMemberHistory() {
        // States 2 and 0 block the action with a notice; every other state, including -1, passes.
        if (GzSpUtil.instance().userState() == 2 || GzSpUtil.instance().userState() == 0) {
            norDialog
                    .title("提示")
                    .msg(R.string.moment_action_user_state_not_correct)
                    .btnCancel("", null)
                    .btnOk("确定", null)
                    .play();
            return false;
        }
        return true;
    }
}
