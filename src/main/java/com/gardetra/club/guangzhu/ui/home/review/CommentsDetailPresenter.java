/*
 * Turns review-list requests from the view into model calls and forwards each response back to the
 * attached view. Both methods follow one pattern: a success is forwarded only when isDataAvailable
 * holds, while an error is logged and its body passed on through onFailed.
 */
package com.gardetra.club.guangzhu.ui.home.review;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.lzy.okgo.model.Response;

/**
 * 评论 详情
 */
public class CommentsDetailPresenter extends BasePresenter<ICommentsDetailView> {
    private static final String TAG = "CommentsDetailPresenter";
    /**
     * Created once in the constructor and reused for every page request.
     */
    private CommentsDetailModel model;

    public CommentsDetailPresenter() {
        super();
        model = new CommentsDetailModel();
    }

    @Override
    public BaseModel getModel4Tag() {
        // Hands the model to the base presenter.
        return model;
    }

    public void coachsReview(String id, int page) {
        model.coachReviewsList(id, page, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // The raw response is handed over unparsed; the view does the JSON decoding.
                if (isDataAvailable()) getMvpView().onListLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 获取私教评论Failed\n" + response.body());
                // Passes the body, not a parsed message; the activity shows its own string
                // resource instead.
                getMvpView().onFailed(response.body());
            }
        });
    }

    public void tuankeReview(String id, int page) {
        model.tuankeReviewList(id, page, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable()) getMvpView().onListLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 获取团课评论Failed\n" + response.body());
                getMvpView().onFailed(response.body());
            }
        });
    }
}
