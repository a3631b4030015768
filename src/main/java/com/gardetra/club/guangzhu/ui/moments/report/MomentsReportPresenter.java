/*
 * Relays report requests from the screen to MomentsReportModel and routes the responses back
 * through IMomentsReportView. Successful responses reach the view only when isDataAvailable() is
 * true. Errors from both requests go to onFailed.
 */
package com.gardetra.club.guangzhu.ui.moments.report;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.fragment.BaseMomentsPresenter;
import com.lzy.okgo.model.Response;

/**
 * describe 举报模块 p
 */

public class MomentsReportPresenter extends BaseMomentsPresenter<IMomentsReportView> {

    /**
     * One model instance serves both requests for this presenter's lifetime.
     */
    private MomentsReportModel model = new MomentsReportModel();

    void reportTypeList() {
        model.reportTypeList(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The same onFailed callback covers type-list and submit errors, so the view
                // cannot tell which request failed.
                getMvpView().onFailed();
            }
        });
    }

    void reportSubmit(String msgId, String content, String type) {
        model.reportSubmit(msgId, content, type, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onSubmitReport(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onFailed();
            }
        });
    }
}
