/*
 * Drives one of the two "mine" moments lists, loading pages through FmMineFavoLikeModel and
 * handing raw responses to the IFmMineFavoLikeView. It edits the same List object the caller
 * passed in, so removals made here show up in whatever adapter renders that list once rvAdapter is
 * notified. The type field picks which action behaves specially. Liking from a list whose type is
 * not 0, or favoriting from one whose type is not 1, toggles the flag on the server. On success it
 * drops the item from the list and broadcasts the updated bean so the main moments screen can
 * refresh that row.
 */
package com.gardetra.club.guangzhu.fragment.moments.likes;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.fragment.BaseMomentsPresenter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.List;

public class FmMineFavoLikePresenter extends BaseMomentsPresenter<IFmMineFavoLikeView> {
    private static final String TAG = "FmMineFavoLikePresenter";
    /**
     * Used only to reset the no-more state when the list falls back to the empty placeholder.
     */
    private GzRefreshLayout refreshLayout;
    private FmMineFavoLikeModel model;
    /**
     * Compared with 0 and 1 below; it decides whether like or favorite gets the inherited
     * handling.
     */
    private int type;
    private List<MomentsMainListBean> data;

    public FmMineFavoLikePresenter(List<MomentsMainListBean> data, int type, GzRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        this.model = new FmMineFavoLikeModel();
        this.data = data;
        this.type = type;
    }

    /**
     * Response bodies are not parsed here; the view gets the raw response, and on success nothing
     * reaches it once isDataAvailable() is false.
     */
    void mineLike(int page, String date, String memberId) {
        model.mineLikeList(page, date, memberId, new GzStringCallback() {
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

    void mineFavorite(int page, String date, String memberId) {
        model.mineFavoList(page, date, memberId, new GzStringCallback() {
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

    public int getMomentsFavoType() {
        return type;
    }

    @Override
    public void momentsLike(MomentsMainListBean bean, int pos, RecyclerView.Adapter rvAdapter) {
        // A type of 0 keeps the inherited like behavior; any other type removes the item once the
        // like is toggled.
        if (type == 0) {
            super.momentsLike(bean, pos, rvAdapter);
        } else {
            // The flag is captured before the request so the success branch knows which way the
            // toggle went.
            final int mineIsLike = bean.islike;
            // Sends 1 to set a like when islike is 0, otherwise 0 to clear it.
            model.momentsLike(mineIsLike == 0 ? 1 : 0, bean.getMsginfoId(), new GzStringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    super.onSuccess(response);
                    if (!isDataAvailable()) return;
                    GzLog.e(TAG, "onSuccess: [圈子] 点赞结果\n" + response.body());
                    BaseRespose respose = new Gson().fromJson(response.body(), BaseRespose.class);
                    if (respose.status == 0) {
                        // A copy carries the new state to the main screen, while the list's own
                        // bean keeps its old flags until it is removed below.
                        MomentsMainListBean new_bean = new MomentsMainListBean();
                        new_bean.copyOf(bean);
                        // 更新点赞状态
                        if (mineIsLike == 0) {
                            new_bean.islike = 1;
                            new_bean.setLikesCount(bean.getLikesCount() - 1);
                        } else {
                            new_bean.islike = 0;
                            new_bean.setLikesCount(bean.getLikesCount() + 1);
                        }
                        // 更新主界面
                        context.sendBroadcast(new Intent("sunpig.action_moment_main_refresh").putExtra("refresh_item_4_moment_main", new_bean));
                        // 当列表移除这条信息
                        if (data.size() <= 1) {
                            // With one row or none left, the list becomes a single placeholder
                            // with empty_flag -1, so the adapter still has a row to draw as empty,
                            // and the no-more state is reset.
                            data.clear();
                            MomentsMainListBean emptyBean = new MomentsMainListBean();
                            emptyBean.empty_flag = -1;
                            data.add(emptyBean);
                            refreshLayout.setNoMore(false);
                        } else {
                            // List.remove(Object) matches by equals against the bean held in the
                            // list.
                            data.remove(bean);
                        }
                        // A full refresh is used because either one row vanished or the whole list
                        // was replaced.
                        rvAdapter.notifyDataSetChanged();
                    } else {
                        // A non-zero status shows the server's message and leaves the list
                        // unchanged.
                        GzToastTool.instance(context).show(respose.msg);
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

    @Override
    public void momentsFavorite(MomentsMainListBean bean, int pos, RecyclerView.Adapter rvAdapter) {
        // A type of 1 keeps the inherited favorite behavior; any other type removes the item after
        // toggling.
        if (type == 1) {
            super.momentsFavorite(bean, pos, rvAdapter);
        } else {
            model.momentsFavorite(bean.iscollect == 0 ? 1 : 0, bean.getMsginfoId(), new GzStringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    super.onSuccess(response);
                    if (!isDataAvailable()) return;
                    GzLog.e(TAG, "onSuccess: [圈子] 收藏结果\n" + response.body());
                    BaseRespose respose = new Gson().fromJson(response.body(), BaseRespose.class);
                    if (respose.status == 0) {
                        // Unlike the like path, the list's own bean is flipped in place, and that
                        // same object is broadcast.
                        if (bean.iscollect == 0) {
                            bean.iscollect = 1;
                        } else {
                            bean.iscollect = 0;
                        }
                        // 更新主界面
                        context.sendBroadcast(new Intent("sunpig.action_moment_main_refresh").putExtra("refresh_item_4_moment_main", bean));
                        // 更新本界面
                        if (data.size() <= 1) {
                            // Same empty-placeholder fallback as in momentsLike when no more than
                            // one row remains.
                            data.clear();
                            MomentsMainListBean emptyBean = new MomentsMainListBean();
                            emptyBean.empty_flag = -1;
                            data.add(emptyBean);
                            refreshLayout.setNoMore(false);
                        } else {
                            data.remove(bean);
                        }
                        rvAdapter.notifyDataSetChanged();
                    } else {
                        GzToastTool.instance(context).show(respose.msg);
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
}
