/*
 * Drives the moment detail screen by calling MomentDetailModel (or its base model) with a
 * GzStringCallback for each action. Every success handler first checks isDataAvailable() and
 * returns early if it is false, before touching the view, bean or adapter. Results leave in three
 * ways: raw responses handed to IMomentDetailView, in-place edits of the bean or adapter, or
 * broadcasts that let other moment screens update the same item. Parsed replies use BaseRespose,
 * where status 0 means success and any other status shows msg as a toast. Deleting your own
 * comment or moment through the dialog paths, and unfollowing, ask for confirmation before any
 * request is sent.
 */
package com.gardetra.club.guangzhu.ui.moments.detail;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.moment.MomentDetailAdapter;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean;
import com.gardetra.club.guangzhu.bean.moment.MomentsReviewListBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.fragment.BaseMomentsPresenter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MomentDetailPresenter extends BaseMomentsPresenter<IMomentDetailView> {
    private final static String TAG = "MomentDetailPresenter";
    private MomentDetailModel model = new MomentDetailModel();

    void momentDetail(@NonNull String momentId, int curPage, @Nullable String minReviewId) {
        // On page 1 an empty string replaces minReviewId, so the first page never depends on a
        // stale id. For example, curPage 1 with "abc" sends "", while curPage 2 sends "abc".
        model.momentDetail(momentId, curPage, curPage == 1 ? "" : minReviewId, new GzStringCallback() {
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
     * Deletes a comment right away, with no confirmation, and then updates the adapter directly
     * instead of broadcasting. The row is removed only when the server returns status 0.
     */
    public void reviewDelMine(@NonNull MomentsReviewListBean reviewBean,
                              @NonNull MomentDetailAdapter adapter,
                              @NonNull RecyclerView.ViewHolder holder) {
        if (reviewBean == null) {
            GzToastTool.instance(context).show("数据异常");
            return;
        }
        model.reviewDel(reviewBean.getCommentId(), new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable()) return;
                final BaseRespose respose = new Gson().fromJson(response.body(), BaseRespose.class);
                if (respose.status == 0) {
                    final List<MomentsReviewListBean> contentReview = adapter.contentReviewsInAdapter();
                    if (contentReview != null) {
                        // The list removal and the notify must happen together or the RecyclerView
                        // and its data fall out of step. The whole adapter is refreshed because the
                        // holder may have been recycled by the time the response arrives.
                        if (contentReview.remove(reviewBean)) adapter.notifyDataSetChanged();
                    }
                } else {
                    GzToastTool.instance(context).show(respose.msg);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onFailed();
                GzToastTool.instance(context).show(R.string.moments_behaivor_failed);
            }
        });
    }

    /**
     * Confirmation-dialog path for deleting your own comment. On success it leaves the list
     * untouched, marks the bean with flagDeleted 1 and broadcasts it, so whatever receives the
     * broadcast decides how to show the deletion.
     */
    public void delMineReview(@NonNull MomentsReviewListBean reviewBean) {
        if (reviewBean == null) {
            GzToastTool.instance(context).show("数据异常");
            return;
        }
        norDialog.msg("删除评论")
                .btnCancel("取消", null)
                .btnOk("确定", (dialog, which) -> {
                    dialog.dismiss();
                    model.reviewDel(reviewBean.getCommentId(), new GzStringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            super.onSuccess(response);
                            if (!isDataAvailable()) return;
                            final BaseRespose respose = new Gson().fromJson(response.body(), BaseRespose.class);
                            if (respose.status == 0) {
                                reviewBean.setFlagDeleted(1);
                                // Reuses the same action and extra key as reviewLike, so one
                                // receiver handles both like changes and deletions of a review
                                // bean.
                                context.sendBroadcast(new Intent("sunpig.action_moment_review_like_changed")
                                        .putExtra("moment_review_data", reviewBean));
                            } else {
                                GzToastTool.instance(context).show(respose.msg);
                            }
                        }
                    });
                }).play();
    }

    /**
     * Hands the raw submit response to the view, which is responsible for parsing it and
     * refreshing the comment list.
     */
    void reviewSubmit(@NonNull String content, @NonNull String momentId, @Nullable String fromMemberId) {
        model.reviewSubmit(content, momentId, fromMemberId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable()) return;
                getMvpView().onReviewComplete(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onFailed();
                GzToastTool.instance(context).show(R.string.moments_behaivor_failed);
            }
        });
    }

    /**
     * A bean type other than 0 means the member is already followed. Unfollowing needs
     * confirmation, while following (type 0) runs at once.
     */
    public void momentsFollowOne(@NonNull MomentsMainListBean bean, @NonNull MomentDetailAdapter adapter) {
        // 是否已经关注
        if (bean.getType() != 0) {
            GzNorDialog.attach(context).msg("确定取消关注吗?").btnCancel("取消", null).btnOk("确定", (dialog, which) -> {
                dialog.dismiss();
                actionFollowOneOrNot(bean, adapter);
            }).play();
        } else actionFollowOneOrNot(bean, adapter);
    }

    private void actionFollowOneOrNot(@NonNull MomentsMainListBean bean, @NonNull MomentDetailAdapter adapter) {
        // Sends 0 when the bean type is 0 and 1 for any other type, so the request direction comes
        // from the state before the click.
        model.momentsFollowOne(bean.getType() == 0 ? 0 : 1, bean.getMemberId(), new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable()) return;

                GzLog.e(TAG, "onSuccess: [圈子] 关注操作结果\n" + response.body());
                final BaseRespose respose = new Gson().fromJson(response.body(), BaseRespose.class);
                if (respose.status == 0) {
                    try {
                        // relationType is read from the top level of the body; if it is missing,
                        // getInt throws and only the parse-error toast is shown, with the bean
                        // unchanged. Any non-zero value counts as followed. For example,
                        // relationType 2 shows the success toast, also broadcasts a friends-list
                        // refresh and stores 2 on the bean.
                        final JSONObject json = new JSONObject(response.body());
                        final int relType = json.getInt("relationType");
                        if (relType != 0) {
                            GzToastTool.instance(context).show("关注成功!");
                            if (relType == 2) context.sendBroadcast(new Intent("sunpig.action_moment_friends_list"));
                        }
                        // The type is stored before the main-list broadcast and the adapter
                        // update, so both carry the new relation.
                        bean.setType(relType);
                        context.sendBroadcast(new Intent("sunpig.action_moment_main_refresh")
                                .putExtra("refresh_item_4_moment_main", bean));

                        adapter.contentMainData(bean, true);
                    } catch (JSONException e) {
                        GzToastTool.instance(context).show("数据解析异常");
                    }

                } else GzToastTool.instance(context).show(respose.msg);
            }


            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzToastTool.instance(context).show("操作失败");
            }
        });
    }

    /**
     * Asks for confirmation before deleting the whole moment; the work is done in momentsDel4Mine.
     */
    public void delMine(@NonNull MomentsMainListBean bean) {
        norDialog
                .msg("删除该条动态吗?")
                .btnOk("确定", (dialog, which) -> {
                    dialog.dismiss();
                    momentsDel4Mine(bean);
                }).btnCancel("取消", null).play();
    }

    private void momentsDel4Mine(@NonNull MomentsMainListBean bean) {
        // Deletes by the stored user id and the moment's msginfoId, then passes the raw response
        // to the view to interpret.
        model.momentsDel(GzSpUtil.instance().userId(), bean.getMsginfoId(), new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable()) return;
                getMvpView().onDeleted(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onFailed();
            }
        });
    }

    /**
     * isActionLiked true sends type 0 (like) and false sends 1 (unlike). The local bean changes
     * only after the server returns status 0.
     */
    public void reviewLike(@NonNull MomentsReviewListBean bean, boolean isActionLiked) {
        model.reviewLike(isActionLiked ? 0 : 1, bean.getCommentId(), new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable()) return;

                final BaseRespose respose = new Gson().fromJson(response.body(), BaseRespose.class);
                if (respose.status == 0) {
                    // 本地数据处理
                    if (isActionLiked) {
                        bean.setIsclike(1);
                        bean.setLikeCount(bean.getLikeCount() + 1);
                    } else {
                        bean.setIsclike(0);
                        bean.setLikeCount(bean.getLikeCount() - 1);
                    }

                    // Broadcasts the updated bean so every list showing this comment can refresh
                    // it.
                    context.sendBroadcast(new Intent("sunpig.action_moment_review_like_changed")
                            .putExtra("moment_review_data", bean));
                } else {
                    GzLog.e(TAG, "操作 "
                            + (bean.getIsclike() == 0 ? "取消点赞" : "点赞")
                            + "失败 : "
                            + respose.msg);
                    GzToastTool.instance(context).show(respose.msg);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onFailed();
            }
        });
    }
}
