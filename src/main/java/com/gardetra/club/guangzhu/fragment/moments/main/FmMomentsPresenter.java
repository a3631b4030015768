/*
 * Connects the moments list views to FmMomentsModel. The three list methods pass paging parameters
 * to the model. They hand a successful response to the attached IMomentsMainView's onLoaded only
 * while isDataAvailable() holds, and call onLoadFailed on error without that check. Follow and
 * unfollow go through momentFollowOfFm, which either uses the base presenter's flow or, after a
 * confirmation dialog where needed, calls actionFollowOne. That method reads relationType from the
 * response, then updates the bean and redraws its row, or asks the followed-people fragment to
 * reload.
 */
package com.gardetra.club.guangzhu.fragment.moments.main;

import android.content.Intent;

import com.gardetra.club.guangzhu.adapter.moment.FmMomentBaseAdapter;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.fragment.BaseMomentsPresenter;
import com.gardetra.club.guangzhu.fragment.moments.star.FmMomentsStars;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Description: 圈子Fragment 主模块 View 交互器
 * </p>
 */
public class FmMomentsPresenter extends BaseMomentsPresenter<IMomentsMainView> {
    private static final String TAG = "FmMomentsPresenter";

    /**
     * Issues every network request for this presenter; momentsFollowOne, used below, comes from
     * its base model class.
     */
    private FmMomentsModel model = new FmMomentsModel();

    public FmMomentsPresenter() {
    }

    /**
     * 圈子 -> 关注人列表
     *
     * @param page    页码
     * @param newTime 更新时间
     */
    public void momentsList(int page, int type, String newTime, String msgId) {
        // Cursor-based variant: the page, feed type, newest date and last item id go to
        // momentsMainList. FmMomentsStars calls it with type 2 and empty strings on refresh.
        model.momentsMainList(page, type, newTime, msgId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable()) {
                    getMvpView().onLoaded(response);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onLoadFailed();
            }
        });
    }

    /**
     * @param page    页码
     * @param type    1 全国，2 关注，3 精选，4 同城，5 本店
     * @param newDate 更新时间
     */
    public void momentsList(int page, int type, String newDate) {
        // Tab-based variant for the home feed; the response body reaches the view unparsed, and
        // the view decides how to read it.
        model.index(page, type, newDate, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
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
     * 活动列表
     *
     * @param page 页码
     */
    public void momentActivitiesList(int page) {
        // Activity pages arrive through the same onLoaded and onLoadFailed callbacks as the feed
        // lists.
        model.momentActivities(page, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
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
     * 动态关注
     *
     * @param type      操作类型
     * @param bean      数据实体
     * @param position  当前更改位置
     * @param adapterM4 适配器数据更新接口
     */
    public void momentFollowOfFm(int type, MomentsMainListBean bean, int position, FmMomentBaseAdapter adapterM4) {
        // type 0 hands the whole flow to the base presenter's momentsFollowOne; any other value
        // runs the local follow/unfollow logic below.
        if (type == 0) {
            super.momentsFollowOne(bean, position, adapterM4);
        } else {
            // 1 先判断 当前用户状态，用户为 未关注，直接可以关注
            if (bean.getType() == 0)
                actionFollowOne(bean, position, adapterM4);
            else {
                // 2 其他情况下，仍要确认操作
                norDialog.msg("确定取消关注吗?")
                        .btnCancel("取消", null)
                        .btnOk("确定", (dialog, which) -> {
                            // The dialog is dismissed before the request starts, so it closes even
                            // if the request later fails.
                            dialog.dismiss();
                            actionFollowOne(bean, position, adapterM4);
                        }).play();
            }
        }
    }

    private void actionFollowOne(MomentsMainListBean bean, int position, FmMomentBaseAdapter adapterM4) {
        // Maps the bean's state to the request action: not-following (0) sends action 0 and any
        // other state sends 1. For example, a bean with type 2 sends action 1 after the user
        // confirms.
        int action = bean.getType() == 0 ? 0 : 1;
        model.momentsFollowOne(action, bean.getMemberId(), new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Returns before any toast or adapter update once the view is no longer available.
                if (!isDataAvailable()) return;

                GzLog.e(TAG, "onSuccess: [圈子] 关注操作结果\n" + response.body());
                // The body is read twice: Gson for the common status and msg, then JSONObject for
                // the top-level relationType.
                BaseRespose baseRespose = new Gson().fromJson(response.body(), BaseRespose.class);
                if (baseRespose.status == 0) {
                    try {
                        JSONObject object = new JSONObject(response.body());
                        // getInt throws JSONException when relationType is missing or not numeric;
                        // the catch below then shows a parse-error toast.
                        int relationType = object.getInt("relationType");
                        // relationType 0 leaves the bean and row untouched; only the
                        // followed-people fragment reloads its list, without scrolling to the top.
                        if (relationType == 0) {
                            // 取消关注，刷新关注人列表
                            if (getMvpView() instanceof FmMomentsStars)
                                ((FmMomentsStars) getMvpView()).reload(false);
                        } else {
                            // Any non-zero value counts as followed, and 2 also broadcasts the
                            // friends-list refresh action. For example, 1 shows the toast and sets
                            // the bean type to 1, while 2 does the same plus the broadcast.
                            if (relationType == 2) {
                                // 广播通知「我的友星」列表刷新
                                context.sendBroadcast(new Intent("sunpig.action_moment_friends_list"));
                            }
                            // 关注成功
                            GzToastTool.instance(context).show("关注成功!");
                            bean.setType(relationType);
                            // Payload 1 makes RecyclerView rebind this row with a payload instead
                            // of a full rebind.
                            adapterM4.notifyItemChanged(position, 1);
                        }
                    } catch (JSONException e) {
                        GzToastTool.instance(context).show("数据解析异常");
                    }
                } else
                    GzToastTool.instance(context).show(baseRespose.msg);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed request only shows a toast; the bean and row stay unchanged.
                GzToastTool.instance(context).show("操作失败");
            }
        });
    }
}
