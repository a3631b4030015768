/*
 * Sits between the comment screen and MomentsReviewModel: each method sends one request and reacts
 * in its callback. Successful responses reach the view as onLoaded or onReviewComplete, but only
 * while isDataAvailable() holds. Errors from each request call onFailed and show a toast. Deletion
 * is handled here rather than in the view, by editing the adapter's list directly.
 */
package com.gardetra.club.guangzhu.ui.moments.review;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.moment.MomentsReviewListBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.fragment.BaseMomentsPresenter;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.List;

public class MomentsReviewPresenter extends BaseMomentsPresenter<IMomentsReviewView> {
    private MomentsReviewModel model;

    /**
     * The model is created once here and reused for every request.
     */
    MomentsReviewPresenter() {
        model = new MomentsReviewModel();
    }

    void reviewList(int page, String date, String momentId) {
        model.reviewList(page, date, momentId, new GzStringCallback() {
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
                // onFailed lets the view re-enable publishing and undo a pending load-more page,
                // and the toast shows the load-failure text.
                getMvpView().onFailed();
                GzToastTool.instance(context).show(R.string.loading_data_failed);
            }
        });
    }

    void reviewSubmit(String words, String momentId, String replyId) {
        model.reviewSubmit(words, momentId, replyId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable()) {
                    getMvpView().onReviewComplete(response);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Uses the same onFailed as list errors, so a submit error during a pending
                // load-more also steps the page back.
                getMvpView().onFailed();
                GzToastTool.instance(context).show(R.string.moments_behaivor_failed);
            }
        });
    }

    /**
     * Deletes one of the current user's comments. On status 0 it removes the bean from the
     * adapter's list and animates its row out: the bean's index in that list + 1, the list's
     * refresh header counted.
     */
    void reviewDelMine(MomentsReviewListBean reviewBean, UnicoRecyListEmptyAdapter<MomentsReviewListBean> adapter, RecyclerView.ViewHolder holder) {
        model.reviewDel(reviewBean.getCommentId(), new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable()) {
                    BaseRespose baseRespose = new Gson().fromJson(response.body(), BaseRespose.class);
                    if (baseRespose.status == 0) {
                        List<MomentsReviewListBean> list = adapter.getList();
                        if (list != null) {
                            // indexOf uses the bean's equals. If the bean is no longer in the
                            // list, nothing is removed or notified.
                            int index = list.indexOf(reviewBean);
                            if (index >= 0) {
                                list.remove(index);
                                // Example: removing the bean at index 2 notifies adapter position
                                // 3. Only that row is notified, and the rows after it shift up.
                                adapter.notifyItemRemoved(index + 1);
                            }
                        }
                    } else {
                        // A non-zero status leaves the list untouched and shows the server's msg.
                        GzToastTool.instance(context).show(baseRespose.msg);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed delete also goes through onFailed, which re-enables publishing and ends
                // any refresh indicator.
                getMvpView().onFailed();
                GzToastTool.instance(context).show(R.string.moments_behaivor_failed);
            }
        });
    }

}
