/*
 * Runs the four leave requests through UserLeaveModel and passes the raw responses back to the
 * attached ILeaveView. Each public method issues one request. On success the view is notified only
 * while isDataAvailable() holds. On error the presenter logs the response body and hands
 * response.message() to onLoadFailed.
 */
package com.gardetra.club.guangzhu.ui.club.leave;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.lzy.okgo.model.Response;

public class UserLeavePresenter extends BasePresenter<ILeaveView> {
    private static final String TAG = "UserLeavePresenter";
    /**
     * Created in the constructor, so it exists before any request method runs.
     */
    private UserLeaveModel model;

    public UserLeavePresenter() {
        model = new UserLeaveModel();
    }

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    public void leaveRecordList(int page) {
        // Record pages go to onRecordLoaded, separate from the cancel and submit results.
        model.leaveRecordList(page, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // The success result is dropped when isDataAvailable() returns false.
                if (isDataAvailable())
                    getMvpView().onRecordLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 请假记录Failed\n" + response.body());
                // The view receives only the response message; the body goes to the log.
                getMvpView().onLoadFailed(response.message());
            }
        });
    }

    public void leaveCancel(String id) {
        // Cancel and submit both report through the same onSuccess callback, so a view that uses
        // both must tell them apart by its own state.
        model.leaveCancel(id, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onSuccess(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 取消请假Failed\n" + response.body());
                getMvpView().onLoadFailed(response.message());
            }
        });
    }

    public void leaveSubmit(String startTime, int days, String membershipId) {
        model.leaveSubmit(startTime, days, membershipId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onSuccess(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 请假提交Failed\n" + response.body());
                getMvpView().onLoadFailed(response.message());
            }
        });
    }

    public void leaveDetail() {
        // The detail result goes to onLeaveDetail, and failures share onLoadFailed with every
        // other request.
        model.leaveDetail(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onLeaveDetail(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 请假详情Failed\n" + response.body());
                getMvpView().onLoadFailed(response.message());
            }
        });
    }
}
